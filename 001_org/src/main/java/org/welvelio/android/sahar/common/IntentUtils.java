package org.welvelio.android.sahar.common;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面返回结果的打包和读取。
 */
public class IntentUtils {

    private static final String KEY_DATA = "data";

    public static Intent toResultIntent(List<?> data) {
        return new Intent().putExtra(KEY_DATA, new ArrayList<>(data));
    }

    public static Serializable getResultData(Intent intent) {
        return intent == null ? null : intent.getSerializableExtra(KEY_DATA);
    }
}
