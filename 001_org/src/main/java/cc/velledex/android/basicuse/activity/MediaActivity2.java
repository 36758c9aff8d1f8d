/*
 * Base activity that takes images from the camera or gallery and audio from a content picker, then
 * hands the results to subclass hooks. The chooser stores MediaOptions and launches a capture or
 * pick intent. onActivityResult dispatches on the request code and may route the image through
 * UCrop. processImage then forwards the path as is, or scales and re-saves it, before calling
 * onImageReady or building a multipart part for onUploadPart. The options and the camera path are
 * shared across these asynchronous steps, are cleared after processing, and survive recreation
 * through the saved instance state.
 */
package cc.velledex.android.basicuse.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;

import cc.velledex.android.basicuse.R;
import cc.velledex.android.basicuse.config.AppConfig;
import cc.velledex.android.basicuse.utils.FileUtils;
import cc.velledex.android.basicuse.utils.ImageUtils;
import cc.velledex.android.basicuse.utils.StringUtils;

import com.yalantis.ucrop.UCrop;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * 多媒体处理的工具类。主要包含2个部分：图片和音频
 * 如果是获取图片，可以选择裁剪或压缩后在回调中获取结果。
 * <p>
 * 如果选择返回文件，则直接返回文件对象用于上传
 */
public abstract class MediaActivity2 extends TitleActivity {

    private static final int REQUEST_CAMERA = 1521;  //相机请求码
    private static final int REQUEST_PICK_IMAGE = 1522;  //选择图片
    private static final int REQUEST_CROP = 1523;
    private static final int REQUEST_RESERVED = 1524;   //预留请求码

    private static final int REQUEST_PICK_AUDIO = 2524;  //选择音频文件

    /**
     * A generated file name is appended to this path by plain string concatenation, so the
     * configured path needs a trailing separator for outputs to land inside the directory.
     */
    public static final String outputDir = AppConfig.getInstance().getOutputDir();   // 照片输出路径

    /**
     * 权限检查, 请求码
     */
    private static final int REQUEST_PERMISSIONS = 10100;
    private boolean permissionGranted = false;

    /**
     * Set by showImageChooser and read by the result handling that follows. Null means the
     * defaults: no skipping, no file return, upload id 0 and part name "file".
     */
    private MediaOptions options;

    /**
     * Kept because the camera result intent carries no path; the camera writes the photo to this
     * file through EXTRA_OUTPUT.
     */
    private String cameraImagePath;  //相机拍照的路径

    /**
     * 上传文件
     *
     * @param partId Part ID
     * @param part   上传的表单部分
     */
    protected void onUploadPart(final int partId, MultipartBody.Part part) {

    }

    /**
     * 显示默认的选择器
     */
    protected void showDefaultImageChooser() {
        showImageChooser(null);
    }

    /**
     * 显示选择对话框。可以自定义配置
     */
    public void showImageChooser(MediaOptions options) {
        this.options = options;
        // The permission request starts and the dialog is shown at the same time; the user's
        // choice does not wait for the permission result.
        requestCameraPermissions();

        new AlertDialog.Builder(getActivity()).setTitle("图片").setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto();
                } else if (which == 1) {
                    pickImageFromGallery();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling drops the options, so a later result does not pick them up.
                MediaActivity2.this.options = null;
            }
        }).show();
    }

    /**
     * 图片处理完毕。返回更改后的内容。如果使用文件上传模式，就不会调用此方法
     */
    protected void onImageReady(int requestCode, String imagePath) {
        // Decodes a 100 by 100 thumbnail for onImageCompressed and passes the full path along with
        // it.
        Bitmap bitmap = ImageUtils.getThumbnail(imagePath, 100, 100);  // 默认100*100导出
        onImageCompressed(requestCode, bitmap, imagePath);
    }

    /**
     * 压缩后。这时候可以操作拿到的Bitmap
     *
     * @param requestCode Request ID
     * @param bitmap      Bitmap
     * @param source      Source path of the file
     */
    protected void onImageCompressed(int requestCode, Bitmap bitmap, String source) {

    }

    /**
     * 选择音频文件
     */
    protected void pickAudio() {
        // Any failure to start the picker, such as no app handling audio content, is turned into a
        // toast.
        try {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_PICK_AUDIO);
        } catch (Exception e) {
            showToast("选择失败");
        }
    }

    /**
     * 音频文件选择完毕
     * 如果需要上传音频文件，可以先用{@linkplain #uploadFile(int, File)}
     */
    protected void onAudioPicked(String path) {

    }

    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void takePhoto() {
        String fileName = FileUtils.generateFileName();
        final File file = new File(AppConfig.getInstance().getOutputDir(), fileName);
        try {
            // 需要检查目录是否存在，使用这个方法来直接创建
            File dirFile = file.getParentFile();
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // An existing file with the generated name is replaced by a new empty file before the
            // capture starts.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // Stored before launching, so onActivityResult and onSaveInstanceState can find the
            // photo.
            cameraImagePath = file.getPath();
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 增加获取uri路径
            Uri uri;
            // 根据版本获取uri路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 用应用的FileProvider（包名.fileprovider）把文件交给相机；媒体库不许写入_data
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // From API 24 on, a file URI may not be passed to another app, so a content URI
                // from the FileProvider is used and the camera is granted write access to it.
                takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takeIntent, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("拍照失败");
        }
    }

    /**
     * 如果返回了图片路径，就对图片进行一步处理
     */
    private void processImage(String imagePath) {
        // Without options every flag is false and the upload id is 0.
        boolean isSkipHandle = false;
        boolean isReturnFile = false;
        int photoUploadId = 0;
        if (options != null) {
            isSkipHandle = options.isSkipProcessing();
            isReturnFile = options.isReturnFile();
            photoUploadId = options.getUploadId();
        }
        // With skipProcessing the path is forwarded unchanged, either as an upload part or to
        // onImageReady, and the options are then consumed.
        if (isSkipHandle) {
            if (isReturnFile) {
                //直接上传返回的文件
                uploadFile(photoUploadId, new File(imagePath));
            } else {
                onImageReady(photoUploadId, imagePath);
            }
            // Options are cleared after one use, so each chooser session applies to a single
            // image.
            options = null;
            return;
        }

        // 将图片进行压缩
        File destDirFile = new File(outputDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        String destImagePath;
        destImagePath = outputDir + FileUtils.generateFileName();

        try {
            // Otherwise the image is scaled with bounds of 1080 by 1080 and saved as a new file
            // under outputDir; the source file is left in place.
            Bitmap bitmap = ImageUtils.scaleImage(imagePath, 1080, 1080);
            ImageUtils.saveBitmap(bitmap, destImagePath, 300);
            if (isReturnFile) {
                //直接上传返回的文件
                uploadFile(photoUploadId, new File(destImagePath));
            } else {
                onImageReady(photoUploadId, destImagePath);
            }
        } catch (Exception e) {
            // A failure while scaling or saving is only logged. No hook is called, but the options
            // are still cleared below.
            e.printStackTrace();
        }
        options = null;
    }

    /**
     * 上传文件
     *
     * @param id   上传ID
     * @param file 上传文件
     */
    public void uploadFile(int id, File file) {
        // A null path, a missing file or a directory returns silently, and onUploadPart is not
        // called.
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        // Recorded under its id so onUploadResult can delete it later; a second upload with the
        // same id replaces the earlier entry.
        pendingFiles.put(id, file);
        MediaType type = MediaType.parse("multipart/form-data");

        // The part name defaults to "file" and comes from the options when present. The file's own
        // name becomes the part's file name.
        String partName = "file";
        if (options != null) {
            partName = options.getPartName();
        }

        // The OkHttp body reads from the file when the request is written, so the file must still
        // exist then; deletion therefore waits for onUploadResult.
        RequestBody body = RequestBody.create(type, file);
        onUploadPart(id, MultipartBody.Part.createFormData(partName, file.getName(), body));
    }

    /**
     * 上传文件的结果
     */
    protected void onUploadResult(final int uploadId, final String result) {
        // The tracked file is removed first, whatever the outcome; a non-empty result string is
        // treated as an error message.
        removePendingFile(uploadId);
        if (!StringUtils.isEmpty(result)) {
            // 出现错误时通知，具体的错误分析由子类实现
            onUploadError(uploadId, result);
        }
    }

    /**
     * 可以在这里处理错误
     *
     * @param uploadId 上传ID
     * @param message  错误消息
     */
    protected void onUploadError(int uploadId, String message) {

    }

    // 待处理的文件
    private SparseArray<File> pendingFiles = new SparseArray<>();

    /**
     * Deletes the file on disk and drops the entry. An unknown id does nothing, because get
     * returns null and delete ignores missing keys.
     */
    private void removePendingFile(int uploadId) {
        if (pendingFiles != null) {
            File file = pendingFiles.get(uploadId);
            if (file != null && file.exists() && file.isFile()) {
                file.delete();
            }
            pendingFiles.delete(uploadId);
        }
    }

    /**
     * Handles the system crop result, which carries the bitmap itself in the "data" extra.
     */
    private void handleCropResult(Intent data) {
        int photoUploadId = 0;
        if (options != null) {
            photoUploadId = options.getUploadId();
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            String destImagePath = outputDir + FileUtils.generateFileName();
            try {
                // Rescaled to the configured image size on both sides, saved as a new file and
                // passed to onImageReady; an IOException is only logged.
                Bitmap tmp = ImageUtils.scaleBitmap(bitmap, AppConfig.getInstance().getImageSize(), AppConfig.getInstance().getImageSize());
                ImageUtils.saveBitmap(tmp, destImagePath, 300);
                onImageReady(photoUploadId, destImagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用系统自带的工具类进行裁剪
     *
     * @param uri  图片路径
     * @param size 裁剪的图片大小
     */
    private void startCrop(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 裁剪图片，具体的处理交给UCrop进行处理
     *
     * @param path 图片路径
     */
    private void cropImage(String path, float width, float height) {
        // The cropped result goes to a newly named file under outputDir, and the directory is
        // created first if it is missing.
        File destDirFile = new File(outputDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        String destImagePath;
        destImagePath = outputDir + FileUtils.generateFileName();
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(destImagePath));

        // This local variable hides the MediaOptions field; the field is not changed here.
        UCrop.Options options = new UCrop.Options();
        options.withMaxResultSize(AppConfig.getInstance().getMaxResultSize(), AppConfig.getInstance().getMaxResultSize());
        options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.ucrop_color_statusbar));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri).withOptions(options);
        // A ratio is enforced only when both sizes are positive, so the default 0 by 0 leaves the
        // aspect free; for example, setOutputSize(1, 1) gives a square crop.
        if (width > 0 && height > 0) {
            uCrop.withAspectRatio(width, height);
        }
        // UCrop runs its own activity, and its result returns under UCrop.REQUEST_CROP to
        // handleUCropResult.
        uCrop.start(getActivity());

    }

    private void handleUCropResult(Intent data) {
        // A null output URI or an empty path ends the flow without calling processImage, and the
        // options stay set.
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            if (!TextUtils.isEmpty(resultUri.getPath())) {
                processImage(resultUri.getPath());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be destroyed while the camera is open; saving the path and the options
        // lets the recreated instance finish the pending result.
        outState.putString("cameraImagePath", cameraImagePath);
        outState.putSerializable("mediaOptions", options);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImagePath = savedInstanceState.getString("cameraImagePath");
        options = (MediaOptions) savedInstanceState.getSerializable("mediaOptions");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, and the options stay set until the next chooser
        // call or processed image.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_AUDIO: { // 处理音频
                String path = getPathFromIntent(data);
                String type = FileUtils.getMimeType(path);
                // Only paths whose MIME type starts with audio/ reach onAudioPicked; any other
                // result shows a toast instead.
                if (type == null || !type.startsWith("audio/")) {
                    showToast("请选择音频文件");
                    return;
                }
                onAudioPicked(path);
                break;
            }
            case REQUEST_CAMERA: {
                // With skipProcessing the photo goes through UCrop first, and processImage later
                // runs on the cropped file without compression.
                if (options != null && options.isSkipProcessing()) {
                    cropImage(cameraImagePath, options.getOutputWidth(), options.getOutputHeight());
                } else {
                    processImage(cameraImagePath);
                }
                break;
            }
            case REQUEST_PICK_IMAGE: {
                // Pick results that carry no data are ignored.
                if (data != null) {
                    if (options != null && options.isSkipProcessing()) {
                        cropImage(getPathFromIntent(data), options.getOutputWidth(),
                                options.getOutputHeight());
                    } else {
                        processImage(getPathFromIntent(data));
                    }
                }
                break;
            }
            case REQUEST_CROP: // 使用系统自带功能进行裁剪
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case UCrop.REQUEST_CROP:  // 使用ucrop裁剪
                handleUCropResult(data);
                break;
            default:
        }
    }

    /**
     * 从返回的Intent中获取文件路径
     *
     * @param data data
     * @return 返回文件路径
     */
    protected String getPathFromIntent(Intent data) {
        if (null == data || null == data.getData()) {
            return null;
        }
        Uri imageUri = data.getData();
        String imagePath = null;
        // Asks the provider for the DATA column to get a file path. When the cursor is null, has
        // no row or lacks the column, the URI's own path is used instead.
        String[] columns = new String[]{MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(imageUri, columns, null, null,
                null);
        if (c != null) {
            int index = c.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 when the column is absent, so both checks guard the read.
            if (c.moveToFirst() && index >= 0) {
                imagePath = c.getString(index);
            }
            c.close();
        }
        if (imagePath == null) {
            imagePath = imageUri.getPath();
        }
        return imagePath;
    }

    /**
     * 请求拍照相关的权限
     */
    private void requestCameraPermissions() {
        // Requests storage read, storage write and camera under code 10100; the outcome reaches
        // the annotated methods through onRequestPermissionsResult.
        MPermissions.requestPermissions(this, REQUEST_PERMISSIONS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the methods annotated with this request code
        // before the superclass sees it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUEST_PERMISSIONS)
    public void onPermissionGranted() {
        permissionGranted = true;
    }

    @PermissionDenied(REQUEST_PERMISSIONS)
    public void onPermissionDenied() {
        permissionGranted = false;
        // A denial always leads to the settings dialog.
        showPermissionRationale();
    }

    @ShowRequestPermissionRationale(REQUEST_PERMISSIONS)
    public void showPermissionRationale() {
        new AlertDialog.Builder(getActivity()).setTitle("权限申请失败")
                .setMessage("我们需要部分权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPermissionDialogClosed();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到系统设置页面
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens this app's details screen through a package: URI. A failure to
                            // start it is ignored, and the close hook still runs.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } catch (Exception ex) {
                            // 跳转失败时忽略
                        }
                        onPermissionDialogClosed();
                    }
                }).show();
    }

    /**
     * 多媒体选择图片，文件的配置工具
     */
    public static class MediaOptions implements Serializable {
        /**
         * Passed as the requestCode of the image hooks and used as the key of pending uploads.
         */
        private int uploadId = 0; // 文件上传id
        /**
         * Aspect ratio for UCrop, applied only when both width and height are above 0.
         */
        private float outputWidth = 0f;
        private float outputHeight = 0f;
        private boolean returnFile = false; // 是否返回文件
        private boolean skipProcessing = false; // 为true时先裁剪，之后不再压缩
        private String mediaType = "multipart/form-data"; // 文件上传媒体类型
        private String partName = "file"; // 上传请求参数名称
        private boolean flag; // 自定义参数

        public int getUploadId() {
            return uploadId;
        }

        public MediaOptions setUploadId(int uploadId) {
            this.uploadId = uploadId;
            return this;
        }

        /**
         * Chains the two setters, so setOutputSize(16, 9) fixes a 16:9 crop ratio.
         */
        public MediaOptions setOutputSize(float width, float height) {
            return setOutputWidth(width).setOutputHeight(height);
        }

        public float getOutputWidth() {
            return outputWidth;
        }

        public MediaOptions setOutputWidth(float outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public float getOutputHeight() {
            return outputHeight;
        }

        public MediaOptions setOutputHeight(float outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        public boolean isReturnFile() {
            return returnFile;
        }

        public MediaOptions setReturnFile(boolean returnFile) {
            this.returnFile = returnFile;
            return this;
        }

        public boolean isSkipProcessing() {
            return skipProcessing;
        }

        public MediaOptions setSkipProcessing(boolean skipProcessing) {
            this.skipProcessing = skipProcessing;
            return this;
        }

        public String getMediaType() {
            return mediaType;
        }

        public MediaOptions setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public String getPartName() {
            return partName;
        }

        public MediaOptions setPartName(String partName) {
            this.partName = partName;
            return this;
        }

        public boolean isFlag() {
            return flag;
        }

        public MediaOptions setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }
    }
}
