/*
 * Shows a yearly payroll chart with up to five dashed lines, one per salary category, plus a row
 * of ball toggles that add or remove each line and a month selector above the chart. initView
 * sizes the slot table, styles the selector and chart, creates the five starting lines, then adds
 * the toggles. initData sets the calendar to now and shows the current year and month. Line values
 * are random numbers, not fetched data. dataSetIndexes links each toggle position to that line's
 * current slot in the chart data, and addLineDataSet and removeDataSet must keep it in step as
 * slots shift.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.DensityUtils;

import com.orhanobut.logger.Logger;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.view.formatter.MonthAxisFormatter;
import org.welvelio.android.sahar.widget.AbreastBallView;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class MyPayrollYearActivity extends TitleActivity implements AttendanceLoader {

  /**
   * Created in initData; the arrow listeners depend on it being set and move it one month at a
   * time.
   */
  private Calendar calendar;

  // 每条折线在图表数据中的下标，-1 表示已移除
  private int[] dataSetIndexes;
  @BindView(R.id.activity_my_payroll_year_select_time)
  SelectTimeLayout mSelectTimeLayout;
  @BindView(R.id.activity_my_payroll_year_line_chart)
  LineChart mLineChart;
  @BindView(R.id.activity_my_payroll_year_abreast_ball_view)
  AbreastBallView mAbreastBallView;

  @Override
  protected void initView() {
    // The size 5 matches the five lines made in initLineChart and the five toggles; the array must
    // exist before initLineChart writes into it.
    dataSetIndexes = new int[5];
    initTimeSelector();
    initLineChart();
    initAbreastBallView();
  }

  private void initAbreastBallView() {
    // The items are in the same order and colors as the lines from initLineChart, so toggle
    // position p controls the line whose slot is dataSetIndexes[p].
    AbreastBallView.BallItem balance = new AbreastBallView.BallItem("实发", 12f, Color.parseColor("#927EC5"), true);
    AbreastBallView.BallItem rule = new AbreastBallView.BallItem("基本", 12f, Color.parseColor("#39C5FB"), true);
    AbreastBallView.BallItem illegal = new AbreastBallView.BallItem("绩效", 12f, Color.parseColor("#FFC964"), true);
    AbreastBallView.BallItem training = new AbreastBallView.BallItem("补贴", 12f, Color.parseColor("#5CDEC5"), true);
    AbreastBallView.BallItem evaluat = new AbreastBallView.BallItem("税务", 12f, Color.parseColor("#F45755"), true);


    mAbreastBallView.addItem(balance);
    mAbreastBallView.addItem(rule);
    mAbreastBallView.addItem(illegal);
    mAbreastBallView.addItem(training);
    mAbreastBallView.addItem(evaluat);

    mAbreastBallView.setOnItemSelectChangedListener(new AbreastBallView.ItemSelectListener() {
      @Override
      public void onItemSelectChanged(AbreastBallView.BallItem item, boolean check, int position) {
        Logger.d((Object) (position + " : " + check));
        int color = item.color;
        if (check) {
          // Re-adding draws fresh random values with spread position + 1 above the minimum,
          // matching the first setup; for example, position 2 gives values in [3, 6). The line is
          // appended at the end of the data rather than in its old slot, and addLineDataSet
          // records that new slot.
          addLineDataSet(position, 12, position + 1, color);
          mLineChart.invalidate();
        } else {
          // removeDataSet redraws the chart itself, while addLineDataSet does not, which is why
          // only the add branch calls invalidate.
          removeDataSet(position);
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_m_user__my_payroll_year;
  }

  @Override
  protected void initData() {
    calendar = Calendar.getInstance();
    // Calendar.MONTH counts from 0, so 1 is added; the day argument is not used by onTimeSelected.
    onTimeSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
  }

  private void initTimeSelector() {
    mSelectTimeLayout.getTimeContent().setBackgroundResource(R.drawable.bg_rectangle_oval_solid_black10);
    mSelectTimeLayout.getTimeContent().setTextColor(ContextCompat.getColor(getContext(), R.color.gray40));
    mSelectTimeLayout.setOnLastClock(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Calendar.add carries into the year, so stepping back from January lands on December of
        // the previous year.
        calendar.add(Calendar.MONTH, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        onTimeSelected(year, month, 1);
      }
    });
    mSelectTimeLayout.setOnNextClock(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        calendar.add(Calendar.MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        onTimeSelected(year, month, 1);
      }
    });
  }

  private void initLineChart() {
    mLineChart.getDescription().setEnabled(false);
    // Touch, drag and scaling are all turned off, so the chart is display-only.
    mLineChart.setTouchEnabled(false);
    mLineChart.setDragEnabled(false);
    mLineChart.setScaleEnabled(false);
    mLineChart.setDrawBorders(false);
    mLineChart.getLegend().setEnabled(false);
    mLineChart.getLegend().setWordWrapEnabled(true);      //图表单条数据描述换行
    mLineChart.setNoDataText("暂无数据显示");//没数据时显示的文字
    XAxis xAxis = mLineChart.getXAxis();
    xAxis.setDrawGridLines(false);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    // Forces exactly 12 labels to match the 12 points per line at x = 0 to 11.
    xAxis.setLabelCount(12, true);
    xAxis.setValueFormatter(new MonthAxisFormatter());

    YAxis axisRight = mLineChart.getAxisRight();
    axisRight.setEnabled(false);
    axisRight.setDrawAxisLine(false);//是否显示Y轴轴线
    axisRight.setDrawGridLines(false);//是否显示格网线


    YAxis axisLeft = mLineChart.getAxisLeft();
    axisLeft.setDrawAxisLine(false);//是否显示Y轴轴线
    axisLeft.setDrawGridLines(false);//是否显示格网线

    // Creates the five starting lines in toggle order. The first call builds the LineData and the
    // others append to it, so line p ends in slot p.
    addLineDataSet(0, 12, 1, Color.parseColor("#927EC5"));
    addLineDataSet(1, 12, 2, Color.parseColor("#39C5FB"));
    addLineDataSet(2, 12, 3, Color.parseColor("#FFC964"));
    addLineDataSet(3, 12, 4, Color.parseColor("#5CDEC5"));
    addLineDataSet(4, 12, 5, Color.parseColor("#F45755"));
  }

  /**
   * Fills count points at x = 0 to count - 1 with random y values in [3, 3 + max); max sets the
   * spread, so max 1 gives values between 3 and 4 and max 5 gives values between 3 and 8. If the
   * chart already holds data, the set is appended and its slot is the old set count. Otherwise a
   * new LineData is built with the set in slot 0, which also covers a chart emptied by removals.
   */
  private void addLineDataSet(int index, int count, float max, int color) {
    float mul = max;
    float min = 3;//这里的3就是最小值比例

    ArrayList<Entry> values = new ArrayList<Entry>();
    for (int i = 0; i < count; i++) {
      float val = (float) (Math.random() * mul) + min;
      values.add(new Entry(i, val));
    }


    LineDataSet set1;
    if (mLineChart.getData() != null &&
        mLineChart.getData().getDataSetCount() > 0) {
      int dataSetCount = mLineChart.getData().getDataSetCount();
      dataSetIndexes[index] = dataSetCount;
      mLineChart.getData().addDataSet(createDataSet(values, dataSetCount, color));
      // Both the data and the chart are told of the change so the ranges are recomputed before the
      // next draw.
      mLineChart.getData().notifyDataChanged();
      mLineChart.notifyDataSetChanged();
    } else {
      set1 = createDataSet(values, 0, color);
      dataSetIndexes[index] = 0;
      ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
      dataSets.add(set1);
      LineData data = new LineData(dataSets);
      mLineChart.setData(data);
    }
  }

  /**
   * Removes the line for a toggle position and closes the gap by moving every stored slot above it
   * down by one. For example, slots {0,1,2,3,4} become {0,-1,1,2,3} after removing position 1. A
   * position already marked -1 is ignored.
   */
  private void removeDataSet(int index) {
    LineData data = mLineChart.getData();
    int dataSetIndex = dataSetIndexes[index];
    if (data.getDataSetCount() < dataSetIndex || dataSetIndex == -1) {
      return;
    }
    data.removeDataSet(dataSetIndex);
    data.notifyDataChanged();
    dataSetIndexes[index] = -1;
    for (int i = 0; i < dataSetIndexes.length; i++) {
      if (dataSetIndexes[i] > dataSetIndex) {
        dataSetIndexes[i] = dataSetIndexes[i] - 1;
      }
    }
    // With no lines left, the data is cleared so the chart shows its no-data text, and the next
    // add starts a fresh LineData.
    if (data.getDataSetCount() == 0) {
      mLineChart.setData(null);
    }

    mLineChart.notifyDataSetChanged();
    mLineChart.invalidate();
  }

  private LineDataSet createDataSet(ArrayList<Entry> values,
                                         int index, int color) {
    // The label carries the slot number at creation time; the legend is disabled, so it is not
    // shown.
    LineDataSet set1 = new LineDataSet(values, "DataSet " + index);
    set1.setDrawIcons(false);
    set1.setDrawHighlightIndicators(false);//不显示高亮线，就是按触式显示的准心烁星线
    // Dashes of length 10 alternate with gaps of length 5, starting at phase 0; the legend form
    // below uses the same pattern.
    set1.enableDashedLine(10f, 5f, 0f);

    //设置折线的颜色
    set1.setColor(color);
    set1.setLineWidth(1f);
    //设置拐点大小
    set1.setCircleRadius(DensityUtils.dpToPx(1.5f));
    //设置是否显示拐点实心颜色
    set1.setDrawCircleHole(false);
    //设置框内数据的Size
    set1.setValueTextSize(9f);
    //设置是否画值
    set1.setDrawValues(false);
    //设置圆点颜色
    set1.setCircleColor(color);
    set1.setFormLineWidth(1f);
    set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
    set1.setFormSize(15f);
    if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      set1.setFillColor(color);
    } else {
      set1.setFillColor(color);
    }

    return set1;
  }

  /**
   * 由AttendanceLoader接口实现
   */
  @Override
  public void onTimeSelected(int year, int month, int day) {
    // Formats as the year, then 年, then the month, then 月, with no zero padding, so month 3 shows
    // as 3月.
    String timeText = year + "年" + month + "月";
    mSelectTimeLayout.setTimeContent(timeText);
  }

  public static void launch(Context context) {
    // Returns without opening anything when the role check denies MyPayroll; the caller gets no
    // signal.
    if (RoleChecker.isDenied("MyPayroll"))
      return;

    context.startActivity(new Intent(context, MyPayrollYearActivity.class));
  }
}
