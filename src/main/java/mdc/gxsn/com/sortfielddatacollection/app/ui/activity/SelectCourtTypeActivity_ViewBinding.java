/*
 * Binds the court-type selection screen's views to SelectCourtTypeActivity fields and wires its
 * click targets, then releases them. The one-argument constructor uses the window's decor view as
 * the lookup root and hands off to the two-argument one. That constructor fills six fields and
 * attaches debounced listeners to the clear-input, back and voice-input icons. Every listener
 * forwards to the same target.onViewClicked, so that method must tell the icons apart by the
 * clicked view's id. unbind undoes all of this and may be called only once.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class SelectCourtTypeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null then marks the bindings as
     * already cleared.
     */
    private SelectCourtTypeActivity target;

    /**
     * Clear-input icon, kept only so unbind can detach its listener; the next two fields hold the
     * back and voice-input icons for the same reason.
     */
    private View view7f0901da;
    private View view7f090150;
    private View view7f0901df;

    @UiThread
    public SelectCourtTypeActivity_ViewBinding(SelectCourtTypeActivity target) {
        // The decor view roots the whole window, so this must run after setContentView; each
        // required lookup fails when its id is absent from the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCourtTypeActivity_ViewBinding(final SelectCourtTypeActivity target, View source) {
        this.target = target;

        View view;
        target.mEtInputSearchFilter = Utils.findRequiredViewAsType(source, R.id.et_input_search_filter, "field 'mEtInputSearchFilter'", EditText.class);
        target.mWaveSideBarUnits = Utils.findRequiredViewAsType(source, R.id.wave_side_bar_units, "field 'mWaveSideBarUnits'", WaveSideBar.class);
        target.mPrrvCourtCodeList = Utils.findRequiredViewAsType(source, R.id.prrv_court_code_list, "field 'mPrrvCourtCodeList'", PullToRefreshRecyclerView.class);
        // The clear-input icon is both a field and a click target, so it is looked up once as a
        // plain View, cast for the field, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_clear_input_filter, "field 'mIvClearInputFilter' and method 'onViewClicked'");
        target.mIvClearInputFilter = Utils.castView(view, R.id.iv_clear_input_filter, "field 'mIvClearInputFilter'", ImageView.class);
        view7f0901da = view;
        // The debouncing listener swallows rapid repeat taps, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvSelectCourtType = Utils.findRequiredViewAsType(source, R.id.rv_select_court_type, "field 'mRvSelectCourtType'", RecyclerView.class);
        target.mRvMustSelectCourt = Utils.findRequiredViewAsType(source, R.id.rv_must_select_court, "field 'mRvMustSelectCourt'", RecyclerView.class);
        // The back icon has no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_input, "method 'onViewClicked'");
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCourtTypeActivity target = this.target;
        // A second unbind throws because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInputSearchFilter = null;
        target.mWaveSideBarUnits = null;
        target.mPrrvCourtCodeList = null;
        target.mIvClearInputFilter = null;
        target.mRvSelectCourtType = null;
        target.mRvMustSelectCourt = null;

        // Detaching each listener drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable after unbinding.
        view7f0901da.setOnClickListener(null);
        view7f0901da = null;
        view7f090150.setOnClickListener(null);
        view7f090150 = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
    }
}
