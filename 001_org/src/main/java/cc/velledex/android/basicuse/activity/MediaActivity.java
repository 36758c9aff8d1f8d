package cc.velledex.android.basicuse.activity;

/**
 * 选择图片的参数。页面用 Options（请求码、拍照/相册、裁剪、压缩、标题）或 Builder（类型、多选、裁剪、数量）描述一次选择，
 * 选择本身由页面基类完成（如 sahar 的 MediaActivity3）。
 */
public abstract class MediaActivity {

    public static class Options {
        private int requestCode = 1;
        private boolean cameraEnabled = true;
        private boolean albumEnabled = true;
        private String savePath;
        private float aspectX;
        private float aspectY;
        private boolean crop;
        private boolean compress;
        private String title;

        public int getRequestCode() {
            return requestCode;
        }

        public Options setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Options setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        public Options setAlbumEnabled(boolean albumEnabled) {
            this.albumEnabled = albumEnabled;
            return this;
        }

        public Options setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Options setAspectRatio(float x, float y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        public Options setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Options setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Options setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public static class Builder {
        private String mediaType = "image";
        private boolean multiSelect;
        private boolean crop;
        private int maxCount = 1;
        private int requestCode = 1;

        public String getMediaType() {
            return mediaType;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }
}
