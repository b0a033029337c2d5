/*
 * Shows a surveyor's statistics as a line chart of daily counts, a pie chart of category shares
 * and two count labels. onActivityCreated registers with EventBus, and a
 * BUS_REFRESH_STATISTIC_DATA message, delivered on the main thread, starts getDcyStatisitc. That
 * method shows a progress dialog and requests data for the current user's id. A successful
 * response is parsed into mDcyStatisticJsonBean, then the line chart, pie chart and counts are
 * filled on the UI thread. The three init methods all read that shared field, so they can only run
 * after a response has set it; onDestroyView unbinds the views, closes the dialog and unregisters
 * from EventBus.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.DcyStatisticJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsFragment extends Fragment {
  /**
   * Slice colours in order; the chart library takes colour index modulo list size, so more than
   * six slices reuse colours from the start.
   */
  private static final String[] FieldPieColorArray = new String[] {
      "#4BD863", "#0079FE", "#56b4fb", "#FE9400", "#FF3B30", "#f4ea2a"
  };
  @BindView(R.id.line_view)
  LineChart mLineView;
  @BindView(R.id.pie_view)
  PieChart mPieView;
  @BindView(R.id.tv_daily_check)
  TextView mTvDailyCheckTitle;
  @BindView(R.id.tv_pie)
  TextView mTvPieTitle;
  @BindView(R.id.tv_count_total_num)
  TextView mTvCountTotalNum;
  @BindView(R.id.tv_count_total_title)
  TextView mTvCountTotalTitle;
  @BindView(R.id.tv_count_completed_num)
  TextView mTvCountCompletedNum;
  @BindView(R.id.tv_count_completed_title)
  TextView mTvCountCompletedTitle;
  /**
   * Set in onCreateView and used in onDestroyView to release the bound views.
   */
  Unbinder unbinder;
  /**
   * Created on first use and reused for later requests, with only its message updated.
   */
  private ProgressDialog mProgressDialog;
  /**
   * The last parsed response; the chart methods read chartData entries 0 and 1 and numStatics
   * entries 0 and 1 from it.
   */
  DcyStatisticJsonBean mDcyStatisticJsonBean;

  public static StatisticsFragment newInstance() {
    return new StatisticsFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_statistics, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // EventBus throws if an already registered subscriber registers again, so the check guards
    // repeated activity-created callbacks on the same instance.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void createOrShowProgressbar(String msg) {
    // requireNonNull throws NullPointerException if the fragment is detached; a finishing activity
    // cannot host a new dialog, so nothing is shown.
    if (Objects.requireNonNull(getActivity()).isFinishing()) {
      return;
    }
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(getActivity());
      mProgressDialog.setCanceledOnTouchOutside(false);
      mProgressDialog.setMessage(msg);
      mProgressDialog.show();
    } else {
      mProgressDialog.setMessage(msg);
      mProgressDialog.show();
    }
  }
  /**
   * Does nothing if the dialog was never created or is already hidden, so every result path can
   * call it.
   */
  final void dismissProgressbar() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * 获取个人调查员数据统计接口
   */
  private void getDcyStatisitc() {
    // The dialog is dismissed in both failure branches and after the UI update.
    createOrShowProgressbar("用户统计数据同步中，请稍候");
    OkGoHelper.getInstance().dcyStatisitc(FieldCollectionApplication.getCurrentUser().getId(),
        new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(
                response.body(), DcyStatisticJsonBean.class);
            // A null result or any code other than 1 counts as failure, so the charts keep
            // whatever they showed before.
            if (resultNode == null || resultNode.getCode() != 1) {
              ToastUtils.showShort("获取个人统计情况失败，请稍后再试");
              dismissProgressbar();
              return;
            }
            // Stored before the view check, so the latest data is kept even when the view is gone.
            mDcyStatisticJsonBean = (DcyStatisticJsonBean) resultNode.getData();
            //更新界面
            Activity activity = getActivity();
            // The response can arrive after the fragment is detached or its view is destroyed; the
            // bound fields would then be null.
            if (activity == null || getView() == null) {
              return;
            }
            // runOnUiThread runs at once on the UI thread, otherwise posts; the view is checked
            // again because it may be destroyed before the posted task runs.
            activity.runOnUiThread(() -> {
              if (getView() == null) {
                return;
              }
              // 日常调查数量情况
              initLineChart();
              // 体育类型整体占比情况
              initPieChart();
              // 场地总数、已提交数量等数据
              initCountData();
              ToastUtils.showShort("获取个人统计情况成功");
              dismissProgressbar();
            });
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            ToastUtils.showShort("网络异常，获取个人统计情况失败");
            dismissProgressbar();
          }
        });
  }

  /**
   * Entry 0 feeds the total and entry 1 the completed count; fewer than two entries throws
   * IndexOutOfBoundsException.
   */
  final void initCountData() {
    DcyStatisticJsonBean.NumStaticsBean countCheckNumStaticsBean =
        mDcyStatisticJsonBean.getNumStatics().get(0);
    DcyStatisticJsonBean.NumStaticsBean completedStaticsBean =
        mDcyStatisticJsonBean.getNumStatics().get(1);

    mTvCountTotalNum.setText(countCheckNumStaticsBean.getNum());
    mTvCountTotalTitle.setText(countCheckNumStaticsBean.getTitle());

    mTvCountCompletedNum.setText(completedStaticsBean.getNum());
    mTvCountCompletedTitle.setText(completedStaticsBean.getTitle());
  }

  /**
   * Fills the shared field from a fixed sample showing the expected shape: chartData[0] holds
   * seven daily counts with weekday labels and a unit, chartData[1] holds four values with
   * category labels, and numStatics holds the two title/num pairs.
   */
  private void initDefaultData() {
    mDcyStatisticJsonBean = new Gson().fromJson("{\n"
        + "\t\"chartData\": [{\n"
        + "\t\t\"data\": [1, 1, 1, 1, 1, 1, 1],\n"
        + "\t\t\"title\": \"日常调查数量情况\",\n"
        + "\t\t\"axisX\": [\"周一\", \"周二\", \"周三\", \"周四\", \"周五\", \"周六\", \"周日\"],\n"
        + "\t\t\"unit\": \"个\"\n"
        + "\t}, {\n"
        + "\t\t\"title\": \"体育类型整体占比情况\",\n"
        + "\t\t\"axisX\": [\"足球场地\", \"冰雪场地\", \"健身场地\", \"室内运动场地\"],\n"
        + "\t\t\"data\": [10, 40, 80, 7]\n"
        + "\t}],\n"
        + "\t\"numStatics\": [{\n"
        + "\t\t\"title\": \"场地总数\",\n"
        + "\t\t\"num\": \"51\"\n"
        + "\t}, {\n"
        + "\t\t\"title\": \"已提交数量\",\n"
        + "\t\t\"num\": \"11\"\n"
        + "\t}]\n"
        + "}", DcyStatisticJsonBean.class);
  }


  /**
   * 日常调查数量情况
   */
  final void initLineChart() {
    // Uses the first chartData entry; data gives y values and axisX their labels.
    List<Integer> lineList = mDcyStatisticJsonBean.getChartData().get(0).getData();
    //表title
    String title = mDcyStatisticJsonBean.getChartData().get(0).getTitle();
    String unit = mDcyStatisticJsonBean.getChartData().get(0).getUnit();
    List<String> axXList = mDcyStatisticJsonBean.getChartData().get(0).getAxisX();
    // For example title "日常调查数量情况" and unit "个" give the label "日常调查数量情况(个)".
    mTvDailyCheckTitle.setText(title + "(" + unit + ")");
    if (unit != null && unit.equals("")) {
    }

    mLineView.setBackgroundColor(Color.WHITE);
    // 隐藏右下角的描述文字
    Description description = mLineView.getDescription();
    description.setEnabled(false);
    // 不绘制图表网格背景
    mLineView.setDrawGridBackground(false);
    // 不绘制图表边框
    mLineView.setDrawBorders(false);
    // 启用或禁用水平和垂直拖动绘图。
    mLineView.setDragEnabled(true);
    // 禁用缩放
    mLineView.setScaleEnabled(false);
    // X、Y轴动画，时长500毫秒
    mLineView.animateXY(500, 500);
    // Each value's list index becomes its x position, so data [1, 1, 1, 1, 1, 1, 1] gives points
    // (0, 1) through (6, 1).
    List<Entry> values = new ArrayList<Entry>();
    for (int i = 0; i < lineList.size(); i++) {
      float value = lineList.get(i);
      values.add(new Entry(i, value));
    }
    // 获取x轴的引用以设置其属性
    XAxis xAxis = mLineView.getXAxis();
    // Granularity 1 keeps labels on whole x values, and the formatter casts x to an index into
    // axXList, so x 0..6 show 周一..周日; axisX needs a label for every x value the axis draws.
    xAxis.setGranularity(1f);
    xAxis.setAxisMinimum(0);
    xAxis.setValueFormatter((value, axis) -> axXList.get((int) value));
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setLabelRotationAngle(45f);
    //禁用右侧y轴
    YAxis rightYAxis = mLineView.getAxisRight();
    rightYAxis.setEnabled(false);
    // 获取Y轴的参考，设置其属性
    YAxis yAxis = mLineView.getAxisLeft();
    yAxis.setXOffset(10);
    yAxis.setAxisMinimum(0);
    //y轴标签放置在y轴旁边，而不是内部。
    yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    //两个点开始和停止位置之间的虚线。
    yAxis.enableAxisLineDashedLine(10, 10, 0);
    // On a later refresh the chart already has a data set, so its values are swapped in place and
    // the data set, data object and chart are notified in that order before redrawing; the styling
    // in the else branch is applied only when the data set is first built.
    if (mLineView.getData() != null && mLineView.getData().getDataSetCount() > 0) {
      LineDataSet lineDataSet = (LineDataSet) mLineView.getData().getDataSetByIndex(0);
      //设置新数据
      lineDataSet.setValues(values);
      //通知提供数据的数据集已更改
      lineDataSet.notifyDataSetChanged();
      //通知提供数据的数据对象，基础数据集已更改。
      mLineView.getData().notifyDataChanged();
      //通知图表，数据已更改，以便重新绘制自身
      mLineView.notifyDataSetChanged();
      //将view设置为无效并重新绘制
      mLineView.invalidate();
    } else {
      //创建数据集对象
      LineDataSet lineDataSet = new LineDataSet(values, "Char");
      //不绘制数据点图标
      lineDataSet.setDrawIcons(false);
      //启用/禁用绘制高亮显示的指示线
      lineDataSet.setDrawHighlightIndicators(false);
      //设置折线的颜色
      lineDataSet.setColor(getResources().getColor(R.color.text_color_blue));
      //设置所有数据点的颜色
      lineDataSet.setCircleColor(getResources().getColor(R.color.text_color_blue));
      //设置折线模式,两点直线
      lineDataSet.setMode(LineDataSet.Mode.LINEAR);
      //折线上文字的颜色
      lineDataSet.setValueTextColor(getResources().getColor(R.color.text_color_blue));
      //设置是否绘制数据
      lineDataSet.setDrawValues(true);
      //是否绘制点上的圆圈
      lineDataSet.setDrawCircles(true);
      //点上文字大小
      lineDataSet.setValueTextSize(12);
      //设置折线宽度
      lineDataSet.setLineWidth(3f);
      //设置点的大小
      lineDataSet.setCircleRadius(5f);
      //不填充折线下方区域
      lineDataSet.setDrawFilled(false);
      //隐藏图例
      Legend legend = mLineView.getLegend();
      legend.setEnabled(false);

      //设置自己格式化点上的文字
      lineDataSet.setValueFormatter((value, entry, dataSetIndex, handler) -> {
        int finalvalue = (int) value;
        return String.valueOf(finalvalue);
      });
      //创建数据
      LineData lineData = new LineData(lineDataSet);
      //设置数据
      mLineView.setData(lineData);
    }
  }


  //体育类型整体占比情况
  final void initPieChart() {
    // Uses the second chartData entry; each value pairs with the axisX label at the same index.
    List<Integer> lineList = mDcyStatisticJsonBean.getChartData().get(1).getData();
    //表title
    String title = mDcyStatisticJsonBean.getChartData().get(1).getTitle();
    List<String> axXList = mDcyStatisticJsonBean.getChartData().get(1).getAxisX();
    mTvPieTitle.setText(title);

    // With no values or no labels only the title is updated and the previous pie data stays on
    // screen.
    if (lineList.size() == 0 || axXList.size() == 0) {
      return;
    }

    //使用百分比值
    mPieView.setUsePercentValues(true);
    mPieView.setHoleRadius(2f);
    //绘制饼图中心孔
    mPieView.setDrawHoleEnabled(true);
    mPieView.setTransparentCircleRadius(2f);
    //隐藏图表描述
    Description description = mPieView.getDescription();
    description.setEnabled(false);
    //启用/禁用通过点击切换扇区
    mPieView.setHighlightPerTapEnabled(true);
    // 图表动画
    mPieView.animateX(1000);
    //获取图例
    Legend legend = mPieView.getLegend();
    //设置（相对于图表）垂直对齐
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    // 设置（相对于图表）水平对齐
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    //设置图例排列方向，水平或者垂直排列
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    //是否绘制图例在图表偏移内
    legend.setDrawInside(false);
    //设置图例图形大小
    legend.setFormSize(12f);
    //设置标签的大小
    legend.setTextSize(12f);
    //设置图例图形为圆形
    legend.setForm(Legend.LegendForm.CIRCLE);
    //设置滑块表单和书写图例或标签之间的水平空间
    legend.setFormToTextSpace(4f);
    //设置图例是否在换行符周围换行
    legend.setWordWrapEnabled(true);
    List<PieEntry> values = new ArrayList<PieEntry>();
    // axisX must have at least as many entries as data, or get(i) throws
    // IndexOutOfBoundsException.
    for (int i = 0; i < lineList.size(); i++) {
      float value = lineList.get(i);
      String axXStr = axXList.get(i);
      values.add(new PieEntry(value, axXStr));
    }
    //饼图数据集。
    PieDataSet pieDataSet = new PieDataSet(values, "Pie");
    //设置饼图相邻扇区之间的空间（以像素表示）
    pieDataSet.setSliceSpace(3f);
    //选中时扇区的偏移距离
    pieDataSet.setSelectionShift(5f);
    //设置饼图各扇区的颜色
    ArrayList<Integer> colors = new ArrayList<>();
    // The hex strings are parsed on every call; Color.parseColor throws IllegalArgumentException
    // for a malformed one.
    for (String colorStr : FieldPieColorArray) {
      colors.add(Color.parseColor(colorStr));
    }
    pieDataSet.setColors(colors);

    // An empty label keeps the data set's name "Pie" out of the legend, leaving only the category
    // entries.
    pieDataSet.setLabel("");
    //设置第一行偏移因子
    pieDataSet.setValueLinePart1OffsetPercentage(80f);
    //设置第一行长
    pieDataSet.setValueLinePart1Length(1f);
    //设置第二行长
    pieDataSet.setValueLinePart2Length(1f);
    //绘制外侧
    pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

    // Unlike the line chart, the pie data is rebuilt and replaced on every call.
    PieData pieData = new PieData(pieDataSet);
    //设置格式化属性
    pieData.setValueFormatter(new PercentFormatter());
    //设置文字大小
    pieData.setValueTextSize(11f);
    //设置文字颜色
    pieData.setValueTextColor(Color.BLACK);
    //设置数据
    mPieView.setData(pieData);
    //重绘图表
    mPieView.invalidate();
  }


  /**
   * unbind nulls the bound fields, the dialog belongs to the activity so it is closed and dropped,
   * and unregistering stops refresh events reaching a fragment without views.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    dismissProgressbar();
    mProgressDialog = null;
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * MAIN delivery keeps the dialog creation in getDcyStatisitc on the UI thread; flags other than
   * the refresh flag are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getRefreshDataMessage(EventBusMessageBean msg) {
    switch (msg.getFlag()) {
      //刷新个人统计数据
      case "BUS_REFRESH_STATISTIC_DATA":
        getDcyStatisitc();
        break;
    }
  }
}
