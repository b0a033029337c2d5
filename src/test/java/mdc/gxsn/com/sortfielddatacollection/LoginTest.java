/*
 * Drives the login screen from the app's start through AppDriver and checks the results in the UI,
 * Robolectric shadows, SpUtil preferences and the UserBeanDao table. Each test opens LoginActivity
 * with AppDriver.startAgain or start and fills the form with typeAndLogin. It then reads the next
 * started intent, the latest toast or the latest dialog. Account answers come from the server
 * whose port StandIn.start() returns, and mobiles 13800000001 and 13800000002 log in as ids 1001
 * and 1002. The update test hands PgyUpdateManager a latest AppBean and resets it to null in a
 * finally block, so later starts see no newer version.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static mdc.gxsn.com.sortfielddatacollection.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hprose.client.HproseHttpClient;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.UserBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.javabean.AppBean;

/** Login, saved accounts, server environment and update check, from the app's start. */
public class LoginTest extends AppTest {

    /** Types mobile and password on the login screen and taps 登录. */
    private static void typeAndLogin(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.act_login_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.act_login_password)).setText(password);
        // The tap comes after both setText calls, so the click handler reads the values just
        // typed; each call overwrites whatever the fields held.
        AppDriver.tap(login.findViewById(R.id.bt_login));
    }

    @Test
    public void loginSavesTheUserAndOpensMain() {
        // startAgain returns the first activity the app opens, and this test requires that to be
        // LoginActivity.
        Activity login = AppDriver.startAgain();
        assertTrue(login instanceof LoginActivity);
        typeAndLogin(login, "13800000001", "123456");

        // A successful login shows up as the next started intent, which must name MainActivity;
        // 15000 is the limit passed to nextIntent.
        Intent main = AppDriver.nextIntent(15000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Mobile 13800000001 logs in as id 1001, and that id must appear in three places: the
        // application's current user, the SP_FLAG_USER_ID preference and the UserBean primary key.
        assertEquals("1001", FieldCollectionApplication.getCurrentUser().getId());
        assertEquals("1001", SpUtil.getString(app, "SP_FLAG_USER_ID", ""));
        assertTrue(SpUtil.getBoolean(app, "SP_FLAG_USER_LOGGED_IN", false));
        UserBeanDao dao = ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao();
        // detachAll drops the session's cached entities, so load reads the row back from the
        // database rather than returning an object already held in memory.
        dao.detachAll();
        UserBean saved = dao.load("1001");
        assertEquals("13800000001", saved.getMobile());
        // The stored password is encoded with PASSWORD_SAVE_LOCAL_KEY, so decoding it with the
        // same key must give back the typed 123456.
        assertEquals("123456", MD5.decodeForLocal(saved.getPassword(), LoginActivity.PASSWORD_SAVE_LOCAL_KEY));
    }

    @Test
    public void loginRefusesEmptyMalformedWrongAndClosedSystem() throws Throwable {
        Activity login = AppDriver.startAgain();
        // The toast is read at once, with no idleUntil, so the empty-field check must act on the
        // click itself.
        typeAndLogin(login, "13800000001", "");
        assertEquals("用户名或者密码不能为空", ShadowToast.getTextOfLatestToast());

        // 12800000001 has eleven digits, yet the account field gets the format error, while
        // 13800000001 passes the same check.
        typeAndLogin(login, "12800000001", "123456");
        assertEquals("请输入正确格式的11位手机号",
                ((EditText) login.findViewById(R.id.act_login_account)).getError().toString());

        // A wrong password is only known after the login request, so its toast is awaited with
        // idleUntil rather than read at once.
        typeAndLogin(login, "13800000001", "654321");
        assertTrue(AppDriver.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // the server reports the system closed for maintenance (kwgw "0") for this user
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        // This Hprose client calls the same local server the app uses, and
        // createOrUpdateAppuserForApp takes one JSON string; kwgw "0" is the field this case turns
        // on.
        HproseHttpClient admin = new HproseHttpClient("http://127.0.0.1:" + StandIn.start() + "/");
        admin.invoke("createOrUpdateAppuserForApp",
                new Object[]{"{\"mobile\":\"" + mobile + "\",\"realname\":\"停机\",\"kwgw\":\"0\",\"cjrlx\":\"1\"}"});
        typeAndLogin(login, mobile, "123456");
        // dialogSays compares the whole message exactly, so any change to the wording of the
        // maintenance dialog fails this wait.
        assertTrue(AppDriver.idleUntil(() -> dialogSays("云端系统维护中，app将暂停使用；请留意再开启时间，或联系管理员"), 15000));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No Main intent follows within 500 and no current user is set, so the closed system stops
        // the login before it completes.
        assertNull(AppDriver.nextIntent(500));
        assertNull(FieldCollectionApplication.getCurrentUser());
    }

    @Test
    public void savedAccountsFillTheFormAndCanBeDeleted() {
        // 13800000001 logs in, logs out (退出登录 opens Login again), then 13800000002 does the same
        typeAndLogin(AppDriver.startAgain(), "13800000001", "123456");
        // Each login's Main intent is taken here before the next login, so the later nextIntent
        // calls each see only their own login's intent.
        assertNotNull(AppDriver.nextIntent(15000));
        typeAndLogin(AppDriver.start(new Intent(app, LoginActivity.class)), "13800000002", "123456");
        assertNotNull(AppDriver.nextIntent(15000));

        // the newest login is prefilled; the arrow lists every saved user, newest first
        Activity login = AppDriver.start(new Intent(app, LoginActivity.class));
        // The form opens filled with the newest account, 13800000002, and its password decoded
        // back to plain text.
        assertEquals("13800000002", text(login, R.id.act_login_account));
        assertEquals("123456", text(login, R.id.act_login_password));
        View arrow = login.findViewById(R.id.iv_show_pop_arrow_tag);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        AppDriver.idleUntil(() -> true, 0); // the pop is built after the first layout
        AppDriver.tap(arrow);
        // getLatestPopupWindow gives the popup the arrow tap just opened.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rows = pop.getContentView().findViewById(R.id.rv_account_list);
        List<String> mobiles = accountRows(rows);
        // subList(0, 2) compares only the two newest rows, so any older saved users further down
        // the list don't affect the check.
        assertEquals(Arrays.asList("13800000002", "13800000001"), mobiles.subList(0, 2));

        // a row fills mobile and the decoded password
        ((EditText) login.findViewById(R.id.act_login_password)).setText("");
        // Position 1 is the older user 13800000001; the password was cleared first, so a filled
        // 123456 can only have come from the row.
        AppDriver.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_account_layout));
        assertEquals("13800000001", text(login, R.id.act_login_account));
        assertEquals("123456", text(login, R.id.act_login_password));
        // Choosing a row also dismisses the popup.
        assertFalse(pop.isShowing());

        // the delete icon removes the user from the list and the database
        AppDriver.tap(arrow);
        // Reopening the popup lays its rows out again, so the test waits for more than one child
        // before reaching position 1.
        AppDriver.idleUntil(() -> rows.getChildCount() > 1, 2000);
        AppDriver.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_this_history_account));
        // accountRows reads the adapter afresh, after the delete has changed it.
        assertFalse(accountRows(rows).contains("13800000001"));
        UserBeanDao dao = ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao();
        dao.detachAll();
        // 1001 is gone while 1002 stays, so the delete icon removes only its own row from the
        // table.
        assertNull(dao.load("1001"));
        assertNotNull(dao.load("1002"));
    }

    /**
     * Returns true only when a latest AlertDialog exists and its message equals the text exactly;
     * the null check lets it be polled before any dialog appears.
     */
    private static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private static List<String> accountRows(RecyclerView rows) {
        // The wait covers the first layout, and its result is ignored, so an empty list simply
        // yields no mobiles.
        AppDriver.idleUntil(() -> rows.getChildCount() > 0, 2000);
        List<String> mobiles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for an item with no laid-out view, so
            // this expects every saved account to be on screen.
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            mobiles.add(((TextView) holder.itemView.findViewById(R.id.tv_item_account)).getText().toString());
        }
        return mobiles;
    }

    @Test
    public void switchingToTestServerChangesServerAndDatabase() {
        Activity login = AppDriver.startAgain();
        // The default show version keeps its data in a database whose path contains SportDBShow.
        assertTrue(ActionDaoManager.getInstance(app).getDb().getPath().contains("SportDBShow"));
        AppDriver.tap(login.findViewById(R.id.tv_change_app_name));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View content = pop.getContentView();
        RadioGroup group = content.findViewById(R.id.rg_select_app_name);
        assertEquals(R.id.rb_select_show_version, group.getCheckedRadioButtonId());
        View testChoice = content.findViewById(R.id.rb_select_test_version);
        // The test choice starts hidden and only the hidden title taps reveal it.
        assertEquals(View.GONE, testChoice.getVisibility());

        // ten taps on the title show 测试版
        for (int i = 1; i <= 10; i++) {
            AppDriver.tap(content.findViewById(R.id.tv_open_app_test_title));
            // After the seventh tap the toast counts the taps still needed: 10 - 7 = 3.
            if (i == 7) {
                assertEquals("再点击3次开启选择测试版", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(View.VISIBLE, testChoice.getVisibility());
        group.check(R.id.rb_select_test_version);
        AppDriver.tap(content.findViewById(R.id.tv_change_app_name_ok));
        // Confirming stores the version name, clears the logged-in flag and finishes Login, so the
        // app has to start again.
        assertEquals("测试版", SpUtil.getString(app, "SP_FLAG_APP_CURRENT_VERSION_NAME", ""));
        // The default true makes this fail if the key is missing, not just if it is false.
        assertFalse(SpUtil.getBoolean(app, "SP_FLAG_USER_LOGGED_IN", true));
        assertTrue(login.isFinishing());

        // the next start uses the test servers and the test database
        login = AppDriver.startAgain();
        // The title joins the version name and the app version, giving name : v1.0.
        assertEquals("测试版 : v1.0", text(login, R.id.tv_app_type_version_name));
        // The database path now contains SportDBTest, so the test version keeps its data apart
        // from the show version.
        assertTrue(ActionDaoManager.getInstance(app).getDb().getPath().contains("SportDBTest"));
        typeAndLogin(login, "13800000002", "123456");
        assertNotNull(AppDriver.nextIntent(15000));
        // After a login on the test servers, user 1002's record is found in the test database.
        assertNotNull(ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao().load("1002"));
    }

    @Test
    public void updateCheckReportsLatestOrDownloadsTheNewApk() throws Exception {
        AppDriver.startAgain();
        // With no latest AppBean set, the update check at start ends in the up-to-date toast.
        assertTrue(AppDriver.idleUntil(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a newer version is published, with its APK on the stand-in server
        byte[] apk = "PK-new-apk-body".getBytes("UTF-8");
        String base = "http://127.0.0.1:" + StandIn.start();
        // The APK bytes are posted to the admin file endpoint at /apk/field-1.1.apk, the same path
        // the AppBean's download URL names below.
        HttpURLConnection put = (HttpURLConnection) new URL(base + "/admin/file?path=/apk/field-1.1.apk").openConnection();
        put.setRequestMethod("POST");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(apk);
        }
        // A 200 confirms the server holds the file before the newer version is published.
        assertEquals(200, put.getResponseCode());
        AppBean latest = new AppBean();
        latest.setVersionName("1.1");
        latest.setReleaseNote("修复问题");
        latest.setDownloadURL(base + "/apk/field-1.1.apk");
        // From here the update check at start reports this bean; the finally block puts back null
        // even if an assert fails.
        PgyUpdateManager.setLatestAppBeanForTest(latest);
        try {
            AppDriver.startAgain();
            // The message is built from v, the version name, a blank line and the release note.
            assertTrue(AppDriver.idleUntil(() -> dialogSays("检测到有最新版本v1.1\n\n修复问题"), 5000));
            // The positive button starts the download of the new APK.
            AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

            String[] installed = new String[1];
            assertTrue(AppDriver.idleUntil(() -> {
                // Each PgyUpdateManager log message contributes the text after its first ": " as
                // the file path, so the last entry logged wins.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PgyUpdateManager")) {
                    installed[0] = item.msg.substring(item.msg.indexOf(": ") + 2);
                }
                return installed[0] != null;
            }, 15000));
            File file = new File(installed[0]);
            // The saved file's name carries v1.1 and the .apk suffix, and its bytes must equal the
            // uploaded ones exactly.
            assertEquals("体育场地调查v1.1.apk", file.getName());
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            PgyUpdateManager.setLatestAppBeanForTest(null);
        }
    }
}
