/*
 * Identity function: decode returns its argument as given, null included.
 */
package com.telvanex.radio.app.australia.utilities.encode;

/**
 * The settings in config.ApiConfig are stored plain, so there is nothing to decode: the value is
 * handed back unchanged.
 */
public class Decode {

    public static String decode(String s) {
        return s;
    }
}
