/*
 * Exercises the notice tab of the main screen from login onwards. Each test first adds notices or
 * broadcasts by POSTing to StandIn's admin paths. It then opens the tab and polls the list's
 * attached rows by title until one appears or disappears, before checking the badge, unread dots,
 * detail texts and toasts. Titles get a time part and a static counter, so tests that share a user
 * can tell their rows apart. Every Main opened goes into mains, which closeMains destroys after
 * each test. The offline test sends all default-proxied traffic to a closed port and reruns the
 * application's onCreate before starting again.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static mdc.gxsn.com.sortfielddatacollection.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import hprose.client.HproseHttpClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.NoticeDetailActivity;
import q.rorbin.badgeview.QBadgeView;

/**
 * Notices (tab 2 of Main): my notices and broadcasts, the unread badge, the notice detail, deleting a personal
 * notice. User 1061 gets the notices of every test here (each test checks only its own), user 1062 those of the
 * unread-count test. A tall screen shows the lists without scrolling (the newest rows are on top; rows sent in the
 * same second keep the server's order).
 */
@Config(qualifiers = "h2000dp")
public class NoticeTest extends AppTest {

    /**
     * Key for the personal list; list() maps any other string to the broadcast list.
     */
    private static final String MY_LIST = "my";
    /**
     * Static, so it keeps counting across all tests in the JVM; title() increments it on each
     * call.
     */
    private static int serial;

    /**
     * A fresh list per test instance; openNoticeTab and the offline test add each Main they open.
     */
    private final List<Activity> mains = new ArrayList<>();

    /**
     * Runs what the last taps left on the main looper (ButterKnife's click debouncing re-enables clicks there) and
     * closes the Mains (and their MQTT connections), so that later tests' messages don't reach them.
     */
    @After
    public void closeMains() {
        AppDriver.idleUntil(() -> true, 0);
        for (Activity main : mains) {
            // Runs the Activity's destroy callback directly through the instrumentation, without
            // finishing it through the UI.
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
        }
    }

    /** A title no other test uses. */
    private static String title(String name) {
        // nanoTime modulo 1000000 gives at most six digits, and the counter keeps two titles
        // distinct even if those digits collide, e.g. a name followed by "-123456-7".
        return name + "-" + System.nanoTime() % 1000000 + "-" + (++serial);
    }

    /** Adds a record through the stand-in's /admin endpoint and returns it. */
    private static JsonObject admin(String path, String json) {
        // Only the reply's "data" object is returned, so callers can read fields of the created
        // record such as cjsj.
        return new JsonParser().parse(StandIn.call("POST", path, json)).getAsJsonObject().getAsJsonObject("data");
    }

    private static JsonObject notice(String to, String title, String content, String sender) {
        return admin("/admin/notice", "{\"recipients\":\"" + to + "\",\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"sendername\":\"" + sender + "\"}");
    }

    /**
     * Sent after the login: every Main still open in this JVM hears it on topic/broadcast, and a Main reads the
     * current user on each message (there is none between tests and during the login).
     */
    private static JsonObject broadcast(String title, String content, String sendername, String sender) {
        // The sender field scopes the broadcast: the tests use "0" for everyone, "11", "110101"
        // for the user's department and "110102" for another one.
        return admin("/admin/broadcast", "{\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"sendername\":\"" + sendername + "\",\"sender\":\"" + sender + "\"}");
    }

    /** isread of the user's notice as the stand-in answers getYjsXtMessageList. */
    private static String serverIsread(String userId, String title) {
        try {
            // StandIn.start() supplies the port; the call goes straight to the server over Hprose,
            // so the answer does not depend on anything the app has cached.
            String answer = (String) new HproseHttpClient("http://127.0.0.1:" + StandIn.start() + "/")
                    .invoke("getYjsXtMessageList", new Object[]{userId, "0", "0", "2"});
            // Scans the "result" array for the first entry with this title; null if none matches.
            for (JsonElement n : new JsonParser().parse(answer).getAsJsonObject().getAsJsonArray("result")) {
                if (title.equals(n.getAsJsonObject().get("title").getAsString())) {
                    return n.getAsJsonObject().get("isread").getAsString();
                }
            }
            return null;
        } catch (Throwable e) {
            // Any failure, including checked ones from invoke, is rethrown unchecked so that the
            // method can run inside an idleUntil condition.
            throw new IllegalStateException(e);
        }
    }

    /** Logs in from the app's start and taps the notice tab of the bottom bar. */
    private Activity openNoticeTab(String mobile) {
        Activity main = AppDriver.loginFromStart(mobile, "123456");
        assertTrue(main instanceof MainActivity);
        mains.add(main);
        // Clicking the bottom-bar item with the notice tab's id switches Main to the notice page.
        main.findViewById(R.id.action_notice).performClick();
        return main;
    }

    private static PullToRefreshRecyclerView list(Activity main, String which) {
        return main.findViewById(MY_LIST.equals(which) ? R.id.prrv_my_notice : R.id.prrv_broadcast_notice);
    }

    /** The row of the list whose title is the given one; null if it is not shown. */
    private static View row(Activity main, String which, String title) {
        // getChildCount counts only rows that are attached, so a row scrolled out of view would
        // count as absent; hence the tall screen.
        ViewGroup rv = list(main, which).getRefreshableView();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (title.equals(text(item, R.id.pop_notice_name))) {
                return item;
            }
        }
        return null;
    }

    private static boolean waitRow(Activity main, String which, String title, boolean shown) {
        // True once the row's presence matches shown, within 10000 ms; shown=false waits for a row
        // to go away.
        return AppDriver.idleUntil(() -> (row(main, which, title) != null) == shown, 10000);
    }

    /** The number on the notice tab's badge in the bottom bar; 0 when there is none or it is hidden. */
    private static int badge(Activity main) {
        // Item 2 of the bottom bar is the notice tab; its badge is found as a QBadgeView child of
        // that item.
        ViewGroup item = ((BottomNavigationViewEx) main.findViewById(R.id.act_main_bnve)).getBottomNavigationItemView(2);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof QBadgeView) {
                QBadgeView badge = (QBadgeView) item.getChildAt(i);
                // A badge that exists but is hidden counts as 0.
                return badge.getVisibility() == View.VISIBLE ? badge.getBadgeNumber() : 0;
            }
        }
        return 0;
    }

    private static boolean unreadDot(View row) {
        return row.findViewById(R.id.item_notice_new).getVisibility() == View.VISIBLE;
    }

    /** Taps the row and starts the detail screen the app asks for. */
    private static Activity openRow(Activity main, String which, String title) {
        // The click goes to the item_notice view inside the row, not the row itself; an absent row
        // throws here.
        row(main, which, title).findViewById(R.id.item_notice).performClick();
        Activity detail = AppDriver.next(5000);
        assertTrue(detail instanceof NoticeDetailActivity);
        return detail;
    }

    @Test
    public void listsMyNoticesAndBroadcasts() {
        String mine1 = title("个人一"), mine2 = title("个人二");
        String all = title("全体广播"), province = title("本市广播"), dept = title("本区广播"), other = title("外区广播");
        notice("1061", mine1, "<p>第一条</p>", "区体育局");
        // The empty sender makes the list show a fallback sender name, checked just below.
        notice("1061", mine2, "<p>第二条</p>", "");

        Activity main = openNoticeTab("13800000061");
        assertTrue(waitRow(main, MY_LIST, mine1, true));
        assertEquals("管理员", text(row(main, MY_LIST, mine2), R.id.pop_notice_fjr));

        // broadcasts sent while the page is open come with a pull; only those for everyone, the province and the
        // user's own department
        broadcast(all, "<p>全体<b>通知</b></p>", "总局", "0");
        broadcast(province, "<p>本市</p>", "市体育局", "11");
        broadcast(dept, "<p>本区</p>", "区体育局", "110101");
        broadcast(other, "<p>外区</p>", "西城区体育局", "110102");
        // Switching to the broadcast list turns its tab label blue.
        main.findViewById(R.id.rl_broadcast_notice_parent_layout).performClick();
        assertEquals(main.getResources().getColor(R.color.text_color_blue),
                ((TextView) main.findViewById(R.id.tv_broadcast_notice)).getCurrentTextColor());
        // Broadcasts sent after the page loaded show up only after this refresh.
        list(main, "broadcast").setRefreshing(true);
        assertTrue(waitRow(main, "broadcast", dept, true));
        assertNotNull(row(main, "broadcast", province));
        // The markup in the content is dropped, so the row shows plain text.
        assertEquals("全体通知", text(row(main, "broadcast", all), R.id.pop_notice_nr).trim());
        // The broadcast for another department never shows for this user.
        assertNull(row(main, "broadcast", other));
    }

    @Test
    public void unreadNoticesSetTheBadgeAndOpeningOneMarksItRead() {
        String first = title("未读一"), second = title("未读二");
        // User 1062 receives only this test's notices, so the badge must reach exactly 2.
        notice("1062", first, "<p>一</p>", "区体育局");
        notice("1062", second, "<p>二</p>", "区体育局");

        Activity main = openNoticeTab("13800000062");
        assertTrue(waitRow(main, MY_LIST, second, true));
        // Polled, because the unread count is set after the list loads.
        assertTrue(AppDriver.idleUntil(() -> badge(main) == 2, 5000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_notice_red_point).getVisibility());
        assertTrue(unreadDot(row(main, MY_LIST, first)));

        openRow(main, MY_LIST, first);
        // Opening a notice clears its dot in the list and lowers the badge by one.
        assertTrue(AppDriver.idleUntil(() -> !unreadDot(row(main, MY_LIST, first)), 5000));
        assertEquals(1, badge(main));

        openRow(main, MY_LIST, second);
        assertEquals(0, badge(main));
        // With no unread left, the red point on the tab is hidden as well.
        assertEquals(View.GONE, main.findViewById(R.id.iv_notice_red_point).getVisibility());

        // the server has them read too, and a pull reloads both as read
        assertTrue(AppDriver.idleUntil(() -> "1".equals(serverIsread("1062", first)) && "1".equals(serverIsread("1062", second)), 10000));
        // Clearing toasts first means the success toast awaited below can only come from this
        // refresh.
        ShadowToast.reset();
        list(main, MY_LIST).setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> "获取个人通知成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(unreadDot(row(main, MY_LIST, first)));
        assertFalse(unreadDot(row(main, MY_LIST, second)));
        assertEquals(0, badge(main));
    }

    @Test
    public void noticeDetailShowsTitleSenderTimeAndPlainContent() {
        String mine = title("详情个人"), board = title("详情广播");
        // The returned record is kept so that the detail's time can be compared with the server's
        // cjsj.
        JsonObject sent = notice("1061", mine, "<p>请于<b>周五</b>前提交</p>", "区体育局");

        Activity main = openNoticeTab("13800000061");
        assertTrue(waitRow(main, MY_LIST, mine, true));
        Activity detail = openRow(main, MY_LIST, mine);
        assertEquals("我的消息", text(detail, R.id.toolbar_title));
        assertEquals(mine, text(detail, R.id.tv_notice_title));
        assertEquals("区体育局", text(detail, R.id.tv_notice_sender));
        assertEquals(sent.get("cjsj").getAsString(), text(detail, R.id.tv_notice_time));
        assertEquals("请于周五前提交", text(detail, R.id.tv_notice_content).trim());
        // Delete is offered for a personal notice; for a broadcast it is GONE, checked below.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_delete_this_record).getVisibility());

        // An empty sendername makes the detail show the fallback sender.
        broadcast(board, "<p>广播正文</p>", "", "0");
        main.findViewById(R.id.rl_broadcast_notice_parent_layout).performClick();
        list(main, "broadcast").setRefreshing(true);
        assertTrue(waitRow(main, "broadcast", board, true));
        Activity boardDetail = openRow(main, "broadcast", board);
        assertEquals("通告通知", text(boardDetail, R.id.toolbar_title));
        assertEquals("管理员", text(boardDetail, R.id.tv_notice_sender));
        assertEquals("广播正文", text(boardDetail, R.id.tv_notice_content).trim());
        assertEquals(View.GONE, boardDetail.findViewById(R.id.rl_delete_this_record).getVisibility());
    }

    @Test
    public void deletingAPersonalNoticeRemovesItFromTheList() {
        String gone = title("删除"), kept = title("保留");
        notice("1061", gone, "<p>删</p>", "区体育局");
        notice("1061", kept, "<p>留</p>", "区体育局");

        Activity main = openNoticeTab("13800000061");
        assertTrue(waitRow(main, MY_LIST, gone, true));
        Activity detail = openRow(main, MY_LIST, gone);
        detail.findViewById(R.id.rl_delete_this_record).performClick();
        // Deleting asks for confirmation first; the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The detail closes only after the delete answer arrives, so it is polled; the success
        // toast and the row's removal follow.
        assertTrue(AppDriver.idleUntil(detail::isFinishing, 10000));
        assertEquals("删除该消息成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitRow(main, MY_LIST, gone, false));
        assertNotNull(row(main, MY_LIST, kept));
    }

    @Test
    public void offlineStartShowsTheCachedNoticesAndRefusesToDelete() throws Exception {
        String mine = title("缓存个人"), board = title("缓存广播");
        notice("1061", mine, "<p>缓存</p>", "区体育局");
        Activity online = openNoticeTab("13800000061");
        assertTrue(waitRow(online, MY_LIST, mine, true));
        broadcast(board, "<p>缓存广播</p>", "区体育局", "110101");
        list(online, "broadcast").setRefreshing(true);
        assertTrue(waitRow(online, "broadcast", board, true));

        // the network goes down, and the app is started again as a new process
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity manager now reports a disconnected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        int deadPort;
        // Binding to port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort));
        // Every URI is sent through the dead proxy, so any HTTP client that uses the default
        // ProxySelector fails to connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(dead);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            // The helpers are released and the current user is cleared before onCreate reruns the
            // application's setup, so the restart starts without leftover state.
            ActionDaoManager.release();
            HproseHelper.release();
            OkGoHelper.release();
            FieldCollectionApplication.setCurrentUser(null);
            app.onCreate();
            Activity main = AppDriver.startAgain();
            assertTrue(main instanceof MainActivity);
            mains.add(main);
            main.findViewById(R.id.action_notice).performClick();

            assertTrue(waitRow(main, MY_LIST, mine, true));
            // This toast shows that the server call failed and the list was filled from the local
            // store.
            assertTrue(ShadowToast.showedToast("个人通知获取失败，已从本地获取"));
            main.findViewById(R.id.rl_broadcast_notice_parent_layout).performClick();
            assertTrue(waitRow(main, "broadcast", board, true));

            // Switches back to the personal list before opening its row.
            main.findViewById(R.id.rl_my_notice_parent_layout).performClick();
            Activity detail = openRow(main, MY_LIST, mine);
            assertEquals(mine, text(detail, R.id.tv_notice_title));
            detail.findViewById(R.id.rl_delete_this_record).performClick();
            // With no network, delete is refused with a toast and the detail stays open.
            assertEquals("网络未连接，无法删除", ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isFinishing());
        } finally {
            // Runs whether or not the assertions above pass.
            StandIn.start();
        }
    }
}
