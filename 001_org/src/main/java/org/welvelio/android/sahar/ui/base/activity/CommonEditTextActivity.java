/*
 * Shows one or two text fields, chosen by a type passed in the intent, and returns what was typed
 * when the submit menu item is picked. Callers open it through start with a title and a hint for
 * each field. submit refuses blank input in any visible field; otherwise it sends both texts back
 * under the keys text1 and text2.
 */
package org.welvelio.android.sahar.ui.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.KeyboardUtils;

import org.welvelio.android.sahar.R;

public class CommonEditTextActivity extends TitleActivity {
	public static final int TYPE_SINGLE_LINE = 1; //单行
	public static final int TYPE_TEXTAREA = 2; //多行
	public static final int TYPE_BOTH = 3; //两者

	@BindView(R.id.EditTextSingleLine)
	EditText mEditTextSingleLine;
	@BindView(R.id.EditTextTextarea)
	EditText mEditTextTextarea;

	private int type;
	private String singleLineHint;
	private String textareaHint;

	/**
	 * initView reads the extras back under the same keys, and the result reaches the calling
	 * activity's onActivityResult with requestCode.
	 */
	public static void start(Activity activity, int requestCode, int type, String title, String singleLineHint,
							 String textareaHint) {
		Intent intent = new Intent(activity, CommonEditTextActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("hint1", singleLineHint);
		intent.putExtra("hint2", textareaHint);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_m_common__edittext;
	}

	@Override
	protected void initView() {
		type = getIntExtra("type", -1);

		// Any type outside 1 to 3 reports a parameter error and closes the page.
		if (type < 1 || type > 3) {
			showParamError();
			finishPage();
		}

		// 显示哪一个
		if (type == TYPE_SINGLE_LINE || type == TYPE_BOTH)
			mEditTextSingleLine.setVisibility(View.VISIBLE);

		if (type == TYPE_TEXTAREA || type == TYPE_BOTH)
			mEditTextTextarea.setVisibility(View.VISIBLE);

		//设置标题
		setTitle(getStringExtra("title"));

		//获取提示
		singleLineHint = getStringExtra("hint1");
		textareaHint = getStringExtra("hint2");

		// The hint also appears on its own in the toast from submit, so it should name the field.
		mEditTextSingleLine.setHint("请输入" + singleLineHint);
		mEditTextTextarea.setHint("请输入" + textareaHint);
	}

	@Override
	protected void initData() {

	}

	private void submit() {
		String singleLineText = mEditTextSingleLine.getText().toString();
		String textareaText = mEditTextTextarea.getText().toString();
		// trim makes input of only spaces count as blank, and the check applies only to fields
		// this type shows.
		if ((type == TYPE_SINGLE_LINE || type == TYPE_BOTH) && singleLineText.trim().length() == 0) {
			showToast(singleLineHint);
			return;
		}
		if ((type == TYPE_TEXTAREA || type == TYPE_BOTH) && textareaText.trim().length() == 0) {
			showToast(textareaHint);
			return;
		}
		KeyboardUtils.hideKeyboard(getContext());
		// Both texts are always sent, whatever the type, so callers should read only the key that
		// matches the field they asked for.
		setResult(RESULT_OK, new Intent().putExtra("text1", singleLineText).putExtra("text2", textareaText));
		finishPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_submit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_submit) {
			submit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
