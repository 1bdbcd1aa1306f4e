package api;

import com.telvanex.radio.app.australia.utilities.network.ApiClient;

/**
 * The search screen's way to the API: the app's one Retrofit client.
 */
public class SearchApiClient {

    public static ApiClient.Api getInstance() {
        return ApiClient.getService();
    }
}
