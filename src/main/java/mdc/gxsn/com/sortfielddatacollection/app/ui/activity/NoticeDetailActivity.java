/*
 * Shows one notice read from the local database and, for personal messages only, lets the user
 * delete it on the server. The launcher puts the notice id and a broadcast flag into the Intent;
 * onCreate reads them back, then picks the broadcast or personal table and fills the views, with
 * fallback texts for empty fields. Deletion needs a connection and a confirm dialog. On a 200
 * status it posts a refresh event on EventBus and closes the screen.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeBroadcastBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeMyBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @BindView(R.id.tv_notice_sender)
    TextView mTvNoticeSenderName;
    @BindView(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @BindView(R.id.rl_delete_this_record)
    RelativeLayout mRlDeleteThisRecord;

    /**
     * Extra keys shared by openNoticeDetailActivity, which writes them, and initGetIntentData,
     * which reads them back.
     */
    private static final String INTENT_KEY_NOTICE_ID = "INTENT_KEY_NOTICE_ID";
    private static final String INTENT_KEY_IS_BROADCAST_NOTICE = "INTENT_KEY_IS_BROADCAST_NOTICE";
    /**
     * Primary key used both for the local DAO load and for the server delete call; null when the
     * extra was not supplied.
     */
    private String mNoticeId;
    /**
     * Chooses which table is read: true means the broadcast notice table, false means the personal
     * message table, where the delete row is also shown.
     */
    private boolean mIsBroadcastNotice = false;

    /**
     * activity启动方法
     *
     * @param activity
     * @param noticeId
     */
    public static void openNoticeDetailActivity(Activity activity, String noticeId, boolean isBroadcastNotice) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra(INTENT_KEY_NOTICE_ID, noticeId);
        intent.putExtra(INTENT_KEY_IS_BROADCAST_NOTICE, isBroadcastNotice);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        // The Intent must be read first, since initNoticeDetail depends on mNoticeId and
        // mIsBroadcastNotice.
        initGetIntentData();
        initNoticeDetail();
    }

    /**
     * Starts every field as an empty string, so a missing row falls through to the fallback texts
     * below instead of leaving the views blank.
     */
    private void initNoticeDetail() {
        String content = "";
        String senderName = "";
        String title = "";
        String time = "";
        if (mIsBroadcastNotice) {
            mToolbarTitle.setText("通告通知");
            // load returns null when no row has this key; in that case the four strings stay
            // empty.
            NoticeBroadcastBean broadcastBean = ActionDaoManager.getInstance(NoticeDetailActivity.this).getDaoSession().getNoticeBroadcastBeanDao().load(mNoticeId);
            if (broadcastBean != null) {
                content = broadcastBean.getContent();
                senderName = broadcastBean.getSendername();
                title = broadcastBean.getTitle();
                time = broadcastBean.getCjsj();
            }
        } else {
            // Only personal messages get the delete row; the broadcast branch leaves its
            // visibility as the layout sets it.
            mRlDeleteThisRecord.setVisibility(View.VISIBLE);
            mToolbarTitle.setText("我的消息");
            NoticeMyBean myBean = ActionDaoManager.getInstance(NoticeDetailActivity.this).getDaoSession().getNoticeMyBeanDao().load(mNoticeId);
            if (myBean != null) {
                content = myBean.getContent();
                senderName = myBean.getSendername();
                title = myBean.getTitle();
                time = myBean.getCjsj();
            }
        }
        // Content may hold HTML; Html.fromHtml(...).toString() strips the tags to plain text. Null
        // or empty content shows a placeholder instead.
        mTvNoticeContent.setText((content != null && !content.equals("")) ? Html.fromHtml(content).toString() : "暂无内容");
        mTvNoticeTitle.setText((title == null || title.equals("")) ? "暂无标题" : title);
        // A sender that is null or empty is shown with a fixed default sender label.
        mTvNoticeSenderName.setText((senderName == null || senderName.equals("")) ? "管理员" : senderName);
        mTvNoticeTime.setText((time == null || time.equals("")) ? "暂无时间" : time);
    }


    /**
     * 解析传过来的参数
     */
    private void initGetIntentData() {
        mIsBroadcastNotice = getIntent().getBooleanExtra(INTENT_KEY_IS_BROADCAST_NOTICE, false);
        mNoticeId = getIntent().getStringExtra(INTENT_KEY_NOTICE_ID);
    }

    @OnClick({R.id.toolbar_back, R.id.rl_delete_this_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_delete_this_record:
                // The connection is checked before the dialog opens, so offline users get a toast
                // instead of a confirm prompt.
                if (NetUtil.isConnected(this)) {
                    DialogUtils.createDialogForPortrait(NoticeDetailActivity.this, "是否删除该消息", new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickRightOKButton() {
                            // mNoticeId is read when OK is pressed; the cancel callback does
                            // nothing and the dialog just closes.
                            delXtMessageById(mNoticeId);
                        }

                        @Override
                        public void clickLeftCancelButton() {

                        }
                    });
                } else {
                    ToastUtils.showShort("网络未连接，无法删除");
                }

                break;
        }
    }

    /**
     * 删除系统消息
     *
     * @param id
     */
    private void delXtMessageById(String id) {
        // Sends the delete to the server and parses the JSON reply into a Result; only a non-null
        // result with status 200 counts as success.
        HproseHelper.getInstance().delXtMessageById(id, new HproseCallback1<String>() {
            @Override
            public void handler(String s) {
                Result<String> result = ResultJavaUtils.getSingleResultFromJson(s, String.class);
                if (result != null && result.getStatus() == 200) {
                    ToastUtils.showShort("删除该消息成功");
                    // Tells listeners of this flag to reload the server-side personal message
                    // list, then finishes so the deleted notice is no longer shown.
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_MY_NOTICE_LIST", null));
                    finish();
                } else {
                    ToastUtils.showShort("删除失败，请稍后再试");
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String s, Throwable throwable) {
                // Transport errors go here instead of the success callback and only show a toast;
                // the screen stays open.
                ToastUtils.showShort("网络异常，删除失败，请稍后再试");
            }
        });
    }


}
