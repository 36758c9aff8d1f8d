package org.welvelio.android.sahar.ui.base.activity;

import android.content.Intent;

import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.util.UriPathUtil;

/**
 * 可以从相册选图片的页面：selectMedia / startMediaActivity / startMediaSelect 打开选择，
 * 选好后回调 onMediaSelected（请求码、文件路径）；onMediaResult、onAvatarUploaded、onUploadResult 是它的另几个名字。
 */
public abstract class MediaActivity3 extends TitleActivity {

    public void selectMedia(MediaActivity.Options options) {
        pickImage(options.getRequestCode());
    }

    public void startMediaActivity(MediaActivity.Options options) {
        selectMedia(options);
    }

    public void startMediaSelect(MediaActivity.Builder builder) {
        pickImage(builder.getRequestCode());
    }

    public void pickImage(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            onMediaSelected(requestCode, UriPathUtil.getPath(this, data.getData()));
        }
    }

    protected void onMediaSelected(int requestCode, String path) {
        onMediaResult(requestCode, path);
    }

    public void onMediaResult(int requestCode, String path) {
        onAvatarUploaded(requestCode, path);
    }

    protected void onAvatarUploaded(int requestCode, String path) {
        onUploadResult(requestCode, path);
    }

    public void onUploadResult(int requestCode, String path) {
    }
}
