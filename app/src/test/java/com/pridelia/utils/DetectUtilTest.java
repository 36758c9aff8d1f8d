package com.pridelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectUtilTest {

    @After
    public void tearDown() {
        System.clearProperty("cloudwalk.quality");
    }

    @Test
    public void qualityScoreOfABitmap() {
        System.setProperty("cloudwalk.quality", "0.75");
        assertEquals(0.75f, DetectUtil.detectFace(Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888)), 0.0001f);
        assertEquals(0f, DetectUtil.detectFace(null), 0f);
    }

    @Test
    public void detectorIsNotCreatedWithoutModelsAndLicence() {
        assertFalse(DetectUtil.initAlgorithm(RuntimeEnvironment.getApplication()));
    }
}
