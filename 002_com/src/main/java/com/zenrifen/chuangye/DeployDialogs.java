/*
 * Publishes a project as an H5 app and shows where it lives. deployProject sends the project and
 * app ids to the deploy endpoint. It builds the page address with buildH5Url from the returned or
 * given app id, then opens showDeployResult on the main thread; that dialog's buttons copy the
 * address or open it in WebViewActivity, and failures become a toast. openH5App skips the request
 * and opens the same address directly. The class holds only static methods.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

/** 部署弹窗与 H5 地址拼装工具。 */
public abstract class DeployDialogs {

    // ------------------------------------------------------------------ //
    //  部署结果弹窗
    // ------------------------------------------------------------------ //

    public static void showDeployResult(Fragment fragment, String appName, String h5Url) {
        // An empty or null name falls back to "H5", which becomes the web view title when the page
        // is opened.
        String title = appName != null && !appName.isEmpty() ? appName : "H5";
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.apps_deploy_ok)
                .setMessage(h5Url)
                .setNeutralButton(R.string.apps_deploy_copy, (d, w) -> {
                    // The context is fetched again inside the click handler because the button
                    // runs later. If no clipboard service comes back, the copy and its toast are
                    // skipped.
                    ClipboardManager clipboard = (ClipboardManager)
                            fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("url", h5Url));
                        Toast.makeText(fragment.requireContext(), "已复制链接", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton(R.string.apps_deploy_open, (d, w) -> {
                    WebViewActivity.launch(fragment.requireContext(), title, h5Url, "web");
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ------------------------------------------------------------------ //
    //  发布项目
    // ------------------------------------------------------------------ //

    public static void deployProject(Fragment fragment, String projectId,
                                     String appId, String appName) {
        // requireContext throws when the fragment is not attached, so a null or detached fragment
        // ends the call before any toast or request.
        if (fragment == null || !fragment.isAdded()) return;
        Toast.makeText(fragment.requireContext(), "正在发布…", Toast.LENGTH_SHORT).show();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.deployProjectH5(new ProjectIdRequest(projectId, appId)), new ApiCallback<ProjectData.H5DeployResult>() {
            @Override
            public void onSuccess(ProjectData.H5DeployResult data, BaseResponse.Cursor cursor) {
                // The request may finish after the fragment has left its activity; without this
                // check requireActivity below would throw.
                if (!fragment.isAdded()) return;
                // An app id returned by the server wins over the one passed in. A null result or a
                // null id keeps the caller's appId.
                String resolvedAppId = (data != null && data.getAppId() != null)
                        ? data.getAppId() : appId;
                String h5Url = buildH5Url(projectId, resolvedAppId);
                // Posting to the activity's UI thread keeps the dialog on the main thread,
                // whichever thread runs the callback.
                fragment.requireActivity().runOnUiThread(() ->
                        showDeployResult(fragment, appName, h5Url));
            }

            @Override
            public void onFailure(String message) {
                if (!fragment.isAdded()) return;
                // The application context is taken now, while the fragment is still attached, so
                // the later toast does not hold the fragment's own context.
                Context ctx = fragment.requireContext().getApplicationContext();
                String text = message != null && !message.isEmpty() ? message : "发布失败";
                fragment.requireActivity().runOnUiThread(() ->
                        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
            }
        });
    }

    // ------------------------------------------------------------------ //
    //  H5 地址
    // ------------------------------------------------------------------ //

    public static void openH5App(Context context, String appName,
                                 String projectId, String appId) {
        String title = appName != null && !appName.isEmpty() ? appName : "H5";
        WebViewActivity.launch(context, title, buildH5Url(projectId, appId), "web");
    }

    /**
     * Joins the API base URL, the "h5" folder, the project id, the optional app id and index.html.
     * With a base ending in "api", projectId "p1" and appId "a1", the result is that base plus
     * "/h5/p1/a1/index.html". A null or empty appId gives the base plus "/h5/p1/index.html".
     */
    public static String buildH5Url(String projectId, String appId) {
        String base = RetrofitClient.getBaseUrl();
        // The slash is added only when missing, so bases with and without a trailing slash give
        // the same address.
        if (!base.endsWith("/")) base += "/";
        String url = base + "h5/" + projectId + "/";
        if (appId != null && !appId.isEmpty()) {
            url += appId + "/";
        }
        return url + "index.html";
    }

}
