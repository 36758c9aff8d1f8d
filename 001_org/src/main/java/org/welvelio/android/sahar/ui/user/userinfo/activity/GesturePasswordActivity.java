/*
 * Runs one of three gesture flows chosen by the intent extra gestureType: set a new pattern,
 * verify the stored one, or change it by verifying the old pattern and then drawing a new one
 * twice. The stored pattern arrives as a digit string in the extra "pwd" and becomes zero-based
 * cell indices for the LockView. Results go back as an int array, which getPasswordFromIntent
 * turns into a one-based digit string. handleDraw serves both set and change, using firstDraw to
 * pair a drawing with its confirmation. verifyingOld gates the change flow, and remainingTries
 * counts wrong attempts.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.widget.LockPreviewView;
import org.welvelio.android.sahar.widget.LockView;

/**
 * Description: 使用手势密码
 */
public class GesturePasswordActivity extends TitleActivity {
    @BindView(R.id.Prompt)
    TextView mPrompt;
    @BindView(R.id.GesturePasswordLock)
    LockView mLockView;
    @BindView(R.id.GesturePasswordPreview)
    LockPreviewView mLockPreviewView;

    /**
     * Zero-based cell indices parsed from the "pwd" extra; used only by verify and change.
     */
    private int[] password;
    /**
     * Reset to 5 in initData for verify and change; onPasswordWrong counts it down.
     */
    private int remainingTries;

    /*错误状态的标志*/
    public final static int STATE_ERROR = -1;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_HIGHLIGHT = 1;
    /**
     * showPrompt has no case for STATE_HIGHLIGHT or STATE_WARNING, so either one changes only the
     * text.
     */
    public final static int STATE_WARNING = 4;

    /**
     * Index 0 is the gray normal colour and index 1 the red error colour, as read by showPrompt.
     */
    private int[] colors;
    private int gestureType;
    private boolean firstDraw = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__gesture_password;
    }

    @Override
    protected void initData() {
        initTitleBar(0);
        colors = new int[]{ContextCompat.getColor(getContext(), R.color.colorGray_1),
                ContextCompat.getColor(getContext(), R.color.colorRed_1)};
        // -1 marks a missing extra, and the activity closes before any flow starts.
        gestureType = getIntExtra("gestureType", -1);
        String pwd = getStringExtra("pwd");
        if(gestureType == -1){
            close();
            return;
        }
        if (gestureType == TYPE_SET) {
            setTitle("设置手势密码");
            mLockPreviewView.setVisibility(View.VISIBLE);
            showPrompt("绘制解锁图案",STATE_NORMAL);
        } else {
            //TYPE_VERIFY TYPE_CHANGE 统一状态
            mLockPreviewView.setVisibility(View.INVISIBLE);
            if (gestureType == TYPE_VERIFY) {
                setTitle("验证手势密码");
                showPrompt("请输入手势密码",STATE_NORMAL);
            } else if (gestureType == TYPE_CHANGE) {
                setTitle("修改手势密码");
                showPrompt("请输入原手势密码",STATE_NORMAL);
            }

            // Each character is one cell: getNumericValue turns '1' into 1, and minus one gives
            // index 0, so "1235" becomes [0, 1, 2, 4].
            if(!TextUtils.isEmpty(pwd)){
                char[] chars = pwd.toCharArray();
                try{
                    int[] pass = new int[chars.length];
                    for(int i=0; i<chars.length; i++){
                        pass[i] = Character.getNumericValue(chars[i]) - 1;
                    }
                    password = pass;
                }catch (Exception e){
                }
            }
            // A missing pattern, or one shorter than four cells, closes verify and change at once;
            // four is the same minimum enforced for drawings.
            if(password == null || password.length < 4){
                close();
                return;
            }
            remainingTries = 5;
            // The matched flag checked below for verify and for the old-pattern step is read
            // against this password.
            mLockView.setPassword(password);
        }
        
        mLockView.setGestureCallback(new LockView.GestureCallback() {
            @Override
            public void onCellSelected(@NonNull int[] pattern, int cell) {
            }

            @Override
            public void onGestureFinished(@NonNull int[] pattern, boolean matched) {

                // Applies to all three flows, and a too-short drawing does not cost a try.
                if (pattern.length < 4) {
                    showPrompt("至少连接4个点",STATE_ERROR);
                    mLockView.reset();
                    return;
                }
                if (gestureType == TYPE_SET) {
                    handleDraw(pattern, matched);
                } else if (gestureType == TYPE_VERIFY) {
                    if (!matched) {
                        onPasswordWrong();
                        return;
                    }
                    finishWithResultOk(pattern);
                } else if (gestureType == TYPE_CHANGE) {
                    if (verifyingOld) {
                        if (!matched) {
                            onPasswordWrong();
                            return;
                        }
                        // From here on, drawings go through handleDraw, whose first call replaces
                        // the old password in the LockView with the new drawing.
                        verifyingOld = false;
                        mLockPreviewView.setVisibility(View.VISIBLE);
                        showPrompt("绘制解锁图案",STATE_NORMAL);
                    } else {
                        handleDraw(pattern, matched);
                    }
                }
            }
        });

        mLockView.setClearPasswordCallback(new LockView.ClearPasswordCallback() {
            @Override
            public void onClearPassword() {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    private boolean verifyingOld = true;

    //设置提示
    private void showPrompt(String msg, int color) {
        // Only STATE_NORMAL resets the lock view; an error prompt changes colour and text but does
        // not reset it.
        switch (color) {
            case STATE_ERROR:
                mPrompt.setTextColor(colors[1]);
                break;
            case STATE_NORMAL:
                mLockView.reset();
                mPrompt.setTextColor(colors[0]);
                break;
            default:
                break;
        }
        mPrompt.setText(msg);
    }

    //检测密码的错误
    private void onPasswordWrong() {
        // Starting from 5, the fourth wrong try shows 1 left and the fifth reaches 0. Verify then
        // opens FirstLoginActivity; change closes without setting a result.
        remainingTries--;
        if (remainingTries <= 0) {
            if(gestureType == TYPE_VERIFY){
                FirstLoginActivity.start(getContext(),true, true);
            }
            else
                close();
            return;
        }
        showPrompt("密码错误，还可以再输入" + remainingTries + "次",STATE_ERROR);
    }

    private void handleDraw(@NonNull int[] pattern, boolean matched){
        // The first drawing is mirrored in the preview and becomes the LockView's password, so the
        // confirming drawing's matched flag is checked against it.
        if (firstDraw) {
            for (int i : pattern) {
                mLockPreviewView.select(i);
            }
            mLockPreviewView.complete();
            firstDraw = false;
            mLockView.setPassword(pattern);
            showPrompt("请再次绘制解锁图案",STATE_NORMAL);
        } else {
            // Either outcome of the confirmation resets firstDraw and clears the password, so a
            // mismatch starts again from a fresh first drawing.
            firstDraw = true;
            mLockView.clearPassword();
            if (matched) {
                if (gestureType == TYPE_SET) {
                    returnPassword(pattern);
                } else if (gestureType == TYPE_CHANGE) {
                    returnNewPassword(pattern);
                }

            } else {
                mLockPreviewView.clear();
                showPrompt("输入的密码不一致，请重新绘制",STATE_ERROR);
            }
        }
        mLockPreviewView.invalidate();
    }

    /**
     * Returns the confirmed indices as an int array under "pwd"; getPasswordFromIntent reads them
     * back.
     */
    private void returnPassword(int... pwd) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("pwd",pwd));
        close();
    }

    //完成重绘操作
    private void returnNewPassword(int... pwd) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("pwd", pwd));
        close();
    }

    //完成验证
    private void finishWithResultOk(int... pattern) {
        setResult(Activity.RESULT_OK);
        close();
    }
    /**
     * Activity要传递的参数
     * gestureType 密码用途
     * pwd 密码
     * */
    public static int REQUEST_CODE = 10053;
    /**
     * Values of the gestureType extra; initData closes the activity for -1, and for any other
     * value outside these three it runs the verify/change setup without a title.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_VERIFY = 2;
    public static final int TYPE_CHANGE = 3;

    /**
     * pwd is the stored digit string; set mode ignores it.
     */
    public static void start(Activity ac, int requestCode, int gestureType,String pwd){
        Intent intent = new Intent(ac, GesturePasswordActivity.class);
        intent.putExtra("gestureType", gestureType);
        intent.putExtra("pwd", pwd);
        ac.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts verification only when a stored pattern exists and the gesture lock is enabled,
     * passing the stored string as pwd.
     */
    public static void start(Activity ac){
        String pwd = UserSession.getGesturePassword();
        boolean isOpen = UserSession.isGesturePasswordEnabled();
        //检测手势密码是否存在 或 系统开启
        if(TextUtils.isEmpty(pwd) || !isOpen)
            return;
        start(ac, 11202, TYPE_VERIFY, pwd);
    }

    public static String getPasswordFromIntent(Intent data){
        if(data == null || !data.hasExtra("pwd"))
            return null;
        int[] pwds = data.getIntArrayExtra("pwd");
        if(pwds == null)
            return null;
        // Adds one back to each index, so [0, 1, 2, 4] becomes "1235", reversing the parsing in
        // initData.
        String digits = "";
        for(int i : pwds){
            digits += i+1;
        }
        return digits;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The logout item appears only in the verify flow.
        if(gestureType == TYPE_VERIFY)
            getMenuInflater().inflate(R.menu.menu_logout,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout leaves through CommonUtils.leave with false.
        if(item.getItemId() == R.id.menu_logout){
            CommonUtils.leave(getContext(), false);
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }
}
