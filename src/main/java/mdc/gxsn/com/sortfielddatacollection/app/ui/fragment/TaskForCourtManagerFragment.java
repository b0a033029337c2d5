/*
 * Shows the signed-in user's tasks from the local task table and rebuilds that single task from
 * the server when the fragment starts, on pull-to-refresh, or on an EventBus refresh message. A
 * refresh first logs in again through Hprose with the stored credentials and checks the account.
 * It then saves the returned user locally and fetches the unit detail over OkGo. Next it deletes
 * the user's tasks and inserts one new task, then reloads the list from the database. A failed
 * check opens a dialog whose only button logs the user out. The progress dialog and the
 * mFragmentBound flag are shared across these async callbacks, which may finish after the view is
 * gone.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.TaskListForCourtManagerAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.RWXXBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.UserBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CompanyListActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.Base64Tools;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskForCourtManagerFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Rows shown by the adapter; the local reload replaces it with the query result.
     */
    private List<RWXXBean> mTaskList = new ArrayList<>();
    private TaskListForCourtManagerAdapter mTaskListForCourtManagerAdapter;

    @BindView(R.id.frag_task_recycler_view) PullToRefreshRecyclerView mFragTaskRecyclerView;
    @BindView(R.id.iv_no_data_img) ImageView mIvNoDataImg;
    private ProgressDialog mProgressDialog;
    /**
     * True only between onCreateView and onDestroyView, while the ButterKnife views are non-null;
     * async callbacks check it before touching mIvNoDataImg.
     */
    private boolean mFragmentBound = false;
    Unbinder unbinder;

    public static TaskForCourtManagerFragment newInstance() {
        return new TaskForCourtManagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_for_court_manager, container, false);
        unbinder = ButterKnife.bind(this, v);
        mFragmentBound = true;
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initRecyclerViewData sets the pull mode to DISABLED and setListener runs
        // last, so the final mode is PULL_FROM_START.
        initRecyclerViewData();
        initUserInfoAndGetTask();
        setListener();
    }

    private void setListener() {
        mFragTaskRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The reload runs after a 100 ms pause on a worker thread, then on the UI thread.
        // onRefreshComplete closes the pull header right after the request starts, so the progress
        // dialog covers the network wait.
        mFragTaskRecyclerView.setOnRefreshListener(base -> new Thread(() -> {
            try {
                Thread.sleep(100);
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                    //从服务器重新获取
                    initUserInfoAndGetTask();
                    mFragTaskRecyclerView.onRefreshComplete();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start());
    }

    /**
     * Only the BUS_REFRESH_SERVER_TASK_LIST flag triggers a server reload; any other flag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreLocalTaskList(EventBusMessageBean messageBean) {
        String flagMessage = messageBean.getFlag();
        switch (flagMessage) {
            case "BUS_REFRESH_SERVER_TASK_LIST":
                initUserInfoAndGetTask();
                break;
        }
    }

    /**
     * Second step of a refresh, called only after a successful login. It rebuilds this user's
     * single task from the unit detail fetched by dwdm.
     */
    private void getDcdwDetailAndGenerateTask(UserBean userBean) {
        RWXXBeanDao rwxxDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getRWXXBeanDao();
        // Clears greenDAO's cached entities so the query below reads current rows rather than
        // stale objects.
        rwxxDao.detachAll();
        String id = userBean.getId();
        String realName = userBean.getRealname();
        String dwdm = userBean.getDwdm();
        //获取单位详情，包括区划代码
        //此时直连服务器，不适用hprose
        OkGoHelper.getInstance().getDcdwOrCdDetail(dwdm, "1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                if (resultNode != null && resultNode.getCode() == 1) {
                    //查出该人所有任务，并全部删除
                    List<RWXXBean> rwxxBeanList1 = rwxxDao.queryRaw("WHERE ZXR = ? ", id);
                    // The user's old tasks are deleted before the unit checks, so the null and
                    // sjzt "3" exits below leave the user with no local task.
                    rwxxDao.deleteInTx(rwxxBeanList1);
                    DCDWBean dcdwd = (DCDWBean)resultNode.getData();
                    if (dcdwd == null) {
                        dismissProgressbar();
                        showGenerateTaskErrorDialog("生成任务失败", "您所调查的单位未存储在云端，请联系平台端重新绑定\n此外，您的帐号将暂时退出登录");
                        return;
                    }
                    if (dcdwd.getSjzt() != null && dcdwd.getSjzt().equals("3")) {
                        dismissProgressbar();
                        showGenerateTaskErrorDialog("生成任务失败", "您所调查的单位已经被平台端注销，请联系平台端重新绑定\n此外，您的帐号将暂时退出登录");
                        return;
                    }
                    String areaCode = dcdwd.getArea_code();
                    RWXXBean rwxxBean = new RWXXBean();
                    rwxxBean.setId(UUID.randomUUID().toString());
                    rwxxBean.setZxzt("2");
                    rwxxBean.setZxr(id);
                    rwxxBean.setZxrmc(realName);
                    // Task name is the unit's dwszdz_05_3 value plus a fixed suffix, e.g. "X"
                    // gives "X(专有)体育场地统计任务".
                    rwxxBean.setRwmc(dcdwd.getDwszdz_05_3() + "(专有)体育场地统计任务");
                    rwxxBean.setRwqhdm(areaCode);
                    rwxxDao.detachAll();
                    //存储新任务到数据库
                    rwxxDao.insertOrReplace(rwxxBean);
                    //从本地刷新任务列表
                    getCourtManagerLocalTask("任务刷新成功");
                } else {
                    showGenerateTaskErrorDialog("生成任务失败", "您所调查的单位未存储在云端，请联系平台端重新绑定\n此外，您的帐号将暂时退出登录");
                }
                // A second dismiss is harmless because dismissProgressbar checks isShowing first.
                dismissProgressbar();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failure only shows a toast; no dialog is shown and the user stays logged
                // in.
                ToastUtils.showShort("生成任务失败——网络异常，请尝试下拉刷新");
                dismissProgressbar();
            }
        });
    }

    private void showGenerateTaskErrorDialog(String title, String msg) {
        // Callers may be network callbacks, so the dialog is built on the UI thread. Cancel and
        // outside touch are disabled, so the only way out is the exit button.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            AlertDialog generateTaskErrorDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)  // 设置标题
                    .setMessage(msg)
                    // 确定按钮监听
                    .setPositiveButton("退出", (dialog, which) -> {
                        //退出操作
                        //不管怎样，直接执行注销
                        SpUtil.setBoolean(Objects.requireNonNull(getActivity()), "SP_FLAG_USER_LOGGED_IN", false);
                        // Clearing the login flag and stored user id makes the next launch require
                        // a fresh login.
                        SpUtil.setString(Objects.requireNonNull(getActivity()), "SP_FLAG_USER_ID", "");
                        Intent intent = new Intent(Objects.requireNonNull(getActivity()), LoginActivity.class);
                        //清空旧的任务栈，并以新任务启动登录页
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).finish();
                    })
                    .create();
            generateTaskErrorDialog.setCanceledOnTouchOutside(false);
            generateTaskErrorDialog.setCancelable(false);
            generateTaskErrorDialog.show();
        });
    }

    /**
     * Entry point for every refresh. When offline it shows local tasks only; otherwise it logs in
     * again so that account changes made on the server are seen before a task is built.
     */
    private void initUserInfoAndGetTask() {
        createOrShowProgressbar("任务刷新中，请稍候");
        // Clears the list before the reload replaces it.
        mTaskList.clear();
        if (!NetUtil.isConnected(Objects.requireNonNull(getActivity()))) {
            //尝试从本地获取
            getCourtManagerLocalTask("网络未连接，已从本地获取任务");
            return;
        }
        UserBean currentUser = FieldCollectionApplication.getCurrentUser();
        String userName = currentUser.getMobile();
        String encodePassword = currentUser.getPassword();
        //本地密码为加密保存，所以登陆时需要解密并重新编码
        String localSavePassword = MD5.decodeForLocal(encodePassword, "PASSWORD_SAVE_LOCAL_KEY");
        // The stored password is decoded with the local key, then Base64-encoded for the login
        // call. The encoded stored form is kept in encodePassword for saving back.
        String password = Base64Tools.encode(localSavePassword);
        HproseHelper.getInstance().loginByMobileForAppUser(userName, password, new HproseCallback1<String>() {
            @Override
            public void handler(String result) {
                Result resultNode = ResultJavaUtils.getSingleResultFromJson(result, UserBean.class);
                if (resultNode != null && resultNode.getStatus() == 200) {
                    //继续执行
                    UserBean userBeanFromCloud = (UserBean) resultNode.getResult();
                    //云端总开关
                    String kwgw = userBeanFromCloud.getKwgw();
                    // A kwgw of "0" blocks the app behind the logout dialog; null or any other
                    // value continues.
                    if (kwgw != null && kwgw.equals("0")) {
                        dismissProgressbar();
                        showGenerateTaskErrorDialog("云端关闭提示", "云端系统维护中，app将暂停使用\n请留意再开启时间，或联系管理员");
                        return;
                    }
                    //判断有无dwdm
                    String dwdm = userBeanFromCloud.getDwdm();
                    // dwdm is treated as missing when it is null, empty, or the literal text
                    // "null". Without it no unit can be fetched.
                    if (dwdm == null || dwdm.equals("") || dwdm.equals("null")) {
                        dismissProgressbar();
                        showGenerateTaskErrorDialog("解绑提示", "您的专属场地已经在平台端被平台端解绑，如果还要使用请重新联系平台端恢复\n此外，您的帐号将暂时退出登录");
                        return;
                    }
                    //更新信息，记得密码要用本地密码，所以不能用云端返回的密码
                    updateLocalUserInfo(userBeanFromCloud, encodePassword);
                    //获取单位详情，生成专有场地任务
                    getDcdwDetailAndGenerateTask(userBeanFromCloud);
                } else {
                    // On a non-200 or unparsable reply, the message comes from the result field
                    // only when it is a String. For example, a result of "abc" becomes
                    // "abc\n需要重新登录，或直接联系平台端"; otherwise the default text is kept.
                    Result errorResult = new Gson().fromJson(result, Result.class);
                    //错误信息
                    String errorMsg = "获取用户信息失败，请尝试重新登录";
                    if (errorResult != null && errorResult.getResult() != null) {
                        Object errorResultMsg = errorResult.getResult();
                        errorMsg = errorResultMsg instanceof String ? (String) errorResultMsg : errorMsg;
                        errorMsg += "\n需要重新登录，或直接联系平台端";
                    }
                    dismissProgressbar();
                    showGenerateTaskErrorDialog("用户信息异常提示", errorMsg);
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String errmsg, Throwable e) {
                // A transport error only toasts and stops the spinner; local tasks are not
                // reloaded here.
                dismissProgressbar();
                ToastUtils.showShort("网络异常，请尝试下拉刷新任务");
            }
        });
    }

    /**
     * Persists the cloud copy of the user as the current user, in memory, in preferences and in
     * the database. Other screens are then told to redraw their user info.
     */
    private void updateLocalUserInfo(UserBean userBeanFromCloud, String encodePassword) {
        //记录最新登陆时间
        userBeanFromCloud.setLoginTimeStamp(String.valueOf(System.currentTimeMillis()));
        //需要用本地密码
        userBeanFromCloud.setPassword(encodePassword);
        //记住用当前用户
        FieldCollectionApplication.setCurrentUser(userBeanFromCloud);
        SpUtil.setString(Objects.requireNonNull(getActivity()), "SP_FLAG_USER_ID", userBeanFromCloud.getId());
        //更新本地用户信息
        UserBeanDao userDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getUserBeanDao();
        userDao.detachAll();
        userDao.insertOrReplace(userBeanFromCloud);
        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_USER_ALL_INFO_UI", null));
    }

    /**
     * Loads the current user's tasks from the database into the adapter, shows msg or an
     * empty-state toast, and always ends by dismissing the progress dialog.
     */
    private void getCourtManagerLocalTask(String msg) {
        RWXXBeanDao rwxxDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getRWXXBeanDao();
        rwxxDao.detachAll();
        String id = FieldCollectionApplication.getCurrentUser().getId();
        FragmentActivity activity = getActivity();
        // The fragment may be detached when a callback arrives; then only the spinner is stopped.
        if (activity == null) {
            dismissProgressbar();
            Log.e("mainmain", "空了");
            return;
        }
        activity.runOnUiThread(() -> {
            mTaskList = rwxxDao.queryRaw("WHERE ZXR = ? ", id);
            // An empty result shows the placeholder image and a fixed hint instead of msg.
            if (mTaskList.size() > 0) {
                //有数据
                if (mFragmentBound) {
                    mIvNoDataImg.setVisibility(View.GONE);
                }
                ToastUtils.showShort(msg);
            } else {
                //无数据
                if (mFragmentBound) {
                    mIvNoDataImg.setVisibility(View.VISIBLE);
                }
                ToastUtils.showShort("暂无任务，请确认联网，并尝试下拉刷新");
            }
            mTaskListForCourtManagerAdapter.replaceData(mTaskList);
            dismissProgressbar();
        });
    }

    /**
     * Builds the adapter over mTaskList and attaches it to the inner RecyclerView. Item child
     * clicks are routed to onItemChildClick.
     */
    private void initRecyclerViewData() {
        mTaskListForCourtManagerAdapter = new TaskListForCourtManagerAdapter(R.layout.item_task, mTaskList);
        mTaskListForCourtManagerAdapter.openLoadAnimation();
        //设置子item点击事件
        mTaskListForCourtManagerAdapter.setOnItemChildClickListener(this);
        mTaskListForCourtManagerAdapter.setNotDoAnimationCount(10);

        RecyclerView recyclerView = mFragTaskRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mTaskListForCourtManagerAdapter);

        //设置刷新模式
        mFragTaskRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Reuses one dialog per view and only updates its message on later calls. It does nothing when
     * the activity is finishing, since a dialog cannot be shown then.
     */
    private void createOrShowProgressbar(String msg){
        if (Objects.requireNonNull(getActivity()).isFinishing()){
            return;
        }
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }else{
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    private void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dropping the dialog makes the next view create a new one for the current activity.
     * Unregistering stops refresh messages from reaching a view that no longer exists;
     * onActivityCreated registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mFragmentBound = false;
        dismissProgressbar();
        mProgressDialog = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Position indexes the adapter's current data, the list last passed to replaceData. The edit
     * flag is stored before CompanyListActivity starts so it can read that flag.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击任务
        RWXXBean rwxxBean = mTaskListForCourtManagerAdapter.getData().get(position);
        //记录当前是编辑任务
        SpUtil.setBoolean(Objects.requireNonNull(getActivity()), "SP_FLAG_IS_TASK_EDIT", true);
        CompanyListActivity.startActivityWithRwxxBean(this.getActivity(), rwxxBean);
    }
}
