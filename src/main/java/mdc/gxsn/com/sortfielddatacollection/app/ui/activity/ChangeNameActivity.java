/*
 * Lets the signed-in user edit their real name and save it to the server. onCreate binds the views
 * and fills the text box with the current user's real name. It also installs a watcher that shows
 * the clear icon only while the trimmed text is non-empty. Saving checks the trimmed text, shows a
 * progress dialog and sends a JSON user object carrying the id and new name through HproseHelper.
 * On a status-200 reply the cached current user, the local database row and, via an EventBus
 * message, other screens are updated before the activity closes; any other outcome shows a toast
 * and hides the dialog.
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

/**
 * 类的功能描述：
 * 个人信息修改类
 */

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_change_name_et_name)
    EditText mActChangeNameEtName;
    @BindView(R.id.iv_clear_name_input)
    ImageView mIvClearNameInput;

    /**
     * Created on the first save and reused; it is shown and hidden around each server request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Trimmed name captured at click time; changeRealName sends this value, not the live text in
     * the box.
     */
    private String userName;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void initView() {
        mToolbarTitle.setText("更改名称");
        // The watcher is added after this call, so this initial text does not trigger it and the
        // clear icon keeps its layout visibility until the first edit.
        mActChangeNameEtName.setText(FieldCollectionApplication.getCurrentUser().getRealname());

    }

    private void setListener() {
        mActChangeNameEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //是否显示清空button
                String trim = s.toString().trim();
                // The icon changes only on a state change. For example, typing 'a' into an empty
                // box while the icon is GONE makes it VISIBLE, and deleting back to empty or only
                // spaces hides it again. An INVISIBLE icon matches neither branch.
                if (mIvClearNameInput.getVisibility() == View.GONE && !trim.equals(""))
                    mIvClearNameInput.setVisibility(View.VISIBLE);

                else if (mIvClearNameInput.getVisibility() == View.VISIBLE && trim.equals(""))
                    mIvClearNameInput.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.btn_save_new_realname, R.id.iv_clear_name_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name_input:
                // Setting empty text fires the watcher above, which hides this icon.
                mActChangeNameEtName.setText("");
                break;
            case R.id.btn_save_new_realname:
                // Returns without saving when MultiClickUtils reports a tap as a too-rapid repeat.
                if (MultiClickUtils.isFastMultiClick())
                    return;
                userName = mActChangeNameEtName.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is rejected here, before any
                // request is made.
                if (userName.equals("")) {
                    ToastUtils.showShort("名称不能为空");
                } else {
                    changeRealName();
                }
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    /**
     * 更改用户真实姓名的方法
     */
    private void changeRealName() {
        showProgressDialog();
        // Only the id and real name are set on the posted object; Gson's default settings omit any
        // field left null.
        UserBean postUserInfoBean = new UserBean();
        postUserInfoBean.setId(FieldCollectionApplication.getCurrentUser().getId());
        postUserInfoBean.setRealname(userName);
        String postUserInfoBeanString = mGson.toJson(postUserInfoBean);
        HproseHelper.getInstance().createOrUpdateAppuserForApp(postUserInfoBeanString, new HproseCallback1<String>() {
            @Override
            public void handler(String result) {
                // Parses the reply as a single UserBean result; a null result or any status other
                // than 200 falls to the failure branch.
                Result<UserBean> userInfoResult = ResultJavaUtils.getSingleResultFromJson(result, UserBean.class);
                if (userInfoResult != null && userInfoResult.getStatus() == 200) {
                    UserBean updateInfo = userInfoResult.getResult();
                    UserBean oldInfo = FieldCollectionApplication.getCurrentUser();
                    // Copies only the returned real name onto the cached user, so its other
                    // fields, such as the stored password, stay as they were.
                    oldInfo.setRealname(updateInfo.getRealname());
                    FieldCollectionApplication.setCurrentUser(oldInfo);
                    //更新数据库
                    ActionDaoManager.getInstance(ChangeNameActivity.this).getDaoSession().getUserBeanDao().insertOrReplace(oldInfo);
                    // Screens subscribed for this message tag refresh their user details; the
                    // payload is null.
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_USER_ALL_INFO_UI",null)); //刷新ui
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
            public void handler(String name, final Throwable e) {
                ToastUtils.showShort(getString(R.string.server_no_response));
                dismissProgressbar();
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        // No dialog is shown once the activity is finishing, since it would outlive the activity's
        // window.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在保存");
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * 网络请求结束加载框
     */
    private void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides a still-visible dialog before teardown, for example when the user leaves while a
        // request is pending.
        dismissProgressbar();
        super.onDestroy();
    }
}
