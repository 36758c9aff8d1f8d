/*
 * Handles the server's reply to a delete request. It clears the saved model choice if that choice
 * pointed at the deleted account, then redraws the owning ProviderActivity from the returned list.
 */
package com.zenrifen.chuangye;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;

// 删除账号的回调
public class RemoveCallback implements ApiCallback {
    public final ProviderActivity activity;
    public final ModelProvider.Item item;

    public RemoveCallback(ProviderActivity activity, ModelProvider.Item item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        onRemoved((ModelProvider.ListResult) result, cursor);
    }

    @Override
    public void onFailure(String message) {
    }

    // 删掉的恰好是当前选中的账号时，把选中模型重置为 grok-4.6
    public void onRemoved(ModelProvider.ListResult providers, BaseResponse.Cursor cursor) {
        // The saved model string is parsed to an id and compared with the removed item's id, so a
        // saved choice from another account is kept.
        if (SkillPrefs.parseModelId(SkillPrefs.getSavedModel(activity)) == item.getId()) SkillPrefs.saveModel(activity, "grok-4.6");
        // The redraw is posted to the UI thread because renderList replaces views. A null list
        // renders as a non-member with no accounts.
        activity.runOnUiThread(() -> reload(providers));
    }

    // 用返回的列表刷新界面
    private void reload(ModelProvider.ListResult providers) {
        ProviderActivity.applyResult(activity, providers);
    }
}
