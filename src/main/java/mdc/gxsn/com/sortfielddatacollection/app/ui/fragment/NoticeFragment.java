/*
 * Shows two swipeable notice lists, personal notices on page 0 and broadcast notices on page 1,
 * each loaded from the server through HproseHelper and mirrored into a local table. Whether the
 * fetch succeeds or fails, the list is shown from the table, so the screen shows the stored rows.
 * Fetches start in onActivityCreated, on pull-to-refresh through the two listener classes, and on
 * an EventBus flag. Tapping a personal notice marks it read locally and on the server, then
 * recounts unread rows to post a red-dot event. mFragmentBound keeps late callbacks from touching
 * views after onDestroyView.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.MyPagerAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.NoticeBroadcastAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.NoticeMyAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeBroadcastBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeMyBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.NoticeBroadcastBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.NoticeMyBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.NoticeDetailActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.widget.CrossIndicator;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives child clicks from both list adapters; onItemChildClick tells them apart by adapter
 * type.
 */
public class NoticeFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_broadcast_notice)
    TextView mTvBroadcastNotice;
    @BindView(R.id.tv_my_notice)
    TextView mTvMyNotice;
    @BindView(R.id.cross_indicator)
    CrossIndicator mCrossIndicator;
    @BindView(R.id.vp_notice_two)
    ViewPager mVpNoticeTwo;
    @BindView(R.id.iv_notice_red_point)
    ImageView mIvNoticeRedPoint;

    Unbinder unbinder;
    /**
     * Package-private so BroadcastRefreshListener and MyNoticeRefreshListener can call
     * onRefreshComplete on them. Both are set in initViewPagerAndData, which must run before
     * setListener.
     */
    PullToRefreshRecyclerView mPrrvBroadcastNoticeView;
    PullToRefreshRecyclerView mPrrvMyNoticeView;

    private ProgressDialog mProgressDialog;
    /**
     * Text color of an unselected tab, used to restore a tab when the other page is selected.
     */
    private int defaultTextColor;

    private RecyclerView mRvBroadcastNoticeView;
    private ImageView mIvNoBroadcastNoticeIcon;
    private RecyclerView mRvMyNoticeView;
    private ImageView mIvNoMyNoticeIcon;

    /**
     * The fetch methods reassign these fields to new lists, so the adapters built on the first
     * lists only see new contents through replaceData.
     */
    private List<NoticeBroadcastBean> mBroadcastNoticeList = new ArrayList<>();
    private List<NoticeMyBean> mMyNoticeList = new ArrayList<>();
    private NoticeBroadcastAdapter mNoticeBroadcastAdapter;
    private NoticeMyAdapter mNoticeMyAdapter;

    /**
     * True from onCreateView until onDestroyView. Async callbacks check it before changing the
     * empty icons or the red point.
     */
    private boolean mFragmentBound = false;

    public NoticeFragment() {
    }

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        unbinder = ButterKnife.bind(this, view);
        mFragmentBound = true;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Views and adapters must exist before the fetches, because every fetch path ends in
        // replaceData on these adapters.
        initViewPagerAndData();
        // Both calls pass true and so share the one progress dialog. Whichever callback finishes
        // first dismisses it, even if the other is still waiting.
        getServerMyNoticeInfo(true);
        getServerBroadcastNoticeInfo(true);

        setListener();
    }

    private void initViewPagerAndData() {
        // The two pages are inflated here and not bound by ButterKnife, so their views are looked
        // up by id.
        View brocastView = View.inflate(getActivity(), R.layout.layout_receive_broadcast_notice, null);
        View myView = View.inflate(getActivity(), R.layout.layout_receive_my_notice, null);

        mPrrvBroadcastNoticeView = brocastView.findViewById(R.id.prrv_broadcast_notice);
        mRvBroadcastNoticeView = mPrrvBroadcastNoticeView.getRefreshableView();
        mIvNoBroadcastNoticeIcon = brocastView.findViewById(R.id.iv_broadcast_notice_no_data);

        mPrrvMyNoticeView = myView.findViewById(R.id.prrv_my_notice);
        mRvMyNoticeView = mPrrvMyNoticeView.getRefreshableView();
        mIvNoMyNoticeIcon = myView.findViewById(R.id.iv_my_notice_no_data);

        mNoticeBroadcastAdapter = new NoticeBroadcastAdapter(R.layout.item_notice, mBroadcastNoticeList);
        mNoticeBroadcastAdapter.setOnItemChildClickListener(this);
        mRvBroadcastNoticeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBroadcastNoticeView.setAdapter(mNoticeBroadcastAdapter);

        mNoticeMyAdapter = new NoticeMyAdapter(R.layout.item_notice, mMyNoticeList);
        mNoticeMyAdapter.setOnItemChildClickListener(this);
        mRvMyNoticeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMyNoticeView.setAdapter(mNoticeMyAdapter);

        // The order of this list fixes the page indices used by onPageSelected and onViewClicked:
        // 0 is personal notices, 1 is broadcast.
        List<View> viewList = new ArrayList<>();
        viewList.add(myView);
        viewList.add(brocastView);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewList);
        mVpNoticeTwo.setAdapter(myPagerAdapter);
        mVpNoticeTwo.setCurrentItem(0);
        mTvMyNotice.setTextColor(getResources().getColor(R.color.text_color_blue));
        // Read after only the personal tab has been recolored, so this is the broadcast tab's
        // color from the layout.
        defaultTextColor = mTvBroadcastNotice.getCurrentTextColor();

        // The icon shows while a list is empty. The fetches later set it again from the table
        // contents.
        mIvNoBroadcastNoticeIcon.setVisibility(mBroadcastNoticeList.size() > 0 ? View.GONE : View.VISIBLE);
        mIvNoMyNoticeIcon.setVisibility(mMyNoticeList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Links the indicator and tab colors to the pager, and attaches the refresh listeners to both
     * lists.
     */
    private void setListener() {
        mVpNoticeTwo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the swipe by page index plus fraction, e.g. position 0 and
                // offset 0.5 while halfway to the broadcast page.
                mCrossIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mTvMyNotice.setTextColor(getResources().getColor(R.color.text_color_blue));
                        mTvBroadcastNotice.setTextColor(defaultTextColor);
                        break;
                    case 1:
                        mTvMyNotice.setTextColor(defaultTextColor);
                        mTvBroadcastNotice.setTextColor(getResources().getColor(R.color.text_color_blue));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only pulling down from the top starts a refresh.
        mPrrvBroadcastNoticeView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPrrvBroadcastNoticeView.setOnRefreshListener(new BroadcastRefreshListener(this));

        mPrrvMyNoticeView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPrrvMyNoticeView.setOnRefreshListener(new MyNoticeRefreshListener(this));
    }


    /**
     * Fetches broadcast notices for the user's department, mirrors them into the local table, then
     * shows what the table holds through getLocalBroadcastNotice, on success and on failure.
     * isShowMessage controls both the progress dialog and the result toast; false makes the
     * refresh silent. Package-private so BroadcastRefreshListener can call it.
     */
    final void getServerBroadcastNoticeInfo(boolean isShowMessage) {
        mBroadcastNoticeList = new ArrayList<>();

        if (isShowMessage) {
            createOrShowProgressbar("正在获取通告中，请稍候");
        }

        String departmentId = FieldCollectionApplication.getCurrentUser().getDepartmentid();
        final NoticeBroadcastBeanDao noticeBroadcastBeanDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getNoticeBroadcastBeanDao();
        // Clears entities the DAO has cached, so the queries below build their results from the
        // stored rows.
        noticeBroadcastBeanDao.detachAll();

        HproseHelper.getInstance().getYjsGbMessageList(departmentId,
                new HproseCallback1<String>() {
                    @Override
                    public void handler(String inNoticeString) {
                        Result<List<NoticeBroadcastBean>> result = ResultJavaUtils.getListResultFromJson(inNoticeString, NoticeBroadcastBean.class);
                        String toastText = null;
                        // Anything but a parsed result with status 200, including a null parse,
                        // falls back to the local rows.
                        if (result != null && result.getStatus() == 200) {
                            mBroadcastNoticeList = result.getResult();

                            //广播消息网络数据插入数据库
                            String userDepartmentId = FieldCollectionApplication.getCurrentUser().getDepartmentid();
                            String firstTowDepartmentId = "";
                            // The scope here must match the query in getLocalBroadcastNotice, so
                            // the rows deleted are the ones that method would show.
                            if (userDepartmentId != null && userDepartmentId.length() >= 2) {
                                firstTowDepartmentId = userDepartmentId.substring(0, 2);
                            }
                            List<NoticeBroadcastBean> oldDatas = noticeBroadcastBeanDao.queryRaw("WHERE SENDER IN ('0',?,?)", firstTowDepartmentId, userDepartmentId);
                            noticeBroadcastBeanDao.deleteInTx(oldDatas);
                            // Old rows in this sender scope are deleted before the insert, so
                            // notices the server no longer returns leave the table. Rows of other
                            // senders stay.
                            noticeBroadcastBeanDao.insertOrReplaceInTx(mBroadcastNoticeList);

                            // With isShowMessage false, toastText stays null and
                            // getLocalBroadcastNotice shows no toast.
                            toastText = isShowMessage ? "获取广播成功" : toastText;
                            getLocalBroadcastNotice(noticeBroadcastBeanDao, toastText);
                        } else {
                            toastText = isShowMessage ? "广播获取失败，已从本地获取" : toastText;
                            getLocalBroadcastNotice(noticeBroadcastBeanDao, toastText);
                        }
                        dismissProgressbar();
                    }
                },
                new HproseErrorEvent() {
                    @Override
                    public void handler(String s, Throwable throwable) {
                        // A network or call error shows the same local fallback as a non-200
                        // status.
                        String toastText = isShowMessage ? "广播获取失败，已从本地获取" : null;
                        getLocalBroadcastNotice(noticeBroadcastBeanDao, toastText);
                        dismissProgressbar();
                    }
                });
    }

    /**
     * Reads this department's broadcast rows into mBroadcastNoticeList. Then, on the UI thread, it
     * sets the empty icon, shows the toast and updates the adapter. A null toastText means no
     * toast; for an empty result a no-data suffix is appended to it.
     */
    private void getLocalBroadcastNotice(final NoticeBroadcastBeanDao noticeBroadcastBeanDao, final String toastText) {
        noticeBroadcastBeanDao.detachAll();

        String userDepartmentId = FieldCollectionApplication.getCurrentUser().getDepartmentid();
        String firstTowDepartmentId = "";
        if (userDepartmentId != null && userDepartmentId.length() >= 2) {
            firstTowDepartmentId = userDepartmentId.substring(0, 2);
        }
        // Example: department id "4501" gives prefix "45", so rows with SENDER '0', '45' or '4501'
        // are read. An id null or shorter than two characters leaves the prefix as "".
        mBroadcastNoticeList = noticeBroadcastBeanDao.queryRaw("WHERE SENDER IN ('0',?,?)", firstTowDepartmentId, userDepartmentId);

        FragmentActivity activity = getActivity();
        // With the fragment detached there is no activity to post to. The dialog is closed and the
        // field holds the rows, but the screen is not updated.
        if (activity == null) {
            dismissProgressbar();
            Log.e("mainmain", "空了");
            return;
        }
        NoticeFragment noticeFragment = NoticeFragment.this;
        Objects.requireNonNull(activity)
                .runOnUiThread(() -> {
                    if (noticeFragment.mBroadcastNoticeList.size() > 0) {
                        if (mFragmentBound) {
                            mIvNoBroadcastNoticeIcon.setVisibility(View.GONE);
                        }

                        if (toastText != null) {
                            ToastUtils.showShort(toastText);
                        }
                    } else {
                        if (mFragmentBound) {
                            mIvNoBroadcastNoticeIcon.setVisibility(View.VISIBLE);
                        }

                        if (toastText != null) {
                            String toast = toastText + "，暂无数据";
                            ToastUtils.showShort(toast);
                        }
                    }

                    // The adapter only sees the new rows here, because the field now refers to a
                    // different list from the one it was built with.
                    mNoticeBroadcastAdapter.replaceData(mBroadcastNoticeList);
                });
    }

    /**
     * Same flow as getServerBroadcastNoticeInfo, keyed by the user id. It fetches through
     * getYjsXtMessageList, replaces this user's rows in the table, then shows the table contents
     * and refreshes the unread marker. Called with false from the EventBus handler and with true
     * at startup and on pull-to-refresh.
     */
    final void getServerMyNoticeInfo(boolean isShowMessage) {
        mMyNoticeList = new ArrayList<>();

        if (isShowMessage) {
            createOrShowProgressbar("正在获取个人通知中，请稍候");
        }

        String userId = FieldCollectionApplication.getCurrentUser().getId();
        final NoticeMyBeanDao noticeMyBeanDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getNoticeMyBeanDao();
        noticeMyBeanDao.detachAll();

        HproseHelper.getInstance().getYjsXtMessageList(userId,
                new HproseCallback1<String>() {
                    @Override
                    public void handler(String inMyNoticeString) {
                        Result<List<NoticeMyBean>> result = ResultJavaUtils.getListResultFromJson(inMyNoticeString, NoticeMyBean.class);
                        String toastText = null;
                        if (result != null && result.getStatus() == 200) {
                            mMyNoticeList = result.getResult();

                            //个人消息网络数据插入数据库
                            List<NoticeMyBean> oldDatas = noticeMyBeanDao.queryRaw("WHERE RECIPIENTS = ? ", userId);
                            noticeMyBeanDao.deleteInTx(oldDatas);
                            noticeMyBeanDao.insertOrReplaceInTx(mMyNoticeList);

                            toastText = isShowMessage ? "获取个人通知成功" : toastText;
                            getLocalMyNotice(noticeMyBeanDao, toastText);
                        } else {
                            toastText = isShowMessage ? "个人通知获取失败，已从本地获取" : toastText;
                            getLocalMyNotice(noticeMyBeanDao, toastText);
                        }
                        dismissProgressbar();
                    }
                },
                new HproseErrorEvent() {
                    @Override
                    public void handler(String s, Throwable throwable) {
                        String toastText = isShowMessage ? "个人通知获取失败，已从本地获取" : null;
                        getLocalMyNotice(noticeMyBeanDao, toastText);
                        dismissProgressbar();
                    }
                });
    }

    /**
     * Reads the current user's personal rows, then on the UI thread updates the adapter, empty
     * icon and toast, and finally the unread marker. The toastText rules match
     * getLocalBroadcastNotice.
     */
    private void getLocalMyNotice(final NoticeMyBeanDao noticeMyBeanDao, final String toastText) {
        noticeMyBeanDao.detachAll();

        mMyNoticeList = noticeMyBeanDao.queryRaw("WHERE RECIPIENTS = ? ", FieldCollectionApplication.getCurrentUser().getId());

        FragmentActivity activity = getActivity();
        if (activity == null) {
            dismissProgressbar();
            Log.e("mainmain", "空了");
            return;
        }
        Objects.requireNonNull(activity)
                .runOnUiThread(() -> {
                    mNoticeMyAdapter.replaceData(mMyNoticeList);

                    if (mMyNoticeList.size() > 0) {
                        if (mFragmentBound) {
                            mIvNoMyNoticeIcon.setVisibility(View.GONE);
                        }

                        if (toastText != null) {
                            ToastUtils.showShort(toastText);
                        }
                    } else {
                        if (mFragmentBound) {
                            mIvNoMyNoticeIcon.setVisibility(View.VISIBLE);
                        }

                        if (toastText != null) {
                            String toast = toastText + "，暂无数据";
                            ToastUtils.showShort(toast);
                        }
                    }

                    // Runs after the table holds the latest rows, so the unread count agrees with
                    // the list just shown.
                    refreshNotReadStatusUI(noticeMyBeanDao);
                });
    }


    /**
     * One dialog serves both fetches, so a second call only changes the message. Nothing is shown
     * while the activity is finishing. The activity must be attached: with getActivity() null,
     * requireNonNull throws.
     */
    private void createOrShowProgressbar(String message) {
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing without a shown dialog, so every fetch path and onDestroyView can call it.
     */
    private void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread. Only the personal-list flag is acted on. It refetches with
     * isShowMessage false, so no dialog or toast appears; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshNoticeMessage(EventBusMessageBean eventBusMessageBean) {
        String busFlag = eventBusMessageBean.getFlag();
        switch (busFlag) {
            case "BUS_REFRESH_SERVER_MY_NOTICE_LIST":
                getServerMyNoticeInfo(false);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing mFragmentBound makes pending callbacks skip view updates. Nulling the dialog makes
     * the next show build a new one for the current activity. EventBus is registered again in
     * onActivityCreated.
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
     * Every child view id is handled the same way. position indexes the adapter's data, which is
     * what the list currently shows.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            default:
                // Broadcast notices only open the detail screen, flagged true. Personal notices
                // open it flagged false and are also marked read.
                if (adapter instanceof NoticeBroadcastAdapter) {
                    NoticeBroadcastBean noticeBroadcastBean = mNoticeBroadcastAdapter.getData().get(position);
                    NoticeDetailActivity.openNoticeDetailActivity(getActivity(), noticeBroadcastBean.getId(), true);
                } else {
                    NoticeMyBean noticeMyBean = mNoticeMyAdapter.getData().get(position);
                    NoticeDetailActivity.openNoticeDetailActivity(getActivity(), noticeMyBean.getId(), false);

                    // Marks the notice read before syncing: first in the shown list, then the local
                    // row, then the server, then the red dot.
                    noticeMyBean.setIsread("1");
                    mNoticeMyAdapter.getData().set(position, noticeMyBean);
                    mNoticeMyAdapter.notifyDataSetChanged();

                    NoticeMyBeanDao noticeMyBeanDao = ActionDaoManager.getInstance(getActivity()).getDaoSession().getNoticeMyBeanDao();
                    // Clears cached entities before the changed bean is written, as the other DAO
                    // paths here do.
                    noticeMyBeanDao.detachAll();
                    noticeMyBeanDao.update(noticeMyBean);
                    // Skipped when offline, so only the local row is then marked read.
                    editXtMessage(noticeMyBean.getId());
                    refreshNotReadStatusUI(noticeMyBeanDao);
                }
                break;
        }
    }

    /**
     * Counts this user's rows with ISREAD "0", posts that count on EventBus and toggles this
     * fragment's red point. For example, 3 unread rows post the add flag with 3 and show the
     * point; 0 rows post the remove flag with null and hide it.
     */
    private void refreshNotReadStatusUI(NoticeMyBeanDao noticeMyBeanDao) {
        noticeMyBeanDao.detachAll();
        List<NoticeMyBean> notReadList = noticeMyBeanDao.queryRaw("WHERE RECIPIENTS = ? AND ISREAD = ?", FieldCollectionApplication.getCurrentUser().getId(), "0");
        if (notReadList.size() > 0) {
            EventBus.getDefault().post(new EventBusMessageBean("BUS_NEW_NOTICE_ADD_RED_CIRCLE", notReadList.size()));
        } else {
            EventBus.getDefault().post(new EventBusMessageBean("BUS_NEW_NOTICE_REMOVE_RED_CIRCLE", null));
        }

        if (mFragmentBound) {
            mIvNoticeRedPoint.setVisibility(notReadList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tells the server that the notice is read with the value "1". The reply is checked only to
     * show a toast on failure; the local row is never changed here.
     */
    private void editXtMessage(String noticeId) {
        if (!NetUtil.isConnected(Objects.requireNonNull(getContext()))) {
            return;
        }
        HproseHelper.getInstance().editSysMessage(noticeId,
                "1",
                new HproseCallback1<String>() {
                    @Override
                    public void handler(String isSuccess) {
                        String editMessage;
                        try {
                            JSONObject jsonObject = new JSONObject(isSuccess);
                            // A missing status becomes -10086, which is not 200 and so gives the
                            // failure toast.
                            int status = jsonObject.isNull("status") ? -10086 : jsonObject.getInt("status");
                            editMessage = status == 200 ?
                                    ""
                                    :
                                    "修改已读状态失败";
                            // An empty message means status 200, so success is silent.
                            if (!"".equals(editMessage)) {
                                ToastUtils.showShort(editMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("修改已读状态失败");
                        }
                    }
                },
                new HproseErrorEvent() {
                    @Override
                    public void handler(String s, Throwable throwable) {
                        // Closes a dialog from a fetch that may still be showing, and reports that
                        // the status upload failed.
                        dismissProgressbar();
                        ToastUtils.showShort("上传状态失败,请检查网络后再试");
                    }
                });
    }

    /**
     * Tapping a tab header selects its page; onPageSelected then recolors the tabs if the page
     * changed.
     */
    @OnClick({R.id.rl_broadcast_notice_parent_layout, R.id.rl_my_notice_parent_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_broadcast_notice_parent_layout:
                mVpNoticeTwo.setCurrentItem(1);
                break;
            case R.id.rl_my_notice_parent_layout:
                mVpNoticeTwo.setCurrentItem(0);
                break;
        }
    }
}
