package cc.velledex.android.basicuse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

/**
 * 选择图片或视频的页面（拍照/相册，见{@link MediaActivity2}）。
 * 图片按参数先用UCrop裁剪（setCrop，宽高比setAspectRatio）或压缩；选好后回调
 * {@link #onMediaSelected(int, String)}（请求码、文件路径）和{@link #onMediaResult(int, String)}（类型、文件路径）。
 * 参数是{@link MediaOptions}，Options、PickOptions、Builder是它的另几个名字。
 */
public abstract class MediaActivity extends MediaActivity2 {

    public static final int MEDIA_PHOTO = 1;
    public static final int MEDIA_VIDEO = 2;

    private static final int REQUEST_VIDEO = 2525;  //拍摄或选择视频
    private static final String KEY_MEDIA_REQUEST_CODE = "media_request_code";

    private MediaOptions mediaOptions;

    public void selectMedia(MediaOptions options) {
        mediaOptions = options;
        if (!options.isVideo()) {
            showImageChooser(options);
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("视频").setItems(new String[]{"拍摄", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = which == 0 ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_VIDEO);
            }
        }).show();
    }

    public void startMediaSelect(MediaOptions options) {
        selectMedia(options);
    }

    public void startMediaActivity(MediaOptions options) {
        selectMedia(options);
    }

    public void pickImage(MediaOptions options) {
        selectMedia(options);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaOptions != null) {
            outState.putInt(KEY_MEDIA_REQUEST_CODE, mediaOptions.getRequestCode());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mediaOptions == null && savedInstanceState.containsKey(KEY_MEDIA_REQUEST_CODE)) {
            mediaOptions = new MediaOptions().setRequestCode(savedInstanceState.getInt(KEY_MEDIA_REQUEST_CODE));
        }
    }

    @Override
    protected void onImageReady(int requestCode, String imagePath) {
        onMediaSelected(requestCode, imagePath);
        onMediaResult(MEDIA_PHOTO, imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            String path = getPathFromIntent(data);
            if (path != null) {
                onMediaSelected(mediaOptions.getRequestCode(), path);
                onMediaResult(MEDIA_VIDEO, path);
            }
        }
    }

    /**
     * 选好了（图片已裁剪或压缩）
     *
     * @param requestCode 参数里的请求码
     * @param path        文件路径
     */
    protected void onMediaSelected(int requestCode, String path) {
    }

    /**
     * 选好了
     *
     * @param mediaType {@link #MEDIA_PHOTO}或{@link #MEDIA_VIDEO}
     * @param path      文件路径
     */
    public void onMediaResult(int mediaType, String path) {
    }

    /**
     * 选择的参数。图片总是可以拍照或从相册选，单选；不裁剪时压缩，裁剪后的大小由UCrop限制。
     * 其余的设置（压缩、大小、路径、标题、数量）是页面的写法，不改变选择。
     */
    public static class MediaOptions extends MediaActivity2.MediaOptions {

        public int getRequestCode() {
            return getUploadId();
        }

        public MediaOptions setRequestCode(int requestCode) {
            setUploadId(requestCode);
            return this;
        }

        /** 先用UCrop裁剪，之后不再压缩 */
        public MediaOptions setCrop(boolean crop) {
            setSkipProcessing(crop);
            return this;
        }

        public MediaOptions setCropEnabled(boolean crop) {
            return setCrop(crop);
        }

        /** 裁剪的宽高比 */
        public MediaOptions setAspectRatio(float x, float y) {
            setOutputSize(x, y);
            return this;
        }

        /** "image"或"video" */
        @Override
        public MediaOptions setMediaType(String mediaType) {
            super.setMediaType(mediaType);
            return this;
        }

        public boolean isVideo() {
            return "video".equals(getMediaType());
        }

        public MediaOptions setCamera(boolean camera) {
            return this;
        }

        public MediaOptions setCameraEnabled(boolean camera) {
            return this;
        }

        public MediaOptions setAlbumEnabled(boolean album) {
            return this;
        }

        public MediaOptions setCompress(boolean compress) {
            return this;
        }

        public MediaOptions setCompressEnabled(boolean compress) {
            return this;
        }

        public MediaOptions setMaxSize(int maxSize) {
            return this;
        }

        public MediaOptions setMultiSelect(boolean multiSelect) {
            return this;
        }

        public MediaOptions setMaxCount(int maxCount) {
            return this;
        }

        public MediaOptions setTitle(String title) {
            return this;
        }

        public MediaOptions setPath(String path) {
            return this;
        }

        public MediaOptions setSavePath(String path) {
            return this;
        }

        public MediaOptions setOutputDir(String path) {
            return this;
        }

        public MediaOptions setUploadPath(String path) {
            return this;
        }
    }

    public static class Options extends MediaOptions {
    }

    public static class PickOptions extends MediaOptions {
    }

    public static class Builder extends MediaOptions {
    }
}
