package com.icbc.bas.face.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 切换提示语言: 0 简体中文, 1 粤语(繁体中文), 2 英文
 */
public class I18NUtils {

    public static void changeLanguage(int language, Context context) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if (language == 1) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (language == 2) {
            locale = Locale.ENGLISH;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
