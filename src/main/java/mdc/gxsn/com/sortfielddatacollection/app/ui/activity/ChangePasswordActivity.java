/*
 * Lets the signed-in user change their password. On save, onViewClicked checks that all three
 * boxes are filled and that the new and confirmation entries match. It also checks that the old
 * entry equals what MD5.decodeForLocal returns for the cached user's stored password, and marks
 * the first failing box with an error. changePassword then shows a progress dialog and sends a
 * JSON user object with the id and a Base64Tools-encoded new password through HproseHelper. On
 * status 200 with a returned user, the cached user and its database row receive the new password
 * re-encoded by MD5.encodeForLocal, and the activity closes.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.Base64Tools;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MultiClickUtils;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_user_old_password)
    EditText mEtUserOldPassword;
    @BindView(R.id.et_user_new_password)
    EditText mEtUserNewPassword;
    @BindView(R.id.et_user_make_sure_new_password)
    EditText mEtUserMakeSureNewPassword;

    /**
     * Raw inputs captured on each save tap; unlike the name screen they are not trimmed, so spaces
     * count as characters.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mMakeSureNewPassword;
    private Gson mGson = new Gson();

    /**
     * Created on the first request and reused for later ones.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTitle.setText("更改密码");
    }

    @OnClick({R.id.toolbar_back, R.id.btn_save_new_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_save_new_password:
                if (MultiClickUtils.isFastMultiClick())
                    return;
                mOldPassword = mEtUserOldPassword.getText().toString();
                mNewPassword = mEtUserNewPassword.getText().toString();
                mMakeSureNewPassword = mEtUserMakeSureNewPassword.getText().toString();
                // Checks run in order and stop at the first failure, so only one box shows an
                // error at a time; for example, empty old and new boxes flag only the old one.
                if (mOldPassword.equals("")) {
                    mEtUserOldPassword.requestFocus();
                    mEtUserOldPassword.setError("原始密码不能为空");
                    return;
                }
                if (mNewPassword.equals("")) {
                    mEtUserNewPassword.requestFocus();
                    mEtUserNewPassword.setError("新密码不能为空");
                    return;
                }
                if (mMakeSureNewPassword.equals("")) {
                    mEtUserMakeSureNewPassword.requestFocus();
                    mEtUserMakeSureNewPassword.setError("确认密码不能为空");
                    return;
                }
                // Exact comparison, so 'abc' against 'abc ' fails here.
                if (!mNewPassword.equals(mMakeSureNewPassword)) {
                    mEtUserMakeSureNewPassword.requestFocus();
                    mEtUserMakeSureNewPassword.setError("两次密码输入不相同");
                    return;
                }

                // Uses the same key string as encodeForLocal in changePassword, so after a change
                // the cached value decodes to the password just set.
                String oldSecret = MD5.decodeForLocal(FieldCollectionApplication.getCurrentUser().getPassword(), "PASSWORD_SAVE_LOCAL_KEY");
                if (!oldSecret.equals(mOldPassword)) {
                    mEtUserOldPassword.setError("初始密码输入错误，请重新输入");
                    mEtUserOldPassword.requestFocus();
                    return;
                }
                changePassword(mNewPassword);
                break;
        }
    }

    private void showProgressDialog() {
        // No dialog is shown once the activity is finishing, since it would outlive the activity's
        // window.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在修改密码");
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
        // Hides a still-visible dialog before teardown, for example when the user leaves during a
        // request.
        dismissProgressbar();
        super.onDestroy();
    }

    /**
     * 修改密码的方法
     */
    private void changePassword(final String newPassword) {
        showProgressDialog();
        // The server receives the Base64Tools form of the new password, which is a different
        // helper from the one used for the local copy below.
        String secret = Base64Tools.encode(newPassword);

        UserBean postUserInfoBean = new UserBean();
        // Only the id and password are set on the posted object; Gson's default settings omit any
        // field left null.
        postUserInfoBean.setId(FieldCollectionApplication.getCurrentUser().getId());
        postUserInfoBean.setPassword(secret);
        String postUserInfoString = mGson.toJson(postUserInfoBean);
        HproseHelper.getInstance().createOrUpdateAppuserForApp(postUserInfoString, new HproseCallback1<String>() {
            @Override
            public void handler(String result) {
                Result<UserBean> userInfoResult = ResultJavaUtils.getSingleResultFromJson(result, UserBean.class);
                if (userInfoResult != null && userInfoResult.getStatus() == 200) {
//                    更新本地保存信息
                    UserBean resultUserInfo = userInfoResult.getResult();
                    // A 200 status without a user body counts as failure, and the screen stays
                    // open.
                    if (resultUserInfo == null) {
                        ToastUtils.showShort("密码修改失败，请稍后再试");
                        dismissProgressbar();
                        return;
                    } else {
                        UserBean oldInfo = FieldCollectionApplication.getCurrentUser();
                        // Re-encodes from the plain newPassword passed into this method, not from
                        // any value in the server reply.
                        String secret = MD5.encodeForLocal(newPassword, "PASSWORD_SAVE_LOCAL_KEY");
                        oldInfo.setPassword(secret);
                        FieldCollectionApplication.setCurrentUser(oldInfo);
                        //更新数据库
                        ActionDaoManager.getInstance(ChangePasswordActivity.this).getDaoSession().getUserBeanDao().insertOrReplace(oldInfo);
                        dismissProgressbar();
                        ToastUtils.showShort("密码修改成功");
                    }
                    // Reached only when the reply carried a user, because the null case returned
                    // above.
                    finish();
                } else {
                    ToastUtils.showShort("密码修改失败");
                    dismissProgressbar();
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String name, Throwable e) {
                // Network or server errors keep the screen open so the user can retry.
                ToastUtils.showShort(getString(R.string.server_no_response));
                dismissProgressbar();
            }
        });
    }
}
