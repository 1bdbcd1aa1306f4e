/*
 * Bundles the Android context with the pack store, settings and reporter. They are final fields,
 * assigned only in the constructor.
 */
package app.oblanex;

import android.content.Context;

public final class PackService {

    public final Context context;

    public final PackStore packStore;

    public final Settings settings;

    public final Reporter reporter;

    public PackService(Context context, PackStore packStore, Settings settings, Reporter reporter) {
        this.context = context;
        this.packStore = packStore;
        this.settings = settings;
        this.reporter = reporter;
    }
}
