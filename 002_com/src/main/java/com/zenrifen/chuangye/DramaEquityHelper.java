/*
 * Sends one remote equity request per drama episode and uses a shared set of "dramaId:index" keys
 * to drop repeat calls for an episode already requested. A key stays in the set after success, so
 * that episode is not sent again while the process lives. On failure the key is removed so a later
 * call can retry. A fixed toast is shown only when the response reports a positive gain.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.DramaEquity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class DramaEquityHelper {

    // "dramaId:index" keys already requested; removed again when a request fails
    public static final Set<String> pendingRequests = new HashSet<>();

    public static void requestEquityGain(Context context, long dramaId, int episodeNo) {
        // Invalid ids or a null context return before the set is touched.
        if (context == null || dramaId <= 0L || episodeNo <= 0) {
            return;
        }
        String requestKey = dramaId + ":" + episodeNo;
        synchronized (pendingRequests) {
            // add returns false when the key is already present, so repeated or concurrent calls
            // for the same episode stop here. The lock is the set's own monitor, the same one the
            // failure path takes.
            if (!pendingRequests.add(requestKey)) {
                return;
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put("dramaId", dramaId);
        body.put("index", episodeNo);
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).watchDramaEquity(body), new ApiCallback<DramaEquity>() {
            @Override
            public void onSuccess(DramaEquity data, BaseResponse.Cursor cursor) {
                // On success the key is kept, which blocks later requests for this episode.
                showGainToast(data, cursor);
            }

            @Override
            public void onFailure(String message) {
                synchronized (DramaEquityHelper.getPendingRequests()) {
                    DramaEquityHelper.getPendingRequests().remove(requestKey);
                }
            }

            public void showGainToast(DramaEquity equity, BaseResponse.Cursor cursor) {
                if (equity == null || equity.getGained() <= 0.0) {
                    return;
                }
                // Shown through the application context. The text is fixed whatever positive
                // amount was gained.
                Toast.makeText(context.getApplicationContext(), "\u80a1\u6743 +0.1", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static Set<String> getPendingRequests() {
        return pendingRequests;
    }

}
