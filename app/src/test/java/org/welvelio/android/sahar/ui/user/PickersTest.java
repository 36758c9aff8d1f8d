package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.common.IntentUtils;
import org.welvelio.android.sahar.network.api.RegionApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.base.activity.BaseMultistageSelectActivity;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;
import org.welvelio.android.sahar.ui.base.model.MultistageItem;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import retrofit2.Call;
import stubs.StubServers;

/** The shared input screen and the cascade picker that other screens start for a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PickersTest {

    @Before
    public void setUp() {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void editTextReturnsTheVisibleFieldsOnlyWhenFilled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonEditTextActivity.class)
                .putExtra("type", CommonEditTextActivity.TYPE_BOTH).putExtra("title", "拒绝原因").putExtra("hint1", "标题").putExtra("hint2", "原因");
        CommonEditTextActivity edit = Robolectric.buildActivity(CommonEditTextActivity.class, intent).setup().get();
        type(edit, R.id.EditTextSingleLine, "工期");
        shadowOf(edit).clickMenuItem(R.id.menu_submit);
        assertEquals("原因", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.EditTextTextarea, "材料未到");
        shadowOf(edit).clickMenuItem(R.id.menu_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("材料未到", shadowOf(edit).getResultIntent().getStringExtra("text2"));
    }

    /** A region picker as a screen would write it on the cascade picker. */
    public static class Region implements MultistageItem<Region> {
        final RegionBean bean;

        Region(RegionBean bean) {
            this.bean = bean;
        }

        public String getName() { return bean.getName(); }
        public Boolean hasChild() { return null; }
        public int maxLevel() { return 3; }
        public boolean isAllData() { return true; }
        public List<Region> children() {
            List<Region> out = new ArrayList<>();
            List<RegionBean> list = bean.getCityList() != null ? bean.getCityList() : bean.getCountyList();
            for (RegionBean b : list) out.add(new Region(b));
            return out;
        }
    }

    public static class RegionSelectActivity extends BaseMultistageSelectActivity<Region> {
        @Override
        public Call<AppListBean<Region>> requestChildren(Region parent) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Region createAllItem(Region parent) {
            return parent;
        }

        @Override
        protected void initData() {
            // the top level from the region endpoint
            try {
                List<Region> top = new ArrayList<>();
                for (RegionBean b : RetrofitClient.create(RegionApi.class).getRegionList().execute().body().getData()) top.add(new Region(b));
                java.lang.reflect.Method show = BaseMultistageSelectActivity.class.getDeclaredMethod("showItems", MultistageItem.class, List.class, boolean.class);
                show.setAccessible(true);
                show.invoke(this, null, top, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static RadioButton option(View root, String name) {
        if (root instanceof RadioButton && name.equals(((RadioButton) root).getText().toString())) return (RadioButton) root;
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                RadioButton r = option(((ViewGroup) root).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void cascadePickerReturnsThePathAndItsTopBackdropCloses() throws Exception {
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        option(root, "浙江省").setChecked(true);
        option(root, "温州市").setChecked(true);
        option(root, "鹿城区").setChecked(true);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<?> path = (List<?>) IntentUtils.getResultData(shadowOf(picker).getResultIntent());
        assertEquals("鹿城区", ((Region) path.get(2)).getName());

        picker = Robolectric.buildActivity(RegionSelectActivity.class).setup().get();
        RadioButton zhejiang = option(picker.getWindow().getDecorView(), "浙江省");
        // the dimmed backdrop of the top level
        ((View) zhejiang.getParent().getParent().getParent()).performClick();
        assertTrue(picker.isFinishing());
    }
}
