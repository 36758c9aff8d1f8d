package com.icbc.bas.face.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BASFaceConfigTest {

    @Test
    public void configWritesTheStartExtrasWithDefaults() {
        Intent intent = new BASFaceConfig("{\"motionCount\":9,\"language\":2}").setupConfig(new Intent());
        assertEquals(2, intent.getIntExtra("motionCount", 0));
        assertEquals(10, intent.getIntExtra("motionTimeout", 0));
        assertEquals(2, intent.getIntExtra("language", 0));
        assertTrue(intent.getBooleanExtra("soundEnable", false));
        assertEquals(1, intent.getIntExtra("useBackCamera", -1));
    }

    @Test
    public void badConfigIsRefused() {
        String[] bad = {"{\"motionTimeout\":0}", "{\"alignCountDownDuration\":100}", "{\"recordDuration\":0}",
                "{\"soundEnable\":2}", "{\"useBackCamera\":-1}", "{\"saveBestImgEnable\":3}",
                "{\"tipsEnable\":\"on\"}", "{\"language\":3}", "{motionCount:"};
        for (String config : bad) {
            try {
                new BASFaceConfig(config);
                fail(config);
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().startsWith("CloudwalkSDK-"));
            }
        }
    }
}
