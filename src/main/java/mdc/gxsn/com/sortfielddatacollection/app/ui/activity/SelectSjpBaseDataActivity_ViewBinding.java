/*
 * Binds the base-data selection screen's views to SelectSjpBaseDataActivity fields and wires its
 * click targets, then releases them. The single-argument constructor looks views up under the
 * window's decor view by delegating to the two-argument constructor. That constructor fills seven
 * fields and attaches debounced listeners to the add-new row, the start-search text and the
 * toolbar back button. All three forward to target.onViewClicked, which has to branch on the
 * clicked view's id. unbind nulls the fields and detaches the listeners, and must not be called
 * twice.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import mdc.gxsn.com.sortfielddatacollection.R;

public class SelectSjpBaseDataActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; cleared by unbind, after which a further unbind is rejected.
     */
    private SelectSjpBaseDataActivity target;

    /**
     * Toolbar back button, held only so unbind can remove its listener; the following two fields
     * hold the add-new row and the start-search text.
     */
    private View view7f090198;
    private View view7f090287;
    private View view7f090288;

    @UiThread
    public SelectSjpBaseDataActivity_ViewBinding(SelectSjpBaseDataActivity target) {
        // The lookup root is the decor view, so setContentView must already have run or the
        // required lookups fail on missing ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSjpBaseDataActivity_ViewBinding(final SelectSjpBaseDataActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mPrrvBaseDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.prrv_base_data_recycler_view, "field 'mPrrvBaseDataRecyclerView'", PullToRefreshRecyclerView.class);
        target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_img, "field 'mIvNoDataImg'", ImageView.class);
        // The add-new row is both a field and a click target, so the View is found once, cast to
        // RelativeLayout for the field, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_add_new_company_or_court, "field 'mRlAddNewCompanyOrCourt' and method 'onViewClicked'");
        target.mRlAddNewCompanyOrCourt = Utils.castView(view, R.id.rl_add_new_company_or_court, "field 'mRlAddNewCompanyOrCourt'", RelativeLayout.class);
        view7f090287 = view;
        // Debouncing keeps a fast double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSearchBaseCompanyData = Utils.findRequiredViewAsType(source, R.id.et_search_base_company_data, "field 'mEtSearchBaseCompanyData'", EditText.class);
        target.mWaveSideBarUnits = Utils.findRequiredViewAsType(source, R.id.wave_side_bar_units, "field 'mWaveSideBarUnits'", WaveSideBar.class);
        // The start-search text follows the same find, cast and listen pattern as the add-new row.
        view = Utils.findRequiredView(source, R.id.tv_start_search_sjp_data, "field 'mTvStartSearchSjpData' and method 'onViewClicked'");
        target.mTvStartSearchSjpData = Utils.castView(view, R.id.tv_start_search_sjp_data, "field 'mTvStartSearchSjpData'", TextView.class);
        view7f090288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar back button is bound for clicks only, with no activity field.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
        view7f090198 = view;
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
        SelectSjpBaseDataActivity target = this.target;
        // Repeating unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mPrrvBaseDataRecyclerView = null;
        target.mIvNoDataImg = null;
        target.mRlAddNewCompanyOrCourt = null;
        target.mEtSearchBaseCompanyData = null;
        target.mWaveSideBarUnits = null;
        target.mTvStartSearchSjpData = null;

        // Removing listeners breaks the view-to-activity references held by the anonymous listener
        // classes.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f090288.setOnClickListener(null);
        view7f090288 = null;
        view7f090198.setOnClickListener(null);
        view7f090198 = null;
    }
}
