/*
 * Shows work records for one chosen year as three tabs (all, confirmed, unconfirmed) in a
 * ViewPager. The selected year is kept only as the text of timeText, a four-digit year followed by
 * 年. The year picker and the previous/next arrows each rewrite that text and then call
 * refreshData. refreshData rebuilds the whole pager through showTabs and setupViewPager, which
 * read the year back from the first four characters of the text. initView must run before
 * initData, because setupViewPager uses the views that initView looks up.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.velledex.android.basicuse.fargment.BaseFragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.salary.adapter.BaseFragmentAdapter;
import org.welvelio.android.sahar.ui.salary.fragment.WorkListFragment;

/**
 * 按年份分页显示工作记录
 */
public class NewWorkListFragment extends BaseFragment implements View.OnClickListener{

    protected static final String pidKey = "PID";

    private List<BaseFragment> fragments;

    private List<String> tabTitles;

    public static NewWorkListFragment newInstance() {
        return new NewWorkListFragment();
    }

    private TextView timeText;
    private ImageView prevYearImage;
    private ImageView nextYearImage;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The three WorkListFragments for the displayed year. Each rebuild replaces this list, and the
     * pager's offscreen limit is sized from it.
     */
    public ArrayList<BaseFragment> fragmentList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_information_new;
    }

    @Override
    protected void initView(View view) {
        timeText = (TextView) view.findViewById(R.id.view_time_selector_text_content);
        prevYearImage = (ImageView) view.findViewById(R.id.view_time_selector_image_last);
        nextYearImage = (ImageView) view.findViewById(R.id.view_time_selector_image_next);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);


        Calendar calendar = Calendar.getInstance();
        // Every year parse in this class takes the first four characters of this text, so the text
        // must start with exactly four digits.
        timeText.setText(calendar.get(Calendar.YEAR) + "年");

        timeText.setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {

        showTabs();
    }


    private void refreshData() {

        showTabs();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_time_selector_text_content) {
            Calendar date = Calendar.getInstance();

            Calendar startDate = Calendar.getInstance();
            // Only the year column is shown, so this range lets the user pick years from 2000 up
            // to the current year.
            startDate.set(2000, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);

            // Column flags in picker order: only the first one, the year, is enabled.
            boolean[] type = new boolean[]{true, false, false, false, false, false};
            TimePickerView pvTime = new TimePickerBuilder(getHostContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // formatYear gives a four-digit string such as "2019", which is parsed and
                    // written back as "2019年" before the pager is rebuilt.
                    int year = Integer.valueOf(formatYear(date));
                    timeText.setText(year + "年");
                    refreshData();
                }
            }).setType(type).setCancelText("取消").setSubmitText("确定").setContentTextSize(20).setTitleSize(20)
                    .setTitleText("选择时间").setOutSideCancelable(true)
                    .isCyclic(false).setTitleColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.my_main_end)).setCancelColor(getResources().getColor(R.color.my_main_end))
                    .setRangDate(startDate, endDate).isDialog(false).build();
            // The picker opens on the current date, not on the year already shown in timeText.
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
    }

    private void showTabs() {
        setupViewPager();

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     */
    public String formatYear(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    private void setupViewPager() {
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("已确认");
        tabTitles.add("未确认");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        fragments = new ArrayList<>();
        fragmentList.clear();
        // Each rebuild sets these listeners again, which replaces the previous ones instead of
        // adding more.
        prevYearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = Integer.valueOf(timeText.getText().toString().substring(0, 4));

                timeText.setText((year - 1) + "年");
                refreshData();
            }
        });

        nextYearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = Integer.valueOf(timeText.getText().toString().substring(0, 4));

                // The next arrow does nothing once the displayed year equals the current calendar
                // year, so the user cannot step into future years.
                if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                    return;
                }
                timeText.setText((year + 1) + "年");
                refreshData();
            }
        });


        // The year for the new fragments is read back from timeText, so any change to the text's
        // format must keep the four-digit prefix.
        fragmentList = createFragments(Integer.valueOf(timeText.getText().toString().substring(0, 4)));

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getFragmentManager(), fragmentList, tabTitles);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray60), getResources().getColor(R.color.my_blue));
        // With three fragments the limit is 3, so every tab stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * The first argument runs 0, 2, 1 in the same order as tabTitles. The second tab therefore
     * gets 2 and the third gets 1, so keep both lists in step when either one changes.
     */
    private ArrayList<BaseFragment> createFragments(
            int year) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        fragments.add(WorkListFragment.newInstance(0, year));
        fragments.add(WorkListFragment.newInstance(2, year));
        fragments.add(WorkListFragment.newInstance(1, year));

        return fragments;
    }


}
