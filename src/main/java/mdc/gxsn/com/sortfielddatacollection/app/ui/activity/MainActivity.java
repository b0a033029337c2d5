/*
 * Main screen shown after login. On creation it binds views, builds four tab fragments behind a
 * bottom navigation bar, connects an MQTT client to per-user and broadcast topics, rebuilds local
 * greenDAO tables from a bundled SQL asset and from server data, starts a location-upload service,
 * checks for updates and shows notification-related prompts. Incoming MQTT messages become
 * EventBus posts, notifications or toasts. EventBus messages from other screens drive the notice
 * badge and update checks. mReplace is shared by the navigation code and tracks the visible
 * fragment. destroyBackground tears down EventBus registration, the service, MQTT and
 * notifications, and runs from onDestroy or from a double back press.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geocompass.mqtt.MQTTMessage;
import com.geocompass.mqtt.MQTTTool;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.CreateTableJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.CDDLBBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TableItemDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.service.UploadUserLocationService;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.MeFragment;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.NoticeFragment;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.StatisticsFragment;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.TaskForCourtManagerFragment;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.TaskForInvestigatorFragment;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MultiClickUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NotificationUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PgyCheckNewVersionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    //编译类型
    private static final String COMPILE_TYPE = "00";

    @BindView(R.id.act_main_bnve)
    BottomNavigationViewEx bottomNavigationViewEx;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rl_refresh_statistic_data)
    RelativeLayout mRlRefreshStatisticData;
    @BindView(R.id.rl_title_layout)
    RelativeLayout mRlTitleLayout;

    /**
     * Order set in initFragment: 0 task, 1 statistics, 2 notice, 3 me; the mReplace values in
     * onNavigationItemSelected depend on this order.
     */
    private List<Fragment> mFragments;
    /**
     * Index into mFragments of the fragment now shown; starts at 0 to match the fragment
     * FragmentUtils.add shows first.
     */
    private int mReplace = 0;
    /**
     * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;     //退出时的时间

    /**
     * Created lazily by the first add-red-circle message and reused afterwards, so the badge is
     * never bound twice.
     */
    private Badge mBadge;

    /**
     * Kept so destroyBackground stops the same service intent that initRecordLocationService
     * started.
     */
    private Intent mUploadLocationIntent;

    private MQTTTool mMQTTTool;
    /**
     * Per-user topics are built by appending the current user id, e.g. prefix "task/new/" with id
     * "u1" gives "task/new/u1"; the broadcast topic has no suffix.
     */
    private static final String MQTT_TOPIC_PREFIX_REFRESH_TASK = "task/new/";
    private static final String MQTT_TOPIC_PREFIX_CHECK_ERROR = "task/checkerror/";
    private static final String MQTT_TOPIC_PREFIX_REFRESH_MY_NOTICE = "task/notice/";
    private static final String MQTT_TOPIC_BROADCAST = "topic/broadcast";

    private static final String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
    /**
     * Each message kind has its own id, so a new notification of one kind replaces only the
     * previous one of that kind instead of stacking.
     */
    private static final int NOTIFICATION_INFO_ERROR_ID = 4360;
    private static final int NOTIFICATION_INFO_NEW_NOTICE = 4368;
    private static final int NOTIFICATION_INFO_BROADCAST_MESSAGE = 4361;

    private PgyCheckNewVersionUtil mPgyCheckNewVersionUtil;
    private static final int GET_UNKNOWN_APP_SOURCES_CODE = 118;

    /**
     * Statistics refresh automatically only on the first online visit to that tab; later refreshes
     * come from the refresh button.
     */
    private boolean mIsFirstTimeGetStatistic = true;    //是否是第一次进入统计
    /**
     * Separates statements in the DCDW seed asset, because execSQL runs a single statement per
     * call.
     */
    private static final String DB_INIT_INSERT_DCDW_TABLE_SPLIT = "--分割--";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before initFragment, which writes mToolbarTitle and sets the
        // navigation listener.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initFragment();

        initMqtt();

        // Runs before initCreateCdTableField: this step replaces only DCDW rows and the next
        // replaces only non-DCDW rows, so neither wipes the other's data.
        initInsertDcdwTableField();

        initCreateCdTableField();

        initCourtCodeInfo();

        initRecordLocationService();

        checkUpdateByPgy();

        initNotificationDialogCheck();

    }

    /**
     * Two independent prompts that can both appear. If notifications are disabled, the OK button
     * opens this app's system details page. In the "00" build a tip may also suggest the official
     * version.
     */
    private void initNotificationDialogCheck() {
        if (!NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled()) {
            DialogUtils.createDialogForPortraitOutSideNotCancel(MainActivity.this,
                    "您的手机未开启通知权限，部分手机可能不显示提示信息\n请点击\"确定->通知管理\"选择允许",
                    new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickLeftCancelButton() {

                        }

                        @Override
                        public void clickRightOKButton() {
                            Intent intent = new Intent();
                            // Started as a new task so the settings screen opens outside this
                            // activity's stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // A "package" URI with this app's package name points the details
                            // screen at this app.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    });
        }

        if ("00".equals(COMPILE_TYPE)) {
            // The tip appears while the stored flag is still true (default true) and the stored
            // version name is not the official one. The left button clears the flag for good. The
            // right button leaves it, so the tip returns on the next launch.
            boolean isShowTip = SpUtil.getBoolean(this, "SP_FLAG_IS_SHOW_USE_OFFICIAL_TIP", true);
            String versionType = SpUtil.getString(this, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
            if (isShowTip && !versionType.equals("正式版")) {
                DialogUtils.createCustomButtonDialogForPortrait(
                        MainActivity.this,
                        new String[]{"不再提示", "下次再说"},
                        "温馨提示\n如果是正式调查，请使用正式版",
                        new DialogUtils.OnOkOrCancelClickListener() {
                            @Override
                            public void clickLeftCancelButton() {
                                SpUtil.setBoolean(MainActivity.this, "SP_FLAG_IS_SHOW_USE_OFFICIAL_TIP", false);
                            }

                            @Override
                            public void clickRightOKButton() {

                            }
                        });
            }
        }
    }

    /**
     * Reseeds the DCDW rows of the TableItem table on every start. Existing DCDW rows are deleted,
     * then each statement from the bundled asset is executed directly on the database.
     */
    private void initInsertDcdwTableField() {
        TableItemDao tableItemDao = ActionDaoManager.getInstance(MainActivity.this).getDaoSession().getTableItemDao();
        List<TableItem> queryRaw = tableItemDao.queryRaw("WHERE CDTYPE = 'DCDW'");
        // Clears the DAO's cached entities so stale instances are not handed out for rows that are
        // about to change.
        tableItemDao.detachAll();
        tableItemDao.deleteInTx(queryRaw);
        String sql = AssetsUtil.readTxtFromAsset(MainActivity.this, "init_dcdw_table_sql.txt");
        // On this path the old DCDW rows are already deleted and none are inserted.
        if (sql == null) {
            Log.e("###错误###", "执行读取init_dcdw_table_sql.txt文件错了，快改");
        } else {
            // For example, asset text "A--分割--B" yields two statements, A and B, each executed in
            // order.
            String[] split = sql.split(DB_INIT_INSERT_DCDW_TABLE_SPLIT);
            SQLiteDatabase db = ActionDaoManager.getInstance(MainActivity.this).getDb();
            for (String insertSql : split) {
                db.execSQL(insertSql);
            }
        }
    }

    /**
     * Picks the update page from COMPILE_TYPE; an unmatched type leaves the URL empty. The helper
     * is created on the first call and reused, so its URL is fixed from then on, and later calls
     * such as BUS_CHECK_UPDATE_VERSION only rerun checkNewVersion.
     */
    private void checkUpdateByPgy() {
        String qrCodeUrl = "";
        switch (COMPILE_TYPE) {
            case "00":          //全国
                qrCodeUrl = "http://updates.example/MobileAppPublish/SystemEngineering/NationalSport/index.html";
                break;
            case "00000":       //标准化
                qrCodeUrl = "http://updates.example/MobileAppPublish/SystemEngineering/NormalizationSport/index.html";
                break;
            case "32":          //江苏
                qrCodeUrl = "http://updates.example:94/MobileAppPublish/SystemEngineering/JiangSuSport/index.html";
                break;
            case "33":          //浙江
                qrCodeUrl = "http://updates.example/MobileAppPublish/SystemEngineering/ZheJiangSport/index.html";
                break;
            default:
                break;
        }
        if (mPgyCheckNewVersionUtil == null) {
            mPgyCheckNewVersionUtil = new PgyCheckNewVersionUtil(MainActivity.this, FieldCollectionConstant.SavePath.APK_DIR, qrCodeUrl);
        }
        mPgyCheckNewVersionUtil.checkNewVersion();
    }

    private void initRecordLocationService() {
        if (mUploadLocationIntent == null) {
            mUploadLocationIntent = new Intent(this, UploadUserLocationService.class);
        }
        // From API 26 a service started from here must use startForegroundService and then enter
        // the foreground itself.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(mUploadLocationIntent);
        } else {
            startService(mUploadLocationIntent);
        }
    }

    /**
     * Set in onDestroy; both network loaders check it and start no request once it is true.
     * Callbacks already in flight still run.
     */
    private boolean mIsStopGetTbfieldTag = false;   //是否停止获取表字段标记，假如activity已经销毁了就停止了
    /**
     * Fetches the court code list over HTTP and replaces the local AllCourtCodeBean table as a
     * whole. When offline it returns at once and the rows from an earlier run stay in place.
     */
    private void initCourtCodeInfo() {
        if(!NetUtil.isConnected(this)){
            return;
        }
        if (mIsStopGetTbfieldTag) {
            return;
        }
        OkGoHelper.getInstance().getCddmList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode<List<AllCourtCodeBean>> courtCodeList = ResultNodeUtils.getListDataFromJson(response.body(), AllCourtCodeBean.class);
                // Only code 1 counts as success. A null result or any other code leaves the table
                // untouched and shows a toast.
                if (courtCodeList != null && courtCodeList.getCode() == 1) {
                    List<AllCourtCodeBean> courtCodeListData = courtCodeList.getData();
                    AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(MainActivity.this).getDaoSession().getAllCourtCodeBeanDao();
                    // The table is cleared and then refilled, so an empty list from the server
                    // leaves it empty.
                    allCourtCodeBeanDao.deleteAll();
                    allCourtCodeBeanDao.detachAll();
                    allCourtCodeBeanDao.insertOrReplaceInTx(courtCodeListData);
                } else {
                    ToastUtils.showShort("获取动态场地代码失败，建议重新打开软件");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络异常，获取动态场地代码失败，建议重新打开软件");
            }
        });
    }

    /**
     * Refreshes the dynamic field configuration and court type tables, then publishes the court
     * types for the user's department prefix into the application. The prefix is the first two
     * characters of the department id, e.g. "320100" gives "32"; a null or one-character id gives
     * "". Offline, or on an error callback, the list is published from local data only.
     */
    private void initCreateCdTableField() {
        CDDLBBeanDao cddlbBeanDao = ActionDaoManager.getInstance(MainActivity.this).getDaoSession().getCDDLBBeanDao();
        cddlbBeanDao.detachAll();
        String cjrCheckDepartmentId = "";       //采集人所属部门ID(前两位)
        String currentUserDeptId = FieldCollectionApplication.getCurrentUser().getDepartmentid();
        if (currentUserDeptId != null && currentUserDeptId.length() >= 2) {
            cjrCheckDepartmentId = currentUserDeptId.substring(0, 2);
        }
        //假如无网络就使用之前的数据
        if (!NetUtil.isConnected(MainActivity.this)) {
            List<CDDLBBean> allCourtTypeInfoList = TableItem.getAllCourtTypeInfoList(cjrCheckDepartmentId);
            FieldCollectionApplication.setmCddlbList(allCourtTypeInfoList);
            return;
        }
        // After destruction it returns without publishing anything.
        if (mIsStopGetTbfieldTag) {
            return;
        }
        final String finalDepartmentId = cjrCheckDepartmentId;
        // The server receives the full department id, while local filtering uses only the
        // two-character prefix.
        HproseHelper.getInstance().getTbConfigAndFields(
                FieldCollectionApplication.getCurrentUser().getDepartmentid(),
                new HproseCallback1<String>() {
                    @Override
                    public void handler(String resultJson) {
                        Result<CreateTableJsonBean> result = ResultJavaUtils.getSingleResultFromJson(resultJson, CreateTableJsonBean.class);
                        // Other statuses neither rewrite the tables nor publish, leaving whatever
                        // list the application already held.
                        if (result != null && result.getStatus() == 200) {
                            CreateTableJsonBean createTableJsonBean = result.getResult();
                            List<TableItem> cdzdpzList = createTableJsonBean.getCDZDPZ();
                            List<CDDLBBean> cddlbList = createTableJsonBean.getCDDLB();
                            // An empty list keeps the existing rows. The delete covers only
                            // non-DCDW rows, so the DCDW rows seeded from the asset survive.
                            if (cdzdpzList.size() > 0) {
                                TableItemDao tableItemDao = ActionDaoManager.getInstance(MainActivity.this).getDaoSession().getTableItemDao();
                                List<TableItem> queryRaw = tableItemDao.queryRaw("WHERE CDTYPE != 'DCDW'");
                                tableItemDao.deleteInTx(queryRaw);
                                tableItemDao.detachAll();
                                tableItemDao.insertOrReplaceInTx(cdzdpzList);
                            }
                            if (cddlbList.size() > 0) {
                                CDDLBBeanDao cddlbBeanDao = ActionDaoManager.getInstance(MainActivity.this).getDaoSession().getCDDLBBeanDao();
                                cddlbBeanDao.deleteAll();
                                cddlbBeanDao.detachAll();
                                cddlbBeanDao.insertOrReplaceInTx(cddlbList);
                            }
                            // Computed after both tables are rewritten, so the published list
                            // reflects the new server data.
                            List<CDDLBBean> allCourtTypeInfoList = TableItem.getAllCourtTypeInfoList(finalDepartmentId);
                            FieldCollectionApplication.setmCddlbList(allCourtTypeInfoList);
                        }
                    }
                }, new HproseErrorEvent() {
                    @Override
                    public void handler(String s, Throwable throwable) {
                        ToastUtils.showShort("网络异常，获取动态表字段失败，建议重新打开软件");
                        List<CDDLBBean> allCourtTypeInfoList = TableItem.getAllCourtTypeInfoList(finalDepartmentId);
                        FieldCollectionApplication.setmCddlbList(allCourtTypeInfoList);
                    }
                });
    }

    /**
     * Creates the client with a callback, sets connection parameters, binds the MQTT service and
     * subscribes to three per-user topics plus the broadcast topic. Only onPublish acts; the
     * connection-state callbacks do nothing.
     */
    private void initMqtt() {
        mMQTTTool = new MQTTTool(this, new MQTTTool.MQTTToolCallback() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnectFailed() {

            }

            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onPublish(MQTTMessage message) {
                Log.e("连接，收到消息", message.toString());
                // The user id is read when each message arrives, and topics are compared exactly.
                // Messages whose topic matches none of the four branches are ignored.
                String userId = FieldCollectionApplication.getCurrentUser().getId();
                String messageTopic = message.topic;
                // Payload bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String messageContent = new String(message.message);
                if (messageTopic.equals(MQTT_TOPIC_PREFIX_REFRESH_TASK + userId)) {
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_TASK_LIST", null));
                } else if (messageTopic.equals(MQTT_TOPIC_PREFIX_CHECK_ERROR + userId)) {
                    NotificationUtil.showNotification(MainActivity.this, NOTIFICATION_INFO_ERROR_ID, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, messageContent, "您有任务审核未通过，需核查", messageContent);
                    ToastUtils.showShort("请核查新信息:" + messageContent);
                } else if (messageTopic.equals(MQTT_TOPIC_PREFIX_REFRESH_MY_NOTICE + userId)) {
                    // A notice message refreshes both the task list and the notice list, then
                    // posts a notification.
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_TASK_LIST", null));
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_MY_NOTICE_LIST", null));
                    NotificationUtil.showNotification(MainActivity.this, NOTIFICATION_INFO_NEW_NOTICE, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, messageContent, "您的任务信息有变动，请看通知", messageContent);
                } else if (messageTopic.equals(MQTT_TOPIC_BROADCAST)) {
                    NotificationUtil.showNotification(MainActivity.this, NOTIFICATION_INFO_BROADCAST_MESSAGE, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, messageContent, "您有一条广播消息", messageContent);
                }
            }

            @Override
            public void disConnect() {

            }
        });
        mMQTTTool.setCustomConnectParameters("admin", "YOUR_MQTT_PASSWORD", "203.0.113.10", 61615);
        mMQTTTool.bindMqttService();
        // Subscriptions use the same user-id suffixes that onPublish compares against.
        String userId = FieldCollectionApplication.getCurrentUser().getId();
        mMQTTTool.subscribeTopic(MQTT_TOPIC_PREFIX_REFRESH_TASK + userId);
        mMQTTTool.subscribeTopic(MQTT_TOPIC_PREFIX_CHECK_ERROR + userId);
        mMQTTTool.subscribeTopic(MQTT_TOPIC_PREFIX_REFRESH_MY_NOTICE + userId);
        mMQTTTool.subscribeTopic(MQTT_TOPIC_BROADCAST);
    }


    /**
     * The null check and reset make a second call do nothing; destroyBackground can run both on
     * back-press exit and in onDestroy.
     */
    private void destroyMqtt() {
        if (mMQTTTool != null) {
            mMQTTTool.unbindMqttService();
            mMQTTTool.destroy();
            mMQTTTool = null;
        }
    }

    /**
     * Delivered on the main thread because the handlers touch badge views and start update
     * dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(EventBusMessageBean eventBusMessageBean) {
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_NEW_NOTICE_ADD_RED_CIRCLE":
                // The sender must attach a non-null Integer; it is unboxed into addBadgeAt's int
                // parameter.
                Integer newNoticeCount = (Integer) eventBusMessageBean.getObject();
                addBadgeAt(newNoticeCount);
                break;
            case "BUS_NEW_NOTICE_REMOVE_RED_CIRCLE":
                if (mBadge != null) {
                    // Hides the badge but keeps the instance, so a later add-red-circle message
                    // reuses it through setBadgeNumber.
                    mBadge.hide(true);
                }
                break;
            case "BUS_CHECK_UPDATE_VERSION":
                checkUpdateByPgy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBackground();
        // Set after teardown so any later loader call returns early.
        mIsStopGetTbfieldTag = true;
    }

    /**
     * Picks the task fragment by user type ("2" gets the court manager variant, anything else the
     * investigator one) and sets the matching title. It builds the fragment list once and adds all
     * four fragments to the container, showing index 0.
     */
    private void initFragment() {
        String userType = FieldCollectionApplication.getCurrentUser().getCjrlx();
        String versionType = SpUtil.getString(FieldCollectionApplication.getInstance(), "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
        if ("32".equals(COMPILE_TYPE)) {
            versionType = AppUtils.getAppName();
        }
        Fragment taskFragment;
        if (userType != null && userType.equals("2")) {//场地管理员
            taskFragment = TaskForCourtManagerFragment.newInstance();
            mToolbarTitle.setText("任务(场地管理员_" + versionType + ")");
        } else {
            taskFragment = TaskForInvestigatorFragment.newInstance();
            mToolbarTitle.setText("任务(采集员_" + versionType + ")");
        }
        NoticeFragment noticeFragment = NoticeFragment.newInstance();
        StatisticsFragment statisticsFragment = StatisticsFragment.newInstance();
        MeFragment meFragment = MeFragment.newInstance();
        // When the list already exists, the fragment instances created above are discarded.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(taskFragment);
            mFragments.add(statisticsFragment);
            mFragments.add(noticeFragment);
            mFragments.add(meFragment);
        }
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.act_main_frame, 0);

        bottomNavigationViewEx.setOnNavigationItemSelectedListener(this);
        bottomNavigationViewEx.enableShiftingMode(false);
    }


    /**
     * The first call creates a badge on bottom-navigation item view 2 with the given number; later
     * calls only change the number. For example, 3 then 5 leaves the badge showing 5.
     */
    private Badge addBadgeAt(int number) {
        if (mBadge == null) {
            mBadge = new QBadgeView(this)
                    .setBadgeNumber(number)
                    .setGravityOffset(12, 2, true)
                    .bindTarget(bottomNavigationViewEx.getBottomNavigationItemView(2));
        } else {
            mBadge.setBadgeNumber(number);
        }
        return mBadge;
    }

    /**
     * Hides the current fragment, sets mReplace and the title bar for the chosen item, then shows
     * the fragment at the new index. An unknown id keeps mReplace, so the same fragment is shown
     * again. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        FragmentUtils.hide(mFragments.get(mReplace));
        switch (item.getItemId()) {
            case R.id.action_task:
                mReplace = 0;
                // Repeats initFragment's title logic, because other tabs overwrite the title.
                String userType = FieldCollectionApplication.getCurrentUser().getCjrlx();
                String versionType = SpUtil.getString(FieldCollectionApplication.getInstance(), "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
                if ("32".equals(COMPILE_TYPE)) {
                    versionType = AppUtils.getAppName();
                }
                if (userType != null && userType.equals("2")) {//场地管理员
                    mToolbarTitle.setText("任务(场地管理员_" + versionType + ")");
                } else {
                    mToolbarTitle.setText("任务(采集员_" + versionType + ")");
                }
                mRlTitleLayout.setVisibility(View.VISIBLE);
                mRlRefreshStatisticData.setVisibility(View.GONE);
                break;
            case R.id.action_statistic:
                mReplace = 1;
                mToolbarTitle.setText("统计");
                mRlTitleLayout.setVisibility(View.VISIBLE);
                mRlRefreshStatisticData.setVisibility(View.VISIBLE);
                // If the first visit is offline, the flag stays true, so the first online visit
                // still triggers a refresh.
                if (mIsFirstTimeGetStatistic && NetUtil.isConnected(this)) {
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_STATISTIC_DATA", null));
                    mIsFirstTimeGetStatistic = false;
                }
                break;
            case R.id.action_notice:
                mReplace = 2;
                mToolbarTitle.setText("通知");
                mRlTitleLayout.setVisibility(View.VISIBLE);
                mRlRefreshStatisticData.setVisibility(View.GONE);
                break;
            case R.id.action_me:
                mReplace = 3;
                mToolbarTitle.setText("我的");
                // The "me" tab hides the whole title bar, including the refresh button.
                mRlTitleLayout.setVisibility(View.GONE);
                mRlRefreshStatisticData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        FragmentUtils.show(mFragments.get(mReplace));
        return true;
    }

    /**
     * Shared teardown for onDestroy and the back-press exit.
     */
    private void destroyBackground() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Uses the same intent that started the service.
        stopService(mUploadLocationIntent);
        destroyMqtt();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app posted, including those raised by MQTT messages.
        notificationManager.cancelAll();
    }

    /**
     * Back presses more than 2000 ms apart only show the toast. For example, presses at 10000 ms
     * and 11500 ms exit on the second, while a second press at 12500 ms shows the toast again and
     * resets the timer. Back never reaches super, so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort(R.string.press_again_to_exit_application);
                exitTime = System.currentTimeMillis();
            } else {
                destroyBackground();
                finish();
                // Tears down background work first, then finishes and ends the whole process.
                System.exit(0);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fast repeated taps are dropped; the refresh uses the same message as the first statistics
     * visit.
     */
    @OnClick(R.id.rl_refresh_statistic_data)
    public void onViewClicked() {
        if(MultiClickUtils.isFastMultiClick()){
            return;
        }
        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_STATISTIC_DATA", null));
    }
}
