/*
 * Runs the login screen: it resets the current user and the network and database helpers, prefills
 * the account from the most recently used saved account, and logs in by mobile number and password
 * through HproseHelper. A successful login stores the user in the local UserBean table and in
 * preferences, then opens MainActivity. The same UserBean table feeds the history popup, where
 * rows can be picked or deleted, and it is reloaded when a registration-success EventBus message
 * arrives. A second popup picks the app version name kept in preferences, and ten taps on its
 * title show or hide the test option.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.HistoryUserAccountAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.UserBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.utils.Base64Tools;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PgyCheckNewVersionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Extra read by initGetIntentData; when true, the version popup opens by itself once the
     * screen is shown.
     */
    public static final String INTENT_FLAG_SHOW_CHANGE_APP_POP = "INTENT_FLAG_SHOW_CHANGE_APP_POP";
    /**
     * Key passed to both MD5.encodeForLocal when saving a password and MD5.decodeForLocal when
     * filling it back in, so both sides must keep using this same constant.
     */
    public static final String PASSWORD_SAVE_LOCAL_KEY = "PASSWORD_SAVE_LOCAL_KEY";
    /**
     * Put into the password field after a registration-success message fills in the new mobile
     * number.
     */
    public static final String LOGIN_DEFAULT_PASSWORD = "123456";

    @BindView(R.id.tv_app_login_title)
    TextView mTvAppLoginTitle;

    @BindView(R.id.iv_clear_login_account_input)
    ImageView mIvClearLoginAccountInput;
    @BindView(R.id.act_login_account)
    EditText mNumber;
    @BindView(R.id.ll_layout_1)
    LinearLayout mLlLayout1;
    @BindView(R.id.iv_show_pop_arrow_tag)
    ImageView mIvShowPopArrowTag;
    @BindView(R.id.act_login_password)
    EditText mPassword;
    @BindView(R.id.tv_app_login_sub_title)
    TextView mTvAppLoginSubTitle;
    @BindView(R.id.tv_app_powered_by)
    TextView mTvAppPoweredBy;
    @BindView(R.id.tv_app_type_version_name)
    TextView mTvTypeVersionName;
    @BindView(R.id.tv_change_app_name)
    TextView mTvChangeAppName;
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;
    @BindView(R.id.act_table_pop_background)
    View mActTablePopBackground;
    @BindView(R.id.view_1)
    View mView1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long exitTime = 0;
    private ProgressDialog mProgressDialog;
    private CustomPopWindow mChangeAppNamePop;
    private CustomPopWindow mPopHistoryAccounts;
    private HistoryUserAccountAdapter mHistoryUserAccountAdapter;
    /**
     * True while the history popup is open; the popup's dismiss listener sets it back to false.
     */
    private boolean mIsShowAccountPop = false;
    /**
     * Saved accounts, newest login first; the history adapter is given this list, so item
     * positions index straight into it.
     */
    private List<UserBean> mHistoryUserBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any init method, since all of them use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Runs first so the reset happens before initDataAndPop reads the account table through
        // ActionDaoManager.
        initAllNetAndDBSetting();
        // Must come before initGetIntentData, whose posted click needs mChangeAppNamePop and
        // mRgChangeAppName.
        initChangeAppPop();
        initAppInfo();
        hideBottomUIMenu();
        // Fills the account fields before setListener adds the text watcher, so the watcher is not
        // run by this prefill; initDataAndPop shows the clear icon itself.
        initDataAndPop();
        setListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initGetIntentData();

        checkUpdateByPgy();
    }

    private PgyCheckNewVersionUtil mPgyCheckNewVersionUtil;

    private void checkUpdateByPgy() {
        // The switch subject is the literal "00", so the first branch's page address is the one
        // used.
        String updateChecakUrl = "";
        switch ("00") {
            case "00":
                updateChecakUrl = "http://apps.example/MobileAppPublish/SystemEngineering/NationalSport/index.html";
                break;
            case "00000":
                updateChecakUrl = "http://apps.example/MobileAppPublish/SystemEngineering/NormalizationSport/index.html";
                break;
            case "32":
                updateChecakUrl = "http://apps.example:94/MobileAppPublish/SystemEngineering/JiangSuSport/index.html";
                break;
            case "33":
                updateChecakUrl = "http://apps.example/MobileAppPublish/SystemEngineering/ZheJiangSport/index.html";
                break;
            default:
                break;
        }

        // Built lazily and kept in a field, so a later call reuses the same checker.
        if (mPgyCheckNewVersionUtil == null) {
            mPgyCheckNewVersionUtil = new PgyCheckNewVersionUtil(this,
                    FieldCollectionConstant.SavePath.APK_DIR, updateChecakUrl);
        }
        mPgyCheckNewVersionUtil.checkNewVersion();
    }

    private void initAllNetAndDBSetting() {
        // Clears the logged-in user and cancels pending OkGo requests, then releases the HTTP,
        // Hprose and DAO helpers so each is obtained again through getInstance.
        FieldCollectionApplication.setCurrentUser(null);
        OkGo.getInstance().cancelAll();
        OkGoHelper.release();
        HproseHelper.release();
        ActionDaoManager.release();
    }

    private void initGetIntentData() {
        // The click is posted so it runs after the view is attached, and it then takes the normal
        // tv_change_app_name branch of onViewClicked.
        if (getIntent().getBooleanExtra(INTENT_FLAG_SHOW_CHANGE_APP_POP, false)) {
            mTvChangeAppName.post(() -> mTvChangeAppName.performClick());
        }

        // Both sides of the check are the same literal, so the version button is made visible.
        if ("00".equals("00")) {
            mTvChangeAppName.setVisibility(View.VISIBLE);
        } else {
            mTvChangeAppName.setVisibility(View.GONE);
        }
    }

    private RadioGroup mRgChangeAppName;
    private RadioButton mRbAppNameTest;
    //连续点击十次开启或关闭测试版选项
    private int mClickTotalCount;

    private void initChangeAppPop() {
        View changePopView = View.inflate(this, R.layout.pop_change_app_name, null);
        // Built once in onCreate and reused; dismissing it also hides the dim background that
        // onViewClicked shows with it.
        mChangeAppNamePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(changePopView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.styles_pop_scale_center_enter_and_out)
                .setOnDissmissListener(() -> mActTablePopBackground.setVisibility(View.GONE))
                .create();

        mRgChangeAppName = changePopView.findViewById(R.id.rg_select_app_name);
        mRbAppNameTest = changePopView.findViewById(R.id.rb_select_test_version);

        TextView tvShowChangeAppTip = changePopView.findViewById(R.id.tv_show_change_app_tip);
        tvShowChangeAppTip.setText(Html.fromHtml(getString(R.string.important_tips2)));

        //隐藏或者显示测试版选项
        changePopView.findViewById(R.id.tv_open_app_test_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts taps on the title. The count runs 1 to 10, taps 6 to 9 show how many are
                // left, and tap 10 flips the stored flag and resets the count. Example: when
                // closed, the sixth tap shows "再点击4次开启选择测试版".
                if (SpUtil.getBoolean(LoginActivity.this, "SP_FLAG_IS_SELECT_APP_TEST_OPEN", false)) {
                    mClickTotalCount++;
                    if (mClickTotalCount >= 6 && mClickTotalCount < 10) {

                        String string = SpUtil.getString(LoginActivity.this, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
                        // Hiding the test option is refused while "测试版" is the stored version; the
                        // count goes back to 0, so the ten taps must start over.
                        if (string.equals("测试版")) {
                            ToastUtils.showShort("请先更换为非测试环境再关闭选择测试版功能");
                            mClickTotalCount = 0;
                            return;
                        }

                        ToastUtils.showShort("再点击" + (10 - mClickTotalCount) + "次关闭选择测试版");
                    } else if (mClickTotalCount >= 10) {
                        ToastUtils.showShort("关闭测试环境");
                        mRbAppNameTest.setVisibility(View.GONE);
                        mClickTotalCount = 0;

                        SpUtil.setBoolean(LoginActivity.this, "SP_FLAG_IS_SELECT_APP_TEST_OPEN", false);
                    }
                } else {
                    mClickTotalCount++;
                    if (mClickTotalCount >= 6 && mClickTotalCount < 10) {
                        ToastUtils.showShort("再点击" + (10 - mClickTotalCount) + "次开启选择测试版");
                    } else if (mClickTotalCount >= 10) {
                        ToastUtils.showShort("开启测试环境");
                        mRbAppNameTest.setVisibility(View.VISIBLE);
                        mClickTotalCount = 0;

                        SpUtil.setBoolean(LoginActivity.this, "SP_FLAG_IS_SELECT_APP_TEST_OPEN", true);
                    }
                }
            }
        });

        changePopView.findViewById(R.id.tv_change_app_name_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChangeAppNamePop.dissmiss();
            }
        });
        changePopView.findViewById(R.id.tv_change_app_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChangeAppNamePop.dissmiss();

                // Stays null when no radio button is checked, and that null is what gets stored.
                String selectAppName = null;

                switch (mRgChangeAppName.getCheckedRadioButtonId()) {
                    case R.id.rb_select_official_version:
                        selectAppName = "正式版";
                        break;
                    case R.id.rb_select_show_version:
                        selectAppName = "培训版";
                        break;
                    case R.id.rb_select_test_version:
                        selectAppName = "测试版";
                        break;
                    default:
                        break;
                }

                // Saving a new version name also clears the login flag and the stored user id and
                // sets the official-tip flag before the screen finishes.
                SpUtil.setString(LoginActivity.this, "SP_FLAG_APP_CURRENT_VERSION_NAME", selectAppName);

                SpUtil.setBoolean(LoginActivity.this, "SP_FLAG_USER_LOGGED_IN", false);
                SpUtil.setString(LoginActivity.this, "SP_FLAG_USER_ID", "");
                SpUtil.setBoolean(LoginActivity.this, "SP_FLAG_IS_SHOW_USE_OFFICIAL_TIP", true);

                finish();
            }
        });
    }

    private void initAppInfo() {
        // The literal "00" does not match "32", so the default branch sets the titles and labels
        // the version with the stored version name. Example: nothing stored gives "培训版 : v"
        // followed by the app version name.
        switch ("00") {
            case "32":
                mTvAppPoweredBy.setText(getResources().getText(R.string.app_powered_by_for_jiangsu));
                mTvAppLoginTitle.setText(R.string.app_title_for_jiangsu);
                mTvAppLoginSubTitle.setText(R.string.app_subtitle_for_jiangsu);
                mTvTypeVersionName.setText(AppUtils.getAppName() + " : v" + AppUtils.getAppVersionName());
                break;
            default:
                mTvAppPoweredBy.setText(getResources().getText(R.string.app_powered_by_for_all_province));
                mTvAppLoginTitle.setText(R.string.app_title);
                mTvAppLoginSubTitle.setText(R.string.app_subtitle);

                String currentVersionName = SpUtil.getString(LoginActivity.this, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");

                mTvTypeVersionName.setText(currentVersionName + " : v" + AppUtils.getAppVersionName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so it does not outlive the
        // activity's window.
        dismissProgressbar();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRegisterSuccessMessage(EventBusMessageBean eventBusMessageBean) {
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_REGISTER_SUCCESS_MOBILE":
                String phoneNumber = (String) eventBusMessageBean.getObject();
                mNumber.setText(phoneNumber);
                mPassword.setText(LOGIN_DEFAULT_PASSWORD);

                UserBeanDao userBeanDao = ActionDaoManager.getInstance(LoginActivity.this)
                        .getDaoSession().getUserBeanDao();
                // detachAll clears greenDAO's cached entities, so loadAll returns rows read fresh
                // from the table.
                userBeanDao.detachAll();
                mHistoryUserBeanList = userBeanDao.loadAll();

                Collections.sort(mHistoryUserBeanList, mUserBeanComparator);
                // The adapter exists only after initPop's posted task has run, and initPop runs
                // only when saved accounts existed at startup, so the null check is needed.
                if (mHistoryUserAccountAdapter != null) {
                    mHistoryUserAccountAdapter.replaceData(mHistoryUserBeanList);
                }
                break;

            default:
                break;
        }
    }

    //隐藏底部虚拟按键
    protected void hideBottomUIMenu() {
        // API levels 12 to 18 get only the hide-navigation flag; 19 and up add immersive and
        // layout flags plus a translucent navigation bar.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initDataAndPop() {
        UserBeanDao userBeanDao = ActionDaoManager.getInstance(LoginActivity.this)
                .getDaoSession().getUserBeanDao();
        userBeanDao.detachAll();
        // An empty table leaves the fields blank and hides the arrow, and initPop is not called,
        // so mPopHistoryAccounts stays null until a later start with saved accounts.
        mHistoryUserBeanList = userBeanDao.loadAll();

        if (mHistoryUserBeanList.size() > 0) {
            Collections.sort(mHistoryUserBeanList, mUserBeanComparator);
            // After the newest-first sort, index 0 is the account with the latest login time
            // stamp.
            UserBean userBean = mHistoryUserBeanList.get(0);
            mNumber.setText(userBean.getMobile());
            // The stored password was written by encodeForLocal in the login callback and is
            // turned back into the typed password here.
            String password = MD5.decodeForLocal(userBean.getPassword(), PASSWORD_SAVE_LOCAL_KEY);

            mPassword.setText(password);
            initPop();
            mIvShowPopArrowTag.setVisibility(View.VISIBLE);
            mIvClearLoginAccountInput.setVisibility(View.VISIBLE);
        } else {
            mIvShowPopArrowTag.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts newest first by parsing each getLoginTimeStamp string as a long, in reverse order.
     * Example: stamps "100" and "200" give Long.compare(200, 100) = 1, so "200" sorts ahead. If
     * either stamp is null or empty, the pair counts as equal.
     */
    private Comparator<UserBean> mUserBeanComparator = (o1, o2) -> {
        String loginTimeStamp1 = o1.getLoginTimeStamp();
        String loginTimeStamp2 = o2.getLoginTimeStamp();
        if (loginTimeStamp1 != null && !loginTimeStamp1.equals("") && loginTimeStamp2 != null && !loginTimeStamp2.equals("")) {
            return Long.compare(Long.valueOf(loginTimeStamp2), Long.valueOf(loginTimeStamp1));
        }
        return 0;
    };

    private void setListener() {
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon when the trimmed account text becomes non-empty and hides
                // it when it becomes empty; each visibility only changes on that edge.
                String trim = s.toString().trim();
                if (mIvClearLoginAccountInput.getVisibility() == View.GONE) {
                    if (!trim.equals("")) {
                        mIvClearLoginAccountInput.setVisibility(View.VISIBLE);
                    }
                } else if (mIvClearLoginAccountInput.getVisibility() == View.VISIBLE) {
                    if (trim.equals("")) {
                        mIvClearLoginAccountInput.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initPop() {
        // Posted so that mLlLayout1 has been laid out and getWidth returns its measured width,
        // which the popup copies to line up with the input row.
        mLlLayout1.post(() -> {
            int width = mLlLayout1.getWidth();
            View popAccountListView = View.inflate(LoginActivity.this, R.layout.pop_accout_list, null);
            mPopHistoryAccounts = new CustomPopWindow.PopupWindowBuilder(LoginActivity.this)
                    .setView(popAccountListView)
                    .size(width, WindowManager.LayoutParams.WRAP_CONTENT)
                    .enableOutsideTouchableDissmiss(true)
                    .setOnDissmissListener(() -> {
                        mIvShowPopArrowTag.setImageResource(R.drawable.ic_down);
                        mIsShowAccountPop = false;
                    })
                    .create();
            RecyclerView rvAccountList = popAccountListView.findViewById(R.id.rv_account_list);
            mHistoryUserAccountAdapter = new HistoryUserAccountAdapter(R.layout.item_history_user_accout, mHistoryUserBeanList);
            mHistoryUserAccountAdapter.setOnItemChildClickListener(this);

            rvAccountList.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
            rvAccountList.setAdapter(mHistoryUserAccountAdapter);
        });
    }

    /**
     * Matches the whole string only: a "1", then a digit 3 to 9, then nine more digits, so the
     * input must be exactly 11 digits. Surrounding spaces are removed by the caller's trim.
     */
    public static boolean checkCellphone(String cellphone) {
        Pattern pattern = Pattern.compile("((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(cellphone);
        return matcher.matches();
    }


    @OnClick({R.id.bt_login, R.id.tv_register_new_account, R.id.iv_show_pop_arrow_tag, R.id.iv_clear_login_account_input, R.id.tv_change_app_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_app_name:
                // Checks the radio button for the stored version name, with "培训版" as the default;
                // any other value clears the selection by checking 0.
                switch (SpUtil.getString(this, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版")) {
                    case "测试版":
                        mRgChangeAppName.check(R.id.rb_select_test_version);
                        break;
                    case "培训版":
                        mRgChangeAppName.check(R.id.rb_select_show_version);
                        break;
                    case "正式版":
                        mRgChangeAppName.check(R.id.rb_select_official_version);
                        break;
                    default:
                        mRgChangeAppName.check(0);
                        break;
                }
                mChangeAppNamePop.showAtLocation(mRlParentLayout, Gravity.CENTER, 0, 0);
                mActTablePopBackground.setVisibility(View.VISIBLE);

                // Reopening the popup restarts the ten-tap counter and sets the test option's
                // visibility from the stored flag.
                mClickTotalCount = 0;
                boolean showTestApp = SpUtil.getBoolean(this, "SP_FLAG_IS_SELECT_APP_TEST_OPEN", false);
                mRbAppNameTest.setVisibility(showTestApp ? View.VISIBLE : View.GONE);
                break;

            case R.id.iv_clear_login_account_input:
                mNumber.setText("");
                mPassword.setText("");
                break;

            case R.id.iv_show_pop_arrow_tag:
                // Opens only when not already open; mPopHistoryAccounts exists only if saved
                // accounts were found at startup, and the arrow is hidden otherwise.
                if (!mIsShowAccountPop) {
                    mPopHistoryAccounts.showAsDropDown(mView1);
                    mIvShowPopArrowTag.setImageResource(R.drawable.ic_up);
                    mIsShowAccountPop = true;
                }
                break;
            case R.id.bt_login:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String number = mNumber.getText().toString().trim();
                String password = mPassword.getText().toString().trim();

                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("用户名或者密码不能为空");
                } else {
                    // The number must pass checkCellphone and the network must be connected before
                    // the dialog is shown and the request is sent.
                    if (!LoginActivity.checkCellphone(number)) {
                        mNumber.requestFocus();
                        mNumber.setError("请输入正确格式的11位手机号");
                        return;
                    }
                    if (!NetUtil.isConnected(this)) {
                        ToastUtils.showShort("网络未连接，请稍后再试");
                        return;
                    }

                    showProgressDialog();

                    // The server gets the Base64-encoded trimmed password, while the local copy
                    // saved below uses encodeForLocal instead.
                    String encodedPassword = Base64Tools.encode(password);
                    HproseHelper.getInstance().loginByMobileForAppUser(number, encodedPassword,
                            new HproseCallback1<String>() {
                                @Override
                                public void handler(String resultStr) {
                                    // Success needs a parsed result with status 200. Any other
                                    // outcome parses the raw JSON again as a plain Result to read
                                    // its message.
                                    Result<UserBean> result = ResultJavaUtils.getSingleResultFromJson(resultStr, UserBean.class);

                                    if (result != null && result.getStatus() == 200) {
                                        UserBean userBean = result.getResult();
                                        String kwgw = userBean.getKwgw();
                                        // This dialog cannot be cancelled, and its only button
                                        // ends the process with System.exit(0).
                                        if (kwgw != null && kwgw.equals("0")) { //云端系统维护中
                                            runOnUiThread(() -> {
                                                AlertDialog alertDialog = new android.app.AlertDialog.Builder(LoginActivity.this)
                                                        .setTitle("提示")
                                                        .setMessage("云端系统维护中，app将暂停使用；请留意再开启时间，或联系管理员")
                                                        .setNegativeButton("退出", (dialog, which) -> {
                                                            System.exit(0);
                                                        })
                                                        .create();
                                                alertDialog.setCanceledOnTouchOutside(false);
                                                alertDialog.setCancelable(false);
                                                alertDialog.show();
                                            });
                                        } else {
                                            // The time stamp is set here in milliseconds as a
                                            // string, so the comparator puts this account first in
                                            // the history list the next time it loads.
                                            userBean.setLoginTimeStamp(System.currentTimeMillis() + "");
                                            userBean.setPassword(MD5.encodeForLocal(password, PASSWORD_SAVE_LOCAL_KEY));
                                            loginSuccess(userBean);
                                        }
                                    } else {
                                        Gson gson = new Gson();
                                        Result resultAllObject = gson.fromJson(resultStr, Result.class);
                                        if (resultAllObject != null && resultAllObject.getResult() != null) {
                                            Object resultObject = resultAllObject.getResult();
                                            // The server's result field is shown only if it is a
                                            // String; otherwise, or when it is missing, a generic
                                            // message is shown.
                                            ToastUtils.showShort(resultObject instanceof String ? (String) resultObject : "登录失败，请检查用户名和密码");
                                        } else {
                                            ToastUtils.showShort("登录失败，请检查用户名和密码");
                                        }
                                        dismissProgressbar();
                                    }
                                }
                            }, new HproseErrorEvent() {
                                @Override
                                public void handler(String errorMsg, Throwable e) {
                                    // A transport error from Hprose shows the no-response message
                                    // and closes the progress dialog.
                                    ToastUtils.showShort(getString(R.string.server_no_response));
                                    dismissProgressbar();
                                }
                            });
                }
                break;

            case R.id.tv_register_new_account:
                startActivity(new Intent(this, RegisterSearchDcdwDataActivity.class));
                break;
            default:
                break;
        }
    }

    private void showProgressDialog() {
        // Nothing is shown once the activity is finishing. The dialog is created on first use and
        // reused after that.
        if (isFinishing()) {
            return;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在登录中...");
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    final void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    final void loginSuccess(UserBean loginedUser) {
        // Sets the in-memory user, the stored user id and the logged-in flag. insertOrReplace adds
        // the account to history or updates its saved row.
        FieldCollectionApplication.setCurrentUser(loginedUser);
        SpUtil.setString(LoginActivity.this, "SP_FLAG_USER_ID", loginedUser.getId());

        ActionDaoManager.getInstance(LoginActivity.this).getDaoSession().getUserBeanDao()
                .insertOrReplace(loginedUser);

        SpUtil.setBoolean(LoginActivity.this, "SP_FLAG_USER_LOGGED_IN", true);
        dismissProgressbar();
        ToastUtils.showShort("登录成功");
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press, or one more than 2000 ms after the last toast, shows the toast
            // and records the time. A second press within 2000 ms cancels all notifications and
            // ends the process. Example: presses 1500 ms apart exit; 2500 ms apart show the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort(R.string.press_again_to_exit_application);
                exitTime = System.currentTimeMillis();
            } else {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();

                finish();
                System.exit(0);
            }
            // Returning false after handling back means the default back action never runs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is used as an index into mHistoryUserBeanList, which matches the adapter
        // because the adapter is given this same list.
        UserBean userBean = mHistoryUserBeanList.get(position);
        switch (view.getId()) {

            case R.id.iv_delete_this_history_account:
                // The account is removed from the list, the adapter and the UserBean table. When
                // the last one goes, the arrow is hidden and the popup closed, since nothing is
                // left to show.
                mHistoryUserBeanList.remove(userBean);
                mHistoryUserAccountAdapter.replaceData(mHistoryUserBeanList);
                ActionDaoManager.getInstance(this).getDaoSession().getUserBeanDao()
                        .delete(userBean);

                if (mHistoryUserBeanList.size() == 0) {
                    mIvShowPopArrowTag.setVisibility(View.GONE);
                    mPopHistoryAccounts.dissmiss();
                }
                break;

            case R.id.ll_item_account_layout:
                mNumber.setText(userBean.getMobile());
                // Picking a row fills both fields, decoding the saved password with the same key
                // it was stored with, then closes the popup.
                String password = MD5.decodeForLocal(userBean.getPassword(), PASSWORD_SAVE_LOCAL_KEY);
                mPassword.setText(password);
                mPopHistoryAccounts.dissmiss();
                break;

            default:

                break;
        }

    }
}
