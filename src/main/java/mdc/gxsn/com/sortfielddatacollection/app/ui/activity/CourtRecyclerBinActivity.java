/*
 * Shows the recycle-bin list of survey courts for one survey unit and lets the user restore them,
 * either one row at a time or as a checked batch. onCreate reads the unit id from the intent,
 * binds views, builds the adapter, loads the list and then wires pull-to-refresh, which reloads
 * through the same getRecyclerCourtData request. Checkbox callbacks from the adapter keep
 * mSelectToRestoreCDList in step with the rows, and the batch button joins those ids into one
 * comma-separated restore request. A successful restore posts an EventBus refresh message and
 * closes the screen. One shared progress dialog covers both loading and restoring.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.RecyclerCourtListAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class CourtRecyclerBinActivity extends BaseActivity  implements RecyclerCourtListAdapter.OnCdBeanItemSelectedListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_save)
    RelativeLayout mRlSave;
    @BindView(R.id.prrv_recycler_court_data_view)
    PullToRefreshRecyclerView mPrrvRecyclerCourtDataView;
    /**
     * Only startActivityWithDcdwDataId writes this extra and only onCreate reads it, so a caller
     * that starts the screen another way leaves mIntentDcdwDataId null.
     */
    private static final String INTENT_DCDW_DATA_ID_FOR_RECYCLER_BIN = "INTENT_DCDW_DATA_ID_FOR_RECYCLER_BIN";

    public static void startActivityWithDcdwDataId(Activity activity, String intentDcdwDataId){
        Intent intent = new Intent(activity, CourtRecyclerBinActivity.class);
        intent.putExtra(INTENT_DCDW_DATA_ID_FOR_RECYCLER_BIN, intentDcdwDataId);
        activity.startActivity(intent);
    }
    //处理返回的json结果
    List<BasicCourtBean> mRecyclerCDBeanList = new ArrayList<>();
    /**
     * Built in initRecyclerViewData over the initial list; every later load hands it the new list
     * through replaceData instead of creating a new adapter.
     */
    RecyclerCourtListAdapter mRecyclerCourtListAdapter;

    /**
     * Created on the first createOrShowProgressbar call and reused afterwards, so the loading and
     * restoring messages share one dialog.
     */
    private ProgressDialog mCourtLoadProgressDialog;
    private String mIntentDcdwDataId;
    /**
     * Entries are matched with contains and remove, so BasicCourtBean equality decides what counts
     * as a duplicate or a match.
     */
    private List<BasicCourtBean> mSelectToRestoreCDList = new ArrayList<>();//记录选中要还原的对象
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_court_recycler_bin);
        ButterKnife.bind(this);

        mIntentDcdwDataId = getIntent().getStringExtra(INTENT_DCDW_DATA_ID_FOR_RECYCLER_BIN);

        // initRecyclerViewData must run before getRecyclerCourtData, because the request callbacks
        // call replaceData on mRecyclerCourtListAdapter, which would still be null otherwise.
        initView();
        initRecyclerViewData();
        getRecyclerCourtData();
        setListener();
    }

    //获取回收站数据
    private void getRecyclerCourtData() {
        createOrShowProgressbar("回收站场地列表刷新中，请稍候");
        BasicCourtBean basicCourtBean = new BasicCourtBean();
        basicCourtBean.setDcdw_dataid(mIntentDcdwDataId);//设置所选调查单位
        basicCourtBean.setSjzt("0,2");//传递状态码,0,2

        String jsonData = mGson.toJson(basicCourtBean);//将对象转为json
        //清空原有数据
        mRecyclerCDBeanList.clear();
        // Clearing the selection on every load means a pull-to-refresh drops any checked rows, so
        // a batch restore only sends rows checked since the latest load.
        mSelectToRestoreCDList.clear();

        OkGoHelper.getInstance().getCdListDynamic(jsonData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Result<List<BasicCourtBean>> result = ResultJavaUtils.getListResultFromJson(
                        response.body(),
                        BasicCourtBean.class);//通过泛型解析
                if (result != null && result.getStatus() == 200) {
                    // On status 200 the field is replaced by the parsed list; on any other result
                    // it stays the empty list cleared above, so the block below shows the no-data
                    // image.
                    mRecyclerCDBeanList = result.getResult();
                    if (mRecyclerCDBeanList.size() > 0) {
                        ToastUtils.showShort("获取回收站场地数据成功");
                    } else {
                        ToastUtils.showShort("回收站暂无数据");
                    }
                } else {
                    ToastUtils.showShort("获取回收站场地数据失败，请尝试下拉刷新或稍后再试");
                }
                // Runs on the main thread whichever branch was taken, so the list, the empty image
                // and the dialog are updated on success, empty data and failure alike.
                CourtRecyclerBinActivity.this.runOnUiThread(() -> {
                    mRecyclerCourtListAdapter.replaceData(mRecyclerCDBeanList);//刷新列表
                    mIvNoDataImg.setVisibility(mRecyclerCDBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                    dismissProgressbar();
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("获取回收站单位数据失败，请尝试下拉刷新或检查网络后再试");
                // The list was cleared before the request was sent, so a network error leaves an
                // empty list with the no-data image visible.
                CourtRecyclerBinActivity.this.runOnUiThread(() -> {
                    mRecyclerCourtListAdapter.replaceData(mRecyclerCDBeanList);//刷新列表
                    mIvNoDataImg.setVisibility(mRecyclerCDBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                    dismissProgressbar();
                });
            }
        });
    }

    /**
     * 关闭正在显示的进度框
     */
    final void dismissProgressbar() {
        // Does nothing when the dialog was never created or is already hidden, which lets
        // onDestroy and every callback call it without checking first.
        if (mCourtLoadProgressDialog != null && mCourtLoadProgressDialog.isShowing()) {
            mCourtLoadProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while the activity's window still exists, so a request still in
        // flight does not leave it showing as the screen closes.
        dismissProgressbar();
        super.onDestroy();
    }

    /**
     * 创建并显示或着显示进度框
     */
    private void createOrShowProgressbar(String msg) {
        // Returns early once the activity is finishing, because a dialog cannot be shown on a
        // window that is going away.
        if (this.isFinishing()) {
            return;
        }
        // The first call creates the dialog with outside touches ignored; later calls only swap
        // the message, for example from the loading text to the restoring text, and show it again.
        if (mCourtLoadProgressDialog == null) {
            mCourtLoadProgressDialog = new ProgressDialog(this);
            mCourtLoadProgressDialog.setCanceledOnTouchOutside(false);
            mCourtLoadProgressDialog.setMessage(msg);
            mCourtLoadProgressDialog.show();
        } else {
            mCourtLoadProgressDialog.setMessage(msg);
            mCourtLoadProgressDialog.show();
        }
    }

    private void setListener() {
        // Only a pull down from the top triggers a refresh; pulling up from the end is not
        // enabled.
        mPrrvRecyclerCourtDataView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPrrvRecyclerCourtDataView.setOnRefreshListener(refreshView -> {
            //短暂延时后在主线程重新加载
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                    this.runOnUiThread(() -> {
                        getRecyclerCourtData();//重新获取回收站列表数据
                        mPrrvRecyclerCourtDataView.onRefreshComplete();
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();

        });
    }

    private void initRecyclerViewData() {
        // The adapter starts on the same list object as mRecyclerCDBeanList, and this activity
        // acts both as the checkbox listener and as the child-click listener.
        mRecyclerCourtListAdapter = new RecyclerCourtListAdapter(R.layout.item_court_recycler_data, mRecyclerCDBeanList);
        mRecyclerCourtListAdapter.setOnCdBeanItemSelectedListener(this);
        mRecyclerCourtListAdapter.setOnItemChildClickListener(this);
        RecyclerView recyclerView = mPrrvRecyclerCourtDataView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mRecyclerCourtListAdapter);
    }


    private void initView() {
        // Reuses the toolbar's save slot as the batch-restore button, whose clicks reach
        // onViewClicked.
        mRlSave.setVisibility(View.VISIBLE);
        mTvSave.setText("批量还原");
        mToolbarTitle.setText("调查场地回收站");
    }

    @OnClick({R.id.rl_save, R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_save:
                // The batch path checks the connection before opening the confirm dialog, so an
                // offline tap only shows a toast.
                if (!NetUtil.isConnected(CourtRecyclerBinActivity.this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试");
                    return;
                }
                if (mSelectToRestoreCDList.size() == 0) {
                    ToastUtils.showShort("暂未选中要还原的数据");
                    return;
                }
                DialogUtils.createDialogForPortraitOutSideNotCancel(CourtRecyclerBinActivity.this, "您选中了" + mSelectToRestoreCDList.size() + "条数据，是否确认批量还原?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        //还原选中数据
                        createOrShowProgressbar("数据还原中，请稍候");
                        // Joins the selected ids with commas and then drops the trailing one: ids
                        // 11, 12 and 13 build "11,12,13," and become "11,12,13". The length guard
                        // covers an empty builder.
                        StringBuilder sb = new StringBuilder();
                        for (BasicCourtBean basicCourtBean : mSelectToRestoreCDList) {
                            sb.append(basicCourtBean.getData_id());
                            sb.append(",");
                        }
                        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                        String filterIds = sb.toString();
                        // Sends the joined ids with the "restore" action and passes null for the
                        // two remaining arguments.
                        OkGoHelper.getInstance().cdTrash(filterIds, "restore", null, null, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                                // Only code 1 counts as success. It posts
                                // BUS_REFRESH_SERVER_COURT_LIST so that subscribers reload their
                                // court lists, and then closes this screen. On failure the screen
                                // stays open with the selection kept.
                                if (resultNode != null && resultNode.getCode() == 1) {
                                    ToastUtils.showShort("数据恢复成功");
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COURT_LIST", null));//通知刷新服务端场地列表
                                    CourtRecyclerBinActivity.this.finish();
                                } else {
                                    ToastUtils.showShort("数据恢复失败，请稍后再试");
                                }
                                dismissProgressbar();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showShort("数据恢复失败，网络状态异常，请稍后再试");
                                dismissProgressbar();
                            }
                        });
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    /**
     * 列表项选中状态变化时回调，记录要还原的对象
     */
    @Override
    public void onCdBeanItemSelected(BasicCourtBean selectedBean, boolean isChecked) {
        // Checking adds the bean only when it is absent and unchecking removes it only when
        // present, so repeated callbacks for the same row never create duplicates.
        if (isChecked) {
            if (!mSelectToRestoreCDList.contains(selectedBean))
                mSelectToRestoreCDList.add(selectedBean);
        } else {
            if (mSelectToRestoreCDList.contains(selectedBean))
                mSelectToRestoreCDList.remove(selectedBean);
        }
    }

    @Override
    public boolean isCdBeanSelected(BasicCourtBean selectedBean) {
        // Lets the adapter redraw each row's checkbox from the selection list when rows are
        // rebound.
        return mSelectToRestoreCDList.contains(selectedBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child-click event from a row leads here; the position is captured now, but the bean
        // is read from the adapter data only when OK is pressed.
        DialogUtils.createDialogForPortraitOutSideNotCancel(CourtRecyclerBinActivity.this, "是否确认还原该数据?", new DialogUtils.OnOkOrCancelClickListener() {
            @Override
            public void clickRightOKButton() {
                createOrShowProgressbar("数据还原中，请稍候");
                //还原调查场地数据
                BasicCourtBean singleBean = mRecyclerCourtListAdapter.getData().get(position);
                // A null entry at that position skips the request, but the progress dialog shown
                // just before is not dismissed on that path.
                if (singleBean != null) {
                    OkGoHelper.getInstance().cdTrash(singleBean.getData_id(), "restore", null, null, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                            if (resultNode != null && resultNode.getCode() == 1) {
                                ToastUtils.showShort("数据恢复成功");
                                EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COURT_LIST", null));//通知刷新服务端场地列表
                                CourtRecyclerBinActivity.this.finish();
                            } else {
                                ToastUtils.showShort("数据恢复失败，请稍后再试");
                            }
                            dismissProgressbar();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showShort("数据恢复失败，网络状态异常，请稍后再试");
                            dismissProgressbar();
                        }
                    });
                }
            }

            @Override
            public void clickLeftCancelButton() {

            }
        });
    }
}
