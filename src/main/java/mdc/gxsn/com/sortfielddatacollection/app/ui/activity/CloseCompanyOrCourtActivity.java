/*
 * Lets the user close a dcdw or cd record by picking a month, entering a reason and confirming.
 * Callers open it through startActivityWithDcdwOrCdId, which puts the id, a flag choosing dcdw or
 * cd, and a display name into the Intent; onCreate reads them back into fields. The OK click
 * checks that both inputs are filled and the network is up, asks for confirmation, then shows the
 * progress dialog and calls OkGoHelper.dcdwTrash or cdTrash with the action "close". The reply is
 * parsed into a ResultNode; code 1 means success, which posts a list-refresh event for the
 * matching kind and finishes. The time text is filled from a year-month picker.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class CloseCompanyOrCourtActivity extends BaseActivity {

    @BindView(R.id.tv_select_close_time)
    TextView mTvSelectCloseTime;
    @BindView(R.id.et_input_close_reason)
    EditText mEtInputCloseReason;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_close_company_or_court_name)
    TextView mTvCloseCompanyOrCourtName;
    /**
     * Created on first use and reused; createOrShowProgressbar replaces its message each time it
     * is shown.
     */
    private ProgressDialog mProgressDialog;
    /**
     * These keys are shared by startActivityWithDcdwOrCdId and onCreate, so both sides must use
     * the same constants.
     */
    private static final String INTENT_CLOSE_DCDW_OR_CD_ID = "INTENT_CLOSE_DCDW_OR_CD_ID";
    private static final String INTENT_CLOSE_DCDW_OR_CD_NAME = "INTENT_CLOSE_DCDW_OR_CD_NAME";
    private static final String INTENT_IS_FROM_DCDW_ACTIVITY = "INTENT_IS_FROM_DCDW_ACTIVITY";
    private String mCompanyOrCourtId;
    /**
     * True sends the request through dcdwTrash and refreshes the company list; false sends it
     * through cdTrash and refreshes the court list.
     */
    private boolean mIsCloseDcdw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_company_or_court);
        ButterKnife.bind(this);
        mToolbarTitle.setText("注销单位或场地");
        mCompanyOrCourtId = getIntent().getStringExtra(INTENT_CLOSE_DCDW_OR_CD_ID);
        // Defaults to false when the extra is absent, which selects the cd path.
        mIsCloseDcdw = getIntent().getBooleanExtra(INTENT_IS_FROM_DCDW_ACTIVITY, false);
        String closeDcdwOrCdName = getIntent().getStringExtra(INTENT_CLOSE_DCDW_OR_CD_NAME);
        // A null or empty name is replaced by a placeholder text so the label is never blank.
        if (closeDcdwOrCdName == null || closeDcdwOrCdName.equals("")) {
            closeDcdwOrCdName = "暂无名称";
        }
        mTvCloseCompanyOrCourtName.setText(closeDcdwOrCdName);
    }

    /**
     * The single entry point that fills all three extras this activity reads; the name is only
     * displayed, while the id and flag drive the request.
     */
    public static void startActivityWithDcdwOrCdId(Activity activity, String id, boolean isDcdw, String name) {
        Intent closeCompanyOrCourtIntent = new Intent(activity, CloseCompanyOrCourtActivity.class);
        closeCompanyOrCourtIntent.putExtra(INTENT_CLOSE_DCDW_OR_CD_ID, id);
        closeCompanyOrCourtIntent.putExtra(INTENT_IS_FROM_DCDW_ACTIVITY, isDcdw);
        closeCompanyOrCourtIntent.putExtra(INTENT_CLOSE_DCDW_OR_CD_NAME, name);
        activity.startActivity(closeCompanyOrCourtIntent);
    }


    @OnClick({R.id.toolbar_back, R.id.tv_close_company_or_court_ok, R.id.tv_select_close_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_close_company_or_court_ok:
                // Both values are final because the anonymous dialog and network callbacks below
                // capture them.
                final String closeTime = mTvSelectCloseTime.getText().toString().trim();
                final String closeReason = mEtInputCloseReason.getText().toString().trim();

                // If either field is empty, only a toast is shown and no confirmation dialog
                // opens.
                if (closeTime.equals("") || closeReason.equals("")) {
                    ToastUtils.showShort("停业时间和注销理由都不能为空");
                } else {
                    // The network check runs before the confirmation dialog, so an offline user is
                    // never asked to confirm.
                    if (!NetUtil.isConnected(this)) {
                        ToastUtils.showShort("网络未连接，请稍后再试");
                        return;
                    }
                    // The cancel button does nothing, so the screen stays as it was.
                    DialogUtils.createDialogForPortraitOutSideNotCancel(this, "是否确定要注销?", new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickRightOKButton() {
                            // The progress dialog is shown before the request, and each callback
                            // below dismisses it on success, failure, unparsable reply and network
                            // error.
                            createOrShowProgressbar("数据注销中，请稍候");
                            if (mIsCloseDcdw) {
                                OkGoHelper.getInstance().dcdwTrash(mCompanyOrCourtId, "close", closeTime, closeReason, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // A null node means the body could not be parsed, which is
                                        // reported separately from a server-side failure code.
                                        ResultNode netCloseCompanyResultNode =
                                                ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                                        if (netCloseCompanyResultNode == null) {
                                            ToastUtils.showLong("注销单位失败——服务器返回json异常，请联系管理员");
                                            dismissCompanyLoadProgressbar();
                                            return;
                                        }
                                        // Only code 1 counts as success; any other code shows the
                                        // server's msg after the failure text.
                                        if (netCloseCompanyResultNode.getCode() == 1) {
                                            ToastUtils.showShort("注销单位成功，您可以在回收站找回");
                                            dismissCompanyLoadProgressbar();
                                            // The event tells listeners to reload the server
                                            // company list, and finish closes this screen.
                                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                                            finish();
                                        } else {
                                            ToastUtils.showShort("注销单位失败——" + netCloseCompanyResultNode.getMsg());
                                            dismissCompanyLoadProgressbar();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        // The parent handler runs first, then the user sees a
                                        // network failure toast.
                                        super.onError(response);
                                        ToastUtils.showShort("注销单位失败，网络状态异常，请稍后再试");
                                        dismissCompanyLoadProgressbar();
                                    }
                                });
                            } else {
                                OkGoHelper.getInstance().cdTrash(mCompanyOrCourtId, "close", closeTime, closeReason, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        ResultNode netCloseCompanyResultNode =
                                                ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                                        if (netCloseCompanyResultNode == null) {
                                            ToastUtils.showLong("注销单位失败——服务器返回json异常，请联系管理员");
                                            dismissCompanyLoadProgressbar();
                                            return;
                                        }

                                        if (netCloseCompanyResultNode.getCode() == 1) {
                                            ToastUtils.showShort("注销场地成功，您可以在回收站找回");
                                            dismissCompanyLoadProgressbar();
                                            // The court branch posts its own event name so only
                                            // the court list reloads.
                                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COURT_LIST", null));
                                            finish();
                                        } else {
                                            ToastUtils.showShort("注销地失败——" + netCloseCompanyResultNode.getMsg());
                                            dismissCompanyLoadProgressbar();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        dismissCompanyLoadProgressbar();
                                        ToastUtils.showShort("注销场地失败，网络状态异常，请稍后再试");
                                    }
                                });
                            }
                        }

                        @Override
                        public void clickLeftCancelButton() {

                        }
                    });
                }
                break;
            case R.id.tv_select_close_time:
                // The current time serves as both the picker's upper bound and its initially shown
                // value.
                Calendar calendar = Calendar.getInstance();
                Calendar pastCalendar = Calendar.getInstance();
                // Calendar months are zero-based, so 0 here is January; this sets the earliest
                // selectable value.
                pastCalendar.set(1900, 0, 1);
                TimePickerBuilder startTimePickerBuilder = new TimePickerBuilder(CloseCompanyOrCourtActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only year and month are kept, giving a four-digit year, a dash and a
                        // two-digit month.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                        String time = TimeUtils.date2String(date, simpleDateFormat);
                        mTvSelectCloseTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setRangDate(pastCalendar, calendar).setDate(calendar);

                // Each tap builds and shows a new picker.
                startTimePickerBuilder.build().show();
                break;
        }
    }


    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    private void dismissCompanyLoadProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog before the activity is torn down, for example when a request is
        // still running as the user leaves.
        dismissCompanyLoadProgressbar();
        super.onDestroy();
    }

    /**
     * Returns early while finishing, because showing a dialog for a closing activity can throw;
     * otherwise it creates the dialog once and sets the new message on each call.
     */
    private void createOrShowProgressbar(String message) {
        //先强制判断activity是否结束，如果结束直接返回，防止activity销毁报异常。
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(CloseCompanyOrCourtActivity.this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

}
