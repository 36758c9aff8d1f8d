/*
 * Builds and drives the dialog for binding a custom web domain to a project. showBindDomainDialog
 * sets up the layout, wires the copy, close, save and clear buttons, and fetches the current
 * binding. applyDomainResult then fills in the DNS targets and the status line, and returns the
 * saved domain. That domain is kept in a one-element array shared by the click handlers. On save,
 * the input is compared with that domain through normalizeDomain, and only a real change or an
 * explicit clear sends the request, whose outcome DomainSaveCallback reports.
 */
package com.zenrifen.chuangye;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class DomainBinder {

    /**
     * 刷新绑定域名弹窗状态，返回当前已记录的域名。
     */
    public static String updateDomainStatus(Fragment fragment, Dialog dialog, ProjectChat.WebDomainResult result, boolean keepInput) {
        // Plain delegation to applyDomainResult; the dialog's load callback stores the returned
        // value for the save-time change check.
        return applyDomainResult(fragment, dialog, result, keepInput);
    }

    @SuppressLint("SetTextI18n")
    public static String applyDomainResult(Fragment fragment, Dialog dialog, ProjectChat.WebDomainResult result, boolean keepInput) {
        // A null result leaves every view as it is and reports no saved domain.
        if (result == null) {
            return "";
        }
        TextView domainStatus = (TextView) dialog.findViewById(R.id.tv_domain_status);
        TextView cname = (TextView) dialog.findViewById(R.id.tv_domain_cname);
        TextView ip = (TextView) dialog.findViewById(R.id.tv_domain_ip);
        TextView defaultUrl = (TextView) dialog.findViewById(R.id.tv_domain_default);
        EditText inputDomain = (EditText) dialog.findViewById(R.id.et_domain);
        TextView clearDomain = (TextView) dialog.findViewById(R.id.btn_domain_clear);
        // CNAME and IP are only overwritten when non-empty, so otherwise the text already in the
        // layout stays and is what the copy actions pick up.
        if (result.getCname() != null && !result.getCname().isEmpty()) {
            cname.setText(result.getCname());
        }
        if (result.getIp() != null && !result.getIp().isEmpty()) {
            ip.setText(result.getIp());
        }
        String fallbackUrl = result.getDefaultUrl();
        if (fallbackUrl != null && !fallbackUrl.isEmpty()) {
            defaultUrl.setText("未绑定前的默认地址：" + fallbackUrl);
        } else {
            defaultUrl.setText("未绑定前使用平台默认地址。");
        }
        String domain = result.getDomain();
        // A cleared binding is treated like no domain even if a name is still returned: the input
        // is emptied, the clear button hidden, and the status line shows the deploy-first prompt
        // only while the project is unpublished.
        if (domain == null || domain.isEmpty() || result.isCleared()) {
            inputDomain.setText("");
            clearDomain.setVisibility(View.GONE);
            if (!result.isPublished()) {
                domainStatus.setText("请先部署改动，再保存域名");
                domainStatus.setVisibility(View.VISIBLE);
            } else {
                domainStatus.setVisibility(View.GONE);
            }
            // An empty return means nothing is saved, so a later save with empty input counts as
            // unchanged.
            return "";
        }
        String currentInput = inputDomain.getText() == null ? "" : inputDomain.getText().toString().trim();
        // With keepInput, text the user has already typed survives a refresh; without it, or when
        // the field is blank, the saved domain is written in.
        if (!keepInput || currentInput.isEmpty()) {
            inputDomain.setText(domain);
        }
        clearDomain.setVisibility(View.VISIBLE);
        String status = result.getStatus() == null ? "" : result.getStatus();
        String label = "active".equals(status) ? "已生效" : "failed".equals(status) ? "未生效" : "处理中";
        String url = result.getUrl() != null && !result.getUrl().isEmpty() ? " · " + result.getUrl() : "";
        domainStatus.setText(label + " · " + domain + url);
        domainStatus.setVisibility(View.VISIBLE);
        return domain;
    }

    /**
     * Copies text under the clip label label. Nothing is copied and no toast is shown if the
     * fragment is detached or text is null or empty.
     */
    public static void copyToClipboard(Fragment fragment, String label, String text) {
        if (fragment.isAdded() && text != null && !text.isEmpty()) {
            ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // When the clipboard service is unavailable nothing is copied and no toast appears.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
                Toast.makeText(fragment.requireContext(), "已复制 " + text, Toast.LENGTH_SHORT).show();
            }
        }
    }


    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void copyCnameFromButton(Fragment fragment, TextView cname, View view) {
        // textOrDefault never returns empty text, so a fixed fallback string is copied when the
        // CNAME view is blank or not found.
        copyToClipboard(fragment, "CNAME", textOrDefault(cname, "cname-target.example"));
    }


    public static void copyCnameFromView(Fragment fragment, TextView cname, View view) {
        // Same behaviour as the copy button, with the CNAME text itself as the tap target.
        copyToClipboard(fragment, "CNAME", textOrDefault(cname, "cname-target.example"));
    }

    public static void copyIpFromButton(Fragment fragment, TextView ip, View view) {
        // Same fallback rule as the CNAME copy, with a fixed IP string instead.
        copyToClipboard(fragment, "IP", textOrDefault(ip, "203.0.113.10"));
    }


    public static void copyIpFromView(Fragment fragment, TextView ip, View view) {
        copyToClipboard(fragment, "IP", textOrDefault(ip, "203.0.113.10"));
    }

    public static String textOrDefault(TextView textView, String defaultText) {
        // A null view, null text and whitespace-only text all fall back to defaultText; otherwise
        // the trimmed text is returned.
        if (textView == null || textView.getText() == null) {
            return defaultText;
        }
        String value = textView.getText().toString().trim();
        return value.isEmpty() ? defaultText : value;
    }


    public static void saveDomain(EditText inputDomain, Dialog dialog, Fragment fragment, String projectId) {
        String value = inputDomain.getText() == null ? "" : inputDomain.getText().toString().trim();
        // An empty or whitespace-only field is sent as an empty domain, which the progress texts
        // treat as removing the binding.
        boolean isClearing = value.isEmpty();
        // The bind dialog closes before the request, so the result is reported only by
        // DomainSaveCallback's toast and is not shown in this dialog.
        dialog.dismiss();
        DownloadProgressDialog progressDialog = new DownloadProgressDialog(
                fragment.requireContext(),
                isClearing ? "正在解除绑定" : "正在保存域名",
                isClearing ? "正在恢复默认地址…" : "正在校验解析并申请证书，可能需要一两分钟…"
        );
        progressDialog.show();
        // The save call uses the no-retry service, unlike the load in showBindDomainDialog; the
        // request carries the project id, a null second field and the trimmed input.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createNoRetryService(ApiService.class)
                        .setProjectWebDomain(new ProjectChat.WebDomainRequest(projectId, null, value)),
                new DomainSaveCallback(progressDialog, fragment)
        );
    }


    public static void saveDomainIfChanged(EditText inputDomain, String[] pendingDomain, Dialog dialog, Fragment fragment, Runnable saveDomainAction, View view) {
        String value = inputDomain.getText() == null ? "" : inputDomain.getText().toString().trim();
        if (isSameDomain(value, pendingDomain[0])) {
            dialog.dismiss();
            Toast.makeText(fragment.requireContext(), "域名未修改", Toast.LENGTH_SHORT).show();
        } else {
            saveDomainAction.run();
        }
    }

    public static void clearDomainInput(EditText inputDomain, Runnable saveDomainAction, View view) {
        // Clearing skips the change check: the emptied field makes saveDomain send a removal
        // request even when no domain was loaded.
        inputDomain.setText("");
        saveDomainAction.run();
    }

    /**
     * 去掉协议、路径/查询/锚点和末尾的点，转成小写，便于比较域名。
     */
    public static String normalizeDomain(String domain) {
        if (domain == null) {
            return "";
        }
        String value = domain.trim().toLowerCase();
        if (value.startsWith("https://")) {
            value = value.substring(8);
        } else if (value.startsWith("http://")) {
            value = value.substring(7);
        }
        int end = -1;
        // Cuts at the earliest of '/', '?' or '#'; a port such as ":8080" is kept and still
        // affects the comparison.
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '/' || ch == '?' || ch == '#') {
                end = i;
                break;
            }
        }
        if (end >= 0) {
            value = value.substring(0, end);
        }
        // Loops so that several trailing dots are all removed; an input of only dots ends as an
        // empty string.
        while (value.endsWith(".")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public static boolean isSameDomain(String first, String second) {
        return normalizeDomain(first).equals(normalizeDomain(second));
    }

    public static void showBindDomainDialog(Fragment fragment, String projectId) {
        // Does nothing without an attached fragment and a non-empty project id, since the dialog
        // needs a context and every request needs the id.
        if (fragment == null || !fragment.isAdded() || projectId == null || projectId.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setContentView(R.layout.dialog_bind_domain);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 88% of the screen width in pixels, truncated to an int, so 1080 px gives
            // 950 px; height wraps the content.
            dialog.getWindow().setLayout((int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.88),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView cname = (TextView) dialog.findViewById(R.id.tv_domain_cname);
        TextView ip = (TextView) dialog.findViewById(R.id.tv_domain_ip);
        EditText inputDomain = (EditText) dialog.findViewById(R.id.et_domain);
        TextView clearDomain = (TextView) dialog.findViewById(R.id.btn_domain_clear);
        TextView saveButton = (TextView) dialog.findViewById(R.id.btn_domain_save);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // 记录服务器上已保存的域名，用于判断输入是否有改动
        String[] pendingDomain = {""};
        dialog.findViewById(R.id.btn_domain_close).setOnClickListener(v -> closeDialog(dialog, v));
        dialog.findViewById(R.id.btn_copy_cname).setOnClickListener(v -> copyCnameFromButton(fragment, cname, v));
        cname.setOnClickListener(v -> copyCnameFromView(fragment, cname, v));
        dialog.findViewById(R.id.btn_copy_ip).setOnClickListener(v -> copyIpFromButton(fragment, ip, v));
        ip.setOnClickListener(v -> copyIpFromView(fragment, ip, v));
        // One save action is shared by the save and clear buttons, so both reach saveDomain with
        // the same dialog and project id.
        Runnable saveDomainAction = () -> saveDomain(inputDomain, dialog, fragment, projectId);
        saveButton.setOnClickListener(v -> saveDomainIfChanged(inputDomain, pendingDomain, dialog, fragment, saveDomainAction, v));
        clearDomain.setOnClickListener(v -> clearDomainInput(inputDomain, saveDomainAction, v));
        // The current binding is requested asynchronously as the dialog opens; until it answers,
        // the views show layout defaults and pendingDomain stays empty.
        ApiManager.enqueueCall(api.getProjectWebDomain(projectId), new ApiCallback() {
            public void handleResult(ProjectChat.WebDomainResult result, BaseResponse.Cursor cursor) {
                // The result is applied only while the fragment is attached and the dialog is
                // still showing, so a dialog closed before the response is left alone. Passing
                // keepInput true keeps anything typed in the meantime.
                if (fragment.isAdded() && dialog.isShowing()) {
                    pendingDomain[0] = DomainBinder.updateDomainStatus(fragment, dialog, result, true);
                }
            }

            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                handleResult((ProjectChat.WebDomainResult) result, cursor);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        dialog.show();
    }
}
