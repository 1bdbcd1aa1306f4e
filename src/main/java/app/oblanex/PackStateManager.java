/*
 * Keeps registered pack names in a concurrent set. Threads may register at the same time, and
 * registering a name twice keeps one entry.
 */
package app.oblanex;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PackStateManager {

    /**
     * The names of the registered packs.
     */
    public final Set<String> packs = ConcurrentHashMap.newKeySet();

    public final void registerPack(String packName) {
        packs.add(packName);
    }
}
