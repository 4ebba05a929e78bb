package callbacks;

import org.json.JSONObject;

/** What a terms or policy list does with the server's reply, or with the bundled copy when the request fails. */
public interface TermsCallback {
    void onResponse(JSONObject data);

    void loadFromAssets();
}
