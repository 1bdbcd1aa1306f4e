/*
 * Reports whether a context has a pack config. find only checks that the marker file exists, then
 * returns a Config with no fields or null, so only null versus non-null carries meaning.
 */
package app.oblanex;

import android.content.Context;
import java.io.File;

public final class Config {

    /**
     * A context has a config when a file of this name is in its files directory.
     */
    public static final String FILE_NAME = "pack_config";

    private Config() {}

    /**
     * Returns the config found for this context, or null.
     */
    public static Config find(Context context) {
        return new File(context.getFilesDir(), FILE_NAME).exists() ? new Config() : null;
    }
}
