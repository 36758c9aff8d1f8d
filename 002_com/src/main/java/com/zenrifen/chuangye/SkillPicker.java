/*
 * Shows a dialog for choosing a skill or model and reports the choice through
 * SkillSelectionListener. showSkillPicker inflates and sizes the dialog, marks the layout's auto
 * row and starts a provider fetch. The reply is posted to the activity's UI thread and, while the
 * dialog still shows, populateCustomSection rebuilds the custom container with fixed skill rows,
 * platform models, and either a membership prompt or the user's providers. Two one-element arrays
 * hold the current type and model id for every builder and click handler. Row clicks dismiss the
 * dialog first; provider deletion goes through a confirmation, a server call and
 * ProviderDeleteCallback.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class SkillPicker {
  /**
   * Receives the outcome. onModelSelected gets a skill type with an empty id from skill rows, or
   * type dev with a built id from platform and provider rows. onSelectionReset is called only by
   * ProviderDeleteCallback, when the deleted provider owned the current model.
   */
  public interface SkillSelectionListener {
    void onModelSelected(String type, String id);

    void onSelectionReset();
  }

  public static void showSkillPicker(
      Context context, String currentType, String currentModelId, SkillSelectionListener listener) {
    Dialog dialog = new Dialog(context);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_skill, null);
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // A null or empty type falls back to auto. When SkillPrefs.isModelId accepts currentModelId,
    // the type holder starts empty instead, so the auto row is left unchecked and the current row
    // is matched by id.
    String type = currentType == null || currentType.isEmpty() ? "auto" : currentType;
    // One-element holders so callbacks can update the current selection.
    String[] selectedType = new String[] {SkillPrefs.isModelId(currentModelId) ? "" : type};
    // Null becomes an empty string, so isModelId and the id comparisons in the row builders see a
    // string rather than null.
    String[] selectedModel = new String[] {currentModelId == null ? "" : currentModelId};

    // At this point only the auto row is bound from the inflated layout; the other choices are
    // built into the custom container after the provider fetch.
    bindSkillOption(view, dialog, selectedType[0], "auto", R.id.skill_auto, R.id.skill_auto_check, listener);
    LinearLayout custom = view.findViewById(R.id.skill_custom);
    // Placeholder shown until the fetch returns; populateCustomSection removes it with
    // removeAllViews.
    TextView loading = createStyledText(context, "正在读取已添加的供应商", 13, "#8B909A");
    if (custom != null) custom.addView(loading);

    dialog.show();
    // Sizing happens after show. The window gets 88% of the screen width with wrapped height, and
    // a cap of 78% of the screen height is checked once the view has been laid out. On a 1080 x
    // 2400 px display that gives a width of 950 px (950.4 truncated) and a cap of 1872 px.
    if (dialog.getWindow() != null) {
      int dialogWidth =
          (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
      int height =
          (int) (context.getResources().getDisplayMetrics().heightPixels * 0.78f);
      dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      view.post(() -> resizeDialogWindow(dialog, view, height, dialogWidth));
    }
    // A reply that arrives after the dialog is dismissed or the activity is finishing is dropped
    // by runIfShowing.
    loadProviders(context, dialog, view, selectedType, selectedModel, listener);
  }

  /**
   * Caps the window at maxHeight only when the laid-out content is taller. Shorter content keeps
   * the current layout, and nothing here sets a capped window back to WRAP_CONTENT. Does nothing
   * once the dialog is dismissed.
   */
  public static void resizeDialogWindow(
      Dialog dialog, View view, int maxHeight, int width) {
    if (!dialog.isShowing() || dialog.getWindow() == null) return;
    if (view.getHeight() <= maxHeight) return;
    dialog.getWindow().setLayout(width, maxHeight);
  }

  public static void loadProviders(
      Context context, Dialog dialog, View view, String[] selectedType, String[] selectedModel, SkillSelectionListener listener) {

    // Both outcomes rebuild the custom section on the UI thread. A failure renders with a null
    // list, which populateCustomSection treats as a non-member, so the membership prompt replaces
    // the provider list and the error message is not shown.
    ApiManager.enqueueCall(
        RetrofitClient.getInstance().createService(ApiService.class).getModelProviders(),
        new ApiCallback() {
          @Override
          public void onSuccess(Object result, BaseResponse.Cursor unusedCursor) {
            // The cast requires the success result to be a ModelProvider.ListResult.
            ModelProvider.ListResult listResult = (ModelProvider.ListResult) result;
            postToActivity(
                context, dialog, () -> loadWithProviders(context, dialog, view, listResult, selectedType, selectedModel, listener));
          }

          @Override
          public void onFailure(String unusedMessage) {
            postToActivity(
                context, dialog, () -> loadWithoutProviders(context, dialog, view, selectedType, selectedModel, listener));
          }
        });
  }

  private static void loadWithProviders(
      Context context,
      Dialog dialog,
      View view,
      ModelProvider.ListResult listResult,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    refreshCustomSection(context, dialog, view, listResult, selectedType, selectedModel, listener);
  }

  private static void loadWithoutProviders(
      Context context,
      Dialog dialog,
      View view,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    refreshCustomSection(context, dialog, view, null, selectedType, selectedModel, listener);
  }

  public static void postToActivity(Context context, Dialog dialog, Runnable action) {
    runOnActivityThread(context, dialog, action);
  }

  /**
   * Actions are dropped when the context is not an Activity, because there is then no
   * runOnUiThread to post to. Otherwise the runIfShowing check runs on the UI thread just before
   * the action.
   */
  public static void runOnActivityThread(Context context, Dialog dialog, Runnable action) {
    if (!(context instanceof Activity)) return;
    Activity activity = (Activity) context;
    activity.runOnUiThread(() -> runIfShowing(activity, dialog, action));
  }

  /**
   * Guards UI work from late callbacks: nothing runs once the activity is finishing or the dialog
   * has been dismissed.
   */
  public static void runIfShowing(Activity activity, Dialog dialog, Runnable action) {
    if (activity.isFinishing() || !dialog.isShowing()) return;
    action.run();
  }

  /**
   * Overwrites the rate texts of the layout's auto and dev rows only when billing exists with a
   * non-empty pay rate. Otherwise the layout's own text stays, and setTextIfPresent also skips any
   * missing view and any null or empty single value.
   */
  public static void fillBillingRates(View view, ModelProvider.ListResult listResult) {
    ModelProvider.Item billing = listResult == null ? null : listResult.getBilling();
    if (billing == null || billing.getPayRate().isEmpty()) return;
    setTextIfPresent(view, R.id.skill_auto_list, billing.getListRate());
    setTextIfPresent(view, R.id.skill_auto_pay, billing.getPayRate());
    setTextIfPresent(view, R.id.skill_auto_list_eq, billing.getListEq());
    setTextIfPresent(view, R.id.skill_auto_pay_eq, billing.getPayEq());
    setTextIfPresent(view, R.id.skill_dev_list, billing.getListRate());
    setTextIfPresent(view, R.id.skill_dev_pay, billing.getPayRate());
    setTextIfPresent(view, R.id.skill_dev_list_eq, billing.getListEq());
    setTextIfPresent(view, R.id.skill_dev_pay_eq, billing.getPayEq());
  }

  public static void setTextIfPresent(View root, int id, String value) {
    TextView textView = root.findViewById(id);
    if (textView == null || value == null || value.isEmpty()) return;
    textView.setText(value);
  }

  /**
   * Swaps each ASCII hyphen for U+2011 NON-BREAKING HYPHEN, so a single-line title is not split at
   * a hyphen. Null yields an empty string.
   */
  public static String noBreakHyphens(String text) {
    return text == null ? "" : text.replace('-', '\u2011');
  }

  /**
   * Rebuilds the custom container from scratch: billing texts first, then platform rows, then the
   * custom-provider heading. A null list or a non-member result ends with the membership row.
   * Members get one section per provider that has models, or an empty hint, followed by the
   * add-provider row. If the layout has no custom container, only the billing texts change.
   */
  public static void populateCustomSection(
      Context context,
      Dialog dialog,
      View view,
      ModelProvider.ListResult listResult,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    fillBillingRates(view, listResult);
    LinearLayout container = view.findViewById(R.id.skill_custom);
    if (container == null) return;
    // Clears the loading line or the rows of an earlier build, so a refresh after a deletion does
    // not stack duplicate rows.
    container.removeAllViews();
    addPlatformModels(context, dialog, container, listResult, selectedType, selectedModel, listener);
    TextView customLabel = createStyledText(context, "自定义供应商", 15, "#1A1A1A");
    customLabel.setTypeface(customLabel.getTypeface(), Typeface.BOLD);
    customLabel.setPadding(0, dpToPx(context, 12), 0, 0);
    container.addView(customLabel);
    // Null is treated like a non-member, so a failed fetch never lists providers or offers to add
    // one.
    if (listResult == null || !listResult.isMember()) {
      TextView memberHint = createStyledText(context, "开通 99 元会员后才能使用", 12, "#8B909A");
      memberHint.setPadding(0, dpToPx(context, 4), 0, 0);
      container.addView(memberHint);
      addSimpleRow(
          context,
          container,
          "+",
          "开通 99 元会员",
          "开通后可以添加自己的模型",
          false,
          () -> dismissAndOpenMemberShop(dialog, context));
      return;
    }
    if (listResult.getProviders() == null || listResult.getProviders().isEmpty()) {
      TextView emptyHint = createStyledText(context, "添加后可以自由选择模型开发", 12, "#8B909A");
      emptyHint.setPadding(0, dpToPx(context, 4), 0, 0);
      container.addView(emptyHint);
    } else {
      for (ModelProvider.Item provider : listResult.getProviders()) {
        // Null providers and providers whose model list is null or empty get no header, so no
        // delete link is shown for them.
        if (provider == null || provider.getModels() == null || provider.getModels().isEmpty()) {
          continue;
        }
        addProviderSection(context, dialog, view, container, provider, selectedType, selectedModel, listener);
      }
    }
    addSimpleRow(
        context,
        container,
        "+",
        "添加供应商",
        "填写接口和模型名",
        false,
        () -> dismissAndOpenProviderPage(dialog, context));
  }

  public static void refreshCustomSection(
      Context context,
      Dialog dialog,
      View view,
      ModelProvider.ListResult listResult,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    populateCustomSection(context, dialog, view, listResult, selectedType, selectedModel, listener);
    // The rebuilt content may be taller than the loading line, so the height cap is checked again.
    int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
    int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.78f);
    view.post(() -> resizeDialogWindow(dialog, view, height, dialogWidth));
  }

  /**
   * Adds the platform heading and hint, three fixed skill rows, then one row per usable platform
   * item. A fixed row counts as current only when no model id is selected and its type matches the
   * type holder. A platform row counts as current when its built id equals the model holder.
   */
  public static void addPlatformModels(
      Context context,
      Dialog dialog,
      LinearLayout container,
      ModelProvider.ListResult listResult,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    TextView platformLabel = createStyledText(context, "平台模型", 15, "#1A1A1A");
    platformLabel.setTypeface(platformLabel.getTypeface(), Typeface.BOLD);
    container.addView(platformLabel);
    TextView platformHint = createStyledText(context, "公共模型，登录后都可以用", 12, "#8B909A");
    platformHint.setPadding(0, dpToPx(context, 4), 0, 0);
    container.addView(platformHint);

    ModelProvider.Item billing = listResult == null ? null : listResult.getBilling();
    boolean hasCustomModel = SkillPrefs.isModelId(selectedModel[0]);
    addSkillRow(
        context,
        container,
        R.drawable.bg_skill_mark_pm,
        "产",
        "产品技能",
        "deepseek3.5模型",
        null,
        !hasCustomModel && "pm".equals(selectedType[0]),
        () -> selectPmSkill(dialog, listener));
    addSkillRow(
        context,
        container,
        R.drawable.bg_skill_mark_ui,
        "UI",
        "UI图像精修技能",
        "gpt image 2",
        null,
        !hasCustomModel && "design".equals(selectedType[0]),
        () -> selectDesignSkill(dialog, listener));
    // Only this dev row receives billing, so it is the only fixed row that can switch to the paid
    // layout with rate columns.
    addSkillRow(
        context,
        container,
        R.drawable.bg_skill_mark_dev,
        "研",
        "超级3.0Max",
        "PawAI Pro模型",
        billing,
        !hasCustomModel && "dev".equals(selectedType[0]),
        () -> selectDevSkill(dialog, listener));
    // Without a list or a platform array, only the three fixed rows appear. Items with no usable
    // first model name are skipped, and only the first model of each item becomes a row.
    if (listResult == null || listResult.getPlatform() == null) return;
    for (ModelProvider.Item model : listResult.getPlatform()) {
      if (model == null || model.getModels() == null || model.getModels().isEmpty()) continue;
      String modelName = model.getModels().get(0);
      if (modelName == null || modelName.isEmpty()) continue;
      String id = SkillPrefs.buildPlatformModelId(model.getId(), modelName);
      // credits is the vendor text before the first middle-dot separator (U+00B7 with a space on
      // each side) when that separator is found after index 0; otherwise it is the whole vendor
      // text. For vendor "A · B" it is "A". For " · B" the index is 0, so the full text is kept.
      String credits =
          model.getVendor().indexOf(" \u00b7 ") > 0
              ? model.getVendor().substring(0, model.getVendor().indexOf(" \u00b7 "))
              : model.getVendor();
      // An empty credits value falls back to the model name as the subtitle.
      String subtitle = credits.isEmpty() ? modelName : credits;
      Runnable onClick = () -> dismissAndPickPlatformModel(dialog, listener, id);
      // An item with a non-empty pay rate is shown as a paid row, acting as its own billing for
      // the rate columns.
      if (model.getPayRate().isEmpty()) {
        addSimpleRow(
            context, container, "\u516c", model.getName(), subtitle, id.equals(selectedModel[0]), onClick);
      } else {
        addPaidRow(
            context, container, "\u516c", model.getName(), subtitle, model, id.equals(selectedModel[0]), onClick);
      }
    }
  }

  public static void runOnRowClick(Runnable action, View row) {
    action.run();
  }

  /**
   * Opens the confirmation only; nothing is deleted until its positive button is pressed.
   */
  public static void onDeleteProviderClick(
      Context context,
      Dialog dialog,
      View view,
      ModelProvider.Item provider,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener,
      View v) {
    confirmDeleteProvider(context, dialog, view, provider, selectedType, selectedModel, listener);
  }

  /**
   * Adds a header with the provider name, given weight 1 so it pushes the delete link to the
   * right, then one row per non-empty model name. Each row's id comes from
   * SkillPrefs.buildCustomModelId with the provider id and the model name, and the row is current
   * when that id equals the model holder.
   */
  public static void addProviderSection(
      Context context,
      Dialog dialog,
      View view,
      LinearLayout container,
      ModelProvider.Item provider,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    LinearLayout header = new LinearLayout(context);
    header.setOrientation(LinearLayout.HORIZONTAL);
    header.setGravity(Gravity.CENTER_VERTICAL);
    header.setPadding(0, dpToPx(context, 10), 0, 0);
    TextView name = createStyledText(context, provider.getName(), 13, "#5C6570");
    name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    TextView delete = createStyledText(context, "删除", 13, "#C2414A");
    delete.setPadding(dpToPx(context, 8), 0, 0, 0);
    delete.setOnClickListener(
        (View v) ->
            onDeleteProviderClick(
                context, dialog, view, provider, selectedType, selectedModel, listener, v));
    header.addView(name);
    header.addView(delete);
    container.addView(header);
    for (String modelName : provider.getModels()) {
      if (modelName == null || modelName.isEmpty()) continue;
      String id = SkillPrefs.buildCustomModelId(provider.getId(), modelName);
      boolean selected = id.equals(selectedModel[0]);
      addSimpleRow(
          context,
          container,
          "\u4f9b",
          modelName,
          provider.getName(),
          selected,
          () -> dismissAndPickProviderModel(dialog, listener, id));
    }
  }

  public static void dismissAndOpenMemberShop(Dialog dialog, Context context) {
    dialog.dismiss();
    context.startActivity(new Intent(context, MemberShopActivity.class));
  }

  public static void dismissAndOpenProviderPage(Dialog dialog, Context context) {
    dialog.dismiss();
    context.startActivity(new Intent(context, ProviderActivity.class));
  }

  /**
   * This helper and the dismiss helpers after it close the picker before calling the listener, and
   * each accepts a null listener. Platform and provider model picks report type dev with the id;
   * skill choices report their type with an empty id.
   */
  public static void dismissAndPickPlatformModel(
      Dialog dialog, SkillSelectionListener listener, String id) {
    dialog.dismiss();
    if (listener != null) listener.onModelSelected("dev", id);
  }

  public static void dismissAndSelectOption(
      Dialog dialog, SkillSelectionListener listener, String type, View v) {
    dialog.dismiss();
    if (listener != null) listener.onModelSelected(type, "");
  }

  public static void dismissAndPickProviderModel(
      Dialog dialog, SkillSelectionListener listener, String id) {
    dialog.dismiss();
    if (listener != null) listener.onModelSelected("dev", id);
  }

  public static void dismissAndSelect(
      Dialog dialog, SkillSelectionListener listener, String type, String id) {
    dialog.dismiss();
    if (listener != null) listener.onModelSelected(type, id);
  }

  public static void selectPmSkill(Dialog dialog, SkillSelectionListener listener) {
    dismissAndSelect(dialog, listener, "pm", "");
  }

  public static void selectDesignSkill(Dialog dialog, SkillSelectionListener listener) {
    dismissAndSelect(dialog, listener, "design", "");
  }

  public static void selectDevSkill(Dialog dialog, SkillSelectionListener listener) {
    dismissAndSelect(dialog, listener, "dev", "");
  }

  public static void runOnClick(Runnable action, View v) {
    action.run();
  }

  /**
   * Builds a simple or paid row as billing allows, then gives its badge the skill's own
   * background. markColor is applied with setBackgroundResource, so it must be a drawable resource
   * id.
   */
  public static void addSkillRow(
      Context context,
      LinearLayout parent,
      int markColor,
      String mark,
      String title,
      String subtitle,
      ModelProvider.Item billing,
      boolean selected,
      Runnable onClick) {
    if (billing == null || billing.getPayRate().isEmpty()) {
      addSimpleRow(context, parent, mark, title, subtitle, selected, onClick);
    } else {
      addPaidRow(context, parent, mark, title, subtitle, billing, selected, onClick);
    }
    // Recolour the badge of the row just added.
    View row = parent.getChildAt(parent.getChildCount() - 1);
    // This relies on both row builders appending the row as the parent's last child and adding the
    // badge as the row's first child; reordering either step breaks the recolouring.
    if (row instanceof ViewGroup) {
      View m = ((ViewGroup) row).getChildAt(0);
      if (m != null) m.setBackgroundResource(markColor);
    }
  }

  public static void bindSkillRow(
      View view, Dialog dialog, String current, String type, int rowId, int checkId, SkillSelectionListener listener) {
    bindSkillOption(view, dialog, current, type, rowId, checkId, listener);
  }

  /**
   * Binds a row that lives in the inflated layout. The row is highlighted and its check shown when
   * type equals current: current auto marks only the auto row, while an empty current left by a
   * selected model id marks none. A missing row or check view makes this a no-op. A click
   * dismisses and reports type with an empty id.
   */
  public static void bindSkillOption(
      View view,
      Dialog dialog,
      String current,
      String type,
      int rowId,
      int checkId,
      SkillSelectionListener listener) {
    View row = view.findViewById(rowId);
    TextView check = view.findViewById(checkId);
    if (row == null || check == null) return;
    boolean on = type.equals(current);
    row.setBackgroundResource(on ? R.drawable.bg_skill_row_on : R.drawable.bg_skill_row);
    check.setVisibility(on ? View.VISIBLE : View.GONE);
    row.setOnClickListener((View v) -> dismissAndSelectOption(dialog, listener, type, v));
  }

  /**
   * Builds the same row as addSimpleRow, adding list-rate and pay-rate columns from billing
   * between the labels and the current marker. billing must be non-null, since buildRateRow reads
   * it directly.
   */
  public static void addPaidRow(
      Context context,
      LinearLayout parent,
      String mark,
      String title,
      String subtitle,
      ModelProvider.Item billing,
      boolean selected,
      Runnable onClick) {
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setBackgroundResource(selected ? R.drawable.bg_skill_row_on : R.drawable.bg_skill_row);
    row.setPadding(dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12));
    LinearLayout.LayoutParams rowLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rowLp.topMargin = dpToPx(context, 8);
    row.setLayoutParams(rowLp);
    TextView badge = new TextView(context);
    badge.setText(mark);
    badge.setGravity(Gravity.CENTER);
    badge.setTextColor(Color.WHITE);
    badge.setTextSize(14);
    badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
    badge.setBackgroundResource(R.drawable.bg_skill_mark_custom);
    badge.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 36)));
    LinearLayout labels = new LinearLayout(context);
    labels.setOrientation(LinearLayout.VERTICAL);
    // Zero width with weight 1 lets the labels take whatever width the badge, rates and marker
    // leave, and the ellipsized single-line title shrinks to fit.
    LinearLayout.LayoutParams labelLp =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    labelLp.leftMargin = dpToPx(context, 12);
    labels.setLayoutParams(labelLp);
    TextView titleView = createStyledText(context, noBreakHyphens(title), 16, "#1A1A1A");
    titleView.setMaxLines(1);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    labels.addView(titleView);
    TextView subtitleView = createStyledText(context, subtitle, 12, "#8B909A");
    subtitleView.setPadding(0, dpToPx(context, 2), 0, 0);
    labels.addView(subtitleView);
    row.addView(badge);
    row.addView(labels);
    row.addView(buildRateRow(context, billing));
    if (selected) {
      row.addView(createStyledText(context, "当前", 12, "#12B886"));
    }
    row.setOnClickListener((View v) -> runOnClick(onClick, v));
    parent.addView(row);
  }

  public static LinearLayout buildRateRow(Context context, ModelProvider.Item billing) {
    LinearLayout rates = new LinearLayout(context);
    rates.setOrientation(LinearLayout.HORIZONTAL);
    rates.setGravity(Gravity.CENTER_VERTICAL);
    rates.addView(buildRateColumn(context, "原倍率", billing.getListRate(), billing.getListEq(), "#E35D6A"));
    // The cast holds because buildRateColumn sets LinearLayout.LayoutParams on every column; it
    // gives the pay column a 6 dp gap after the list column.
    LinearLayout pay = buildRateColumn(context, "折后倍率", billing.getPayRate(), billing.getPayEq(), "#12B886");
    ((LinearLayout.LayoutParams) pay.getLayoutParams()).leftMargin = dpToPx(context, 6);
    rates.addView(pay);
    return rates;
  }

  /**
   * Each column is a fixed 52 dp wide, with the heading, the bold rate and the equivalent stacked
   * vertically.
   */
  public static LinearLayout buildRateColumn(
      Context context, String heading, String rate, String eq, String rateColor) {
    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    column.setGravity(Gravity.CENTER_HORIZONTAL);
    column.setLayoutParams(
        new LinearLayout.LayoutParams(dpToPx(context, 52), ViewGroup.LayoutParams.WRAP_CONTENT));
    column.addView(createStyledText(context, heading, 10, "#B0B4BA"));
    TextView rateView = createStyledText(context, rate, 13, rateColor);
    rateView.setTypeface(rateView.getTypeface(), Typeface.BOLD);
    column.addView(rateView);
    column.addView(createStyledText(context, eq, 10, "#8B909A"));
    return column;
  }

  /**
   * Plain row: 12 dp padding, an 8 dp top margin, a 36 dp square badge, a title and subtitle, and
   * a green current marker when selected. Clicks run onClick directly.
   */
  public static void addSimpleRow(
      Context context,
      LinearLayout parent,
      String mark,
      String title,
      String subtitle,
      boolean selected,
      Runnable onClick) {
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setBackgroundResource(selected ? R.drawable.bg_skill_row_on : R.drawable.bg_skill_row);
    row.setPadding(dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12));
    LinearLayout.LayoutParams rowLp =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rowLp.topMargin = dpToPx(context, 8);
    row.setLayoutParams(rowLp);
    TextView badge = new TextView(context);
    badge.setText(mark);
    badge.setGravity(Gravity.CENTER);
    badge.setTextColor(Color.WHITE);
    badge.setTextSize(14);
    badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
    badge.setBackgroundResource(R.drawable.bg_skill_mark_custom);
    badge.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 36)));
    LinearLayout labels = new LinearLayout(context);
    labels.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams labelLp =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    labelLp.leftMargin = dpToPx(context, 12);
    labels.setLayoutParams(labelLp);
    TextView titleView = createStyledText(context, noBreakHyphens(title), 16, "#1A1A1A");
    titleView.setMaxLines(1);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    labels.addView(titleView);
    TextView subtitleView = createStyledText(context, subtitle, 12, "#8B909A");
    subtitleView.setPadding(0, dpToPx(context, 2), 0, 0);
    labels.addView(subtitleView);
    row.addView(badge);
    row.addView(labels);
    if (selected) {
      row.addView(createStyledText(context, "当前", 12, "#12B886"));
    }
    row.setOnClickListener((View v) -> runOnRowClick(onClick, v));
    parent.addView(row);
  }

  /**
   * textSize is in scaled pixels, as TextView.setTextSize(float) uses sp. colorStr must be a
   * colour Color.parseColor accepts, or it throws IllegalArgumentException; every caller here
   * passes a #RRGGBB literal.
   */
  public static TextView createStyledText(Context context, String content, int textSize, String colorStr) {
    TextView textView = new TextView(context);
    textView.setText(content);
    textView.setTextSize(textSize);
    textView.setTextColor(Color.parseColor(colorStr));
    return textView;
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 6 dp gives 16.5
   * + 0.5 = 17 px, and 12 dp gives 33 px.
   */
  public static int dpToPx(Context context, int dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Asks before deleting. The cancel button has no listener and only closes the alert, while the
   * delete button starts the server call; the picker dialog is not dismissed here.
   */
  public static void confirmDeleteProvider(
      Context context,
      Dialog dialog,
      View view,
      ModelProvider.Item provider,
      String[] selectedType,
      String[] selectedModel,
      SkillSelectionListener listener) {
    new AlertDialog.Builder(context)
        .setTitle("删除这个供应商？")
        .setMessage("删除后，这个供应商里的模型就不能再选。")
        .setNegativeButton("取消", null)
        .setPositiveButton(
            "删除",
            (DialogInterface dialogInterface, int which) ->
                deleteProviderOnConfirm(
                    provider, context, dialog, selectedModel, selectedType, view, listener, dialogInterface, which))
        .show();
  }

  /**
   * Sends the delete request for the provider's id. ProviderDeleteCallback then treats the reply
   * as the updated provider list and rebuilds the picker from it if it is still showing.
   */
  public static void deleteProviderOnConfirm(
      ModelProvider.Item provider,
      Context context,
      Dialog dialog,
      String[] selectedModel,
      String[] selectedType,
      View view,
      SkillSelectionListener listener,
      DialogInterface dialogInterface,
      int which) {
    // The model-id holder goes into the parameter named selectedType and the type holder into
    // selectedModel. ProviderDeleteCallback is written for this order, so swapping them here would
    // reset the wrong holder.
    ApiCallback callback =
        new ProviderDeleteCallback(
            context, dialog, selectedModel, provider, selectedType, view, listener);

    ApiManager.enqueueCall(
        RetrofitClient.getInstance()
            .createService(ApiService.class)
            .deleteModelProvider(new ModelProvider.Remove(provider.getId())),
        callback);
  }
}
