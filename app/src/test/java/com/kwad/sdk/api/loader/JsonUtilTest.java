package com.kwad.sdk.api.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void putsValuesOfEachType() throws Exception {
        JSONObject json = new JSONObject();
        JsonUtil.putValue(json, "name", "kwad");
        JsonUtil.putValue(json, "count", 3);
        JsonUtil.putValue(json, "inner", new JSONObject().put("a", 1));
        assertEquals("{\"name\":\"kwad\",\"count\":3,\"inner\":{\"a\":1}}", json.toString());
    }

    @Test
    public void failuresAreSwallowed() {
        JSONObject json = new JSONObject();
        JsonUtil.putValue(null, "name", "kwad");
        JsonUtil.putValue(json, null, 3);
        JsonUtil.putValue(json, "", new JSONObject());
        JsonUtil.putValue(json, "inner", (JSONObject) null);
        assertFalse(json.keys().hasNext());
        // the logger is silent, whatever it is given
        ApiLogger.handleException(null);
        ApiLogger.d(null, null, null);
    }
}
