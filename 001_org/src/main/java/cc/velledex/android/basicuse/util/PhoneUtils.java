package cc.velledex.android.basicuse.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开拨号界面。
 */
public class PhoneUtils {

    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dial(Context context, String phone) {
        call(context, phone);
    }
}
