package org.welvelio.android.sahar.util;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.welvelio.android.sahar.bean.TestBean;

/**
 * 把网页给的文件（base64）存到应用的外部文件目录，文件名为"名称.扩展名"，之后由网页页面分享给微信。
 */
public class WechatFileSharer {

    public static File share(Activity activity, String groupName, TestBean.FileBase64String content, String fileName, String extension) throws IOException {
        String data = content.getData();
        // 去掉"data:...;base64,"前缀
        byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        File file = new File(activity.getExternalFilesDir(null), fileName + "." + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Log.d("WechatFileSharer", groupName + ": " + file);
        return file;
    }
}
