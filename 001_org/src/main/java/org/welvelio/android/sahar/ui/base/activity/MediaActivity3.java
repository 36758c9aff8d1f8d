package org.welvelio.android.sahar.ui.base.activity;

import cc.velledex.android.basicuse.activity.MediaActivity;

/**
 * 可以拍照或从相册选图片的页面：selectMedia / startMediaActivity / startMediaSelect / pickImage 打开选择（见 MediaActivity），
 * 选好后回调 onMediaSelected（请求码、文件路径）；onAvatarUploaded、onUploadResult 是它的另几个名字。
 */
public abstract class MediaActivity3 extends MediaActivity {

    @Override
    protected void onMediaSelected(int requestCode, String path) {
        onAvatarUploaded(requestCode, path);
    }

    protected void onAvatarUploaded(int requestCode, String path) {
        onUploadResult(requestCode, path);
    }

    @Override
    public void onUploadResult(int requestCode, String path) {
    }
}
