// Stand-in for the Facebook Android SDK (core): the Graph "me" request answers, on the main
// looper, the id and name of the account that the access token was signed in with.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put("id", accessToken.getUserId());
                json.put("name", accessToken.name);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The GraphResponse carries nothing and no error ever comes, where a real Graph
            // request can fail and report the error in its response.
            callback.onCompleted(json, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
