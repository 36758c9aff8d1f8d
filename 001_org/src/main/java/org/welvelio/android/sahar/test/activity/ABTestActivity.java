/*
 * A test screen that shows an AbreastBallView with five coloured items and a seek bar that resizes
 * it. initView fills the view and then hooks the seek bar, so each move of the bar changes the
 * view's height and re-lays it out at once. The view and seek bar fields are filled by the
 * generated binding class before initView runs.
 */
package org.welvelio.android.sahar.test.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.utils.DisplayUtils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.AbreastBallView;

public class ABTestActivity extends TitleActivity {
    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.AbreastBallView)
    AbreastBallView abreastBallView;

    /**
     * Opens this screen from any Context, with no extras in the Intent.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,ABTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity_ab;
    }

    @Override
    protected void initView() {
        // addItem returns the view, which allows the chain; each call passes a label, the number
        // 14, an ARGB colour with full alpha (for example 0xff0000ff is opaque blue) and a
        // true/false flag, with the first three items true and the last two false.
        abreastBallView
                .addItem("实发",14,0xff0000ff,true)
                .addItem("基本",14,0xffff0000,true)
                .addItem("绩效",14,0xff00ff00,true)
                .addItem("补贴",14,0xff00ffff,false)
                .addItem("税务",14,0xffffff00,false)
                ;

        // the seek bar progress sets the view height in dp
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the height into the existing LayoutParams; progress 0 gives a height of
                // 0. The new height only takes effect because requestLayout follows it.
                abreastBallView.getLayoutParams().height =DisplayUtils.dp2px(progress);
                abreastBallView.requestLayout();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }
}
