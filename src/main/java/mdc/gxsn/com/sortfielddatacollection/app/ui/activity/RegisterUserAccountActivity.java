/*
 * Registers a site administrator account for the survey unit passed in by intent, then raises that
 * unit's "专人维护" count on the server and mirrors the result in the local database. The register
 * button validates the form and asks for confirmation. registerNewUserBean then sends the user
 * over Hprose and stores the returned user. Next, checkDcdwHasUseByOthers fetches the unit over
 * OkGo, and updateDcdwZrwhCount writes the incremented count back. Each step starts from the
 * previous step's success callback, and one progress dialog spans the whole chain. Failures show a
 * toast and dismiss that dialog; full success clears the saved new-unit preferences, posts the
 * phone number on EventBus and finishes.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册用户信息的Activity
 */
public class RegisterUserAccountActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts a serializable DCDWBean; initGetIntentData
     * reads it and shows the unit's name from it.
     */
    public static final String INTENT_FLAG_BUNDLE_DCDW_BEAN = "INTENT_FLAG_BUNDLE_DCDW_BEAN";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_user_account)
    EditText mEtUserAccount;
    @BindView(R.id.et_user_real_name)
    EditText mEtUserRealName;
    @BindView(R.id.et_user_profession)
    EditText mEtUserProfession;
    @BindView(R.id.tv_user_company_name)
    TextView mTvUserCompanyName;
    @BindView(R.id.rg_select_gender)
    RadioGroup mRgSelectGender;
    @BindView(R.id.et_user_belong_company_name)
    EditText mEtUserBelongCompanyName;
    /**
     * One dialog shared by the whole registration chain, created lazily and reused, so every
     * callback dismisses the same instance.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Survey unit from the intent; supplies the data_id, area code and address parts used in the
     * registration request, and the id that is later fetched again from the server.
     */
    private DCDWBean mDCDWBean;
    /**
     * Sex label sent with the user; starts as the male value and changes only through the radio
     * group listener.
     */
    private String mGender = "男";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_account);
        // Views must be bound before initView and initGetIntentData, because both write to bound
        // views.
        ButterKnife.bind(this);
        initView();
        initGetIntentData();
        setListener();
    }

    private void setListener() {
        mRgSelectGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Maps the checked radio id to the label sent as sex; any other id keeps the
                // previous value.
                switch (checkId) {
                    case R.id.rb_female:
                        mGender = "女";
                        break;
                    case R.id.rb_male:
                        mGender = "男";
                        break;
                }
            }
        });
    }

    private void initGetIntentData() {
        // Reads the unit passed by the caller and shows its name; the register check later treats
        // a blank shown name as no unit selected.
        mDCDWBean = (DCDWBean) getIntent().getSerializableExtra(INTENT_FLAG_BUNDLE_DCDW_BEAN);
        mTvUserCompanyName.setText(mDCDWBean.getDwxxmc_02());
    }

    private void initView() {
        mToolbarTitle.setText("申请场地管理员");


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted and super.onKeyDown is not reached; a confirmation dialog
        // appears, and the screen closes only when OK is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.createDialogForPortrait(this, "此时退出，将取消注册\n是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                @Override
                public void clickRightOKButton() {
                    finish();
                }

                @Override
                public void clickLeftCancelButton() {

                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新单位的"专人维护"字段
     * @param dwzrwhCount 新的"专人维护"次数
     * @param dcdwBean 云端获取的调查单位
     * @param userBean 刚注册的用户
     */
    private void updateDcdwZrwhCount(int dwzrwhCount, DCDWBean dcdwBean, UserBean userBean) {
        //准备发送修改请求
        DCDWBean updateZrwhBean = new DCDWBean();
        //指明_id
        String data_id = dcdwBean.getData_id();
        // A fresh bean is sent, so only data_id and the fields set below are filled; the fetched
        // unit itself is not resent.
        updateZrwhBean.setData_id(data_id);
        //指明+"专人维护"字段
        String newDwzrwhCount = String.valueOf(dwzrwhCount);
        updateZrwhBean.setSfzrwh(newDwzrwhCount);

        // Investigator id, name and creator are filled in only when the server copy has none, so
        // an existing assignment is kept; the creator is also replaced when it holds the marker
        // "场地管理员新增".
        String dcyId = dcdwBean.getDcy_id();
        String dcyRealName = dcdwBean.getDcy_name();
        String dcyCreateLocalUserId = dcdwBean.getCreated_user();
        if (dcyId == null || dcyId.equals("")) {
            updateZrwhBean.setDcy_id(userBean.getId());
        }
        if (dcyRealName == null || dcyRealName.equals("")) {
            updateZrwhBean.setDcy_name(userBean.getRealname());
        }
        if (dcyCreateLocalUserId == null || dcyCreateLocalUserId.equals("")|| dcyCreateLocalUserId.equals("场地管理员新增")) {
            updateZrwhBean.setCreated_user(userBean.getId());
        }
        // The newly registered user is always recorded as the updater.
        updateZrwhBean.setUpdated_user(userBean.getId());
        OkGoHelper.getInstance().createOrUpdateDcdwInfo(updateZrwhBean, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode<DCDWBean> resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                // A null node or any code other than 1 ends the chain here with the dialog
                // dismissed.
                if (resultNode == null || resultNode.getCode() != 1) {//更新失败
                    ToastUtils.showShort("改变是否专人维护字段失败");
                    dismissProgressbar();
                } else {


                    DCDWBean resultData = resultNode.getData();
                    //将返回的对象覆盖到本地数据库
                    DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(RegisterUserAccountActivity.this).getDaoSession().getDCDWBeanDao();
                    // detachAll empties the DAO's cached entities first, so update writes the
                    // server's returned object and no older cached instance of the unit remains.
                    dcdwBeanDao.detachAll();
                    dcdwBeanDao.update(resultData);


                    dismissProgressbar();
                    ToastUtils.showShort("注册成功，请等候平台端审核帐号");
                    //删除"新增单位"的SP数据
                    SpUtil.setString(RegisterUserAccountActivity.this, "SP_FLAG_ADD_NEW_COMPANY_DATA_ID", "");
                    SpUtil.setString(RegisterUserAccountActivity.this, "SP_FLAG_ADD_NEW_COMPANY_NAME", "");
                    SpUtil.setString(RegisterUserAccountActivity.this, "SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6", "");
                    //删除结束
                    //通知注册成功的手机号
                    String registerPhoneNum = mEtUserAccount.getText().toString().trim();
                    // Listeners of "BUS_REGISTER_SUCCESS_MOBILE" receive the trimmed phone number
                    // from the form just before this screen finishes.
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REGISTER_SUCCESS_MOBILE", registerPhoneNum));
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error on the final update also stops the chain and dismisses the
                // dialog.
                ToastUtils.showShort("网络异常，改变是否专人维护字段失败");
                dismissProgressbar();
            }
        });


    }


    /**
     * 向服务器注册新用户，成功后保存到本地并更新所属调查单位
     */
    private void registerNewUserBean(String mobilePhone, String realName, String profession, String belongCompanyName) {
        // The dialog is shown before any network call; every exit of this method and of the calls
        // it chains dismisses it.
        createOrShowProgressbar("注册用户中，请稍候");

        //获取所属调查单位的_id
        String dataId_layer1_Main = mDCDWBean.getData_id();
        //封装成一个有效的json传输实体类——UserBean

        UserBean userBean = new UserBean();
        userBean.setRealname(realName);
        userBean.setMobile(mobilePhone);
        userBean.setRylx(profession);
        userBean.setSex(mGender);
        userBean.setSzdw(belongCompanyName);
        //departmentid
        userBean.setDepartmentid(mDCDWBean.getArea_code().substring(0, 6));
        userBean.setCjrlx("2");//2=场地管理员注册
        userBean.setDwdm(dataId_layer1_Main);
        userBean.setSfjy("1");//是否校验
        String dwszdz05_Intact = null;
        //获取单位地址
        String dwszdz05_1 = mDCDWBean.getDwszdz_05_1();
        String dwszdz05_2 = mDCDWBean.getDwszdz_05_2();
        String dwszdz05_3 = mDCDWBean.getDwszdz_05_3();
        // Picks the most specific non-empty address part: _3 if set, else _2, else _1, else null.
        // For example, _3 empty and _2 "X" gives "X".
        if (dwszdz05_3 == null || dwszdz05_3.equals("")) {
            if (dwszdz05_2 == null || dwszdz05_2.equals("")) {
                if (dwszdz05_1 != null && !dwszdz05_1.equals("")) {
                    dwszdz05_Intact = dwszdz05_1;
                }
            } else {
                dwszdz05_Intact = dwszdz05_2;
            }
        } else {
            dwszdz05_Intact = dwszdz05_3;
        }
        userBean.setName(dwszdz05_Intact);
        // The whole user goes to the server as one JSON string over Hprose.
        String registerBeanJson = new Gson().toJson(userBean);
        HproseHelper.getInstance().createOrUpdateAppuserForApp(registerBeanJson, new HproseCallback1<String>() {
            @Override
            public void handler(String resultJson) {

                //注册返回Result
                mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result<UserBean> resultNode = ResultJavaUtils.getSingleResultFromJson(resultJson, UserBean.class);
                // Success needs status 200 and a non-null user; a 200 reply with no user is still
                // reported as a failure.
                if (resultNode != null && resultNode.getStatus() == 200) {//注册成功
                    final UserBean resultData = resultNode.getResult();
                    if (resultData == null) {
                        ToastUtils.showShort("注册用户失败——服务器返回json异常，请联系管理员");
                        dismissProgressbar();
                        return;
                    }

                    // Before the user is saved locally, it gets the current time as its login
                    // timestamp and a fixed password value encoded with MD5.encodeForLocal.
                    resultData.setLoginTimeStamp(String.valueOf(System.currentTimeMillis()));
                    resultData.setPassword(MD5.encodeForLocal("123456", "PASSWORD_SAVE_LOCAL_KEY"));
                    //静默操作，不管有没有都replace
                    ActionDaoManager.getInstance(RegisterUserAccountActivity.this).getDaoSession().getUserBeanDao().insertOrReplace(resultData);

                    // The unit's data_id from the intent is passed on, so the unit is fetched
                    // fresh from the server before its count is changed.
                    checkDcdwHasUseByOthers(dataId_layer1_Main, resultData);

                } else {//注册失败
                    // On failure the reply is parsed again as an untyped Result; a String in
                    // result is shown as the message, and anything else falls back to the generic
                    // text.
                    mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result result = new Gson().fromJson(resultJson, mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result.class);
                    if (result != null && result.getResult() != null) {
                        Object errorObject = result.getResult();
                        String errorMessage = "注册失败，请联系管理员";
                        if (errorObject instanceof String) {
                            errorMessage = (String) errorObject;
                        }
                        ToastUtils.showShort(errorMessage);
                    } else {
                        ToastUtils.showShort("注册失败，请联系管理员");
                    }
                    dismissProgressbar();
                }
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String name, Throwable e) {
                // Hprose transport errors also dismiss the dialog, which leaves the form as it was
                // for another try.
                ToastUtils.showShort("注册失败——服务器无响应，请稍后再试");
                dismissProgressbar();
            }
        });
    }


    @OnClick({R.id.toolbar_back, R.id.bt_register})
    public void onViewClicked(View view) {
        // The binding class routes clicks on both the toolbar back view and the register button
        // here.
        switch (view.getId()) {

            case R.id.toolbar_back:
                DialogUtils.createDialogForPortrait(this, "此时退出，将取消注册\n是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        finish();
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.bt_register:

                // All four inputs are trimmed, so entries of only whitespace count as empty.
                final String inputMobilePhone = mEtUserAccount.getText().toString().trim();
                final String realName = mEtUserRealName.getText().toString().trim();
                final String profession = mEtUserProfession.getText().toString().trim();
                final String belongCompanyName = mEtUserBelongCompanyName.getText().toString().trim();
                // Checks run in order and stop at the first problem, marking and focusing that
                // field: phone empty, phone format, name, profession, then company.
                if (inputMobilePhone.equals("")) {
                    mEtUserAccount.setError("手机号不能为空");
                    mEtUserAccount.requestFocus();
                    return;
                }
                if (!checkInputMobilePhone(inputMobilePhone)) {
                    mEtUserAccount.setError("请输入正确格式的11位手机号");
                    mEtUserAccount.requestFocus();
                    return;
                }

                if (realName.equals("")) {
                    mEtUserRealName.setError("姓名不能为空");
                    mEtUserRealName.requestFocus();
                    return;
                }
                if (profession.equals("")) {
                    mEtUserProfession.setError("职业不能为空");
                    mEtUserProfession.requestFocus();
                    return;
                }
                if (belongCompanyName.equals("")) {
                    mEtUserBelongCompanyName.setError("所属单位名不能为空");
                    mEtUserBelongCompanyName.requestFocus();
                    return;
                }

                // A unit whose shown name is blank is treated as not selected.
                if (mDCDWBean == null||mTvUserCompanyName.getText().toString().trim().equals("")) {
                    ToastUtils.showShort("暂未选择调查单位");
                    return;
                }



                // Connectivity is checked before asking, so no confirmation appears when NetUtil
                // reports no connection.
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试");
                    return;
                }
                DialogUtils.createDialogForPortrait(this, "请确认您填写信息正确，是否确认开始注册?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        // Registration starts only from the OK button and uses the values captured
                        // above; the fields are not read again.
                        registerNewUserBean(inputMobilePhone, realName, profession, belongCompanyName);
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });

                break;

        }
    }

    private void createOrShowProgressbar(String showMessage) {
        // Nothing is shown once the activity is finishing; otherwise the existing dialog is reused
        // and only its text changes.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Touches outside the dialog do not close it while requests run.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(showMessage);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(showMessage);
            mProgressDialog.show();
        }
    }

    private void dismissProgressbar() {
        // Can be called repeatedly or before any dialog exists; it only dismisses a dialog that is
        // showing.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, because a network callback may still
        // be pending.
        dismissProgressbar();
        super.onDestroy();
    }


    /**
     * 获取DCDWBean（调查单位），并将该调查单位的“专人维护”字段加1
     * @param dataId_layer1_Main 调查单位的data_id
     * @param resultData 刚注册的用户
     */
    private void checkDcdwHasUseByOthers(String dataId_layer1_Main, final UserBean resultData) {
        //获取单位信息
        OkGoHelper.getInstance().getDcdwOrCdDetail(dataId_layer1_Main, "1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null node or a code other than 1 stops the chain with a toast.
                ResultNode<DCDWBean> resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                if (resultNode == null || resultNode.getCode() != 1) {
                    ToastUtils.showShort("获取单位信息失败，请稍后再试");
                    dismissProgressbar();
                } else {
                    DCDWBean dcdwBean = resultNode.getData();
                    // A successful reply with no data means the server has no such unit, so the
                    // user is sent back to search again.
                    if (dcdwBean == null) {
                        dismissProgressbar();
                        ToastUtils.showShort("云端查无此数据，请返回上个界面重新搜索后再试");
                        return;
                    }
                    //准备发送修改请求
                    //获取专人维护次数
                    int zrwhCount = 0;
                    try {
                        // The count is stored as text; "2" parses to 2 and is sent as 3 after the
                        // increment below.
                        zrwhCount = Integer.parseInt(dcdwBean.getSfzrwh());
                    } catch (Exception e) {
                        ToastUtils.showShort("该数据的\"专人维护\"字段异常，请联系运维人员，并截图");
                        dismissProgressbar();
                    }
                    zrwhCount++;
                    // The new count, the server copy of the unit and the new user go to
                    // updateDcdwZrwhCount, which ends the chain.
                    updateDcdwZrwhCount(zrwhCount, dcdwBean, resultData);


                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络异常，获取单位信息失败，请稍后再试");
                // A network error while fetching the unit also ends the chain; the user stays
                // saved locally.
                dismissProgressbar();
            }
        });
    }

    /**
     * Accepts exactly eleven digits: a 1, a second digit from 3 to 9, then nine more. matches()
     * needs the whole string, so "13812345678" passes and "12812345678" fails.
     */
    public boolean checkInputMobilePhone(String inputPhone) {
        String regExp = "((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(inputPhone);
        return m.matches();
    }
}
