package org.welvelio.android.sahar.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.welvelio.android.sahar.R;

/**
 * 输入对话框（写评论、回复）：内容布局里id为space_edit的输入框是输入的文字。
 */
public class EditDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;
        private EditText input;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setContentView(View view) {
            input = view.findViewById(R.id.space_edit);
            builder.setView(view);
            return this;
        }

        /** 输入框的提示文字 */
        public Builder setHint(String hint) {
            input.setHint(hint);
            return this;
        }

        public Builder setHintText(String hint) {
            return setHint(hint);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public void setInputText(String text) {
            input.setText(text);
        }

        public void setEditText(String text) {
            setInputText(text);
        }

        public String getInputText() {
            return input.getText().toString();
        }

        public String getResult() {
            return getInputText();
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
