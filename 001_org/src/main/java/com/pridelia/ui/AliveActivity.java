/*
 * Drives the screen for a face liveness check on top of AliveBaseActivity. Setup inflates one
 * pager page per motion plus a leading page, and in portrait it sizes the camera preview, the
 * square mask and the bottom panel from the screen width. Each motion update selects that motion's
 * page, shows its animation and prompt, and resets the round countdown bar. The align and motion
 * countdown ticks both drive that bar. finishCheck returns the result to the caller once and
 * closes the screen.
 */
package com.pridelia.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.UIUtils;

import com.icbc.bas.face.R;
import com.icbc.bas.face.acitivity.AliveBaseActivity;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.ImageViewUtil;
import com.icbc.bas.face.view.CustomViewPager;
import com.icbc.bas.face.view.RoundProgressBar;
import com.icbc.bas.face.view.RoundProgressBarWidthNumber;

import java.util.ArrayList;
import java.util.List;

public class AliveActivity extends AliveBaseActivity {
    private static final String TAG = LogUtils.makeLogTag("AliveActivity");

    private ImageView mCloseImageView;
    private RoundProgressBar mCircleRoundProgressBar;
    private RoundProgressBarWidthNumber mStepRoundProgressBarWidthNumber;
    private RelativeLayout mResultRelativeLayout;
    protected RelativeLayout mBottomRelativeLayout;
    private ImageView mMaskImageView;
    private ImageView mResultImageView;
    /**
     * Read from the intent in initParameters, where both default to true.
     */
    protected boolean mIsTipsEnable;
    protected boolean mIsFaceTipsEnable;
    private ImageView mStepImageView;
    private CustomViewPager mViewPager;
    private TextView mStepTextView;
    private AnimationDrawable animationDrawable;
    private View mCurrentLiveView;
    private ArrayList<View> liveViewList;
    private ViewListPagerAdapter viewPagerAdapter;
    /**
     * Set after the first finishCheck, so later calls never set the result or call finish again.
     */
    boolean finishFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cloudwalk_live_title);

    }


    /**
     * Always returns true after registering this activity with LiveCheckError.
     */
    private boolean privateInit() {
        LiveCheckError.init(this);
        return true;
    }

    protected void initializeView() {
        // super runs first, so any views and fields the base sets up already exist before this
        // method reads them.
        super.initializeView();
        mBottomRelativeLayout = findViewById(R.id.bottom_rl);
        mResultRelativeLayout = findViewById(R.id.rl_result);
        mCircleRoundProgressBar = findViewById(R.id.pb_circle);
        mMaskImageView = findViewById(R.id.top_iv);
        mResultImageView = findViewById(R.id.iv_result);
        mViewPager = findViewById(R.id.viewpager);
        mStepRoundProgressBarWidthNumber = findViewById(R.id.cloudwalk_face_step_procress);
        // With the align countdown on, the bar shows before any motion starts and counts down from
        // mAlignCountDuration.
        if (mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            mStepRoundProgressBarWidthNumber.setMax(mAlignCountDuration);
        }

        // Must run after mViewPager is found, because it attaches the adapter to it.
        initStepViews();

        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;


        // Landscape keeps the sizes from the layout file.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // Uses a 640:480 preview ratio computed in double and truncated, so a width of 1080
            // gives 1080 * 640 / 480 = 1440.
            int previewHeight = (int) (width * 1.0 * 640 / 480);
            RelativeLayout.LayoutParams cameraPreviewLayoutParams =
                    new RelativeLayout.LayoutParams(width, previewHeight);
            mCwDetectPreview.setLayoutParams(cameraPreviewLayoutParams);

            // The mask is a square as wide as the screen.
            int topMaskHeight = width;
            RelativeLayout.LayoutParams maskLayoutParams =
                    new RelativeLayout.LayoutParams(width, topMaskHeight);
            maskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // A bottom height above 5 px counts as an on-screen navigation bar; the mask is then
            // also held above the bottom panel.
            boolean isHaveNavigation = UIUtils.getBottomHeight(getWindowManager()) > 5;
            if (isHaveNavigation) {
                maskLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_rl);
            }
            mMaskImageView.setLayoutParams(maskLayoutParams);

            mMaskImageView.setImageResource(R.drawable.cloudwalk_face_main_camera_mask);
            ImageViewUtil.matchAll(this, mMaskImageView);

            int bottomViewHeight = 0;// 设为0，为自动扩展


            RelativeLayout.LayoutParams bottomLayoutParams =
                    new RelativeLayout.LayoutParams(width, bottomViewHeight);
            // Together with ALIGN_PARENT_BOTTOM, this makes the panel span from the mask's lower
            // edge to the bottom of the parent.
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_iv);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mBottomRelativeLayout.setLayoutParams(bottomLayoutParams);


        }
        mLeftBtn = findViewById(R.id.actionbar_left_btn);
        // The toolbar's left button behaves like the system back key.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliveActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Builds count + 1 pages: one leading page plus one per entry in execLiveList. With 3 motions
     * that is 4 pages, and totalStep rises by 4.
     */
    private void initStepViews() {
        //新建一个展示动画的view，把他添加到页面上去
        LayoutInflater inflater = getLayoutInflater();
        //新建的view会有自己特定的样子，它是把一个layout的布局文件解析出来的
        inflater = LayoutInflater.from(this);
        liveViewList = new ArrayList<View>();
        // The null parent keeps the view unattached, so the pager adapter can add it itself.
        addView(inflater.inflate(R.layout.cloudwalk_layout_facedect_step, null));
        int count = execLiveList.size();
        for(int i = 0; i< count;i++){
            addView(inflater.inflate(R.layout.cloudwalk_layout_facedect_step, null));
        }
        viewPagerAdapter = new ViewListPagerAdapter(liveViewList);
        mViewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Keeps liveViewList and totalStep growing together, one step for each page.
     */
    private void addView(View view) {
        liveViewList.add(view);
        totalStep++;
    }


    @Override
    protected void onResume() {
        // Hides the step bar before super.onResume when the align countdown is off; onMotionUpdate
        // shows it again.
        if (mStepRoundProgressBarWidthNumber != null &&
                !mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setVisibility(View.GONE);
        }
        super.onResume();
    }

    protected void setRootLayout() {

        setContentView(R.layout.cloudwalk_activity_facedect);
    }

    @Override
    protected void initParameters() {
        super.initParameters();

        Intent intent = getIntent();
        // With a null intent, both tip flags keep Java's default of false instead of true.
        if (intent != null) {
            try {
                mIsTipsEnable = intent.getBooleanExtra("tipsEnable", true);
                mIsFaceTipsEnable = intent.getBooleanExtra("faceTipsEnable", true);
                LogUtils.LOGI("[参数] >> 动作的提示图标: %s.", mIsTipsEnable ? "显示" : "隐藏");
                String paramsFromInvoker = intent.getStringExtra("paramsFromInvoker");
                if (paramsFromInvoker != null) {
                    LogUtils.LOGI("[参数] >> 全部配置参数为: %s.", paramsFromInvoker);
                }
            } catch (Exception e) {
                mIsTipsEnable = true;
                mIsFaceTipsEnable = true;
            }
        }
    }

    @Override
    protected void onMotionUpdate(int index, int motion) {
        super.onMotionUpdate(index, motion);
        this.currentStep = index;
        // The index must be below liveViewList.size(), or get throws.
        mCurrentLiveView = liveViewList.get(index);
        mStepRoundProgressBarWidthNumber.setVisibility(View.VISIBLE);
        // Max and progress are both set to mMotionTimeOut, so each motion starts with a full bar,
        // and motion ticks then lower it.
        mStepRoundProgressBarWidthNumber.setMax(mMotionTimeOut);
        mStepRoundProgressBarWidthNumber.setProgress(mMotionTimeOut);
        // The step image and text are re-read from the current page, so setMotionView always
        // writes into the page being shown.
        mStepImageView = mCurrentLiveView.findViewById(R.id.cloudwalk_face_step_img);
        mStepTextView = mCurrentLiveView.findViewById(R.id.cloudwalk_face_step_tv);
        LogUtils.LOGI(TAG, " index face = " + index + " motion22 = " + motion);
        setMotionView(motion);
        // Scrolls with animation to the page whose views were just filled.
        mViewPager.setCurrentItem(this.currentStep, true);

    }

    /**
     * Each listed motion code loads its own animation drawable and prompt text, then starts the
     * animation; any other code leaves the page unchanged. The cast requires each drawable to be
     * an AnimationDrawable.
     */
    private void setMotionView(int motion) {
        switch (motion) {
            case 1:
                mStepImageView.setImageResource(R.drawable.cloudwalk_mouth_anim);
                mStepTextView.setText(R.string.cloudwalk_live_mouth);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1000:
                mStepImageView.setImageResource(R.drawable.cloudwalk_left_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headleft);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();

                break;
            case 1001:
                mStepImageView.setImageResource(R.drawable.cloudwalk_right_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headright);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 6:
                mStepImageView.setImageResource(R.drawable.cloudwalk_shake_anim);
                mStepTextView.setText(R.string.cloudwalk_live_shake_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1003:
                mStepImageView.setImageResource(R.drawable.cloudwalk_down_anim);
                mStepTextView.setText(R.string.cloudwalk_live_nod_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1004:
                mStepImageView.setImageResource(R.drawable.cloudwalk_eye_anim);
                mStepTextView.setText(R.string.cloudwalk_live_eye);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMotionCountDownTick(float progress) {
        super.onMotionCountDownTick(progress);

        LogUtils.LOGI(TAG, " progress111 " + progress);
        // The fraction is truncated, so a tick of 2.7 shows as 2.
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
    }


    @Override
    protected void onAlignCountDownTick(float progress) {
        super.onAlignCountDownTick(progress);
        LogUtils.LOGI(TAG, " base onAlignCountDownTick = " + progress);
        // Uses the same bar as the motion countdown; before any motion update, the bar's max is
        // mAlignCountDuration.
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
    }

    @Override
    public void onMotionError(int errorCode) {
        super.onMotionError(errorCode);
        LogUtils.LOGI(TAG, "errorCode " + errorCode);

        // A rotation of 0 locks the screen to portrait after a motion error.
        if (mCurrentRotation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 结束检测
     *
     * @param success 成功/失败
     */
    @Override
    public void finishCheck(boolean success, Bundle resultData) {
        // Result files are deleted on every failed call, even after the screen has already
        // finished.
        if (!success) {
            deleteResultFiles();
        }

        if (!finishFlag) {

            // Reuses a result intent that is already set, so its existing extras are kept.
            if (mResultIntent == null) {
                mResultIntent = new Intent();
            }
            mResultIntent.putExtra("bas_result_success", success);
            if (resultData != null) {
                mResultIntent.putExtra("user_result_data", resultData);
            }

            // The result code is always RESULT_OK; callers read the outcome from
            // bas_result_success and the optional user_result_data bundle.
            this.setResult(RESULT_OK, mResultIntent);
            this.finish();
            finishFlag =true;
        }

    }


    private void preSet(){

    }


    /**
     * Pages the step views; it uses the same list object it was given, so it shares that list with
     * liveViewList.
     */
    private class ViewListPagerAdapter extends PagerAdapter{
        private List<View> views;
        public ViewListPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at that position, which matches the view that instantiateItem added
            // there.
            container.removeView(views.get(position));
        }
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page at child index 0 and returns the view itself as the page key, which
            // isViewFromObject matches by identity.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
