/*
 * Shows a two-column grid of medals built from a fixed in-memory list, and opens a full-screen
 * popup with a medal's image, name and description when that medal is tapped. onCreate binds the
 * views and inflates the popup layout once into mView. It then builds the PopupWindow around that
 * layout, fills and attaches the adapter, and sets the toolbar title. The popup has to exist
 * before any item can be clicked, because onItemClicked reuses it. The adapter's click position
 * indexes mRecordBeanList directly, so the list and the adapter must hold the same items in the
 * same order.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.RecordAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.RecordBean;

public class RecordActivity extends BaseActivity implements RecordAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_record_rl_medal)
    RecyclerView mActRecordRlMedal;

    /**
     * Backing list shared with RecordAdapter; the positions reported by item clicks index into it.
     */
    private List<RecordBean> mRecordBeanList = new ArrayList<>();
    private RecordAdapter mRecordAdapter;
    private PopupWindow mPopupWindow;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        // Inflated once with no parent and reused for every popup; showPopupWindow only refills
        // its child views.
        mView = LayoutInflater.from(this).inflate(R.layout.pop_medal, null);
        initPopupWindow();
        initAdapter();
        initView();
    }

    private void initPopupWindow() {
        // MATCH_PARENT in both directions, so the half-dark background fills the whole popup area
        // around the medal content.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the content can dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_half_dark)));
        mPopupWindow.setTouchable(true);
    }


    private void initAdapter() {
        // Nine medals are hard-coded here. Each RecordBean carries a name, a description and a
        // drawable id that is shown as the medal image.
        RecordBean recordBean = new RecordBean("公司统计", "累计统计公司达到10个", R.drawable.medal_company_account_bronze);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("场地统计", "累计统计场地达到30个", R.drawable.medal_court_account_bronze);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("户外场地", "户外场地", R.drawable.medal_outdoor_account_silver);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("统计面积", "统计面积", R.drawable.medal_area_gold);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("室外场地", "户外场地", R.drawable.medal_outside_account_silver);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("室内场地", "室内场地", R.drawable.medal_inside_account_bronze);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("冰雪场地", "冰雪场地", R.drawable.medal_snow_account_silver);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("足球场地", "足球场地", R.drawable.medal_soccer_account_gold);
        mRecordBeanList.add(recordBean);
        recordBean = new RecordBean("健身场馆", "健身场馆", R.drawable.medal_gym_account_bronze);
        mRecordBeanList.add(recordBean);
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mActRecordRlMedal.setLayoutManager(manager);
        mRecordAdapter = new RecordAdapter(mRecordBeanList);
        mActRecordRlMedal.setAdapter(mRecordAdapter);
        // Registered after the adapter is attached; item taps come back to onItemClicked.
        mRecordAdapter.setOnRecyclerViewItemClickListener(this);

    }


    /**
     * Looks up the popup's views inside mView on each call, writes the image and texts, then
     * anchors the popup below the tapped view.
     */
    private void showPopupWindow(String name, String describe, int id, View view) {
        ImageView popIvMedal = mView.findViewById(R.id.pop_iv_medal);
        TextView popTvMedalName = mView.findViewById(R.id.pop_tv_medal_name);
        TextView popTvMedalDescribe = mView.findViewById(R.id.pop_tv_medal_describe);
        popIvMedal.setImageResource(id);
        popTvMedalDescribe.setText(describe);
        popTvMedalName.setText(name);
        mPopupWindow.showAsDropDown(view);

    }

    @Override
    public void onItemClicked(int position, View view) {
        // get throws IndexOutOfBoundsException for a position outside the list. For example,
        // tapping the third cell (position 2) shows the medal_outdoor_account_silver entry.
        RecordBean recordBean = mRecordBeanList.get(position);
        String recordBeanName = recordBean.getMedalName();
        String recordBeanDescribe = recordBean.getMedalDescribe();
        int recordBeanId = recordBean.getMedalId();
        showPopupWindow(recordBeanName, recordBeanDescribe, recordBeanId, view);
    }


    private void initView() {
        mToolbarTitle.setText("我的勋章墙");
    }

    /**
     * The toolbar back button closes the screen; RecordActivity_ViewBinding wires this click.
     */
    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }
}
