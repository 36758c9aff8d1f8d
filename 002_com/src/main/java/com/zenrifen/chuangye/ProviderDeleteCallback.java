/*
 * Handles the server reply to a provider deletion started from the picker. On success the returned
 * provider list is posted to the activity's UI thread and applied only while the picker is still
 * showing. If the deleted provider owned the current model id, the selection falls back to the dev
 * skill before the custom section is rebuilt. A failed delete leaves the picker unchanged.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;

public class ProviderDeleteCallback implements ApiCallback {
  public final Context context;
  public final Dialog dialog;
  /**
   * SkillPicker.deleteProviderOnConfirm fills this with the picker's model-id holder and fills
   * selectedModel with its type holder; the methods below are written for that order.
   */
  public final String[] selectedType;
  public final ModelProvider.Item item;
  public final String[] selectedModel;
  public final View view;
  public final SkillPicker.SkillSelectionListener listener;

  public ProviderDeleteCallback(
      Context context,
      Dialog dialog,
      String[] selectedType,
      ModelProvider.Item item,
      String[] selectedModel,
      View view,
      SkillPicker.SkillSelectionListener listener) {
    this.context = context;
    this.dialog = dialog;
    this.selectedType = selectedType;
    this.item = item;
    this.selectedModel = selectedModel;
    this.view = view;
    this.listener = listener;
  }

  public static void resetSelectionAfterRemoval(
      String[] selectedType,
      ModelProvider.Item item,
      String[] selectedModel,
      View view,
      Dialog dialog,
      SkillPicker.SkillSelectionListener listener,
      Context context,
      ModelProvider.ListResult listResult) {
    // When the removed provider owns the current model id, that id is cleared and the type becomes
    // dev. The layout's skill rows are then rebound so only dev is checked, and the fixed fallback
    // model is saved before the listener hears of the reset.
    if (SkillPrefs.parseModelId(selectedType[0]) == item.getId()) {
      selectedType[0] = "";
      selectedModel[0] = "dev";
      SkillPicker.bindSkillRow(view, dialog, "dev", "auto", R.id.skill_auto, R.id.skill_auto_check, listener);
      SkillPicker.bindSkillRow(view, dialog, selectedModel[0], "pm", R.id.skill_pm, R.id.skill_pm_check, listener);
      SkillPicker.bindSkillRow(view, dialog, selectedModel[0], "design", R.id.skill_design, R.id.skill_design_check, listener);
      SkillPicker.bindSkillRow(view, dialog, selectedModel[0], "dev", R.id.skill_dev, R.id.skill_dev_check, listener);
      SkillPrefs.saveModel(context, "grok-4.6");
      if (listener != null) listener.onSelectionReset();
    }
    // The holders go back in the picker's own type-then-model order, so the rebuilt rows are
    // marked against the right values.
    SkillPicker.refreshCustomSection(context, dialog, view, listResult, selectedModel, selectedType, listener);
  }

  public void handleResult(ModelProvider.ListResult listResult, BaseResponse.Cursor unusedCursor) {
    SkillPicker.postToActivity(
        context, dialog, () -> resetSelectionAfterRemoval(selectedType, item, selectedModel, view, dialog, listener, context, listResult));
  }

  @Override
  public void onSuccess(Object result, BaseResponse.Cursor unusedCursor) {
    handleResult((ModelProvider.ListResult) result, unusedCursor);
  }

  @Override
  public void onFailure(String unusedMessage) {}
}
