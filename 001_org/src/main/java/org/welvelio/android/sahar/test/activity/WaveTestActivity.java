package org.welvelio.android.sahar.test.activity;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.WaveView;

/**
 * WaveView的测试页面。
 */
public class WaveTestActivity extends TitleActivity {
    @BindView(R.id.wave)
    WaveView waveView;

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity_wave;
    }
}
