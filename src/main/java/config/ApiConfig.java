/*
 * Constants for the Retrofit client. The base URL ends in a slash, which Retrofit requires for
 * relative endpoint paths.
 */
package config;

/**
 * Where the API lives and the key it expects (the stand-in server on 127.0.0.1).
 */
public class ApiConfig {

    public static final String BASE_URL = "http://127.0.0.1:8765/";
    public static final String API_KEY = "stub-local-key";
}
