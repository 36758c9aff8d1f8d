/*
 * Shows a four-page introduction in a ViewPager and leaves for the main screen from a button on
 * the last page. onCreate sets the layout, then initView inflates the pages, setupPager hands them
 * to the adapter and bindIntoButton wires the button. The order is required, because the last two
 * steps read the pages list that initView fills.
 */
package org.welvelio.android.sahar.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cc.velledex.android.basicuse.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.adapter.GuidePageAdapter;

public class GuidePageActivity extends UIActivity {

    public ViewPager viewPager;
    public List<View> pages;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuidePageActivity.class);
        // NEW_TASK lets a non-Activity context start this screen.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_page_viewPager);
        pages = new ArrayList<>();
        //添加页面
        pages.add( inflatePage(R.layout.activity_guide_page_item1));
        pages.add( inflatePage(R.layout.activity_guide_page_item2));
        pages.add( inflatePage(R.layout.activity_guide_page_item3));
        pages.add( inflatePage(R.layout.activity_guide_page_item4));
    }

    public final void setupPager() {
        GuidePageAdapter adapter = new GuidePageAdapter(pages);
        viewPager.setAdapter(adapter);
    }

    public final void bindIntoButton(){
        // Index 3 is the fourth page, inflated from item4. That layout must contain bt_into, or
        // findViewById returns null.
        TextView bt = pages.get(3).findViewById(R.id.bt_into);
        bt.setOnClickListener(this::enterMainAndFinish);
    }

    private void enterMainAndFinish(View v){
        MainActivity.start(getContext(),null);
        // Finishing removes the guide from the back stack, so Back on the main screen does not
        // return to it.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        //布局延伸到状态栏下方，并使用浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        setupPager();
        bindIntoButton();
    }

    //解析XML布局页面
    public final View inflatePage(int layout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null root the view is returned unattached, and the layout_ attributes on its root
        // element are not applied.
        return inflater.inflate(layout, null);
    }
}
