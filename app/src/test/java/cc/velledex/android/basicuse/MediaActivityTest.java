package cc.velledex.android.basicuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.activity.WhiteMediaActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.config.AppConfig;

import org.welvelio.android.sahar.ui.project.activity.DenialTaskActivity;
import org.welvelio.android.sahar.widget.PhotosLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = StackApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaActivityTest {

    /** An avatar page as the sahar screens write it: both hooks record what comes back. */
    public static class AvatarScreen extends WhiteMediaActivity {
        final List<String> selected = new ArrayList<>();

        @Override
        protected void onMediaSelected(int requestCode, String path) {
            selected.add(requestCode + ":" + path);
        }

        @Override
        public void onMediaResult(int mediaType, String path) {
            selected.add("type " + mediaType);
        }
    }

    private AvatarScreen screen;
    private ShadowActivity shadow;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(AvatarScreen.class).setup().get();
        shadow = shadowOf(screen);
    }

    /** Picks item {@code which} of the chooser and returns the intent it started. */
    private Intent choose(int which, int expectedRequest) {
        return choose(shadow, which, expectedRequest);
    }

    private static Intent choose(ShadowActivity page, int which, int expectedRequest) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, which, which);
        ShadowActivity.IntentForResult started = page.getNextStartedActivityForResult();
        assertEquals(expectedRequest, started.requestCode);
        return started.intent;
    }

    private static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void albumPictureIsCroppedSquareByUCropAndComesBackWithTheRequestCode() throws IOException {
        File picture = jpeg(new File(screen.getCacheDir(), "album.jpg"), 400, 300);
        screen.selectMedia(new MediaActivity.Options().setAspectRatio(1f, 1f).setCrop(true).setCompress(true).setRequestCode(1101));

        Intent pick = choose(1, 1522);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        shadow.receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        assertEquals(2, screen.selected.size());
        String path = UCrop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath();
        assertEquals("1101:" + path, screen.selected.get(0));
        assertEquals("type " + MediaActivity.MEDIA_PHOTO, screen.selected.get(1));
        assertEquals(300, size(path)[0]);
        assertEquals(300, size(path)[1]);
    }

    @Test
    public void refusalPhotoTakenWithTheCameraIsScaledDownAndAttached() throws IOException {
        DenialTaskActivity page = Robolectric.buildActivity(DenialTaskActivity.class, new Intent().putExtra("tid", 5L)).setup().get();
        PhotosLayout attachments = page.findViewById(org.welvelio.android.sahar.R.id.Attachments);
        attachments.getChildAt(attachments.getChildCount() - 1).performClick();

        Intent take = choose(shadowOf(page), 0, 1521);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        File[] taken = new File(AppConfig.getInstance().getOutputDir()).listFiles();
        assertEquals(1, taken.length);
        jpeg(taken[0], 2000, 1500); // the camera writes its photo into the prepared file
        shadowOf(page).receiveResult(take, Activity.RESULT_OK, null);

        List<String> attached = attachments.getUploadKeys();
        assertEquals(1, attached.size());
        assertEquals(1080, size(attached.get(0))[0]);
        assertEquals(810, size(attached.get(0))[1]);
    }

    @Test
    public void pickedVideoComesBackAsAVideo() throws IOException {
        File video = new File(screen.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        screen.startMediaSelect(new MediaActivity.Builder().setMediaType("video").setMultiSelect(false).setMaxCount(1).setRequestCode(9));

        Intent pick = choose(1, 2525);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        assertEquals("[9:" + video.getPath() + ", type " + MediaActivity.MEDIA_VIDEO + "]", screen.selected.toString());
    }

    @Test
    public void pictureChosenWhileTheScreenWasRecreatedKeepsItsRequestCode() throws IOException {
        File picture = jpeg(new File(screen.getCacheDir(), "album.jpg"), 400, 300);
        ActivityController<AvatarScreen> controller = Robolectric.buildActivity(AvatarScreen.class).setup();
        controller.get().selectMedia(new MediaActivity.MediaOptions().setRequestCode(7));
        Intent pick = choose(shadowOf(controller.get()), 1, 1522);

        AvatarScreen again = controller.recreate().get();
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(2, again.selected.size());
        assertTrue(again.selected.get(0), again.selected.get(0).startsWith("7:"));
    }

    @Test
    public void videoPickedWhileTheScreenWasRecreatedStillComesBack() throws IOException {
        File video = new File(screen.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        ActivityController<AvatarScreen> controller = Robolectric.buildActivity(AvatarScreen.class).setup();
        controller.get().startMediaSelect(new MediaActivity.Builder().setMediaType("video").setRequestCode(9));
        Intent pick = choose(shadowOf(controller.get()), 1, 2525);

        AvatarScreen again = controller.recreate().get();
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        assertEquals("[9:" + video.getPath() + ", type " + MediaActivity.MEDIA_VIDEO + "]", again.selected.toString());
    }

    @Test
    public void deniedCameraPermissionShowsHowToGrantIt() {
        screen.selectMedia(new MediaActivity.MediaOptions());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("我们需要部分权限以带给您更好的体验，请您到设置页面手动授权", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
    }
}
