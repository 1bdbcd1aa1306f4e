/*
 * Groups what pack storage works with: the pack store, the registry of version directories, the
 * extraction dispatcher and a remote connection. It holds them as final fields and has no
 * behaviour of its own.
 */
package app.oblanex;

import remote.Connection;

public final class PackStorage {

    public final PackStore packStore;

    public final PackRegistry packRegistry;

    public final ExtractionDispatcher extractionDispatcher;

    public final Connection connection;

    public PackStorage(PackStore packStore, PackRegistry packRegistry, ExtractionDispatcher extractionDispatcher, Connection connection) {
        this.packStore = packStore;
        this.packRegistry = packRegistry;
        this.extractionDispatcher = extractionDispatcher;
        this.connection = connection;
    }
}
