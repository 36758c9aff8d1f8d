/*
 * Lets the user draw a gesture pattern twice on a LockView, while a LockPreviewView mirrors the
 * first drawing. firstStep alternates between the two drawings. The first drawing (three cells or
 * more) is copied into the preview and set as the LockView's password; the second clears that
 * password and returns to the first step. The preview is cleared when a new first drawing starts
 * or when the LockView reports that its password was cleared.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.LockPreviewView;
import org.welvelio.android.sahar.widget.LockView;

public class ChangeGesturePasswordActivity extends TitleActivity {

    @BindView(R.id.activity_edit_gesture_password_text_hint)
    TextView mTextHint;
    @BindView(R.id.activity_edit_gesture_password_lock)
    LockView mLockView;
    @BindView(R.id.activity_edit_gesture_password_lock_preview_view)
    LockPreviewView mLockPreviewView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__edit_gesture_password;
    }

    @Override
    protected void initData() {
        initTitleBar(0);
        mLockView.setGestureCallback(new LockView.GestureCallback() {

            @Override
            public void onCellSelected(@NonNull int[] pattern, int cell) {
                // Clearing on each cell of a first drawing wipes the previous pattern from the
                // preview as soon as the user starts again.
                if (firstStep) {
                    mLockPreviewView.clear();
                }
            }

            @Override
            public void onGestureFinished(@NonNull int[] pattern, boolean matched) {
                // Patterns of fewer than three cells are ignored and leave firstStep unchanged.
                if (pattern.length < 3) {
                    return;
                }
                if (firstStep) {
                    for (int i : pattern) {
                        mLockPreviewView.select(i);
                    }
                    mLockPreviewView.complete();
                    firstStep = false;
                    // The first drawing becomes the LockView's password until the second drawing
                    // clears it.
                    mLockView.setPassword(pattern);
                } else {
                    firstStep = true;
                    mLockView.clearPassword();
                }
                mLockPreviewView.invalidate();
            }
        });

        mLockView.setClearPasswordCallback(new LockView.ClearPasswordCallback() {
            @Override
            public void onClearPassword() {
                mLockPreviewView.clear();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * true means the next finished gesture is the first of the pair.
     */
    private boolean firstStep = true;

    /**
     * Same value as GesturePasswordActivity.REQUEST_CODE.
     */
    public static int REQUEST_CODE = 10053;

    public static void start(Activity ac) {
        Intent intent = new Intent(ac, ChangeGesturePasswordActivity.class);
        ac.startActivityForResult(intent, REQUEST_CODE);
    }
}
