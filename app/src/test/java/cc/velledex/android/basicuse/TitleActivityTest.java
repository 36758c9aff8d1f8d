package cc.velledex.android.basicuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.fargment.ActionBarFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = StackApplication.class)
public class TitleActivityTest {

    /** Reads its extra in initParams, draws it in initView, loads in initData (the order the sahar screens need). */
    public static class ProjectScreen extends TitleActivity {
        final List<String> hooks = new ArrayList<>();
        TextView name;
        long projectId;

        @Override
        protected View createContentView() {
            TextView view = new TextView(this);
            view.setId(android.R.id.text1);
            return view;
        }

        @Override
        protected void initParams() {
            hooks.add("initParams");
            projectId = getExtra("pid", -1L);
        }

        @Override
        protected void initView() {
            hooks.add("initView");
            name.setText("项目" + projectId);
            setTitle("项目详情");
        }

        @Override
        protected void initData() {
            hooks.add("initData");
        }

        @Override
        protected void loadData() {
            hooks.add("loadData");
        }
    }

    /** An action-bar page whose content is opaque white. */
    public static class WhitePage extends ActionBarFragment {
        @Override
        protected int getContentLayoutId() {
            return 0;
        }

        @Override
        protected View createContentView() {
            View view = new View(getFragmentContext());
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
    }

    @Test
    public void laysOutBindsAndRunsTheHooksInOrder() {
        Intent intent = new Intent().putExtra("pid", 42L);
        ProjectScreen screen = Robolectric.buildActivity(ProjectScreen.class, intent).setup().get();

        assertEquals("[initParams, initView, initData, loadData]", screen.hooks.toString());
        assertSame(screen.findViewById(android.R.id.text1), screen.name);
        assertEquals("项目42", screen.name.getText().toString());
        TextView title = screen.findViewById(R.id.activity_action_bar_title);
        assertEquals("项目详情", title.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutPaddingTheToolbarLiesOverTheContent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WhitePage page = new WhitePage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setActionBarPadding(false);
        page.getToolbar().setBackgroundColor(Color.RED);
        View frame = host.findViewById(R.id.fragment_action_bar_underFrameLayout);
        frame.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 320, 480);
        Bitmap shot = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(160, 10));
        assertEquals(Color.WHITE, shot.getPixel(160, 400));
    }
}
