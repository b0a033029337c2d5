/*
 * Shows the survey units in the recycle bin for the area code given in the launching intent, and
 * lets the user restore one unit or a checked batch through the server. onCreate binds the views,
 * reads the area code, sets up the title bar and the adapter, starts the first load and installs
 * pull-to-refresh. The adapter reports checkbox changes through onDcdwBeanItemSelected and reads
 * them back through isDcdwBeanSelected, so mSelectToRestoreDcdwList is the only record of the
 * selection, and every reload empties it. A successful restore posts an EventBus refresh message
 * and closes the screen. One progress dialog is reused for loading and restoring.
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
import mdc.gxsn.com.sortfielddatacollection.app.adapter.RecyclerCompanyListAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class CompanyRecyclerBinActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        RecyclerCompanyListAdapter.OnDcdwBeanItemSelectedListener {

    /**
     * Created once in initRecyclerViewData; each later load hands it new contents through
     * replaceData instead of building a new adapter.
     */
    RecyclerCompanyListAdapter mRecyclerCompanyListAdapter;


    /**
     * Cleared at the start of every load and replaced by the server's list on success; after a
     * failed load it stays empty, which brings up the no-data image.
     */
    List<DCDWBean> mRecyclerDCDWBeanList = new ArrayList<>();

    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_save)
    RelativeLayout mRlSave;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.prrv_recycler_company_data_view)
    PullToRefreshRecyclerView mPrrvRecyclerCompanyDataView;
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;

    /**
     * Units the user has checked for a batch restore. contains and remove rely on DCDWBean
     * equality, and getRecyclerCompanyData clears it so a checked item cannot outlive the list it
     * came from.
     */
    private List<DCDWBean> mSelectToRestoreDcdwList = new ArrayList<>();

    /**
     * Built lazily by createOrShowProgressbar and reused for every later load and restore.
     */
    private ProgressDialog mCompanyLoadProgressDialog;

    private Gson mGson = new Gson();

    private static final String INTENT_TASK_AREA_CODE_FOR_RECYCLER_BIN = "INTENT_TASK_AREA_CODE_FOR_RECYCLER_BIN";


    /**
     * Null if the activity was started without the extra; it is passed unchanged to getDcdwList.
     */
    private String mIntentTaskAreaCode;

    /**
     * Puts the area code into the intent under the key onCreate reads back.
     */
    public static void startActivityWithAreaCode(Activity activity, String areaCode) {
        Intent intent = new Intent(activity, CompanyRecyclerBinActivity.class);
        intent.putExtra(INTENT_TASK_AREA_CODE_FOR_RECYCLER_BIN, areaCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_recycler_bin);
        // Must run before initView and the other setup steps, which all use the bound fields.
        ButterKnife.bind(this);

        mIntentTaskAreaCode = getIntent().getStringExtra(INTENT_TASK_AREA_CODE_FOR_RECYCLER_BIN);


        initView();

        initRecyclerViewData();

        // Starts the first load before the refresh listener exists, so a pull cannot start a
        // second load during setup.
        getRecyclerCompanyData();

        setListener();
    }

    private void setListener() {
        mPrrvRecyclerCompanyDataView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The refresh callback starts a worker thread that waits 100 ms and then reloads on the UI
        // thread. onRefreshComplete runs right after the request is issued, so the pull indicator
        // ends at once while the progress dialog covers the network wait.
        mPrrvRecyclerCompanyDataView.setOnRefreshListener(refreshView -> new Thread(() -> {
            try {
                Thread.sleep(100);

                CompanyRecyclerBinActivity.this.runOnUiThread(() -> {
                    getRecyclerCompanyData();
                    mPrrvRecyclerCompanyDataView.onRefreshComplete();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start());
    }

    private void initRecyclerViewData() {
        // The adapter starts with the same list object as the field; later loads hand it new
        // contents through replaceData.
        mRecyclerCompanyListAdapter = new RecyclerCompanyListAdapter(R.layout.item_company_recycler_data, mRecyclerDCDWBeanList);
        // Child clicks lead to a single restore, and selection callbacks build the batch used by
        // the save button.
        mRecyclerCompanyListAdapter.setOnItemChildClickListener(this);
        mRecyclerCompanyListAdapter.setOnDcdwBeanItemSelectedListener(this);

        RecyclerView refreshableView = mPrrvRecyclerCompanyDataView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(this));
        refreshableView.setAdapter(mRecyclerCompanyListAdapter);
    }

    private void initView() {
        mRlSave.setVisibility(View.VISIBLE);
        mTvSave.setText("批量还原");
        mToolbarTitle.setText("调查单位回收站");
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so every callback can
     * call it without checking.
     */
    final void dismissProgressbar() {
        if (null != mCompanyLoadProgressDialog && mCompanyLoadProgressDialog.isShowing()) {
            mCompanyLoadProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not stay attached to a window that
        // is being destroyed.
        dismissProgressbar();
        super.onDestroy();
    }

    private void createOrShowProgressbar(String message) {
        // No dialog is shown while the activity is finishing, because its window may already be
        // going away.
        if (isFinishing()) {
            return;
        }

        // The message is set in both branches so a reused dialog shows the text for the current
        // operation.
        if (null == mCompanyLoadProgressDialog) {
            mCompanyLoadProgressDialog = new ProgressDialog(this);
            mCompanyLoadProgressDialog.setCanceledOnTouchOutside(false);
            mCompanyLoadProgressDialog.setMessage(message);
            mCompanyLoadProgressDialog.show();
        } else {
            mCompanyLoadProgressDialog.setMessage(message);
            mCompanyLoadProgressDialog.show();
        }
    }

    private void getRecyclerCompanyData() {
        //获取回收站单位列表
        createOrShowProgressbar("回收站单位列表刷新中，请稍候");

        // Only sjzt is set on the filter bean, and Gson leaves null fields out by default, so the
        // search JSON carries just that one condition.
        DCDWBean dcdwBean = new DCDWBean();
        dcdwBean.setSjzt("0,2");
        String searchParamJson = mGson.toJson(dcdwBean);

        // Cleared before the request, so a failed request leaves an empty list and nothing stays
        // selected from the old list.
        mRecyclerDCDWBeanList.clear();
        mSelectToRestoreDcdwList.clear();

        OkGoHelper.getInstance().getDcdwList(mIntentTaskAreaCode, searchParamJson, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Result result = ResultJavaUtils.getListResultFromJson(response.body(), DCDWBean.class);
                // A missing result or any status other than 200 counts as failure, and the list
                // stays as cleared.
                if (null == result || 200 != result.getStatus()) {
                    ToastUtils.showShort("获取回收站单位数据失败，请尝试下拉刷新或稍后再试");
                } else {
                    // Replaces the field with the list from the result; the adapter sees it only
                    // through the replaceData call below.
                    mRecyclerDCDWBeanList = (List<DCDWBean>) result.getResult();
                    if (mRecyclerDCDWBeanList.size() > 0) {
                        ToastUtils.showShort("获取回收站单位数据成功");
                    } else {
                        ToastUtils.showShort("回收站暂无数据");
                    }
                }

                // The view updates are posted to the UI thread so they run there whichever thread
                // delivers the callback.
                CompanyRecyclerBinActivity.this.runOnUiThread(() -> {
                    mRecyclerCompanyListAdapter.replaceData(mRecyclerDCDWBeanList);
                    // The no-data image is visible exactly when the loaded list is empty.
                    mIvNoDataImg.setVisibility(mRecyclerDCDWBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                    dismissProgressbar();
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("获取回收站单位数据失败，请尝试下拉刷新或检查网络后再试");

                CompanyRecyclerBinActivity.this.runOnUiThread(() -> {
                    // The list was cleared before the request, so after an error the adapter
                    // empties and the no-data image appears.
                    mRecyclerCompanyListAdapter.replaceData(mRecyclerDCDWBeanList);
                    mIvNoDataImg.setVisibility(mRecyclerDCDWBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                    dismissProgressbar();
                });
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.rl_save})
    public void onViewClicked(View view) {
        // Only the back and save views are bound to this handler; any other id falls to the
        // default case.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_save:
                //确保当前有网络
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试");
                    return;
                }

                // Checked after connectivity, so an offline device gets the network message even
                // when nothing is selected.
                if (0 == mSelectToRestoreDcdwList.size()) {
                    ToastUtils.showShort("暂未选中要还原的数据");
                    return;
                }

                // The prompt shows how many units are selected; cancel does nothing, and the
                // selection is kept.
                DialogUtils.createDialogForPortraitOutSideNotCancel(this,
                        "您选中了" + mSelectToRestoreDcdwList.size() + "条数据，是否确认批量还原?",
                        new DialogUtils.OnOkOrCancelClickListener() {
                            @Override
                            public void clickRightOKButton() {
                                createOrShowProgressbar("数据还原中，请稍候");

                                // Joins the selected ids with commas, for example ids 7, 9 and 12
                                // give "7,9,12" once the trailing comma is removed.
                                StringBuilder idBuilder = new StringBuilder();
                                for (DCDWBean bean : mSelectToRestoreDcdwList) {
                                    idBuilder.append(bean.getData_id());
                                    idBuilder.append(",");
                                }

                                // The length check keeps deleteCharAt from running on an empty
                                // builder.
                                if (idBuilder.length() > 0) {
                                    idBuilder.deleteCharAt(idBuilder.length() - 1);
                                }

                                String dcdwBeanIdStrs = idBuilder.toString();


                                // Sends the "restore" action with both extra arguments null, the
                                // same call that onItemChildClick uses for a single unit.
                                OkGoHelper.getInstance().dcdwTrash(dcdwBeanIdStrs, "restore", null, null, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        final ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);

                                        // Success here is code 1 in a ResultNode, unlike the list
                                        // call, which checks status 200 in a Result.
                                        if (null == resultNode || 1 != resultNode.getCode()) {
                                            ToastUtils.showShort("数据恢复失败，请稍后再试");
                                        } else {
                                            ToastUtils.showShort("数据恢复成功");
                                            // The posted message lets a subscriber refresh its
                                            // server company list before this screen closes; the
                                            // progress dialog is dismissed right after.
                                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                                            finish();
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
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //开始单独还原
        DialogUtils.createDialogForPortraitOutSideNotCancel(
                this,
                "是否确认还原该数据?",
                new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        createOrShowProgressbar("数据还原中，请稍候");

                        // position was captured when the child was clicked, and the unit is read
                        // from the adapter's current data only when the user confirms.
                        DCDWBean dcdwBean = mRecyclerCompanyListAdapter.getData().get(position);
                        if (null != dcdwBean) {
                            // Restores only this unit's id, with the same action and null extras
                            // as the batch restore.
                            OkGoHelper.getInstance().dcdwTrash(dcdwBean.getData_id(), "restore", null, null, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    final ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);

                                    if (null == resultNode || 1 != resultNode.getCode()) {
                                        ToastUtils.showShort("数据恢复失败，请稍后再试");
                                    } else {
                                        ToastUtils.showShort("数据恢复成功");
                                        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                                        finish();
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
                }

        );
    }

    @Override
    public void onDcdwBeanItemSelected(DCDWBean dcdwBeanInList, boolean ischecked) {
        // Adding only when absent keeps each unit in the batch once even if the adapter reports
        // the same check twice.
        if (ischecked) {
            if (!mSelectToRestoreDcdwList.contains(dcdwBeanInList)) {
                mSelectToRestoreDcdwList.add(dcdwBeanInList);
            }
        } else {
            if (mSelectToRestoreDcdwList.contains(dcdwBeanInList)) {
                mSelectToRestoreDcdwList.remove(dcdwBeanInList);
            }
        }
    }

    @Override
    public boolean isDcdwBeanSelected(DCDWBean dcdwBeanInList) {
        // The adapter asks this to draw checkbox state, so once a reload clears the selection,
        // every box shows unchecked.
        return mSelectToRestoreDcdwList.contains(dcdwBeanInList);
    }
}
