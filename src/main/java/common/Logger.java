/*
 * Writes warnings to Android's log under one fixed tag.
 */
package common;

import android.util.Log;

public final class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void warn(String message) {
        Log.w(tag, message);
    }
}
