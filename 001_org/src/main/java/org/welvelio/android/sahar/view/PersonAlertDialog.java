package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;

/**
 * 会议签到前修改参会人信息（姓名、手机号码、身份证号码）的Dialog。
 * 确定时把填写的内容存入UserPrefs，页面随后从UserPrefs读回。
 * 两种写法: resetViews/setTitleText 与 initViews/setTitle。
 */
public class PersonAlertDialog {
    protected final Context context;
    private Dialog dialog;
    private TextView titleText;
    protected EditText nameEdit, phoneEdit, idCardEdit;
    private Button negativeButton, positiveButton;

    public PersonAlertDialog(Context context) {
        this.context = context;
    }

    public PersonAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_person_alert_dialog, null);
        titleText = view.findViewById(R.id.txt_title);
        nameEdit = view.findViewById(R.id.et_name);
        phoneEdit = view.findViewById(R.id.et_phone);
        idCardEdit = view.findViewById(R.id.et_id_card);
        negativeButton = view.findViewById(R.id.btn_neg);
        positiveButton = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    /** 清空输入框 */
    public PersonAlertDialog resetViews() {
        nameEdit.setText("");
        phoneEdit.setText("");
        idCardEdit.setText("");
        return this;
    }

    public PersonAlertDialog initViews() {
        return resetViews();
    }

    public PersonAlertDialog setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public PersonAlertDialog setTitle(String title) {
        return setTitleText(title);
    }

    public PersonAlertDialog setUserInfo(String realName, String mobilePhone, String idCardNo) {
        nameEdit.setText(realName);
        phoneEdit.setText(mobilePhone);
        idCardEdit.setText(idCardNo);
        return this;
    }

    public PersonAlertDialog setNegativeButton(String text, int color, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setTextColor(ContextCompat.getColor(context, color));
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /** userId 为参会记录id，mid 为会议id：信息属于这次会议的签到，提交签到时一起发出 */
    public PersonAlertDialog setPositiveButton(long userId, String mid, String text, int color, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setTextColor(ContextCompat.getColor(context, color));
        positiveButton.setOnClickListener(v -> {
            UserPrefs.setRealName(nameEdit.getText().toString().trim());
            UserPrefs.setMobilephone(phoneEdit.getText().toString().trim());
            UserPrefs.setIdCardNo(idCardEdit.getText().toString().trim());
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
