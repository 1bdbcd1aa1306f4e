/*
 * Global mutable flags that screens share through static fields, plus the server root for logos.
 * The flags start as false and are reset only when the process restarts.
 */
package com.telvanex.radio.app.australia.utilities;

/**
 * Flags the activities share, and the server root that logos are loaded from
 * (baseUrl + "/upload/" + file).
 */
public class Constants {

    public static final String baseUrl = "http://127.0.0.1:8765";

    /** MainActivity's binding to RadioPlayerService. */
    public static boolean isServiceBound;
    /** ActivityCategoryDetails' and ActivitySearch's binding to RadioPlayerService. */
    public static boolean serviceBound;
    public static boolean isServiceRunning;
    public static boolean pendingAdPlay;
    public static boolean exitOnDestroy;
    public static boolean adPending;
}
