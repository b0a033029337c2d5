/*
 * Logs seeded users in from the app's start and checks MainActivity's tabs, both task lists,
 * statistics, pushed messages and location uploads against what the local server holds. The main
 * field keeps the activity the last login opened, so closeMain can destroy it after each test; the
 * location test destroys it itself and sets the field to null. server() reads and writes the
 * server's data through StandIn.call, and db() reaches the app's DaoSession. row, shownTasks and
 * shownDialog look up what the screen holds at the moment. Many checks poll with
 * AppDriver.idleUntil, because lists, dialogs and notifications fill in after network work.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static mdc.gxsn.com.sortfielddatacollection.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DaoSession;
import mdc.gxsn.com.sortfielddatacollection.app.service.UploadUserLocationService;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CompanyListActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.fragment.StatisticsFragment;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 * The main screen after a login from the app's start: the shell, both task lists, statistics, push messages and the
 * location upload. Users 1095 (investigator with task 5095), 1096 (court manager of a unit the server doesn't have)
 * and 1097 (investigator) are this class's own seed records.
 */
public class MainScreenTest extends AppTest {

    /**
     * Set by login and reset to null by the location test after it destroys Main itself, so
     * closeMain never destroys the same activity twice.
     */
    private Activity main;

    /** Ends Main as leaving it does (unregisters, stops its service and MQTT), so it hears no later test's messages. */
    @After
    public void closeMain() {
        // main is null when the test never logged in or has already destroyed Main itself.
        if (main != null) {
            new Instrumentation().callActivityOnDestroy(main);
        }
    }

    private MainActivity login(String mobile) {
        // Every seeded user here logs in with 123456, and the instanceof check fails the test if
        // the login lands anywhere but MainActivity.
        main = AppDriver.loginFromStart(mobile, "123456");
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** GET or POST (when body != null) on the stand-in, returns the answer's "data". */
    private static JsonElement server(String path, String body) {
        // The method follows body: null sends GET, anything else sends POST. Only the answer's
        // data member is returned, and it may be an object or an array.
        return new JsonParser().parse(StandIn.call(body == null ? "GET" : "POST", path, body)).getAsJsonObject().get("data");
    }

    private static PullToRefreshRecyclerView taskList(Activity main) {
        // The list is a pull-to-refresh wrapper, and its RecyclerView is reached through
        // getRefreshableView.
        return main.findViewById(R.id.frag_task_recycler_view);
    }

    /** The shown task row with this name; null if none. */
    private static View row(Activity main, String taskName) {
        // Only laid-out children are searched, so a task that has no view on screen reads as
        // missing.
        ViewGroup rv = taskList(main).getRefreshableView();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (taskName.equals(text(rv.getChildAt(i), R.id.item_task_name))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<RWXXBean> shownTasks(Activity main) {
        // getData returns the adapter's whole list, including items with no view on screen, unlike
        // row, which sees only laid-out children.
        return ((BaseQuickAdapter<RWXXBean, ?>) taskList(main).getRefreshableView().getAdapter()).getData();
    }

    private static Dialog shownDialog(String messagePart) {
        // The isShowing check leaves out dialogs that are no longer showing, and a dialog without
        // android.R.id.message is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains(messagePart)) {
                return d;
            }
        }
        return null;
    }

    private DaoSession db() {
        return ActionDaoManager.getInstance(app).getDaoSession();
    }

    @Test
    public void shellLoadsFormConfigAndCourtCodesAndSwitchesTabs() {
        // The stale form item and court code are seeded before login, so their later absence shows
        // that the server's data replaced the stored rows rather than being added beside them.
        TableItem staleField = new TableItem();
        staleField.setId("STALE_FIELD");
        staleField.setCdtype("1");
        db().getTableItemDao().insertOrReplace(staleField);
        AllCourtCodeBean staleCode = new AllCourtCodeBean();
        staleCode.setDm("Z99");
        db().getAllCourtCodeBeanDao().insertOrReplace(staleCode);

        MainActivity main = login("13800000001");
        // The task tab's title joins the user's role and the version, and a separate dialog about
        // the version appears at once.
        assertEquals("任务(采集员_培训版)", text(main, R.id.toolbar_title));
        assertNotNull(shownDialog("如果是正式调查，请使用正式版"));

        // the server's court form rows (C011 is Beijing's own), court types and codes replace the stored ones
        assertTrue(AppDriver.idleUntil(() -> {
            // clear() empties the session's cached entities on every poll, so each load reads the
            // database as the app's background work left it.
            db().clear();
            // Both halves are checked: the server's C011 and B01 must be present, and the seeded
            // STALE_FIELD and Z99 must be gone.
            return db().getTableItemDao().load("C011") != null && db().getTableItemDao().load("STALE_FIELD") == null
                    && db().getAllCourtCodeBeanDao().load("B01") != null && db().getAllCourtCodeBeanDao().load("Z99") == null;
        }, 10000));
        // Form rows of CDTYPE DCDW must also be among the loaded items.
        assertTrue(db().getTableItemDao().queryRaw("WHERE CDTYPE = 'DCDW'").size() > 0);
        // The application's in-memory court type list is filled separately from the database, so
        // it gets its own wait for type 5.
        assertTrue(AppDriver.idleUntil(() -> FieldCollectionApplication.getmCddlbList().stream()
                .map(CDDLBBean::getCdtype).anyMatch("5"::equals), 5000));

        main.findViewById(R.id.action_statistic).performClick();
        // A condition that is never true makes idleUntil simply let 200 pass so the tab switch
        // settles; its result is ignored.
        AppDriver.idleUntil(() -> false, 200);
        // The first four fragments are the tabs, and the StatisticsFragment must be the only one
        // not hidden.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments().subList(0, 4);
        for (Fragment tab : tabs) {
            assertEquals(tab instanceof StatisticsFragment, !tab.isHidden());
        }
        assertEquals("统计", text(main, R.id.toolbar_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_refresh_statistic_data).getVisibility());
        main.findViewById(R.id.action_me).performClick();
        AppDriver.idleUntil(() -> false, 200);
        // The Me tab hides the whole title bar; tab 3 becomes visible while tab 1 stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_title_layout).getVisibility());
        assertTrue(tabs.get(3).isVisible() && tabs.get(1).isHidden());

        // one back press only warns (a second one would end the process)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(app.getString(R.string.press_again_to_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void courtManagerSeesTheTaskOfHisUnitAndOpensIt() {
        // User 13800000002 is a court manager whose single task is local and long-running.
        MainActivity main = login("13800000002");
        assertEquals("任务(场地管理员_培训版)", text(main, R.id.toolbar_title));
        String name = "东城区(专有)体育场地统计任务";
        assertTrue(AppDriver.idleUntil(() -> row(main, name) != null, 10000));
        assertEquals("(本地任务，长期执行)", text(row(main, name), R.id.tv_task_running_status));
        assertEquals(1, shownTasks(main).size());

        // pull to refresh checks the login and the unit again and builds the task anew
        String first = shownTasks(main).get(0).getId();
        taskList(main).setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> shownTasks(main).size() == 1 && !first.equals(shownTasks(main).get(0).getId())
                && row(main, name) != null, 10000));

        row(main, name).findViewById(R.id.item_task_cv_item).performClick();
        // Opening the task starts CompanyListActivity with the RWXXBean serialized in a bundle
        // under INTENT_BUNDLE_KEY, and sets the task-edit flag.
        Intent open = AppDriver.nextIntent(5000);
        assertEquals(CompanyListActivity.class.getName(), open.getComponent().getClassName());
        RWXXBean task = (RWXXBean) open.getBundleExtra("INTENT_BUNDLE_KEY").getSerializable("INTENT_BUNDLE_RWXXBEAN");
        assertEquals(shownTasks(main).get(0).getId(), task.getId());
        assertTrue(SpUtil.getBoolean(app, "SP_FLAG_IS_TASK_EDIT", false));
    }

    @Test
    public void offlineRefreshShowsTheLocalRows() {
        MainActivity main = login("13800000002");
        assertTrue(AppDriver.idleUntil(() -> shownTasks(main).size() == 1, 10000));

        // A null active network makes the app see no connection, so the refresh reads the tasks
        // from the local table and says so in a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The local-only row names 1002, the logged-in court manager's id, as zxr.
        RWXXBean saved = new RWXXBean();
        saved.setId("LOCAL_ONLY");
        saved.setZxr("1002");
        saved.setZxzt("3");
        saved.setRwmc("本地保存的任务");
        db().getRWXXBeanDao().insertOrReplace(saved);
        taskList(main).setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> row(main, "本地保存的任务") != null, 5000));
        // Two rows now: the task loaded while online plus the local-only one.
        assertEquals(2, shownTasks(main).size());
        assertEquals("网络未连接，已从本地获取任务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitGoneForcesTheCourtManagerToLogOut() {
        login("13800000096");
        // User 1096's unit is missing on the server, and the dialog it gets can't be cancelled, so
        // the only way on is its button.
        assertTrue(AppDriver.idleUntil(() -> shownDialog("您所调查的单位未存储在云端") != null, 10000));
        AlertDialog dialog = (AlertDialog) shownDialog("您所调查的单位未存储在云端");
        assertFalse(shadowOf(dialog).isCancelable());

        // Confirming logs the user out: Login opens as a new task that clears the old one, the
        // logged-in flag turns false and the user id becomes empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = AppDriver.nextIntent(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(SpUtil.getBoolean(app, "SP_FLAG_USER_LOGGED_IN", true));
        // The null default makes this fail if the key was removed rather than set to the empty
        // string.
        assertEquals("", SpUtil.getString(app, "SP_FLAG_USER_ID", null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void investigatorTaskListShowsFiltersAndStartsATask() {
        // Adds a task with zxzt 4 for 1095 whose deadline is five days from today, so it gets the
        // yellow date, while the seeded task's fixed deadline gets red.
        server("/admin/task", "{\"zxr\":\"1095\",\"rwmc\":\"东城区复查任务\",\"rwqhdm\":\"110101\",\"zxzt\":\"4\",\"jzsj\":\""
                + LocalDate.now().plusDays(5) + " 23:59:59\"}");
        MainActivity main = login("13800000095");
        String own = "东城区体育场地统计任务", recheck = "东城区复查任务";
        assertTrue(AppDriver.idleUntil(() -> row(main, own) != null && row(main, recheck) != null, 10000));
        assertEquals("(待执行)", text(row(main, own), R.id.tv_task_running_status));
        assertEquals("(需核查)", text(row(main, recheck), R.id.tv_task_running_status));
        assertEquals("调查区 : 东城区", text(row(main, own), R.id.item_task_address));
        TextView past = row(main, own).findViewById(R.id.tv_task_end_date);
        TextView soon = row(main, recheck).findViewById(R.id.tv_task_end_date);
        assertEquals("截至 : 2026-01-31", past.getText().toString());
        assertEquals(app.getResources().getColor(R.color.color_main_red), past.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.color_main_yellow), soon.getCurrentTextColor());

        main.findViewById(R.id.ibtn_show_or_hide_task_log).performClick();
        TextView log = main.findViewById(R.id.tv_show_simple_log);
        assertEquals(View.VISIBLE, log.getVisibility());
        // The log toggle shows a text line counting the tasks the last refresh returned, two here.
        assertTrue(log.getText().toString().contains("任务刷新成功，共2条任务"));

        // filter by status: 待执行
        ((ViewGroup) main.findViewById(R.id.filter_pop)).getChildAt(0).performClick();
        ListView options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        options.performItemClick(null, 1, 1);
        assertTrue(AppDriver.idleUntil(() -> shownTasks(main).size() == 1 && row(main, recheck) == null, 5000));

        row(main, own).findViewById(R.id.item_task_cv_item).performClick();
        Intent open = AppDriver.nextIntent(5000);
        assertEquals(CompanyListActivity.class.getName(), open.getComponent().getClassName());
        RWXXBean task = (RWXXBean) open.getBundleExtra("INTENT_BUNDLE_KEY").getSerializable("INTENT_BUNDLE_RWXXBEAN");
        // 5095 is the task seeded for user 1095.
        assertEquals("5095", task.getId());

        // the task list opened a task waiting to start: the new state goes to the server, then a refresh reads it back
        EventBus.getDefault().post(new EventBusMessageBean("BUS_CHANGE_TASK_EXECUTING_STATUS", task));
        // The task is no longer waiting, so the waiting filter still in force empties the list;
        // the next two lines choose item 0 of the same filter.
        assertTrue(AppDriver.idleUntil(() -> shownTasks(main).isEmpty(), 10000));
        ((ViewGroup) main.findViewById(R.id.filter_pop)).getChildAt(0).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        // Local tasks are deleted so that the refresh can only show the state the server sends
        // back.
        db().getRWXXBeanDao().deleteAll();
        taskList(main).setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> row(main, own) != null
                && "(执行中)".equals(text(row(main, own), R.id.tv_task_running_status)), 10000));
    }

    @Test
    public void aTaskWithNoStatusOrDeadlineIsListedAsWaiting() {
        MainActivity main = login("13800000095");
        // The wait for the first online load comes before the network is cut, so that load can't
        // overwrite the local rows set up next.
        assertTrue(AppDriver.idleUntil(() -> !shownTasks(main).isEmpty(), 10000));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RWXXBean bare = new RWXXBean();
        bare.setId("LOCAL_BARE");
        bare.setZxr("1095");
        bare.setRwmc("没有状态的任务");
        // Deleting every other row leaves the bare task, with no zxzt and no jzsj, as the only
        // local one.
        db().getRWXXBeanDao().deleteAll();
        db().getRWXXBeanDao().insertOrReplace(bare);
        taskList(main).setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> row(main, "没有状态的任务") != null, 5000));
        // A missing status falls back to waiting, and a missing deadline reads as unknown.
        assertEquals("(待执行)", text(row(main, "没有状态的任务"), R.id.tv_task_running_status));
        assertEquals("截至 : 未知", text(row(main, "没有状态的任务"), R.id.tv_task_end_date));
    }

    @Test
    public void statisticsShowTheServersFiguresForTheUser() {
        MainActivity main = login("13800000001");
        main.findViewById(R.id.action_statistic).performClick();
        // The expected figures come from the same endpoint with dcy_id 1001, the id of user
        // 13800000001.
        JsonObject expected = server("/api/v1/tycd/progress/dcyStatisitc?dcy_id=1001", null).getAsJsonObject();
        assertTrue(AppDriver.idleUntil(() -> "场地总数".equals(text(main, R.id.tv_count_total_title)), 10000));
        JsonArray nums = expected.getAsJsonArray("numStatics");
        // numStatics[0] is the total and numStatics[1] the submitted count, both compared as the
        // server's strings.
        assertEquals(nums.get(0).getAsJsonObject().get("num").getAsString(), text(main, R.id.tv_count_total_num));
        assertEquals("已提交数量", text(main, R.id.tv_count_completed_title));
        assertEquals(nums.get(1).getAsJsonObject().get("num").getAsString(), text(main, R.id.tv_count_completed_num));
        assertEquals("日常调查数量情况(个)", text(main, R.id.tv_daily_check));
        assertEquals("体育类型整体占比情况", text(main, R.id.tv_pie));

        // chartData[0] on the line chart, chartData[1] on the pie chart
        DataSet<?>[] charts = {((LineChart) main.findViewById(R.id.line_view)).getData().getDataSetByIndex(0),
                ((PieChart) main.findViewById(R.id.pie_view)).getData().getDataSetByIndex(0)};
        // For each chart, the entry count and every Y value must equal chartData[c].data, with a
        // delta of 0.
        for (int c = 0; c < 2; c++) {
            JsonArray data = expected.getAsJsonArray("chartData").get(c).getAsJsonObject().getAsJsonArray("data");
            assertEquals(data.size(), charts[c].getEntryCount());
            for (int i = 0; i < data.size(); i++) {
                assertEquals(data.get(i).getAsFloat(), charts[c].getEntryForIndex(i).getY(), 0f);
            }
        }
    }

    private static boolean subscribed(String topic) {
        // A subscription counts only when a MQTTTool log line equals "subscribed " plus the topic
        // exactly.
        return ShadowLog.getLogsForTag("MQTTTool").stream().anyMatch(l -> ("subscribed " + topic).equals(l.msg));
    }

    /** Waits for the app's notification with the id, then checks its title and text. */
    private void assertNotified(int id, String title, String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager is polled until a notification with this id is posted,
        // and then its title and text are read from the extras.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(nm).getNotification(id) != null, 10000));
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushedChangesRefreshTheListsAndNotify() {
        MainActivity main = login("13800000097");
        // Nothing is pushed until the user's task, notice and broadcast topics are all subscribed,
        // so no message is sent before the app listens.
        assertTrue(AppDriver.idleUntil(() -> subscribed("task/new/1097") && subscribed("task/notice/1097")
                && subscribed("topic/broadcast"), 10000));

        // A new task for 1097 on the server reaches the list through the push alone; no refresh is
        // started here.
        server("/admin/task", "{\"zxr\":\"1097\",\"rwmc\":\"推送来的新任务\",\"rwqhdm\":\"110101\",\"jzsj\":\"2027-12-31\"}");
        assertTrue(AppDriver.idleUntil(() -> row(main, "推送来的新任务") != null, 10000));

        server("/admin/notice", "{\"recipients\":\"1097\",\"title\":\"推送来的通知\",\"content\":\"<p>请查看</p>\",\"sendername\":\"区体育局\"}");
        // The notice ends in notification 4368, with the task-change title and the notice's title
        // as its text.
        assertNotified(4368, "您的任务信息有变动，请看通知", "推送来的通知");

        // the notice list was refreshed too: its unread count is on the notice tab
        ViewGroup noticeTab = ((BottomNavigationViewEx) main.findViewById(R.id.act_main_bnve)).getBottomNavigationItemView(2);
        assertTrue(AppDriver.idleUntil(() -> {
            for (int i = 0; i < noticeTab.getChildCount(); i++) {
                View child = noticeTab.getChildAt(i);
                // Only a badge showing 1 ends the poll; a badge with any other count keeps the
                // loop waiting.
                if (child instanceof QBadgeView && ((QBadgeView) child).getBadgeNumber() == 1) {
                    return child.getVisibility() == View.VISIBLE;
                }
            }
            return false;
        }, 10000));

        // a broadcast shows a notification of its own; sender "99" is no department's, so no broadcast list of
        // another test shows it
        server("/admin/broadcast", "{\"title\":\"推送来的广播\",\"content\":\"<p>请查看</p>\",\"sendername\":\"\",\"sender\":\"99\"}");
        // The broadcast uses its own notification id, 4361, apart from the notice's 4368.
        assertNotified(4361, "您有一条广播消息", "推送来的广播");
    }

    /** The positions (latitude,longitude to four places) that user 1001's app sent to the stand-in, in order. */
    private static List<String> sentPositions() {
        List<String> sent = new ArrayList<>();
        for (JsonElement e : server("/admin/locations", null).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            // Only uploads with dcy_id 1001, mobile 13800000001 and type 1 are kept, so uploads of
            // other users or types don't change the count.
            if ("1001".equals(l.get("dcy_id").getAsString()) && "13800000001".equals(l.get("mobile").getAsString())
                    && "1".equals(l.get("type").getAsString())) {
                // Each kept upload is formatted to four decimals, so latitude 39.9163 and
                // longitude 116.3972 give "39.9163,116.3972".
                sent.add(String.format("%.4f,%.4f", l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble()));
            }
        }
        return sent;
    }

    @Test
    public void locationServiceSendsThePositionEachMinuteAndStopsOnExit() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before login, so the location code finds the provider on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        login("13800000001");
        AppDriver.simulateGpsFix(39.9163, 116.3972, 5);

        // Robolectric doesn't run a started service by itself, so the test takes the intent login
        // started and builds the service from it with create and startCommand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadUserLocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadUserLocationService.class, started).create().startCommand(0, 1);
        assertTrue(AppDriver.idleUntil(() -> sentPositions().size() == 1, 10000));
        // a minute later the position is sent again; then the investigator has moved, and the next minute sends that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(AppDriver.idleUntil(() -> sentPositions().size() == 2, 10000));
        AppDriver.simulateGpsFix(39.9263, 116.4072, 5);
        // The new fix is set before the next 60 seconds, so the third upload carries the moved
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(AppDriver.idleUntil(() -> sentPositions().size() == 3, 10000));
        // The full list pins the order: two uploads of the first fix, then one of the second.
        assertEquals(Arrays.asList("39.9163,116.3972", "39.9163,116.3972", "39.9263,116.4072"), sentPositions());

        // main is set to null after the destroy so that closeMain doesn't destroy the same
        // activity again.
        new Instrumentation().callActivityOnDestroy(main);
        Activity closed = main;
        main = null;
        // Destroying Main must stop UploadUserLocationService, seen as the next stopped service.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(UploadUserLocationService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(closed.isDestroyed());
    }
}
