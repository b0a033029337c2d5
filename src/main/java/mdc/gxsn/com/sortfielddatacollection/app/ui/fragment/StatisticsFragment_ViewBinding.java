/*
 * Assigns the eight chart and text fields of a StatisticsFragment from required lookups under the
 * source view, with no click listeners. StatisticsFragment keeps the returned Unbinder and calls
 * unbind in onDestroyView. unbind clears the target and nulls every field once, throwing
 * IllegalStateException on a second call; after it the fragment's chart methods would find null
 * fields, which is why its response path checks getView before drawing.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import mdc.gxsn.com.sortfielddatacollection.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'mLineView'", LineChart.class);
    target.mPieView = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'mPieView'", PieChart.class);
    target.mTvDailyCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_daily_check, "field 'mTvDailyCheckTitle'", TextView.class);
    target.mTvPieTitle = Utils.findRequiredViewAsType(source, R.id.tv_pie, "field 'mTvPieTitle'", TextView.class);
    target.mTvCountTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_count_total_num, "field 'mTvCountTotalNum'", TextView.class);
    target.mTvCountTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_total_title, "field 'mTvCountTotalTitle'", TextView.class);
    target.mTvCountCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_count_completed_num, "field 'mTvCountCompletedNum'", TextView.class);
    target.mTvCountCompletedTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_completed_title, "field 'mTvCountCompletedTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // Nulling the target before the fields makes a repeated unbind fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.mPieView = null;
    target.mTvDailyCheckTitle = null;
    target.mTvPieTitle = null;
    target.mTvCountTotalNum = null;
    target.mTvCountTotalTitle = null;
    target.mTvCountCompletedNum = null;
    target.mTvCountCompletedTitle = null;
  }
}
