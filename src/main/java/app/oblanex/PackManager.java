/*
 * Gathers what pack management works with: the registry, the files and cache directories from lazy
 * providers, the state manager and the request handler. It only stores them, in final fields set
 * once in the constructor.
 */
package app.oblanex;

import common.LazyFactory;

public final class PackManager {

    public final PackRegistry packRegistry;

    /**
     * A LazyFactory calls its provider on the first provide() and returns that same object on
     * every later call.
     */
    public final LazyFactory filesDir;

    public final LazyFactory cacheDir;

    public final PackStateManager packStateManager;

    public final RequestHandler requestHandler;

    public PackManager(PackRegistry packRegistry, LazyFactory filesDir, LazyFactory cacheDir, PackStateManager packStateManager, RequestHandler requestHandler) {
        this.packRegistry = packRegistry;
        this.filesDir = filesDir;
        this.cacheDir = cacheDir;
        this.packStateManager = packStateManager;
        this.requestHandler = requestHandler;
    }
}
