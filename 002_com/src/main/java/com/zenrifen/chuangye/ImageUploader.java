/*
 * Uploads images picked for a game one at a time. Each image is decoded from its content Uri,
 * shrunk so its longest side is at most 1280 px, encoded as JPEG and posted as a multipart form
 * through the Retrofit service. The name the server returns is collected for each image. The
 * request runs synchronously with execute, so it blocks the calling thread. uploadImages stops the
 * whole batch with an exception at the first image that yields no name.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class ImageUploader {
/**
 * Returns the server's name, or null when the bitmap can't be decoded, the body is missing, the
 * call reports failure or carries no data; IOException from decoding or the network propagates.
 */
public static String uploadImage(Context context, String gameId, String token, Uri uri) throws IOException {
        Bitmap source = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        if (source == null) return null;

        // 等比缩放到最长边 1280
        int w = source.getWidth(), h = source.getHeight();
        // For example, 4000x3000 gives 1280/4000 = 0.32 and so 1280x960; an image at or under 1280
        // keeps scale 1 and is sent unscaled.
        float scale = Math.min(1f, 1280f / Math.max(w, h));
        Bitmap bitmap = source;
        if (scale < 1f) {
            // Math.max keeps a very thin image at least 1 px wide or tall after rounding.
            int nw = Math.max(1, Math.round(w * scale));
            int nh = Math.max(1, Math.round(h * scale));
            bitmap = Bitmap.createScaledBitmap(source, nw, nh, true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "post.jpg",
                RequestBody.create(baos.toByteArray(), MediaType.parse("image/jpeg")));
        RequestBody desc = RequestBody.create(gameId, MediaType.parse("text/plain"));
        // A null token is sent as an empty text part, so the form always has all three parts.
        RequestBody remarks = RequestBody.create(token != null ? token : "", MediaType.parse("text/plain"));

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        retrofit2.Response<BaseResponse<Game.ImageResult>> resp = api.uploadGameBoardImage(desc, remarks, filePart).execute();
        BaseResponse<Game.ImageResult> result = resp.body();
        if (result != null && result.isSuccess() && result.getData() != null) {
            return result.getData().getName();
        }
        return null;
    }

/**
 * Takes a raw list of Uri and returns names in input order; a null list gives an empty list. The
 * first null or empty name throws, and the names gathered so far are not returned.
 */
public static List uploadImages(Context context, String gameId, String token, List uris) throws Exception {
        List result = new ArrayList<>();
        if (uris == null) return result;
        for (Uri uri : (List<Uri>) uris) {
            String name = uploadImage(context, gameId, token, uri);
            if (name == null || name.isEmpty()) {
                throw new Exception("upload");
            }
            result.add(name);
        }
        return result;
    }
}
