/*
 * Embeds a camera2 preview in a web page container and can stream processed frames to the JS side.
 * insert parses JSON options with CameraOptions.parse, and applyOptions applies them to the
 * layout, camera facing, characteristics, preview size and frame size. openCamera queues
 * openCameraTask, which rebuilds the preview surface and its transform, then on the background
 * handler creates the ImageReader and opens the device. deviceStateCallback configures a session
 * that feeds both surfaces, with a zoom crop and an fps range. While frames are enabled,
 * imageListener rotates, crops, scales, mirrors and converts each frame to RGBA for the JS bridge,
 * with pendingFrameCount limiting how many are in flight.
 */
package com.tt.miniapp.component.nativeview.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bytedance.bdp.ArrayBufferData;
import com.bytedance.bdp.FileProviderUtils;
import com.bytedance.bdp.NativeViewCallback;
import com.bytedance.bdp.NativeViewCallbackImpl;
import com.bytedance.bdp.TaskExecutor;
import com.libyuv.util.YuvUtil;
import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.frontendapiinterface.ApiHostRuntime;
import com.tt.miniapp.component.nativeview.NativeCameraView;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.util.ScreenUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class Camera extends FrameLayout implements NativeCameraView {

  /**
   * Static, so shared by every Camera instance. It lets onDisconnected reopen once on API 23 and
   * below, and is reset to 0 after each successful configure.
   */
  private static int retryCount = 0;
  /**
   * Static count of frames handed to the JS bridge whose completion has not run yet. The image
   * listener drops frames while it is 1 or more, and releaseCamera resets it to 0.
   */
  private static volatile int pendingFrameCount = 0;
  private final int cameraViewId;
  private final int webViewId;
  private final AbsoluteLayout container;
  private final CameraManager cameraManager;
  /**
   * Runs on handler. onOpened needs imageSurface and previewSurface to exist already;
   * openCameraTask creates both before it asks CameraManager to open the device.
   */
  private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {

    @Override
    public void onOpened(@NonNull CameraDevice camera) {
      try {
        cameraDevice = camera;
        // The session is configured with exactly the two surfaces that the request below targets,
        // so both outputs get every repeating capture.
        cameraDevice.createCaptureSession(Arrays.asList(imageSurface, previewSurface), new CameraCaptureSession.StateCallback() {
          @Override
          public void onConfigured(@NonNull CameraCaptureSession session) {
            try {
              captureSession = session;
              CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
              captureRequestBuilder.addTarget(previewSurface);
              captureRequestBuilder.addTarget(imageSurface);
              Rect zoomRect;
              // A zoom of 0, the field's default, uses the full active array. Otherwise a centred
              // crop is taken: for a 4000x3000 array and zoom 2, zoomW=2000 and zoomH=1500, giving
              // Rect(1000, 750, 3000, 2250).
              if (zoom == 0) {
                zoomRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
              } else {
                Rect activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                int zoomW = (int) (activeArray.width() / zoom);
                int zoomH = (int) (activeArray.height() / zoom);
                int cropX = (activeArray.width() - zoomW) / 2;
                int cropY = (activeArray.height() - zoomH) / 2;
                zoomRect = new Rect(cropX, cropY, cropX + zoomW, cropY + zoomH);
              }
              captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
              Range[] availableFpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
              assert availableFpsRange != null;
              // Picks the range whose lower and upper bounds sum to the smallest distance from 30;
              // ties keep the earlier entry. For [15,15], [15,30] and [30,30] the sums are 30, 15
              // and 0, so [30,30] wins.
              Range ret = availableFpsRange[0];
              int sum = Math.abs((Integer) ret.getLower() - 30) + Math.abs((Integer) ret.getUpper() - 30);
              for (int i = 1, length = availableFpsRange.length; i < length; i++) {
                Range r = availableFpsRange[i];
                int s = Math.abs((Integer) r.getLower() - 30) + Math.abs((Integer) r.getUpper() - 30);
                if (s < sum) {
                  ret = r;
                  sum = s;
                }
              }
              captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, ret);
              captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                  CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
              captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                  CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
              AppBrandLogger.i("tma_Camera", "zoom: ", zoom, "zoomRect: ", zoomRect);
              CaptureRequest captureRequest = captureRequestBuilder.build();
              // The repeating request runs on handler, with no per-capture listener.
              captureSession.setRepeatingRequest(captureRequest, null, handler);
              // Tells JS that capture is running, tagged with dataId. Resetting retryCount lets a
              // later disconnect retry again.
              AppHost.getInstance().getJsBridge().sendMsgToJsCore("onCameraInitDone", new JSONObject().putOpt("data", dataId).toString(), webViewId);
              retryCount = 0;
            } catch (Exception e) {
              AppBrandLogger.e("tma_Camera", e);
            }
          }

          @Override
          public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            AppBrandLogger.e("tma_Camera", "cameraDevice configure failed");
          }
        }, handler);
      } catch (Exception e) {
        AppBrandLogger.e("tma_Camera", e);
      }
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
      AppBrandLogger.e("tma_Camera", "camera disconnected");
      camera.close();
      // On API 23 and below the first disconnect triggers one reopen. Any further disconnect, or
      // any on newer APIs, is reported through onError as ERROR_CAMERA_DEVICE.
      if (Build.VERSION.SDK_INT <= 23 && retryCount < 1) {
        retryCount++;
        openCamera();
      } else {
        onError(camera, ERROR_CAMERA_DEVICE);
      }
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
      try {
        // The same onCameraError message is sent for every error code; the code itself only
        // reaches the log.
        AppHost.getInstance().getJsBridge().sendMsgToJsCore("onCameraError", new JSONObject()
            .putOpt("data", dataId).putOpt("errMsg", "Device not support camera").putOpt("type", "error").toString(), webViewId);
      } catch (JSONException e) {
        AppBrandLogger.e("tma_Camera", e);
      }
      AppBrandLogger.e("tma_Camera", String.format("camera open error (errCode: %s)", error));
    }
  };
  /**
   * Created once in insert. Camera callbacks, image processing and device opening all run on its
   * looper, and handler stays null until insert has run.
   */
  private HandlerThread handlerThread;
  @Nullable
  private Handler handler;
  /**
   * Written by startFrame and stopFrame and read on the handler thread, hence volatile.
   */
  private volatile boolean frameEnabled = false;
  private String dataId;
  private TextureView textureView;
  /**
   * Set by setZoom and read in onConfigured. A value of 0 means no crop.
   */
  private float zoom;
  /**
   * A size from the camera's SurfaceTexture output list, stored in sensor orientation; the view
   * transform and the frame pipeline treat it as rotated, swapping width and height.
   */
  private Size previewSize;
  /**
   * Target size of frames sent to JS. The width comes from the FrameSize level and the height
   * keeps previewSize's aspect ratio.
   */
  private Size frameSize;
  private CameraCharacteristics characteristics;
  private Surface previewSurface;
  private CameraCaptureSession captureSession;
  private CameraDevice cameraDevice;
  private SurfaceTexture surfaceTexture;
  private int viewWidth;
  private int viewHeight;
  /**
   * Also used directly as the camera id string ("0" or "1") for characteristics and for
   * openCamera.
   */
  private int cameraFacing = 0; // 0 back, 1 front

  /**
   * Only availability matters here: it records the view size and surface, then opens the camera.
   * Returning true from onSurfaceTextureDestroyed lets the TextureView release the SurfaceTexture
   * itself.
   */
  private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      viewWidth = width;
      viewHeight = height;
      surfaceTexture = surface;
      openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
  };
  ImageReader imageReader;
  private Surface imageSurface;
  /**
   * The scratch buffers are kept across frames and reallocated only when the needed length
   * changes. They are touched only on the handler thread.
   */
  private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
    private byte[] rotatedBuffer;
    private byte[] croppedBuffer;
    private byte[] scaledBuffer;
    private byte[] mirroredBuffer;

    @Override
    public void onImageAvailable(ImageReader reader) {
      Image image = null;
      try {
        image = reader.acquireLatestImage();
        // A dropped frame must still be closed. The ImageReader holds only 2 images, and unclosed
        // ones would stall delivery.
        if (!frameEnabled || pendingFrameCount >= 1) {
          if (image != null) {
            image.close();
          }
          return;
        }
        if (image == null) {
          return;
        }
        int width = previewSize.getWidth();
        int height = previewSize.getHeight();
        // These bytes are fed as I420 to the YuvUtil calls below, so each plane is width*height
        // luma plus two quarter-size chroma planes.
        byte[] originData = FileProviderUtils.getImageBytes(image, 0);
        byte[] frameData;

        // The back camera is rotated 90 degrees and the front 270. Afterwards the buffer is height
        // wide and width tall.
        int degree = cameraFacing == 0 ? 90 : 270;
        // I420 takes 1.5 bytes per pixel: 640x480 gives 460800.
        int rotatedBufferLen = width * height * 3 / 2;
        if (rotatedBuffer == null || rotatedBuffer.length != rotatedBufferLen) {
          rotatedBuffer = new byte[rotatedBufferLen];
        }
        frameData = rotatedBuffer;
        YuvUtil.yuvRotateI420(originData, width, height, rotatedBuffer, degree);
        if (frameSize != null) {
          // crop
          int oldWidth = width;
          int oldHeight = height;
          int newWidth = frameSize.getWidth();
          int newHeight = frameSize.getHeight();
          int cropWidth;
          int cropHeight;
          int cropX;
          int cropY;
          // The crop is computed in preview (unrotated) terms and compared against frameSize's
          // aspect. For a 640x480 preview with MEDIUM frames (480x640), 0.75 < 0.75 is false, so
          // cropWidth=640, cropHeight=480*(640/640)=480 and both offsets are 0: the whole frame is
          // kept.
          if (1.0f * oldHeight / oldWidth < 1.0f * newWidth / newHeight) {
            cropHeight = oldHeight;
            cropWidth = (newHeight * cropHeight) / newWidth;
            cropX = (oldWidth - cropWidth) / 2;
            cropY = 0;
          } else {
            cropWidth = oldWidth;
            cropHeight = (int) (1.0f * newWidth * (1.0f * oldWidth / newHeight));
            cropY = (oldHeight - cropHeight) / 2;
            cropX = 0;
          }

          int croppedBufferLen = cropWidth * cropHeight * 3 / 2;
          if (croppedBuffer == null || croppedBuffer.length != croppedBufferLen) {
            croppedBuffer = new byte[croppedBufferLen];
          }
          // Pre-align cropping area to 2x
          cropX = cropX - cropX % 2;
          cropY = cropY - cropY % 2;

          // Height and width arguments are swapped relative to the crop variables because the
          // rotated buffer is oldHeight wide and oldWidth tall.
          YuvUtil.yuvCropI420(rotatedBuffer, oldHeight, oldWidth, croppedBuffer, cropHeight, cropWidth, cropY, cropX);

          // scale; after rotation the frame is height x width, so the two are swapped here
          width = newHeight;
          height = newWidth;

          int scaledBufferLen = width * height * 3 / 2;
          if (scaledBuffer == null || scaledBuffer.length != scaledBufferLen) {
            scaledBuffer = new byte[scaledBufferLen];
          }
          frameData = scaledBuffer;
          // Scales the cropped rotated frame to height x width, i.e. newWidth wide and newHeight
          // tall, the FrameSize orientation.
          YuvUtil.yuvScaleI420(croppedBuffer, cropHeight, cropWidth, scaledBuffer,
              height, width, 0);
        }
        // Front frames are mirrored last, after rotation and any scaling, so JS receives a mirror
        // image as a front preview usually shows. The width argument is the rotated width
        // (height).
        if (cameraFacing == 1) {
          int frameMirroredLen = width * height * 3 / 2;
          if (mirroredBuffer == null || mirroredBuffer.length != frameMirroredLen) {
            mirroredBuffer = new byte[frameMirroredLen];
          }
          YuvUtil.yuvMirrorI420(frameData, height, width, mirroredBuffer);
          frameData = mirroredBuffer;
        }
        // RGBA needs 4 bytes per pixel. The array is fresh per frame, unlike the cached buffers
        // above, because it goes to an asynchronous send whose completion runs later.
        byte[] argbBuffer = new byte[width * height * 4];
        // Dimensions are passed in rotated order: the callee's width parameter receives height,
        // the displayed width.
        callbackDataRgba(argbBuffer, frameData, height, width);
        // The completion callback also changes this counter, and ++ on a volatile is not atomic,
        // so both sides lock Camera.class.
        synchronized (Camera.class) {
          pendingFrameCount++;
        }
      } catch (Exception e) {
        AppBrandLogger.e("tma_Camera", e);
      }
      // Reached after success, after a caught exception and after the null check, so each acquired
      // image is closed once.
      if (image != null) {
        image.close();
      }
    }

    // Converts to RGBA and sends the bytes with their width and height as an array-buffer message.
    // The completion frees a pending slot so the listener accepts the next frame.
    private void callbackDataRgba(byte[] argbBuffer, byte[] frameData, int width, int height) throws JSONException {
      YuvUtil.yuvI420ToRGBAIPhone(frameData, width, height, 0, argbBuffer);
      AppHost.getInstance().getJsBridge().sendArrayBufferDataToJsCore("onCameraFrame", new ArrayBufferData(new JSONObject().putOpt("width", width)
          .putOpt("height", height).putOpt("data", argbBuffer)), new ApiHostRuntime.SendCompletion() {
        @Override
        public void onComplete() {
          synchronized (Camera.class) {
            pendingFrameCount--;
          }
        }
      });
    }
  };

  /**
   * Only records the ids and container and obtains CameraManager. Views, the background thread and
   * the camera come later, from insert.
   */
  public Camera(int cameraViewId, AbsoluteLayout container, int webViewId) {
    super(container.getContext());
    this.cameraViewId = cameraViewId;
    this.container = container;
    this.webViewId = webViewId;
    cameraManager = (CameraManager) container.getContext().getSystemService(Context.CAMERA_SERVICE);
  }

  /**
   * Applies only options present in the JSON unless forceUpdate is set. Returns true when the
   * camera must be reopened: forced, facing changed, or preview or frame size changed.
   */
  @UiThread
  private boolean applyOptions(CameraOptions options, boolean forceUpdate) throws CameraAccessException {
    if ((options.hasData || forceUpdate)) {
      dataId = options.data;
    }
    boolean sizeUpdated = false;
    boolean cameraFacingUpdated = false;
    boolean update = forceUpdate;
    AbsoluteLayout.AbsoluteLayoutParams layoutParams = (AbsoluteLayout.AbsoluteLayoutParams) getLayoutParams();
    // Absent fields keep the current layout values. This cast needs the view to be in the
    // container already, which insert ensures by calling addView first.
    int left = layoutParams.x, top = layoutParams.y, width = layoutParams.width, height = layoutParams.height;
    if (options.hasLeft) {
      // Options are in page units: converted to pixels, then offset by the web scroll so the view
      // tracks page coordinates.
      left = (int) (ScreenUtils.toPixel(getContext(), options.left) - container.getWebScrollX());
    }
    if (options.hasTop) {
      top = (int) (ScreenUtils.toPixel(getContext(), options.top) - container.getWebScrollY());
    }
    if (options.hasWidth) {
      width = (int) (ScreenUtils.toPixel(getContext(), (float) options.width));
    }
    if (options.hasHeight) {
      height = (int) (ScreenUtils.toPixel(getContext(), (float) options.height));
    }
    setLayoutParams(new AbsoluteLayout.AbsoluteLayoutParams(width, height, left, top));
    if (options.hasDevicePosition || forceUpdate) {
      // Any position other than "front" maps to 0, the back camera.
      int newCameraFacing = CameraFacing.FRONT.value.equals(options.devicePosition.value) ? 1 : 0;
      cameraFacingUpdated = newCameraFacing != cameraFacing;
      cameraFacing = newCameraFacing;
    }
    // Assignment inside the condition. Characteristics must be reloaded before
    // calculateResolutionSize reads them, and again whenever the camera id changes.
    if (update = (update || cameraFacingUpdated)) {
      characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraFacing));
    }
    // Resolution is resolved before frame size because calculateFrameSize derives its height from
    // previewSize.
    if (options.hasResolution || forceUpdate) {
      sizeUpdated = calculateResolutionSize(options);
    }
    if (options.hasFrameSize || forceUpdate) {
      // calculateFrameSize is placed first so it runs even when sizeUpdated is already true.
      sizeUpdated = calculateFrameSize(options) || sizeUpdated;
    }
    update = update || sizeUpdated;

    return update;
  }

  @UiThread
  @Override
  public void insert(String params, NativeViewCallback callback) {
    try {
      if (handlerThread == null || handler == null) {
        handlerThread = new HandlerThread("BDMACameraBackground");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
      }
      textureView = new TextureView(getContext());
      textureView.setSurfaceTextureListener(surfaceTextureListener);
      addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Must precede applyOptions, which reads this view's layout params from the container.
      container.addView(this);
      applyOptions(CameraOptions.parse(params), true);
      JSONObject result = new JSONObject();
      result
        .putOpt("cameraViewId", cameraViewId)
        .putOpt("maxZoom", getMaxZoom());
      String resultString = ApiCallResult.Builder.createOk("insertCamera")
          .responseData(result).build().toString();
      ((NativeViewCallbackImpl) callback).onResult(resultString);
    } catch (Exception e) {
      AppBrandLogger.e("tma_Camera", e);
      String status = FileProviderUtils.buildErrorResult("insertCamera", e, 2101);
      ((NativeViewCallbackImpl) callback).onResult(status);
    }
  }

  @UiThread
  @Override
  public void update(String params, NativeViewCallback callback) {
    try {
      CameraOptions options = CameraOptions.parse(params);
      boolean updated = applyOptions(options, false);
      // Reopens only when something relevant changed and the surface exists. If no surface exists
      // yet, onSurfaceTextureAvailable will open with the new settings.
      if (updated && textureView.isAvailable()) {
        openCamera();
      }
      String resultString = ApiCallResult.Builder.createOk("updateCamera").build().toString();
      ((NativeViewCallbackImpl) callback).onResult(resultString);
    } catch (Exception e) {
      AppBrandLogger.e("tma_Camera", e);
      String status = FileProviderUtils.buildErrorResult("updateCamera", e, 2101);
      ((NativeViewCallbackImpl) callback).onResult(status);
    }
  }

  @Override
  public void remove(int id, NativeViewCallback callback) {
    destroy();
  }

  @Override
  public boolean isRecycled() {
    return false;
  }

  /**
   * Without a handler the camera is released inline. quitSafely lets messages already due,
   * including the two posted here, run before the looper stops.
   */
  @Override
  public void destroy() {
    if (handler != null) {
      handler.postAtFrontOfQueue(new ReleaseCameraTask(this));
    } else {
      releaseCamera();
    }
    releasePreviewSurface();
    if (handler != null) {
      handler.postAtFrontOfQueue(new BackgroundCleanupTask(this));
    }
    if (handlerThread != null) {
      handlerThread.quitSafely();
    }
  }

  public void setZoom(float value, NativeViewCallback callback) {
    // The new zoom takes effect only through a full reopen, because the crop region is set once in
    // onConfigured.
    zoom = value;
    if (textureView.isAvailable()) {
      openCamera();
    }

    JSONObject result = new JSONObject();
    String resultString;
    try {
      result.putOpt("zoom", value);
    } catch (JSONException e) {
      resultString = FileProviderUtils.buildErrorResult("setCameraZoom", e, 2101);
      ((NativeViewCallbackImpl) callback).onResult(resultString);
      return;
    }
    resultString = ApiCallResult.Builder.createOk("setCameraZoom").responseData(result).build().toString();
    ((NativeViewCallbackImpl) callback).onResult(resultString);
  }

  /**
   * Same release sequence as destroy, but the background thread keeps running so resume can reopen
   * the camera.
   */
  @Override
  public void stop() {
    if (handler != null) {
      handler.postAtFrontOfQueue(new ReleaseCameraTask(this));
    } else {
      releaseCamera();
    }
    releasePreviewSurface();
    if (handler != null) {
      handler.postAtFrontOfQueue(new BackgroundCleanupTask(this));
    }
    try {
      AppHost.getInstance().getJsBridge().sendMsgToJsCore("onCameraStop", new JSONObject()
          .putOpt("data", dataId).toString(), webViewId);
    } catch (JSONException e) {
      AppBrandLogger.e("tma_Camera", e);
    }
  }

  @Override
  public void resume() {
    if (textureView.isAvailable()) {
      // Posted to this view's message queue, so the open is requested after the current UI work.
      post(new Runnable() {
        @Override
        public void run() {
          openCamera();
        }
      });
    }
  }

  public void startFrame(NativeViewCallback callback) {
    // Takes effect on the next image delivered to imageListener; no camera restart is needed.
    frameEnabled = true;
    String resultString = ApiCallResult.Builder.createOk("startCameraFrame").build().toString();
    ((NativeViewCallbackImpl) callback).onResult(resultString);
  }

  public void stopFrame(NativeViewCallback callback) {
    frameEnabled = false;
    String resultString = ApiCallResult.Builder.createOk("stopCameraFrame").build().toString();
    ((NativeViewCallbackImpl) callback).onResult(resultString);
  }

  /**
   * Deduplicates the output sizes, sorts them with SizeComparator, then keeps the size with the
   * smallest |dw|+|dh| to the requested resolution, earliest on ties. Requesting 1024x768 with
   * 1280x720 (304) and 960x720 (112) available picks 960x720.
   */
  @UiThread
  private boolean calculateResolutionSize(CameraOptions options) {
    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    if (map == null) {
      throw new RuntimeException("camera StreamConfigurationMap map is null");
    }
    Set<Size> filteredSupportingSizes = new HashSet<Size>(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)));
    Size[] supportingSizes = new Size[filteredSupportingSizes.size()];
    filteredSupportingSizes.toArray(supportingSizes);
    final int filteredSize = filteredSupportingSizes.size();
    // No supported size throws. insert and update catch this and return error 2101.
    if (filteredSize < 1) {
      throw new RuntimeException("failed to find support sizes, filteredSupportingSizes has " + filteredSupportingSizes.size());
    }

    Arrays.sort(supportingSizes, new SizeComparator(this));
    Size result = supportingSizes[0];
    int minDiff = Integer.MAX_VALUE;
    for (int i = 0; i < filteredSize; i++) {
      Size size = supportingSizes[i];
      int diff = Math.abs(size.getWidth() - options.resolution.size.getWidth())
              + Math.abs(size.getHeight() - options.resolution.size.getHeight());
      if (diff < minDiff) {
        minDiff = diff;
        result = size;
      }
    }

    AppBrandLogger.i("tma_Camera", "calculateResolutionSize result: ", result, ", device support size(filtered): ",
        filteredSupportingSizes);
    // Reports a change only when the chosen size differs from the current one, so an unchanged
    // resolution does not force a reopen.
    boolean update = !result.equals(previewSize);
    previewSize = result;
    return update;
  }

  /**
   * Uses only the level's width; the height follows previewSize's ratio. A 640x480 preview with
   * LARGE (720) gives 720x960.
   */
  private boolean calculateFrameSize(CameraOptions options) {
    FrameSize frameSizeLevel = options.frameSize;
    Size curResolutionSize = previewSize;
    float ratio = 1f * curResolutionSize.getWidth() / curResolutionSize.getHeight();
    Size result = new Size(frameSizeLevel.size.getWidth(), (int) (ratio * frameSizeLevel.size.getWidth()));
    AppBrandLogger.i("tma_Camera", "calculateFrameSize result: ", result,
        ", frameSizeLevel: ", frameSizeLevel, ", curResolutionSize: ", curResolutionSize);
    boolean update = !result.equals(frameSize);
    frameSize = result;
    return update;
  }

  public float getMaxZoom() {
    Float maxZoom = null;
    try {
      maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    } catch (Exception e) {
      AppBrandLogger.e("tma_CameraUtil", e);
    }
    // Falls back to 1 when the key is missing or the lookup throws, for example before
    // characteristics are loaded.
    return maxZoom == null ? 1 : maxZoom;
  }

  @SuppressLint("MissingPermission")
  public void openCamera() {
    // Removing any queued instance first collapses repeated calls into a single pending open.
    TaskExecutor.removeTask(openCameraTask);
    TaskExecutor.postTask(openCameraTask, true);
  }

  /**
   * Needs surfaceTexture, previewSize and the view size to be set. It closes the old session and
   * device before replacing the surface that session used.
   */
  private final Runnable openCameraTask = new Runnable() {
    @Override
    public void run() {
      releaseCamera();
      releasePreviewSurface();
      surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
      previewSurface = new Surface(surfaceTexture);

      // Calculate the scale
      float scaleX = 1;
      float scaleY = 1;
      float viewW = viewWidth;
      float viewH = viewHeight;
      // Width and height are swapped because the preview is shown rotated.
      float resW = previewSize.getHeight();
      float resH = previewSize.getWidth();
      // Scales the stretched buffer so it fills the view, cropping one axis. For a 1080x1920 view
      // and a 640x480 preview (480x640 rotated), 0.5625 < 0.75 gives scaleX = 1920/640*480/1080 ≈
      // 1.333.
      if (viewW * 1.0f / viewH < resW * 1.0f / resH) {
        scaleX = viewH / resH * resW / viewW;
      } else {
        scaleY = viewW / resW * resH / viewH;
      }
      // Scale around the centre of the view
      int translateX = (int) (viewW / 2);
      int translateY = (int) (viewH / 2);
      Matrix matrix = new Matrix();
      matrix.setScale(scaleX, scaleY, translateX, translateY);
      textureView.setTransform(matrix);

      AppBrandLogger.i("tma_Camera", "viewW:", viewW, "viewH:", viewH, "resW:", resW, "resH:", resH
          , "scaleX:", scaleX, "scaleY:", scaleY);
      if (handler != null) {
        // Front of the queue, so opening runs ahead of pending frame work. The reader is rebuilt
        // each time so its size matches the current previewSize.
        handler.postAtFrontOfQueue(new Runnable() {
          @Override
          public void run() {
            try {
              if (imageReader != null) {
                imageReader.close();
                imageReader = null;
              }
              // YUV_420_888 with at most 2 images, which is why imageListener must close every
              // image it acquires.
              imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
              imageReader.setOnImageAvailableListener(imageListener, handler);
              imageSurface = imageReader.getSurface();
              AppBrandLogger.i("tma_Camera", "calling open camera to camera manager, cameraId: ", cameraFacing);
              cameraManager.openCamera(Integer.toString(cameraFacing), deviceStateCallback, handler);
            } catch (Exception e) {
              AppBrandLogger.e("tma_Camera", e);
            }
          }
        });
      }
    }
  };

  /**
   * The field is not cleared; openCameraTask replaces it with a new Surface on the next open.
   */
  private void releasePreviewSurface() {
    if (previewSurface != null) {
      previewSurface.release();
    }
  }

  public void releaseCamera() {
    AppBrandLogger.i("tma_Camera", "calling release camera");
    try {
      // Resetting the count lets frames flow again after a reopen even if an earlier send never
      // completed.
      pendingFrameCount = 0;
      if (captureSession != null) {
        // The repeating request is stopped before the session closes, and the session before the
        // device. Any failure is only logged.
        captureSession.stopRepeating();
        captureSession.close();
        captureSession = null;
      }
      if (cameraDevice != null) {
        cameraDevice.close();
        cameraDevice = null;
      }
    } catch (Exception e) {
      AppBrandLogger.e("tma_Camera", e);
    }
  }

  public enum CameraFacing {
    FRONT("front"),
    BACK("back");

    public final String value;

    CameraFacing(@NonNull String value) {
      this.value = value;
    }
  }

  /**
   * Requested capture sizes. The string labels are not stored; CameraOptions.parse matches the
   * literals itself.
   */
  public enum Resolution {
    LOW("low", new Size(320, 240)),
    MEDIUM("medium", new Size(640, 480)),
    HIGH("high", new Size(1024, 768));
    public final Size size;

    Resolution(@NonNull String value, @NonNull Size size) {
      this.size = size;
    }
  }

  public enum FlashMode {
    AUTO("auto"),
    ON("on"),
    OFF("off");

    FlashMode(String value) {
    }
  }

  /**
   * Only the width is read, by calculateFrameSize; the height is recomputed from the preview
   * ratio.
   */
  public enum FrameSize {
    SMALL("small", new Size(240, 320)),
    MEDIUM("medium", new Size(480, 640)),
    LARGE("large", new Size(720, 960));
    public final Size size;

    FrameSize(@NonNull String value, @NonNull Size size) {
      this.size = size;
    }
  }

  /**
   * Each value has a has-flag telling whether the JSON contained the key, so update changes only
   * what was sent. Defaults are MEDIUM resolution, BACK position and MEDIUM frame size.
   */
  public static class CameraOptions {
    String data;
    int top;
    int left;
    double width;
    double height;
    Resolution resolution;
    CameraFacing devicePosition;
    FrameSize frameSize;

    boolean hasResolution;
    boolean hasFrameSize;
    boolean hasDevicePosition;
    private boolean hasData;
    boolean hasTop;
    boolean hasLeft;
    boolean hasWidth;
    boolean hasHeight;

    public static CameraOptions parse(String string) throws JSONException {
      CameraOptions options = new CameraOptions();
      // Malformed JSON throws JSONException, which insert and update turn into an error result.
      JSONObject jsonObject = new JSONObject(string);
      options.data = jsonObject.optString("data", "");
      options.hasData = jsonObject.has("data");
      options.top = jsonObject.optInt("top", 0);
      options.hasTop = jsonObject.has("top");
      options.left = jsonObject.optInt("left", 0);
      options.hasLeft = jsonObject.has("left");
      options.width = jsonObject.optDouble("width", 0);
      options.hasWidth = jsonObject.has("width");
      options.height = jsonObject.optDouble("height", 0);
      options.hasHeight = jsonObject.has("height");

      // An unrecognised value still sets hasResolution when the key exists, so it applies MEDIUM;
      // devicePosition and frameSize behave the same way.
      String resolution = jsonObject.optString("resolution");
      Resolution resolutionEnum = Resolution.MEDIUM;
      if ("low".equals(resolution)) {
        resolutionEnum = Resolution.LOW;
      } else if ("medium".equals(resolution)) {
        resolutionEnum = Resolution.MEDIUM;
      } else if ("high".equals(resolution)) {
        resolutionEnum = Resolution.HIGH;
      }
      options.resolution = resolutionEnum;
      options.hasResolution = jsonObject.has("resolution");

      String devicePosition = jsonObject.optString("devicePosition");
      CameraFacing devicePositionEnum = CameraFacing.BACK;
      if ("front".equals(devicePosition)) {
        devicePositionEnum = CameraFacing.FRONT;
      } else if ("back".equals(devicePosition)) {
        devicePositionEnum = CameraFacing.BACK;
      }
      options.devicePosition = devicePositionEnum;
      options.hasDevicePosition = jsonObject.has("devicePosition");

      String flash = jsonObject.optString("flash");
      FlashMode flashEnum = FlashMode.AUTO;
      if ("auto".equals(flash)) {
        flashEnum = FlashMode.AUTO;
      } else if ("on".equals(flash)) {
        flashEnum = FlashMode.ON;
      } else if ("off".equals(flash)) {
        flashEnum = FlashMode.OFF;
      }
      jsonObject.has("flash");

      String frameSize = jsonObject.optString("frameSize");
      FrameSize frameSizeEnum = FrameSize.MEDIUM;
      if ("small".equals(frameSize)) {
        frameSizeEnum = FrameSize.SMALL;
      } else if ("medium".equals(frameSize)) {
        frameSizeEnum = FrameSize.MEDIUM;
      } else if ("large".equals(frameSize)) {
        frameSizeEnum = FrameSize.LARGE;
      }
      options.frameSize = frameSizeEnum;
      options.hasFrameSize = jsonObject.has("frameSize");
      return options;
    }
  }
}
