/*
 * Holds the pack store, a package version cache and a remote connection for request handling. All
 * of them are final and set in the constructor.
 */
package app.oblanex;

import remote.Connection;

public final class RequestHandler {

    public final PackStore packStore;

    public final PackageVersionCache packageVersionCache;

    public final Connection connection;

    public RequestHandler(PackStore packStore, PackageVersionCache packageVersionCache, Connection connection) {
        this.packStore = packStore;
        this.packageVersionCache = packageVersionCache;
        this.connection = connection;
    }
}
