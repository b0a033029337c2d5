/*
 * Lets the user edit the current user's profession (the rylx field) and save it to the server.
 * onCreate binds the views, fills the edit box from the current user and then installs a text
 * watcher that shows or hides the clear icon. A save click trims the input and rejects it if
 * empty; otherwise changeUserProfession shows a progress dialog and sends a UserBean JSON holding
 * only the id and rylx through HproseHelper. On status 200 it updates the in-memory current user,
 * writes it to the local database, posts a refresh event and finishes. The one progress dialog is
 * reused across saves and is dismissed on the success, failure and error paths and in onDestroy.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MultiClickUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangeProfessionActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_change_profession_et)
    EditText mActChangeProfessionEt;
    @BindView(R.id.iv_clear_profession_input)
    ImageView mIvClearProfessionInput;

    /**
     * Created on the first save and reused after that; it stays null until then, which is why
     * dismissProgressbar checks for null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set from the trimmed input on each save click; changeUserProfession reads it, so it must be
     * assigned before that call.
     */
    private String mUserProfession;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profession);
        // Must run before initView and setListener, because the @BindView fields are null until
        // bound.
        ButterKnife.bind(this);
        initView();
        setListener();

    }

    private void initView() {
        mToolbarTitle.setText("更改职业");
        // The text is set before setListener adds the watcher, so this pre-fill does not fire
        // afterTextChanged; the clear icon keeps whatever visibility the layout gives it.
        mActChangeProfessionEt.setText(FieldCollectionApplication.getCurrentUser().getRylx());
    }

    private void setListener() {
        mActChangeProfessionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and hides the icon.
                String textTrim = s.toString().trim();

                // Visibility changes only when it differs from the wanted state: typing "a" while
                // the icon is GONE shows it, and clearing to "" or "  " while it is VISIBLE hides
                // it. An INVISIBLE icon matches neither branch and is left as it is.
                if (mIvClearProfessionInput.getVisibility() == View.GONE && !textTrim.equals("")) {
                    mIvClearProfessionInput.setVisibility(View.VISIBLE);
                } else if (mIvClearProfessionInput.getVisibility() == View.VISIBLE && textTrim.equals("")) {
                    mIvClearProfessionInput.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.btn_save_new_profession, R.id.iv_clear_profession_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_save_new_profession:
                // Returns without saving when MultiClickUtils reports a fast repeated tap, so
                // repeated taps do not start another request.
                if (MultiClickUtils.isFastMultiClick()) {
                    return;
                }
                mUserProfession = mActChangeProfessionEt.getText().toString().trim();
                // An empty or blank name only shows a toast and sends no request.
                if (mUserProfession.equals("")) {
                    ToastUtils.showShort("职业名称不能为空");
                } else {
                    changeUserProfession();
                }
                break;

            case R.id.iv_clear_profession_input:
                // Setting empty text fires afterTextChanged, which hides the clear icon again.
                mActChangeProfessionEt.setText("");
                break;
        }
    }

    private void changeUserProfession() {
        showProgressDialog();
        // A fresh bean carries only the current user's id and the new rylx, so every other field
        // keeps its default value in the JSON.
        UserBean changeProfessionBean = new UserBean();
        changeProfessionBean.setId(FieldCollectionApplication.getCurrentUser().getId());
        changeProfessionBean.setRylx(mUserProfession);
        String userBeanString = mGson.toJson(changeProfessionBean);
        HproseHelper.getInstance().createOrUpdateAppuserForApp(userBeanString,
                new HproseCallback1<String>() {
                    @Override
                    public void handler(String hproseJsonResult) {
                        Result<UserBean> result = ResultJavaUtils.getSingleResultFromJson
                                (hproseJsonResult, UserBean.class);
                        // A null result (unparsable reply) and any status other than 200 both go
                        // to the failure branch.
                        if (result != null && result.getStatus() == 200) {
                            UserBean dataFromResult = result.getResult();
                            UserBean currentUser = FieldCollectionApplication.getCurrentUser();
                            // Only rylx is copied from the server's reply onto the existing user
                            // object, so the other fields of the current user stay as they were.
                            currentUser.setRylx(dataFromResult.getRylx());
                            FieldCollectionApplication.setCurrentUser(currentUser);

                            // insertOrReplace overwrites the stored row with the same key, so the
                            // local copy matches the in-memory user.
                            ActionDaoManager.getInstance(ChangeProfessionActivity.this).getDaoSession().getUserBeanDao()
                                    .insertOrReplace(currentUser);

                            // Other screens subscribed to EventBus can react to this message name
                            // and redraw the user info.
                            EventBusMessageBean messageBean = new EventBusMessageBean("BUS_REFRESH_USER_ALL_INFO_UI", null);
                            EventBus.getDefault().post(messageBean);
                            // The dialog is dismissed before finish so it does not outlive the
                            // activity.
                            dismissProgressbar();
                            ToastUtils.showShort("修改成功");
                            finish();

                        } else {
                            ToastUtils.showShort("修改失败");
                            dismissProgressbar();
                        }
                    }
                }, new HproseErrorEvent() {
                    @Override
                    public void handler(String s, Throwable throwable) {
                        // Called when the Hprose call itself fails; the dialog is closed but the
                        // screen stays open so the user can retry.
                        ToastUtils.showShort(getString(R.string.server_no_response));
                        dismissProgressbar();
                    }
                });

    }

    /**
     * 保存进度条
     */
    private void showProgressDialog() {
        //先强制判断activity是否结束，如果结束直接返回，防止activity销毁报异常。
        if (isFinishing()) {
            return;
        }
        // A reused dialog keeps the message set when it was created.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在保存");
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    private void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from staying attached to an
        // activity that is being destroyed.
        dismissProgressbar();
        super.onDestroy();
    }
}
