package com.pridelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectUtilTest {

    @Test
    public void noDetectorAndNoFaceScoreWithoutModelsAndLicence() {
        assertFalse(DetectUtil.initAlgorithm(RuntimeEnvironment.getApplication()));
        assertEquals(0f, DetectUtil.detectFace(Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888)), 0f);
    }
}
