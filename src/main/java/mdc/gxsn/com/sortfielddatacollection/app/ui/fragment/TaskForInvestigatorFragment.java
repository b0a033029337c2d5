/*
 * Shows the current user's tasks from the local RWXXBean table, first refreshing that table from
 * the server when the device is online. onActivityCreated builds the adapter, the status filter
 * and pull-to-refresh, and starts a server load. Server loads, pull-to-refresh, EventBus messages
 * and filter changes all end in getInvestigatorLocalTask, which re-queries the table with the
 * selected status and hands the rows to the adapter. Async callbacks post their UI work to the
 * main thread and check mFragmentBound before touching bound views. Status changes and refresh
 * results are also added to a short timestamped log.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.ccj.poptabview.PopTabView;
import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.bean.FilterGroup;
import com.ccj.poptabview.bean.FilterTabBean;
import com.ccj.poptabview.loader.PopEntityLoaderImp;
import com.ccj.poptabview.loader.ResultLoaderImp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.TaskListForInvestigatorAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.RWXXBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CompanyListActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DateUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调查员任务列表：从服务器(hprose getTaskList)获取当前用户的任务，存入本地RWXXBean表后从本地显示；
 * 离线时只显示本地任务。可按执行状态筛选，可显示/隐藏简要刷新日志。
 */
public class TaskForInvestigatorFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 筛选"全部状态"的id，不是任何zxzt值
     */
    private static final String FILTER_DEFAULT_SELECT_ALL_ID = "-1";
    /**
     * 简要日志最多保留的行数
     */
    private static final int SIMPLE_LOG_MAX_LINES = 5;

    /**
     * Replaced by each local query; the adapter starts with this list and later receives new rows
     * through replaceData.
     */
    private List<RWXXBean> mTaskList = new ArrayList<>();
    private TaskListForInvestigatorAdapter mTaskListForInvestigatorAdapter;
    /**
     * ZXZT value used as the query filter; while it is "-1" the query has no ZXZT condition.
     */
    private String mFilterZxztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
    /**
     * Newest entry at index 0; addSimpleLog trims it to SIMPLE_LOG_MAX_LINES.
     */
    private List<String> mSimpleLogLines = new ArrayList<>();

    /**
     * These views are only valid between ButterKnife.bind and unbinder.unbind; code that may run
     * later checks mFragmentBound first.
     */
    @BindView(R.id.frag_task_recycler_view) PullToRefreshRecyclerView mFragTaskRecyclerView;
    @BindView(R.id.iv_no_data_img) ImageView mIvNoDataImg;
    @BindView(R.id.filter_pop) PopTabView mFilterPop;
    @BindView(R.id.tv_show_simple_log) TextView mTvShowSimpleLog;
    /**
     * Created lazily on first show and reused for every later load.
     */
    private ProgressDialog mProgressDialog;
    /**
     * onCreateView到onDestroyView之间为true；异步回调据此判断ButterKnife绑定的控件是否还在
     */
    private boolean mFragmentBound = false;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    public static TaskForInvestigatorFragment newInstance() {
        return new TaskForInvestigatorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_for_investigator, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Set only after binding succeeds, so async callbacks never see true while the views are
        // still null.
        mFragmentBound = true;
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard keeps a re-created view from registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }
        // 先建adapter，再加载数据
        initRecyclerViewData();
        // The adapter must exist before any load, because getInvestigatorLocalTask calls
        // replaceData on it.
        initFilterPopData();
        getServerTaskList();
        // Pull-to-refresh is turned on only after the first load has started, since
        // initRecyclerViewData disabled it.
        setListener();
    }

    private void setListener() {
        // Overrides the DISABLED mode set in initRecyclerViewData.
        mFragTaskRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //下拉从服务器重新获取，加载完成后结束刷新状态
        mFragTaskRecyclerView.setOnRefreshListener(base -> getServerTaskList());
    }

    /**
     * Delivered on the main thread; flags other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocalTaskList(EventBusMessageBean messageBean) {
        String flagMessage = messageBean.getFlag();
        switch (flagMessage) {
            case "BUS_REFRESH_SERVER_TASK_LIST":
                getServerTaskList();
                break;
            case "BUS_CHANGE_TASK_EXECUTING_STATUS":
                //CompanyListActivity打开初次领取(zxzt为1)的任务时发出，改为执行中
                changeTaskExecutingStatus((RWXXBean) messageBean.getObject());
                break;
        }
    }

    /**
     * 从服务器获取当前用户的任务，替换本地该用户的任务后从本地刷新
     */
    private void getServerTaskList() {
        // Every branch below ends in getInvestigatorLocalTask, which dismisses this dialog.
        createOrShowProgressbar("任务刷新中，请稍候");
        // Throws if the fragment is no longer attached to an activity.
        if (!NetUtil.isConnected(Objects.requireNonNull(getActivity()))) {
            //离线时只从本地获取
            getInvestigatorLocalTask("网络未连接，已从本地获取任务");
            return;
        }
        String userId = FieldCollectionApplication.getCurrentUser().getId();
        HproseHelper.getInstance().getTaskList(userId, new HproseCallback1<String>() {
            @Override
            public void handler(String result) {
                Result resultList = ResultJavaUtils.getListResultFromJson(result, RWXXBean.class);
                // Only status 200 counts as success; a null parse result or any other status falls
                // back to the local rows unchanged.
                if (resultList != null && resultList.getStatus() == 200) {
                    List<RWXXBean> serverTaskList = new ArrayList<>();
                    // A null result becomes an empty list, so the user's local tasks are deleted
                    // and none are inserted.
                    if (resultList.getResult() != null) {
                        serverTaskList.addAll((List<RWXXBean>) resultList.getResult());
                    }
                    RWXXBeanDao rwxxDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getRWXXBeanDao();
                    // Clears the greenDAO identity cache so the following queries return the
                    // stored rows instead of cached entity objects.
                    rwxxDao.detachAll();
                    //删除该用户的全部本地任务，再存入服务器的任务
                    List<RWXXBean> localTaskList = rwxxDao.queryRaw("WHERE ZXR = ? ", userId);
                    rwxxDao.deleteInTx(localTaskList);
                    rwxxDao.insertOrReplaceInTx(serverTaskList);
                    getInvestigatorLocalTask("任务刷新成功");
                } else {
                    getInvestigatorLocalTask("获取任务失败，已从本地获取任务");
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String errmsg, Throwable e) {
                // A network error leaves the local table untouched and reloads it as it is.
                getInvestigatorLocalTask("网络异常，已从本地获取任务");
            }
        });
    }

    /**
     * 把任务执行状态改为执行中：先提交服务器，成功后更新本地任务并刷新列表
     */
    private void changeTaskExecutingStatus(RWXXBean rwxxBean) {
        if (rwxxBean == null) {
            return;
        }
        // Changes the passed object before the call; the local table is only written after the
        // server replies with status 200.
        rwxxBean.setZxzt(RWXXBean.TASK_STATUS_EXECUTING);
        // The whole bean, including the new status, is sent as JSON.
        String taskJson = new Gson().toJson(rwxxBean);
        HproseHelper.getInstance().createOrUpdateTask(taskJson, new HproseCallback1<String>() {
            @Override
            public void handler(String result) {
                Result resultNode = ResultJavaUtils.getSingleResultFromJson(result, RWXXBean.class);
                if (resultNode != null && resultNode.getStatus() == 200) {
                    RWXXBeanDao rwxxDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getRWXXBeanDao();
                    rwxxDao.detachAll();
                    rwxxDao.insertOrReplace(rwxxBean);
                    // Null message, so the reload shows no toast and adds no log line; the
                    // task-specific line follows.
                    getInvestigatorLocalTask(null);
                    addSimpleLog("任务「" + rwxxBean.getRwmc() + "」开始执行");
                } else {
                    addSimpleLog("任务「" + rwxxBean.getRwmc() + "」执行状态更新失败");
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String errmsg, Throwable e) {
                addSimpleLog("任务「" + rwxxBean.getRwmc() + "」执行状态更新失败：网络异常");
            }
        });
    }

    /**
     * 从本地获取当前用户的任务，按所选执行状态筛选；msg为null时不提示
     */
    private void getInvestigatorLocalTask(String msg) {
        FragmentActivity activity = getActivity();
        // With no activity nothing can be queried or posted, so only the dialog is dismissed.
        if (activity == null) {
            dismissProgressbar();
            return;
        }
        RWXXBeanDao rwxxDao = ActionDaoManager.getInstance(activity).getDaoSession().getRWXXBeanDao();
        String id = FieldCollectionApplication.getCurrentUser().getId();
        // The query, the adapter update and the dialog dismissal all run on the main thread,
        // whatever thread called this method.
        activity.runOnUiThread(() -> {
            rwxxDao.detachAll();
            if (mFilterZxztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {
                // No ZXZT condition, so every status is listed.
                mTaskList = rwxxDao.queryRaw("WHERE ZXR = ? ", id);
            } else {
                mTaskList = rwxxDao.queryRaw("WHERE ZXR = ? AND ZXZT = ? ", id, mFilterZxztSelectID);
            }
            // After onDestroyView the views are unbound, so only the list and adapter are updated.
            if (mFragmentBound) {
                mIvNoDataImg.setVisibility(mTaskList.size() > 0 ? View.GONE : View.VISIBLE);
                mFragTaskRecyclerView.onRefreshComplete();
            }
            if (msg != null) {
                // For example, msg "任务刷新成功" with 0 rows shows "任务刷新成功，暂无任务", and with 3 rows logs
                // "任务刷新成功，共3条任务".
                ToastUtils.showShort(mTaskList.size() > 0 ? msg : msg + "，暂无任务");
                addSimpleLog(msg + "，共" + mTaskList.size() + "条任务");
            }
            // Also runs while unbound, so the adapter still holds the latest rows when the view is
            // created again.
            mTaskListForInvestigatorAdapter.replaceData(mTaskList);
            dismissProgressbar();
        });
    }

    /**
     * 在简要日志最前面加一行(带时间)，只保留最近几行
     */
    private void addSimpleLog(String log) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            String time = DateUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis()), true);
            // Newest first; the loop below drops from the end, so with 5 lines already stored the
            // oldest line is removed.
            mSimpleLogLines.add(0, time + "  " + log);
            while (mSimpleLogLines.size() > SIMPLE_LOG_MAX_LINES) {
                mSimpleLogLines.remove(mSimpleLogLines.size() - 1);
            }
            // The line list is still updated while unbound, and the full text is rebuilt the next
            // time a line is added while bound.
            if (mFragmentBound) {
                StringBuilder builder = new StringBuilder();
                // Lines are joined with newlines, so the newest line appears at the top.
                for (String line : mSimpleLogLines) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(line);
                }
                mTvShowSimpleLog.setText(builder.toString());
            }
        });
    }

    private void initRecyclerViewData() {
        // Starts with the current mTaskList; later loads pass new lists through replaceData.
        mTaskListForInvestigatorAdapter = new TaskListForInvestigatorAdapter(R.layout.item_task, mTaskList);
        mTaskListForInvestigatorAdapter.openLoadAnimation();
        //设置子item点击事件
        mTaskListForInvestigatorAdapter.setOnItemChildClickListener(this);
        // The first 10 items are shown without the load animation.
        mTaskListForInvestigatorAdapter.setNotDoAnimationCount(10);

        RecyclerView recyclerView = mFragTaskRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mTaskListForInvestigatorAdapter);

        //设置刷新模式，setListener中再打开
        mFragTaskRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 按执行状态(zxzt)筛选，标签与TaskListForInvestigatorAdapter显示的状态一致
     */
    private void initFilterPopData() {
        // Labels and ids are matched by index in the loop below, so both lists must stay the same
        // length and in the same order.
        List<String> filterTitleBeans = new ArrayList<>();
        filterTitleBeans.add("全部状态");
        filterTitleBeans.add("待执行");
        filterTitleBeans.add("执行中");
        filterTitleBeans.add("上报待审核");
        filterTitleBeans.add("需核查");
        filterTitleBeans.add("已完成");
        List<String> filterContentId = new ArrayList<>();
        filterContentId.add(FILTER_DEFAULT_SELECT_ALL_ID);
        filterContentId.add(RWXXBean.TASK_STATUS_FIRST_GET);
        filterContentId.add(RWXXBean.TASK_STATUS_EXECUTING);
        filterContentId.add(RWXXBean.TASK_STATUS_COMMIT);
        filterContentId.add(RWXXBean.TASK_STATUS_SERVER_CHECK);
        filterContentId.add(RWXXBean.TASK_STATUS_FINISH);
        List<BaseFilterTabBean> filterTabBeans = new ArrayList<>();
        for (int i = 0; i < filterTitleBeans.size(); i++) {
            FilterTabBean tab_entity = new FilterTabBean();
            tab_entity.setTab_id(filterContentId.get(i));
            tab_entity.setTab_name(filterTitleBeans.get(i));
            filterTabBeans.add(tab_entity);
        }
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setSingle_or_mutiply(1);
        filterGroup.setTab_group_type(1);
        filterGroup.setTab_group_name("全部状态");
        filterGroup.setFilter_tab(filterTabBeans);

        mFilterPop.setPopEntityLoader(new PopEntityLoaderImp()).setResultLoader(new ResultLoaderImp())
                .addFilterItem(filterGroup.getTab_group_name(), filterGroup.getFilter_tab(),
                        filterGroup.getTab_group_type(), filterGroup.getSingle_or_mutiply())
                .setOnPopTabSetListener((index, label, value, parentType) -> {
                    // A null or empty tab value is treated as "all statuses".
                    mFilterZxztSelectID = (String) value;
                    if (mFilterZxztSelectID == null || mFilterZxztSelectID.equals("")) {
                        mFilterZxztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
                    }
                    //只从本地刷新
                    getInvestigatorLocalTask(null);
                });
        // Starts on the first tab, which is the "-1" all-statuses entry.
        mFilterPop.setDefaultCheckedItem(0, 0);
    }

    private void createOrShowProgressbar(String msg) {
        // Throws if detached; does nothing when the activity is finishing.
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The reused dialog gets the new message on every call.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void dismissProgressbar() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示或隐藏简要日志
     */
    @OnClick(R.id.ibtn_show_or_hide_task_log)
    public void onViewClicked() {
        mTvShowSimpleLog.setVisibility(mTvShowSimpleLog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After this, pending callbacks skip their view updates, because the bound views are now
        // released.
        mFragmentBound = false;
        dismissProgressbar();
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistered here because registration happens on every onActivityCreated.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击任务
        RWXXBean rwxxBean = mTaskListForInvestigatorAdapter.getData().get(position);
        //记录当前是编辑任务
        SpUtil.setBoolean(Objects.requireNonNull(getActivity()), "SP_FLAG_IS_TASK_EDIT", true);
        // The edit flag is written to SharedPreferences before the task is opened.
        CompanyListActivity.startActivityWithRwxxBean(this.getActivity(), rwxxBean);
    }
}
