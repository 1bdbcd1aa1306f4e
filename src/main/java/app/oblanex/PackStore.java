/*
 * Remembers the most recently recorded promoted version for each slot and pack.
 */
package app.oblanex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PackStore {

    /**
     * The promoted version of each pack, keyed "slot/pack".
     */
    public final Map<String, Integer> promotions = new ConcurrentHashMap<>();

    public final void recordPromotion(String packName, String slot, int versionCode) {
        // Example: slot "a" and pack "p" give the key "a/p". A later promotion of the same pair
        // overwrites the earlier version.
        promotions.put(slot + "/" + packName, versionCode);
    }
}
