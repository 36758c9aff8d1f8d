package com.icbc.bas.face.defines;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveCheckErrorTest {

    @Test
    public void messagesFollowTheirCodes() {
        LiveCheckError.init(RuntimeEnvironment.getApplication());
        assertEquals("活体检测参数传递错误", LiveCheckError.getErrorMessage(LiveCheckError.BAS_ERROR_PARAM_TRANSFER));
        assertEquals("设备存在被root风险", LiveCheckError.getErrorMessage(30000));
        assertEquals("未知异常", LiveCheckError.getErrorMessage(999));
        assertEquals("未知异常", LiveCheckError.getErrorMessage(1099));
        assertEquals("[BAS-ERROR-1012] [检测超时]", LiveCheckError.getErrorDesc(1012));
    }
}
