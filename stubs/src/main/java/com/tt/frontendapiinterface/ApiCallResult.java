package com.tt.frontendapiinterface;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the runtime's API result text: {"errMsg":"api:ok"} or "api:fail msg", plus data. */
public final class ApiCallResult {
    private final JSONObject json;

    private ApiCallResult(JSONObject json) { this.json = json; }

    @Override public String toString() { return json.toString(); }

    public static final class Builder {
        private final JSONObject json = new JSONObject();

        private Builder(String errMsg, int errCode) {
            try {
                json.put("errMsg", errMsg);
                if (errCode != 0) json.put("errCode", errCode);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public static Builder createOk(String apiName) { return new Builder(apiName + ":ok", 0); }

        public static Builder createFail(String apiName, String msg, int code) { return new Builder(apiName + ":fail " + msg, code); }

        public Builder responseData(JSONObject data) {
            try {
                for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    json.put(key, data.get(key));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public ApiCallResult build() { return new ApiCallResult(json); }
    }
}
