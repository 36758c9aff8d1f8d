package cc.velledex.android.basicuse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cc.velledex.android.basicuse.http.ServiceFactory;

/**
 * 所有页面的基类：上下文、Retrofit服务、Intent参数和提示。
 * 同一个功能有几个名字（子类用哪个都可以）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    //===上下文===
    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getContext() {
        return this;
    }

    public BaseActivity getActivityContext() {
        return this;
    }

    public BaseActivity getUiActivity() {
        return this;
    }

    public BaseActivity getCallContext() {
        return this;
    }

    //===Retrofit服务===
    public <T> T getService(Class<T> service) {
        return ServiceFactory.create(service);
    }

    public <T> T getApi(Class<T> service) {
        return getService(service);
    }

    public <T> T createApi(Class<T> service) {
        return getService(service);
    }

    public <T> T createService(Class<T> service) {
        return getService(service);
    }

    //===Intent参数===

    /**
     * 取Intent里的参数，没有时返回默认值
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key, T defaultValue) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public <T> T getIntentExtra(String key, T defaultValue) {
        return getExtra(key, defaultValue);
    }

    public <T> T getIntentExtra(String key) {
        return getExtra(key, null);
    }

    public <T> T getSerializableExtra(String key) {
        return getExtra(key, null);
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public String getIntentString(String key) {
        return getStringExtra(key);
    }

    public String getIntentString(String key, String defaultValue) {
        return getExtra(key, defaultValue);
    }

    public String getExtraString(String key) {
        return getStringExtra(key);
    }

    public String getStringParam(String key) {
        return getStringExtra(key);
    }

    public <T> T getParam(String key) {
        return getExtra(key, null);
    }

    public int getIntExtra(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public int getIntentInt(String key, int defaultValue) {
        return getIntExtra(key, defaultValue);
    }

    public int getIntParam(String key, int defaultValue) {
        return getIntExtra(key, defaultValue);
    }

    public Integer getIntentInteger(String key, Integer defaultValue) {
        return getExtra(key, defaultValue);
    }

    public Integer getIntegerExtra(String key, Integer defaultValue) {
        return getExtra(key, defaultValue);
    }

    public long getLongExtra(String key, long defaultValue) {
        return getIntent().getLongExtra(key, defaultValue);
    }

    /** 默认值可以是null */
    public Long getLongExtra(String key, Long defaultValue) {
        return getExtra(key, defaultValue);
    }

    public long getLongParam(String key, long defaultValue) {
        return getLongExtra(key, defaultValue);
    }

    public boolean getBooleanExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    public boolean getIntentBoolean(String key, boolean defaultValue) {
        return getBooleanExtra(key, defaultValue);
    }

    //===提示===
    public void showToast(CharSequence text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** 提示"请输入xx" */
    public void showInputTip(String label) {
        showToast("请输入" + label);
    }

    public void showInputToast(String label) {
        showInputTip(label);
    }

    public void showEmptyInputTip(String label) {
        showInputTip(label);
    }

    public void showFillToast(String label) {
        showInputTip(label);
    }

    public void showRequiredHint(String label) {
        showInputTip(label);
    }

    public void showEmptyHint(String label) {
        showInputTip(label);
    }

    public void showInputPrompt(String label) {
        showInputTip(label);
    }

    /** 提示"请选择xx" */
    public void showSelectPrompt(String label) {
        showToast("请选择" + label);
    }

    public void showPleaseInput(String label) {
        showInputTip(label);
    }

    public void showPleaseSelect(String label) {
        showSelectPrompt(label);
    }

    public void showParamError() {
        showToast("参数错误");
    }

    //===跳转和关闭===
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launch(Class<? extends Activity> cls) {
        startActivity(cls);
    }

    public void closePage() {
        finish();
    }

    public void close() {
        finish();
    }

    public void finishPage() {
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /** 返回RESULT_OK并关闭 */
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
