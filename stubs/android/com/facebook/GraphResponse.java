// Stand-in for the Facebook SDK's GraphResponse, not the real library.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The answer, or null when the token's user is not the signed-in one. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
