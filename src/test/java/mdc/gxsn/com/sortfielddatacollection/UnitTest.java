package mdc.gxsn.com.sortfielddatacollection;

import static mdc.gxsn.com.sortfielddatacollection.AppDriver.chooseTab;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.field;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.first;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.latestToast;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.option;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.rows;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.simulateGpsFix;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.tap;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.type;
import static mdc.gxsn.com.sortfielddatacollection.AppDriver.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lfq.pulltorefresh.library.PullToRefreshSwipeRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TaskMapAreaBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CloseCompanyOrCourtActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CollectCompanyInfoActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CompanyListActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CompanyRecyclerBinActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPointActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.ScanningQrCodeGetCompanyInfoActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.SelectSjpBaseDataActivity;

/**
 * Survey units of a task, from the app's start (login → task → unit list): the list, its map, the row menu, closing,
 * the bin, base data, the unit form, the credit QR scan and the task report. The tests make their own tasks over the
 * village {@link #AREA} (the report over {@link #REPORT_AREA}) and their own units, named with a tag of the test.
 */
public class UnitTest extends AppTest {

    /**
     * Area code of most tasks and units here. pickPoint hands it back as the picked point's code,
     * so units placed through the form land in it.
     */
    private static final String AREA = "110102001001";
    /**
     * Area name pickPoint hands back with AREA. The cached area polygon JSON is expected to
     * contain it (mapShowsTheTaskAreaAndUnits...).
     */
    private static final String AREA_NAME = "西黄城根南街社区";
    /** A village no other unit is in, so the server's report check sees only the report test's units. */
    private static final String REPORT_AREA = "110102001002";

    /**
     * Per-instance suffix: nanoTime modulo 10^9 written in base 36. For example, 123456789 gives
     * "21i3v9". It is appended to every task and unit name, so names() and row() match only this
     * test's data.
     */
    private final String tag = Long.toString(System.nanoTime() % 1000000000L, 36);
    private Activity main;

    /**
     * Runs after every test. main stays null when a test never logged in, and then nothing is
     * destroyed.
     */
    @After
    public void closeMain() {
        // its push-message client would otherwise keep hearing the server in later tests
        if (main != null) {
            new Instrumentation().callActivityOnDestroy(main);
        }
    }

    /**
     * Runs both before and after each test, so every test starts with the GPS provider enabled and
     * leaves it that way for the next.
     */
    @Before
    @After
    public void gpsProviderOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    // ------------------------------------------------------------------ the stand-in server and the app's own client

    /** The server's copy of a unit, as search/getDcdwOrCdDetail answers it. */
    private static JsonObject serverCopy(String dataId) throws Exception {
        // Query parameters type=1 and tag=2 are fixed. Only the answer's "data" object is
        // returned, so callers read fields such as sjzt or area_code straight off it.
        String body = StandIn.call("GET", "/api/v1/tycd/search/getDcdwOrCdDetail?type=1&tag=2&data_id=" + dataId, null);
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** A task of the investigator over the area, named for this test. */
    private String newTask(String name, String area) throws Exception {
        // Creates the task for investigator "1001", the id serverUnit writes as creator and
        // dcy_id. The tag is appended so tasks of different tests never share a name.
        StandIn.call("POST", "/admin/task", "{\"rwmc\":\"" + name + tag + "\",\"zxr\":\"1001\",\"rwqhdm\":\"" + area
                + "\",\"jzsj\":\"2027-12-31 23:59:59\"}");
        // Returns the name exactly as the task list shows it, which tapTask matches with equals.
        return name + tag;
    }

    private static String point(double lng, double lat) {
        return "{\"type\":\"Point\",\"coordinates\":[" + lng + "," + lat + "]}";
    }

    /** A credit code of this test that the server's QR parse recognises. */
    private String creditCode(int n) {
        // An 18-character code: fixed prefix plus the hash of tag+n, modulo 10^8, zero-padded to 8
        // digits. For example, a hash remainder of 42 gives "12110102MB00000042". Being 18 long,
        // it passes the form's 9-or-18 rule.
        return "12110102MB" + String.format("%08d", Math.abs((tag + n).hashCode()) % 100000000);
    }

    /** A unit uploaded through the app's own client, as the unit form sends it; returns the server's copy. */
    private DCDWBean serverUnit(String name, String area, String geom, String sjly, String shzt, String sfzrwh) {
        // Fills the fields the form's required-field check names, plus the server-side flags
        // passed in. The credit code is derived from the name's hash so each unit name gets its
        // own code.
        DCDWBean bean = new DCDWBean();
        bean.setArea_code(area);
        bean.setTyshxydm_01(creditCode(name.hashCode()));
        bean.setDwxxmc_02(name + tag);
        // The form and the rollback test read this back: "编辑单位" yields fddbr_03 "法人编辑单位".
        bean.setFddbr_03("法人" + name);
        bean.setDwlxdh_04("0106600" + Math.abs(name.hashCode() % 10000));
        bean.setGeom(geom);
        bean.setJglx_07("1");
        bean.setHylb_08("18");
        bean.setDwszdxzq_06_4("111");
        bean.setSjly(sjly);
        bean.setShzt(shzt);
        bean.setSfzrwh(sfzrwh);
        bean.setCdcw("2");
        bean.setCreated_user("1001");
        bean.setDcy_id("1001");
        // Blocks until the server answers. The returned copy carries the server's data_id, which
        // later serverCopy and menu checks use.
        return StandIn.uploadUnit(bean);
    }

    /**
     * Same as the full overload, in AREA at (116.32, 39.87).
     */
    private DCDWBean serverUnit(String name, String sjly, String shzt, String sfzrwh) {
        return serverUnit(name, AREA, point(116.32, 39.87), sjly, shzt, sfzrwh);
    }

    /** A unit saved on this device only (as the form's auto-save leaves it): SHZT "0", a local id. */
    private DCDWBean localUnit(String name) {
        // Never uploaded: the random UUID is a data_id the server does not know. The list is
        // expected to keep it with the local-only status text (see unitListMerges...).
        DCDWBean bean = new DCDWBean();
        bean.setData_id(UUID.randomUUID().toString());
        bean.setArea_code(AREA);
        bean.setDwxxmc_02(name + tag);
        bean.setSjly("2");
        bean.setShzt("0");
        bean.setUpdated_at("2026-01-01 00:00:00");
        ActionDaoManager.getInstance(app).getDaoSession().getDCDWBeanDao().insertOrReplace(bean);
        return bean;
    }

    // ------------------------------------------------------------------ screens

    /** From the app's start: the investigator logs in. */
    private Activity login() {
        // Stores the main screen so openTask reuses it and closeMain destroys it.
        main = AppDriver.loginFromStart("13800000001", "123456");
        return main;
    }

    /**
     * From the app's start: log in, a new task of this test over the area comes to the investigator, who taps it in
     * the task list; returns the unit list.
     */
    private CompanyListActivity openTask(String name, String area) throws Exception {
        // Logs in only once per test. Tests that called login() earlier, to post server data
        // before the task appears, reuse that screen.
        if (main == null) {
            login();
        }
        return tapTask(main, newTask(name, area));
    }

    /** Taps the task in the task list (pulling the list down if the task is not there yet); returns the unit list. */
    private static CompanyListActivity tapTask(Activity taskScreen, String taskName) {
        // The task list lives in a pull-to-refresh wrapper. The rows are read from its inner
        // RecyclerView.
        PullToRefreshRecyclerView pull = taskScreen.findViewById(R.id.frag_task_recycler_view);
        RecyclerView tasks = pull.getRefreshableView();
        // One-element array so the polling lambda can hand the found row out.
        View[] card = new View[1];
        // Gives the list 3 s to show the new task by itself. Only if it has not appeared is a
        // pull-down refresh started, then up to 15 s more is allowed.
        if (!AppDriver.idleUntil(() -> (card[0] = row(tasks, R.id.item_task_name, taskName)) != null, 3000)) {
            pull.setRefreshing(true);
        }
        assertTrue(AppDriver.idleUntil(() -> (card[0] = row(tasks, R.id.item_task_name, taskName)) != null, 15000));
        tap(card[0].findViewById(R.id.item_task_cv_item));
        // Tapping the card starts the unit list, which is cast and returned.
        return (CompanyListActivity) AppDriver.next(5000);
    }

    /**
     * Returns the first row whose text view with textId equals text exactly, or null if none does.
     * Every row must contain that view, or the cast and getText fail.
     */
    private static View row(RecyclerView rv, int textId, String text) {
        for (View row : rows(rv)) {
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The unit list's rows sit inside a swipe-enabled pull-to-refresh wrapper. This unwraps it.
     */
    private static RecyclerView unitRecycler(Activity list) {
        return ((PullToRefreshSwipeRecyclerView) list.findViewById(R.id.act_company_recycler_view)).getRefreshableView();
    }

    /** The names of this test's units in the list, in the list's order. */
    private List<String> names(Activity list) {
        // Keeps list order and drops rows without this test's tag. Units of other tests in the
        // same area, or from earlier data, never count toward sizes asserted here.
        List<String> out = new ArrayList<>();
        for (View row : rows(unitRecycler(list))) {
            String name = ((TextView) row.findViewById(R.id.item_company_name)).getText().toString();
            if (name.endsWith(tag)) {
                out.add(name);
            }
        }
        return out;
    }

    /**
     * Matches only by the unit's name. A DCDWBean with just dwxxmc_02 set, as the tests build for
     * form-made units, is enough.
     */
    private static View unitRow(Activity list, DCDWBean unit) {
        return row(unitRecycler(list), R.id.item_company_name, unit.getDwxxmc_02());
    }

    private static boolean shows(Activity list, DCDWBean unit) {
        return unitRow(list, unit) != null;
    }

    /**
     * Precondition: the unit is shown. Otherwise unitRow returns null and this throws.
     */
    private static String status(Activity list, DCDWBean unit) {
        return ((TextView) unitRow(list, unit).findViewById(R.id.item_company_status)).getText().toString();
    }

    /** Runs the main looper, with its clock going on as time passes on a device, until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Each poll advances the main looper's clock by 20 ms, so delayed posts and timers in the
        // app fire as they would with real time passing. Polling stops at 10000 ms.
        return AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** Opens the row's menu; returns the menu the app shows. */
    private static View menu(Activity list, DCDWBean unit) {
        // Tapping the row's menu icon opens a PopupWindow. The newest one the application recorded
        // is taken as that menu and must be showing.
        tap(unitRow(list, unit).findViewById(R.id.iv_show_menu));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** Taps the right (OK) button of the newest dialog that has one. */
    private static void confirm(String expectedMessagePart) {
        confirm(expectedMessagePart, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Searches shown dialogs from newest to oldest for one that is still showing and has the
     * requested button. Both support-library and framework AlertDialogs are handled. A null
     * message part skips the text check. If no dialog qualifies, an AssertionError is thrown.
     */
    private static void confirm(String expectedMessagePart, int which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Button b = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                    : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : null;
            if (d.isShowing() && b != null) {
                if (expectedMessagePart != null) {
                    TextView message = d.findViewById(android.R.id.message);
                    assertTrue(message.getText().toString(), message.getText().toString().contains(expectedMessagePart));
                }
                tap(b);
                return;
            }
        }
        throw new AssertionError("no dialog to confirm");
    }

    // ------------------------------------------------------------------ the unit form

    /** The map screen the form starts for the unit point hands back a point in AREA, as it does on 确定. */
    private static void pickPoint(Activity form, double lng, double lat) {
        // Tapping the geom field must start the point-picking map for a result.
        tap(form, "geom");
        Intent request = AppDriver.nextIntent(5000);
        assertEquals(MapBoxForPointActivity.class.getName(), request.getComponent().getClassName());
        // The map is not driven. Its result is handed straight to the form with the extras
        // MapBoxForPointActivity defines: GeoJSON point, AREA and AREA_NAME.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_GEOJSON, point(lng, lat))
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_CODE, AREA)
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_NAME, AREA_NAME));
        // The form fills address fields from the returned area. Waiting for dwszdz_05_3 to show
        // the expected district confirms that work has finished.
        assertTrue(waitFor(() -> "西城区".equals(value(form, "dwszdz_05_3"))));
    }

    /** From the unit list: the 新增 button, then 手动新增 on the base-data screen; returns the blank form. */
    private static CollectCompanyInfoActivity newUnitForm(Activity list) {
        // The add button first opens the base-data screen. Its manual-add entry then opens an
        // empty form.
        tap(list.findViewById(R.id.act_fab_add_new_company));
        Activity base = AppDriver.next(5000);
        assertTrue(base instanceof SelectSjpBaseDataActivity);
        tap(base.findViewById(R.id.rl_add_new_company_or_court));
        return (CollectCompanyInfoActivity) AppDriver.next(5000);
    }

    /** The device's back key. */
    private static void pressBack(Activity screen) {
        // Sends both down and up, because a back key is handled as a full press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Zero timeout with a condition that is already true.
        AppDriver.idleUntil(() -> true, 0);
    }

    private static void uploadForm(Activity form) {
        // Upload asks for confirmation first. The form finishing afterwards is the sign the upload
        // went through, and the tests wait for it.
        tap(form.findViewById(R.id.act_table_upload_info));
        confirm("即将上传调查单位信息到服务器");
        assertTrue(waitFor(form::isFinishing));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void unitListMergesTheServerIntoLocalRowsSortsFiltersSearchesAndFallsBackOffline() throws Exception {
        // jia has shzt "1" and yi shzt "5". The status filter below picks yi alone.
        DCDWBean jia = serverUnit("甲单位", "2", "1", "0");
        DCDWBean yi = serverUnit("乙单位", "2", "5", "0");
        DCDWBean bing = localUnit("丙单位");
        // gone has a numeric-looking id and shzt "1" but exists only locally. The list must drop
        // it once the server's answer, which lacks it, is merged.
        DCDWBean gone = new DCDWBean();
        gone.setData_id("9" + System.nanoTime() % 100000000L);
        gone.setArea_code(AREA);
        gone.setDwxxmc_02("丁单位" + tag);
        gone.setShzt("1");
        ActionDaoManager.getInstance(app).getDaoSession().getDCDWBeanDao().insertOrReplace(gone);

        CompanyListActivity list = openTask("单位列表", AREA);
        assertTrue(waitFor(() -> shows(list, jia) && shows(list, yi)));
        assertTrue(shows(list, bing));
        assertEquals("(暂存本地,可提交或删除)", status(list, bing));
        assertFalse(shows(list, gone));

        PullToRefreshSwipeRecyclerView pull = list.findViewById(R.id.act_company_recycler_view);
        pull.setRefreshing(true);
        // A pull-down must end its refresh. The mode staying PULL_FROM_START shows no pull-up
        // paging was switched on.
        assertTrue(waitFor(() -> !pull.isRefreshing()));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());

        // The first tab sorts by first character ascending. The asserted order is bing, jia, yi.
        chooseTab(list, 0, "首字升序");
        assertEquals(Arrays.asList(bing.getDwxxmc_02(), jia.getDwxxmc_02(), yi.getDwxxmc_02()), names(list));
        // The second tab filters by status. Only yi (shzt "5") remains, then the filter is reset.
        chooseTab(list, 1, "系统通过");
        assertEquals(Collections.singletonList(yi.getDwxxmc_02()), names(list));
        chooseTab(list, 1, "全部状态");

        tap(list.findViewById(R.id.rl_search));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_company_or_court).getVisibility());
        ((EditText) list.findViewById(R.id.et_search_company_or_court)).setText("乙单位");
        assertEquals(Collections.singletonList(yi.getDwxxmc_02()), names(list));
        tap(list.findViewById(R.id.toolbar_cancel_search));
        // Cancelling the search brings back all three tagged units.
        assertEquals(3, names(list).size());

        // Offline, a refresh must fall back to the local database, announced by a toast, and still
        // list the same three units. Network is restored in finally so later tests are not cut
        // off.
        setNetwork(false);
        try {
            pull.setRefreshing(true);
            assertTrue(waitFor(() -> "网络异常，已从本地获取调查单位数据".equals(latestToast())));
            assertEquals(3, names(list).size());
        } finally {
            setNetwork(true);
        }
    }

    @Test
    public void mapShowsTheTaskAreaAndUnitsSwitchesRefreshesAndLocates() throws Exception {
        // Two units at distinct points inside AREA. yi's position is tapped below to hit its
        // marker.
        DCDWBean jia = serverUnit("甲地图", AREA, point(116.305, 39.895), "2", "1", "0");
        DCDWBean yi = serverUnit("乙地图", AREA, point(116.335, 39.865), "2", "1", "0");
        CompanyListActivity list = openTask("地图", AREA);
        assertTrue(waitFor(() -> shows(list, jia) && shows(list, yi)));
        MapView mapView = list.findViewById(R.id.act_map_view);
        MapboxMap[] map = new MapboxMap[1];
        // The callback stores the map so the lambdas below can read its style and camera.
        mapView.getMapAsync(m -> map[0] = m);
        // The area is drawn once its polygon layer exists on the current style.
        assertTrue(waitFor(() -> map[0] != null && map[0].getStyle() != null && map[0].getStyle().getLayer("LAYER_AREA_POLYGON") != null));
        TaskMapAreaBeanDao areaDao = ActionDaoManager.getInstance(app).getDaoSession().getTaskMapAreaBeanDao();
        // The area fetched for the task is cached under the AREA code. Its JSON contains
        // AREA_NAME.
        assertTrue(areaDao.load(AREA).getMapAreaJson().contains(AREA_NAME));

        // tapping a unit's marker shows its name
        PointF at = map[0].getProjection().toScreenLocation(new LatLng(39.865, 116.335));
        // the list may come before the map: the screen draws the markers once the map is there (it looks every 200 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Touches yi's marker position. The marker info view then shows yi's name.
        tapMap(mapView, at);
        TextView title = mapView.findViewById(R.id.tv_marker_title);
        assertEquals(yi.getDwxxmc_02(), title.getText().toString());

        // refresh: the cached area is dropped and fetched again
        areaDao.insertOrReplace(new TaskMapAreaBean(AREA, "{\"type\":\"FeatureCollection\",\"features\":[]}"));
        // The cached area was just replaced with an empty FeatureCollection. AREA_NAME reappearing
        // in the row can only come from a fresh fetch after the confirmed refresh.
        tap(list.findViewById(R.id.ibtn_refresh_map));
        confirm("将清除该区域的地图并重新加载");
        assertTrue(waitFor(() -> {
            // Cleared on every poll so load reads the row the app rewrote, not the instance held
            // from the insert.
            areaDao.detachAll();
            TaskMapAreaBean area = areaDao.load(AREA);
            return area != null && area.getMapAreaJson().contains(AREA_NAME);
        }));

        // satellite base map: a new style, the area drawn on it again
        Style vector = map[0].getStyle();
        // Switching base map loads a new Style object; identity with the saved one is compared.
        // The area layer must be added again on the new style.
        tap(list.findViewById(R.id.ibtn_switch_map_type));
        assertTrue(waitFor(() -> map[0].getStyle() != null && map[0].getStyle() != vector
                && map[0].getStyle().getLayer("LAYER_AREA_POLYGON") != null));
        // After switching, the button's icon is the normal-map drawable, offering the way back.
        assertEquals(R.drawable.ic_map_normal, shadowOf(((android.widget.ImageButton) list.findViewById(R.id.ibtn_switch_map_type))
                .getDrawable()).getCreatedFromResId());

        // one unit, then back to the area
        tap(unitRow(list, jia).findViewById(R.id.iv_locate_company));
        // Locating a unit centres the camera on its point at zoom 19. jia is at (39.895, 116.305).
        assertEquals(19, map[0].getCameraPosition().zoom, 0);
        assertEquals(39.895, map[0].getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(116.305, map[0].getCameraPosition().target.getLongitude(), 1e-9);
        // Reset zooms out below 19. The centre's latitude must be within 0.01 of 39.88.
        tap(list.findViewById(R.id.ibtn_reset_location));
        assertTrue(map[0].getCameraPosition().zoom < 19);
        assertEquals(39.88, map[0].getCameraPosition().target.getLatitude(), 0.01);

        // my position
        simulateGpsFix(39.875, 116.31, 5);
        // After a GPS fix at (39.875, 116.31) with accuracy 5, locating moves the camera there
        // within 1e-4 degrees.
        tap(list.findViewById(R.id.ibtn_locate_my_location));
        assertEquals(39.875, map[0].getCameraPosition().target.getLatitude(), 1e-4);
        assertEquals(116.31, map[0].getCameraPosition().target.getLongitude(), 1e-4);
    }

    /**
     * A tap is a down then an up at the same point and time. Each event is recycled after
     * dispatch. Then 300 ms of looper time lets the map's click handling run.
     */
    private static void tapMap(MapView mapView, PointF p) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, p.x, p.y, 0);
            mapView.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void rowMenuDeletesLocallyOrToTheBinAndRefusesUnitsAManagerKeeps() throws Exception {
        // Three kinds of unit: local only, on the server, and one with sjly "1" and sfzrwh "1"
        // that both menu actions below must refuse.
        DCDWBean local = localUnit("本地单位");
        DCDWBean server = serverUnit("云端单位", "2", "1", "0");
        DCDWBean kept = serverUnit("专人单位", "1", "1", "1");
        CompanyListActivity list = openTask("菜单", AREA);
        assertTrue(waitFor(() -> shows(list, server) && shows(list, kept) && shows(list, local)));

        // Local delete must show its toast, remove the row, and remove the record from the DAO.
        tap(menu(list, local).findViewById(R.id.rl_delete_local));
        confirm("本地删除");
        assertEquals("该单位已删除", latestToast());
        assertTrue(waitFor(() -> !shows(list, local)));
        assertNull(ActionDaoManager.getInstance(app).getDaoSession().getDCDWBeanDao().load(local.getData_id()));

        // Server delete must take the row off the list and set the server copy's sjzt to "0".
        tap(menu(list, server).findViewById(R.id.rl_delete_server));
        confirm("云端删除");
        assertTrue(waitFor(() -> !shows(list, server)));
        assertEquals("0", serverCopy(server.getData_id()).get("sjzt").getAsString());

        // For the kept unit, reset and close must both answer with the same warning toast. No
        // screen may start, the row stays, and the server's sjzt stays "1".
        tap(menu(list, kept).findViewById(R.id.rl_reset_base_data));
        assertTrue(latestToast().startsWith("重要提示，该数据被场地管理员维护"));
        tap(menu(list, kept).findViewById(R.id.rl_close_server));
        assertTrue(latestToast().startsWith("重要提示，该数据被场地管理员维护"));
        assertNull(AppDriver.nextIntent(500));
        assertTrue(shows(list, kept));
        assertEquals("1", serverCopy(kept.getData_id()).get("sjzt").getAsString());
    }

    @Test
    public void closingAUnitNeedsMonthAndReasonAndTakesItOffTheList() throws Exception {
        DCDWBean closing = serverUnit("注销单位", "1", "1", "0");
        DCDWBean other = serverUnit("留存单位", "1", "1", "0");
        CompanyListActivity list = openTask("注销", AREA);
        assertTrue(waitFor(() -> shows(list, closing) && shows(list, other)));

        tap(menu(list, closing).findViewById(R.id.rl_close_server));
        Activity close = AppDriver.next(5000);
        assertTrue(close instanceof CloseCompanyOrCourtActivity);
        assertEquals(closing.getDwxxmc_02(), ((TextView) close.findViewById(R.id.tv_close_company_or_court_name)).getText().toString());

        // Confirming with no month and no reason must be refused by a toast.
        tap(close.findViewById(R.id.tv_close_company_or_court_ok));
        assertEquals("停业时间和注销理由都不能为空", latestToast());
        // The picker's OK is taken with its default, which must be the current month in yyyy-MM.
        tap(close.findViewById(R.id.tv_select_close_time));
        confirm(null);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, ((TextView) close.findViewById(R.id.tv_select_close_time)).getText().toString());
        ((EditText) close.findViewById(R.id.et_input_close_reason)).setText("单位已停业");
        tap(close.findViewById(R.id.tv_close_company_or_court_ok));
        // After the confirm, the close screen finishes with a toast.
        confirm("是否确定要注销");
        assertTrue(waitFor(close::isFinishing));
        assertEquals("注销单位成功，您可以在回收站找回", latestToast());

        JsonObject copy = serverCopy(closing.getData_id());
        // The server copy records sjzt "2", the chosen month and the typed reason. The unit leaves
        // the list while the other unit stays.
        assertEquals("2", copy.get("sjzt").getAsString());
        assertEquals(month, copy.get("zxTime").getAsString());
        assertEquals("单位已停业", copy.get("zxReason").getAsString());
        assertTrue(waitFor(() -> !shows(list, closing)));
        assertTrue(shows(list, other));
    }

    @Test
    public void recycleBinRestoresOneUnitOrASelectedBatch() throws Exception {
        DCDWBean kept = serverUnit("在用单位", "2", "1", "0");
        DCDWBean[] trashed = {serverUnit("回收甲", "2", "1", "0"), serverUnit("回收乙", "2", "1", "0"), serverUnit("回收丙", "2", "1", "0")};
        boolean[] done = new boolean[1];
        // Trashes three units through the app's own client, before the task is opened. The ids are
        // joined with commas into one call.
        OkGoHelper.getInstance().dcdwTrash(trashed[0].getData_id() + "," + trashed[1].getData_id() + "," + trashed[2].getData_id(),
                "delete", null, null, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        done[0] = true;
                    }
                });
        assertTrue(waitFor(() -> done[0]));
        CompanyListActivity list = openTask("回收站", AREA);
        assertTrue(waitFor(() -> shows(list, kept)));
        // Of the tagged units, only the untouched one is listed.
        assertEquals(1, names(list).size());

        tap(list.findViewById(R.id.act_fab_company_recycler_bin));
        Activity bin = AppDriver.next(5000);
        assertTrue(bin instanceof CompanyRecyclerBinActivity);
        RecyclerView binRows = ((PullToRefreshRecyclerView) bin.findViewById(R.id.prrv_recycler_company_data_view)).getRefreshableView();
        // The bin shows the trashed units and never the one still in use.
        assertTrue(waitFor(() -> row(binRows, R.id.tv_recycler_company_name, trashed[2].getDwxxmc_02()) != null));
        assertNull(row(binRows, R.id.tv_recycler_company_name, kept.getDwxxmc_02()));

        // Restoring a single row finishes the bin screen, and that unit comes back to the list.
        tap(row(binRows, R.id.tv_recycler_company_name, trashed[0].getDwxxmc_02()).findViewById(R.id.tv_restore_company_data));
        confirm("是否确认还原该数据");
        assertTrue(waitFor(bin::isFinishing));
        assertTrue(waitFor(() -> shows(list, trashed[0])));

        tap(list.findViewById(R.id.act_fab_company_recycler_bin));
        Activity bin2 = AppDriver.next(5000);
        RecyclerView binRows2 = ((PullToRefreshRecyclerView) bin2.findViewById(R.id.prrv_recycler_company_data_view)).getRefreshableView();
        assertTrue(waitFor(() -> row(binRows2, R.id.tv_recycler_company_name, trashed[2].getDwxxmc_02()) != null));
        assertNull(row(binRows2, R.id.tv_recycler_company_name, trashed[0].getDwxxmc_02()));
        // The bin is opened again: the restored unit is gone from it. The remaining two are
        // checked and restored together.
        for (int i = 1; i < 3; i++) {
            tap(row(binRows2, R.id.tv_recycler_company_name, trashed[i].getDwxxmc_02()).findViewById(R.id.checkbox_select_recycler_company_data));
        }
        tap(bin2.findViewById(R.id.rl_save));
        // The confirm message counts the selection (2 here). Afterward the list holds all four
        // tagged units: kept plus the three restored.
        confirm("您选中了2条数据");
        assertTrue(waitFor(bin2::isFinishing));
        assertTrue(waitFor(() -> names(list).size() == 4));
    }

    @Test
    public void baseDataIsSearchedTakenIntoTheTaskAndResetBack() throws Exception {
        DCDWBean mine = serverUnit("底册旁单位", "2", "1", "0");
        CompanyListActivity list = openTask("底册", AREA);
        assertTrue(waitFor(() -> shows(list, mine)));

        tap(list.findViewById(R.id.act_fab_add_new_company));
        Activity base = AppDriver.next(5000);
        assertTrue(base instanceof SelectSjpBaseDataActivity);
        RecyclerView baseRows = ((PullToRefreshRecyclerView) base.findViewById(R.id.prrv_base_data_recycler_view)).getRefreshableView();
        // Waits for both base-data records the searches below look for.
        assertTrue(waitFor(() -> row(baseRows, R.id.tv_unit_name, "东城区老年活动站") != null
                && row(baseRows, R.id.tv_unit_name, "东城区青少年活动中心") != null));
        // pages of 30 in pinyin order; a pull up loads the rest, the side bar jumps to the first row of its letter
        assertEquals(30, rows(baseRows).size());
        // A pull up loads the next page: 30 rows grow to 36.
        AppDriver.pullUp(base.findViewById(R.id.prrv_base_data_recycler_view));
        assertTrue(waitFor(() -> rows(baseRows).size() == 36));
        // Touching Y on the side bar brings that letter's first unit to the top.
        AppDriver.touchLetter(base.findViewById(R.id.wave_side_bar_units), "Y");
        assertEquals("永定门体育公园", AppDriver.text(AppDriver.topRow(baseRows), R.id.tv_unit_name));

        EditText search = base.findViewById(R.id.et_search_base_company_data);
        // Search by full credit code finds exactly one record. Search by a fragment of a name
        // finds exactly one other.
        search.setText("12110101MB0000101X");
        tap(base.findViewById(R.id.tv_start_search_sjp_data));
        assertTrue(waitFor(() -> rows(baseRows).size() == 1 && row(baseRows, R.id.tv_unit_name, "东城区青少年活动中心") != null));
        search.setText("老年");
        tap(base.findViewById(R.id.tv_start_search_sjp_data));
        assertTrue(waitFor(() -> rows(baseRows).size() == 1 && row(baseRows, R.id.tv_unit_name, "东城区老年活动站") != null));

        // Taking a base record opens the form prefilled with its credit code and legal person. A
        // toast says auto-save is off for imported data.
        tap(row(baseRows, R.id.tv_unit_name, "东城区老年活动站").findViewById(R.id.ll_base_company_data_layout));
        CollectCompanyInfoActivity form = (CollectCompanyInfoActivity) AppDriver.next(5000);
        assertEquals("12110101MB0000102X", value(form, "tyshxydm_01"));
        assertEquals("吴六", value(form, "fddbr_03"));
        assertTrue(latestToast().contains("导入底册数据时不支持自动保存"));
        pressBack(form);
        // Back asks before discarding the import. The negative button keeps the form open, checked
        // next.
        confirm("此时退出，导入和编辑的底册单位数据将不会保存", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(form.isFinishing());
        pickPoint(form, 116.33, 39.89);
        assertEquals("111", value(form, "dwszdxzq_06_4"));
        // The upload finishes both the form and the base-data screen under it.
        uploadForm(form);
        assertTrue(base.isFinishing());
        // Probe holding only the name, enough for shows().
        DCDWBean taken = new DCDWBean();
        taken.setDwxxmc_02("东城区老年活动站");
        assertTrue(waitFor(() -> shows(list, taken)));
        // Server record "2102" now carries AREA. After the reset it is back to "110101" and off
        // the list, while this test's own unit stays.
        assertEquals(AREA, serverCopy("2102").get("area_code").getAsString());

        tap(menu(list, taken).findViewById(R.id.rl_reset_base_data));
        confirm("已更新的数据将会被重置");
        assertTrue(waitFor(() -> !shows(list, taken)));
        assertEquals("110101", serverCopy("2102").get("area_code").getAsString());
        assertTrue(shows(list, mine));
    }

    @Test
    public void newUnitFormIsFilledAutoSavedAndUploaded() throws Exception {
        DCDWBean other = serverUnit("已有单位", "2", "1", "0");
        CompanyListActivity list = openTask("新增", AREA);
        assertTrue(waitFor(() -> shows(list, other)));
        CollectCompanyInfoActivity form = newUnitForm(list);
        // A blank form has no area until a point is picked.
        assertEquals("", value(form, "area_code"));

        // a credit code the department's base data already holds: the form offers the base record
        type(form, "tyshxydm_01", "12110101mb0000101x");
        // The offer is declined with the negative button, and a code derived from the tag is typed
        // instead.
        confirm("检测到底册数据中存在与您输入信用代码类似的数据", DialogInterface.BUTTON_NEGATIVE);
        String code = creditCode(7);
        type(form, "tyshxydm_01", code);
        type(form, "dwxxmc_02", "新增单位" + tag);
        option(form, "jglx_07", "2");
        option(form, "hylb_08", "18");
        // The option is stored as "18" but displayed with its label.
        assertEquals("18 文化、体育和娱乐业", value(form, "hylb_08"));

        // Tapping a field's label shows its filling tips in a popup. It is dismissed so later
        // popup lookups find the right one.
        tap(field(form, "tyshxydm_01").getLabel());
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) tips.getContentView().findViewById(R.id.tv_zbjs)).getText().toString().startsWith("填写单位的18位统一社会信用代码"));
        tips.dismiss();

        // Picking a point fills area_code with AREA, the province, and dwszdxzq_06_4 "111".
        pickPoint(form, 116.32, 39.88);
        assertEquals(AREA, value(form, "area_code"));
        assertEquals("北京市", value(form, "dwszdz_05_1"));
        assertEquals("111", value(form, "dwszdxzq_06_4"));

        simulateGpsFix(39.881, 116.32, 5);
        // After the confirm, gps_geom takes the simulated fix, starting with its latitude 39.881.
        tap(form, "gps_geom");
        confirm("将获取您的坐标作为现场采集凭证");
        assertTrue(value(form, "gps_geom").startsWith("39.881"));

        // back: the form is kept on the device only
        tap(form.findViewById(R.id.toolbar_back));
        // The toolbar back finishes this form at once, with no dialog, unlike the imported form
        // above.
        assertTrue(form.isFinishing());
        DCDWBean added = new DCDWBean();
        added.setDwxxmc_02("新增单位" + tag);
        assertTrue(waitFor(() -> shows(list, added)));
        // The form saved locally shows the local-only status text.
        assertEquals("(暂存本地,可提交或删除)", status(list, added));

        tap(unitRow(list, added).findViewById(R.id.item_tv_edit_or_check_company_info));
        CollectCompanyInfoActivity again = (CollectCompanyInfoActivity) AppDriver.next(5000);
        // Reopening shows the saved code and type, and the upload then changes the row's status.
        assertEquals(code, value(again, "tyshxydm_01"));
        assertEquals("2 事业单位", value(again, "jglx_07"));
        uploadForm(again);
        assertTrue(waitFor(() -> shows(list, added) && "(未审核)".equals(status(list, added))));
        DCDWBeanDao dao = ActionDaoManager.getInstance(app).getDaoSession().getDCDWBeanDao();
        // Cached entities are dropped so the query returns the row as updated by the upload, which
        // now holds the server's data_id.
        dao.detachAll();
        DCDWBean stored = dao.queryRaw("WHERE DWXXMC_02 = ?", added.getDwxxmc_02()).get(0);
        JsonObject copy = serverCopy(stored.getData_id());
        assertEquals(code, copy.get("tyshxydm_01").getAsString());
        assertEquals("2", copy.get("jglx_07").getAsString());
        // The server copy keeps the typed code, type "2" and the GPS coordinates.
        assertTrue(copy.get("gps_geom").getAsString().contains("39.881"));
    }

    @Test
    public void unitFormEditsRollBackShowsErrorsAndOpensReadOnly() throws Exception {
        DCDWBean edited = serverUnit("编辑单位", "2", "1", "0");
        DCDWBean passed = serverUnit("通过单位", "2", "8", "0");
        DCDWBean wrong = serverUnit("错误单位", "2", "1", "0");
        login();
        // Posted after login and before the task is opened, so the list loads the unit already in
        // error. The error names field fddbr_03.
        StandIn.call("POST", "/admin/checkError", "{\"type\":\"1\",\"data_id\":\"" + wrong.getData_id()
                + "\",\"errors\":[{\"field\":\"fddbr_03\",\"cuowuxx\":\"法定代表人与登记不符\"}]}");
        CompanyListActivity list = openTask("编辑", AREA);
        assertTrue(waitFor(() -> shows(list, edited) && shows(list, passed) && shows(list, wrong)));

        tap(unitRow(list, edited).findViewById(R.id.item_tv_edit_or_check_company_info));
        CollectCompanyInfoActivity form = (CollectCompanyInfoActivity) AppDriver.next(5000);
        type(form, "fddbr_03", "新法人");
        // Back after an edit auto-saves with a toast, and the status becomes
        // saved-locally-to-submit.
        pressBack(form);
        assertTrue(form.isFinishing());
        assertEquals("单位信息已自动保存在本地", latestToast());
        assertTrue(waitFor(() -> "(暂存本地,待提交)".equals(status(list, edited))));

        tap(unitRow(list, edited).findViewById(R.id.item_tv_edit_or_check_company_info));
        CollectCompanyInfoActivity rollback = (CollectCompanyInfoActivity) AppDriver.next(5000);
        assertEquals("新法人", value(rollback, "fddbr_03"));
        // The reopened form shows the edit and offers rollback.
        assertEquals(View.VISIBLE, rollback.findViewById(R.id.rl_rollback_data).getVisibility());
        tap(rollback.findViewById(R.id.rl_rollback_data));
        confirm("会将您修改的内容删除");
        assertTrue(rollback.isFinishing());
        // Rollback finishes the form and restores the unit as the server has it: status back, and
        // the DAO row's fddbr_03 back to "法人编辑单位".
        assertTrue(waitFor(() -> "(未审核)".equals(status(list, edited))));
        DCDWBeanDao dao = ActionDaoManager.getInstance(app).getDaoSession().getDCDWBeanDao();
        dao.detachAll();
        assertEquals("法人编辑单位", dao.load(edited.getData_id()).getFddbr_03());

        // A unit with shzt "8" offers view instead of edit. Its form hides upload and disables the
        // fddbr_03 input.
        assertEquals("查看", ((TextView) unitRow(list, passed).findViewById(R.id.item_tv_edit_or_check_company_info)).getText().toString());
        tap(unitRow(list, passed).findViewById(R.id.item_tv_edit_or_check_company_info));
        CollectCompanyInfoActivity view = (CollectCompanyInfoActivity) AppDriver.next(5000);
        assertEquals(View.GONE, view.findViewById(R.id.act_table_upload_info).getVisibility());
        assertFalse(first(field(view, "fddbr_03"), EditText.class, null).isEnabled());
        tap(view.findViewById(R.id.toolbar_back));

        assertEquals("(错误)", status(list, wrong));
        tap(unitRow(list, wrong).findViewById(R.id.item_tv_edit_or_check_company_info));
        CollectCompanyInfoActivity errors = (CollectCompanyInfoActivity) AppDriver.next(5000);
        // The error form shows the error panel and a dialog whose message carries the error text
        // posted for fddbr_03.
        assertEquals(View.VISIBLE, errors.findViewById(R.id.rl_check_error).getVisibility());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("法定代表人与登记不符")));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("法定代表人"));
    }

    /** The gallery's picture as the device decodes it (Robolectric's MediaStore hands back a blank 100×100 bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureFromTheGallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // Decodes whatever the resolver opens for the uri, closing the stream afterward.
            // BitmapFactory returns null if the data is not an image.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Native graphics give decoded bitmaps real pixels, so the QR can be read from them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureFromTheGallery.class)
    public void creditQrFromTheCameraOrAPictureFillsTheForm() throws Exception {
        DCDWBean byCamera = serverUnit("相机单位", "2", "1", "0");
        DCDWBean byPicture = serverUnit("图片单位", "2", "1", "0");
        CompanyListActivity list = openTask("扫码", AREA);
        assertTrue(waitFor(() -> shows(list, byCamera) && shows(list, byPicture)));
        CollectCompanyInfoActivity form = newUnitForm(list);

        // The property points the camera scan at a QR picture of byCamera's code. It is cleared in
        // finally so it cannot reach other scans or tests.
        System.setProperty("zxing.camera.image", qrPicture("统一社会信用代码：" + byCamera.getTyshxydm_01()).getPath());
        try {
            scanMenu(form, R.id.open_camera_scan);
            Intent request = AppDriver.nextIntent(5000);
            assertEquals(ScanningQrCodeGetCompanyInfoActivity.class.getName(), request.getComponent().getClassName());
            // The requested scanner is started by hand. Its result is handed back to the form as
            // the form's own request.
            Activity camera = AppDriver.start(request);
            assertTrue(waitFor(camera::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            shadowOf(form).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        } finally {
            System.clearProperty("zxing.camera.image");
        }
        // The form fills from the server's copy found by the scanned code: name, code and legal
        // person.
        assertTrue(waitFor(() -> byCamera.getDwxxmc_02().equals(value(form, "dwxxmc_02"))));
        assertEquals(byCamera.getTyshxydm_01(), value(form, "tyshxydm_01"));
        assertEquals("法人相机单位", value(form, "fddbr_03"));

        scanMenu(form, R.id.select_image_scan);
        // Choosing a picture asks for content. The file's uri is returned as if picked, and the
        // form fills from byPicture's code.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = qrPicture("信用代码 " + byPicture.getTyshxydm_01());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitFor(() -> byPicture.getDwxxmc_02().equals(value(form, "dwxxmc_02"))));
        assertEquals("法人图片单位", value(form, "fddbr_03"));
    }

    private void scanMenu(Activity form, int itemId) {
        tap(form.findViewById(R.id.rl_scan_qr_code));
        // The scan menu is a popup holding a ListView of MenuItems.
        ListView menu = first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) {
                // Clicks the item by position once its id matches. If no item matches, an
                // AssertionError is thrown.
                menu.performItemClick(menu.getChildAt(i), i, i);
                AppDriver.idleUntil(() -> true, 0);
                return;
            }
        }
        throw new AssertionError("no menu item");
    }

    /** A picture of the QR code (as the camera or the gallery hands it over). */
    private File qrPicture(String text) throws Exception {
        // The UTF-8 bytes are re-read as ISO-8859-1 so each byte reaches the writer unchanged,
        // keeping the Chinese prefix intact in the code. The picture is 300×300.
        BitMatrix m = new QRCodeWriter().encode(new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Black for set modules, white otherwise.
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // A temporary file named with the tag, removed when the JVM exits.
        File file = File.createTempFile("qr" + tag, ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void submittingTheTaskHearsTheServersThreeAnswers() throws Exception {
        // Both units are in REPORT_AREA, which no other unit uses, so the server's report check
        // sees only these two.
        DCDWBean failing = serverUnit("未过单位", REPORT_AREA, point(116.31, 39.91), "2", "1", "0");
        DCDWBean fine = serverUnit("通过检查单位", REPORT_AREA, point(116.32, 39.92), "2", "1", "0");
        login();
        String task = newTask("上报", REPORT_AREA);
        CompanyListActivity list = tapTask(main, task);
        assertTrue(waitFor(() -> shows(list, failing) && shows(list, fine)));
        // An error entry with an empty list. The test expects the report check to count the unit
        // as failing.
        StandIn.call("POST", "/admin/checkError", "{\"type\":\"1\",\"data_id\":\"" + failing.getData_id() + "\",\"errors\":[]}");

        // 1: the server finds a failing unit; the list is loaded again and shows it
        tap(list.findViewById(R.id.act_fab_commit_task));
        // First submit: the toast lists the failing unit by name, the list reloads with its error
        // status, and the screen stays open.
        confirm("提交任务之前请先确认所有单位和场地信息已填写");
        assertTrue(waitFor(() -> latestToast() != null && latestToast().startsWith("提交任务失败——以下单位或场地未通过检查") && latestToast().contains(failing.getDwxxmc_02())));
        assertTrue(waitFor(() -> "(错误)".equals(status(list, failing))));
        assertFalse(list.isFinishing());

        // Deleting the failing unit from the server lets the next submit pass.
        tap(menu(list, failing).findViewById(R.id.rl_delete_server));
        confirm("云端删除");
        assertTrue(waitFor(() -> !shows(list, failing)));

        // 0: submitted; the task list is refreshed and the unit list closes
        tap(list.findViewById(R.id.act_fab_commit_task));
        confirm("提交任务之前请先确认所有单位和场地信息已填写");
        // The second submit finishes the unit list. The task's status in the task list changes to
        // awaiting review.
        assertTrue(waitFor(list::isFinishing));
        assertTrue(ShadowToast.showedToast("提交任务成功"));
        RecyclerView tasks = ((PullToRefreshRecyclerView) main.findViewById(R.id.frag_task_recycler_view)).getRefreshableView();
        assertTrue(waitFor(() -> "(上报待审核)".equals(((TextView) row(tasks, R.id.item_task_name, task)
                .findViewById(R.id.tv_task_running_status)).getText().toString())));

        // 2: a submitted task is refused with the server's message only
        CompanyListActivity again = tapTask(main, task);
        assertTrue(waitFor(() -> shows(again, fine)));
        tap(again.findViewById(R.id.act_fab_commit_task));
        // No message check here. Once submitted, the refusal toast is exactly the server's message
        // about the task.
        confirm(null);
        assertTrue(waitFor(() -> ("提交任务失败——任务已提交：" + task).equals(latestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void uploadNeedsRequiredFieldsAndACreditCodeOf9Or18AndReportNeedsNoUnsentUnits() throws Exception {
        DCDWBean unsent = localUnit("未提交单位");
        DCDWBean sent = serverUnit("已提交单位", "2", "1", "0");
        CompanyListActivity list = openTask("检查", AREA);
        assertTrue(waitFor(() -> shows(list, unsent) && shows(list, sent)));

        tap(list.findViewById(R.id.act_fab_commit_task));
        // A local-only unit blocks the report with a toast before any submit dialog opens.
        assertEquals("部分调查单位还处于未提交、错误、驳回状态，请检查后再试", latestToast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("提交任务")));

        CollectCompanyInfoActivity form = newUnitForm(list);
        type(form, "dwxxmc_02", "检查单位" + tag);
        tap(form.findViewById(R.id.act_table_upload_info));
        // A form with only a name is refused. The toast lists the six missing fields.
        assertEquals("单位位置,区划代码,统一社会信用代码,城乡分类代码,机构类型,行业类别不能为空", latestToast());

        pickPoint(form, 116.31, 39.87);
        // A 10-character code fails the 9-or-18 rule, even with every other field filled, and the
        // form stays open.
        type(form, "tyshxydm_01", "1211010212");
        option(form, "jglx_07", "1");
        option(form, "hylb_08", "18");
        tap(form.findViewById(R.id.act_table_upload_info));
        assertEquals("统一社会信用代码是9位或者18位数字或字母的组合，请检查后再试", latestToast());
        assertFalse(form.isFinishing());
    }

    private void setNetwork(boolean connected) {
        // Without an active network, Android reports the device as offline to the app.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        StandIn.offline = !connected;
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }
}
