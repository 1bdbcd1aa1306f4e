/*
 * Parses a station list body into Radio objects in array order, skipping unusable entries and
 * stopping at the first element that cannot be read.
 */
package parsing;

import com.telvanex.radio.app.australia.models.Radio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns a JSON array of station objects (id, name, image_url, radio_url) into Radios, with the
 * rules ActivityCategoryDetails uses: an entry with an empty id or stream URL is dropped, and a
 * malformed entry ends the parse, keeping what came before it.
 */
public class ResponseParser {

    public static ArrayList<Radio> parse(String body) {
        ArrayList<Radio> radios = new ArrayList<>();
        // A null body yields an empty list rather than an exception.
        if (body == null) {
            return radios;
        }
        try {
            JSONArray response = new JSONArray(body);
            for (int i = 0; i < response.length(); i++) {
                JSONObject obj = response.getJSONObject(i);
                // getString throws JSONException for a missing key, so an entry lacking any of the
                // four keys ends the loop.
                String radioId = obj.getString("id");
                String radioTitle = obj.getString("name");
                String radioImageUrl = obj.getString("image_url");
                String radioStreamUrl = obj.getString("radio_url");

                // Both checks must pass: of two entries with ids "1" and "" and the same URL, only
                // the first becomes a Radio. The third constructor argument is always empty.
                if (!radioStreamUrl.isEmpty() && !radioId.isEmpty()) {
                    radios.add(new Radio(radioId, radioTitle, "", radioImageUrl, radioStreamUrl));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return radios;
    }
}
