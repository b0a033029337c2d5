/*
 * Drives the app's court screens end to end under Robolectric: login, the seed task, the unit
 * list, and then the court list of a unit made for each test. Before every test the GPS provider
 * is switched on and a fresh unit is uploaded whose name carries a per-instance tag, so rows left
 * on the server by other tests never match. Private helpers fall into three groups, which the
 * tests then combine: queries to the server through StandIn.call, navigation built on AppDriver,
 * and form actions such as picking a point, adding photos and uploading. The tests check both what
 * the screens show and what the server stores afterwards.
 */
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageRestoreLocalPathBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageSaveInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.UploadCdJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtFscdBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CloseCompanyOrCourtActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CollectCourtInfoActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CollectSubsidiaryCourtActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CourtListActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.CourtRecyclerBinActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPointActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPolygonActivity;

/**
 * The court screens from the app's start: login → task → the unit list → a unit of this test → its courts.
 * Each test has its own unit (uploaded with the app's own client), and its courts are made through the screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourtTest extends AppTest {

    /**
     * Each test instance gets its own suffix: nanoTime modulo 10^9 written in base 36 has at most
     * six characters, for example 123456789 becomes "21i3v9"; it goes into the unit's name and
     * credit code.
     */
    private final String tag = Long.toString(System.nanoTime() % 1000000000L, 36);
    private DCDWBean unit;

    @Before
    public void gpsProviderOnAndANewUnit() throws Exception {
        // Makes isProviderEnabled(GPS_PROVIDER) true on the shadow LocationManager, which is what
        // GPSUtils.gpsIsOpen reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        newUnit();
    }

    // ------------------------------------------------------------------ the stand-in server

    /** The unit's courts on the server with sjzt in the list ("1" in service, "0,2" in the bin). */
    private JsonArray serverCourts(String sjzt) throws Exception {
        // The filter is a JSON object in the query string, URL-encoded so its quotes and braces
        // survive; a list such as "0,2" selects courts in either state.
        String keys = URLEncoder.encode("{\"dcdw_dataid\":\"" + unit.getData_id() + "\",\"sjzt\":\"" + sjzt + "\"}", "UTF-8");
        return new JsonParser().parse(StandIn.call("GET", "/api/v1/tycd/tycdEdit/getCdListDynamic?tag=2&keys=" + keys, null))
                .getAsJsonObject().getAsJsonArray("result");
    }

    private JsonObject serverCourt(String name) throws Exception {
        // Searching all three sjzt states finds a court whether it is in service, deleted to the
        // bin or closed; the first court whose cdmc matches exactly is returned, and null if none
        // does.
        for (com.google.gson.JsonElement e : serverCourts("0,1,2")) {
            if (name.equals(e.getAsJsonObject().get("cdmc").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** This test's unit in the seed task's village, uploaded with the app's own client as the unit form sends it. */
    private void newUnit() {
        DCDWBean bean = new DCDWBean();
        bean.setArea_code("110101001001");
        // Eight digits taken from the tag's hash and zero-padded, so a hash remainder of 42 gives
        // "00000042"; each test's unit thus gets its own code.
        bean.setTyshxydm_01("12110101MC" + String.format("%08d", Math.abs(tag.hashCode()) % 100000000));
        // openCourts looks for this exact name in the unit list, so the tag keeps units from
        // earlier tests out of the match.
        bean.setDwxxmc_02("场地单位" + tag);
        bean.setGeom("{\"type\":\"Point\",\"coordinates\":[116.4,39.92]}");
        bean.setDwszdz_05_3("东城区");
        bean.setDwszdxzq_06_4("111");
        bean.setJglx_07("1");
        bean.setHylb_08("18");
        bean.setSjly("2");
        bean.setShzt("1");
        bean.setSfzrwh("0");
        bean.setCdcw("2");
        bean.setCreated_user("1001");
        bean.setDcy_id("1001");
        // The uploaded copy replaces the local bean because only that copy has the server's
        // data_id.
        unit = StandIn.uploadUnit(bean);
    }

    /** A court the platform put on the server (an import or a code the app does not know), sent with the app's client. */
    private void platformCourt(String name, String cdtype, String cddm, String sjly, String shzt) {
        // The tests use sjly and shzt to make courts the app treats differently: "2"/"8" shows as
        // 人工通过 and view-only, and "1" is an imported court that delete mode closes instead of
        // deleting.
        BasicCourtBean court = new BasicCourtBean();
        court.setDcdw_dataid(unit.getData_id());
        court.setArea_code(unit.getArea_code());
        court.setCdmc(name);
        court.setCdtype(cdtype);
        court.setCddm(cddm);
        court.setSjly(sjly);
        court.setShzt(shzt);
        court.setTycdsl("1");
        court.setTycdmj("300");
        court.setGeom("{\"type\":\"Point\",\"coordinates\":[116.401,39.921]}");
        // One-element array because the anonymous callback may only capture effectively final
        // locals.
        boolean[] done = new boolean[1];
        OkGoHelper.getInstance().createOrUpdateCdDynamic(new com.google.gson.Gson().toJson(new UploadCdJsonBean(court, null, null)),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // done becomes true only for a reply whose code is 1, so a refused upload
                        // leaves it false and the assertion below fails after 10 seconds.
                        done[0] = ResultNodeUtils.getSingleDataFromJson(response.body(), BasicCourtBean.class).getCode() == 1;
                    }
                });
        assertTrue(AppDriver.idleUntil(() -> done[0], 10000));
    }

    // ------------------------------------------------------------------ screens

    private static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // One timeout of 15 seconds for everything the screens load or compress in the background.
        return AppDriver.idleUntil(condition, 15000);
    }

    /** Taps the OK button of the newest showing dialog whose message holds the text. */
    private static void confirm(String messagePart) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from newest to oldest, so when several matching dialogs are open the one shown
        // last is confirmed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // Both the support-library and the framework AlertDialog are handled; any other dialog
            // has no positive button here and is skipped.
            Button b = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                    : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) : null;
            TextView message = d.findViewById(android.R.id.message);
            // The isShowing check skips dialogs that were already dismissed; a null messagePart
            // accepts any showing dialog with an OK button, such as the month picker that cd_jcny
            // opens.
            if (d.isShowing() && b != null && (messagePart == null || (message != null && message.getText().toString().contains(messagePart)))) {
                tap(b);
                return;
            }
        }
        // The latest toast goes into the failure message because a missing dialog usually means
        // the screen answered with a toast instead.
        throw new AssertionError("no dialog " + messagePart + "; toast " + latestToast());
    }

    private static RecyclerView recycler(Activity a, int id) {
        // The pull-to-refresh view wraps the RecyclerView that actually holds the rows, and the
        // row helpers need that inner list.
        return ((PullToRefreshRecyclerView) a.findViewById(id)).getRefreshableView();
    }

    private static String shownText(View row, int id) {
        View v = row.findViewById(id);
        // Missing or hidden views give null, so a section-title row and a court row can be told
        // apart by which of their views answers.
        return v == null || v.getVisibility() != View.VISIBLE ? null : ((TextView) v).getText().toString();
    }

    /** The texts of one view id in the list's rows, in the list's order (visible ones only). */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // rows lays the list out on a very tall screen, so every adapter item is a child and none
        // is left unbound below the fold.
        for (View row : rows(rv)) {
            String t = shownText(row, id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    private static View row(RecyclerView rv, int textId, String text) {
        for (View row : rows(rv)) {
            if (text.equals(shownText(row, textId))) {
                return row;
            }
        }
        return null;
    }

    /** The court list: the section titles shown and, for each court, "name(status)". */
    private static List<String> courts(Activity list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(recycler(list, R.id.act_court_recycler_view))) {
            String title = shownText(row, R.id.tv_court_type_title);
            String name = shownText(row, R.id.item_court_name);
            // A title row becomes "[球类场地]" and a court row becomes its name followed directly by
            // its status text, for example "场地单位21i3v9-篮球场(未审核)"; rows with neither become "" and
            // are removed below.
            out.add(title != null ? "[" + title + "]" : name != null ? name + shownText(row, R.id.item_court_status) : "");
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    private View court(Activity list, String name) {
        // Returns null once no visible row carries the name, which the tests use to wait for a
        // court to disappear.
        return row(recycler(list, R.id.act_court_recycler_view), R.id.item_court_name, name);
    }

    /** From the app's start: login, the seed task, this test's unit in the unit list; returns its court list. */
    private CourtListActivity openCourts() {
        Activity main = AppDriver.loginFromStart("13800000001", "123456");
        RecyclerView tasks = recycler(main, R.id.frag_task_recycler_view);
        View[] card = new View[1];
        // The assignment inside the lambda keeps the card found by the successful poll, because
        // the task list fills in asynchronously after login.
        assertTrue(waitFor(() -> (card[0] = row(tasks, R.id.item_task_name, "东城区体育场地统计任务")) != null));
        tap(card[0].findViewById(R.id.item_task_cv_item));
        Activity units = AppDriver.next(5000);
        // The unit list uses the swipe variant of the pull-to-refresh view, so recycler() cannot
        // be used here.
        RecyclerView unitList = ((com.lfq.pulltorefresh.library.PullToRefreshSwipeRecyclerView) units.findViewById(R.id.act_company_recycler_view)).getRefreshableView();
        View[] unitRow = new View[1];
        assertTrue(waitFor(() -> (unitRow[0] = row(unitList, R.id.item_company_name, unit.getDwxxmc_02())) != null));
        tap(unitRow[0].findViewById(R.id.item_company_cv_item));
        CourtListActivity list = (CourtListActivity) AppDriver.next(5000);
        // Waiting for the load toast makes sure the court list holds the server's data before any
        // test reads it.
        assertTrue(waitFor(() -> latestToast() != null && latestToast().contains("获取调查场地数据成功")));
        return list;
    }

    /** The type screen: taps the type on the left, then the code on the right. */
    private static void chooseCode(Activity select, String type, String code) {
        RecyclerView types = select.findViewById(R.id.rv_select_court_type);
        // The code list on the right is rebuilt when a type is tapped, so it is looked up only
        // after the tap.
        tap(row(types, R.id.tv_court_type_name, type).findViewById(R.id.tv_court_type_name));
        RecyclerView codes = recycler(select, R.id.prrv_court_code_list);
        tap(row(codes, R.id.tv_unit_name, code).findViewById(R.id.rl_unit_detail_info_layout));
    }

    /** The list's 新增 button, then the type and code; returns the new court's form. */
    private static CollectCourtInfoActivity addCourt(Activity list, String type, String code) {
        tap(list.findViewById(R.id.act_fab_add_new_court));
        Activity select = AppDriver.next(5000);
        chooseCode(select, type, code);
        // Choosing a code must close the type screen before the form is started.
        assertTrue(select.isFinishing());
        return (CollectCourtInfoActivity) AppDriver.next(5000);
    }

    /** The map screen the form starts for the court point hands back a point, as it does on 确定. */
    private static void pickPoint(Activity form) {
        tap(form, "geom");
        // The form starts the map screen for a result; the test takes the intent that was asked
        // for instead of starting that screen.
        Intent request = AppDriver.nextIntent(5000);
        assertEquals(MapBoxForPointActivity.class.getName(), request.getComponent().getClassName());
        // The GeoJSON point is [longitude, latitude]; the form then shows it latitude first, as
        // "39.921,116.401".
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_GEOJSON, "{\"type\":\"Point\",\"coordinates\":[116.401,39.921]}"));
    }

    /** Noisy pictures (well over Luban's 100 KB) for the gallery stand-in to hand over. */
    private static String pictures(int n) throws Exception {
        StringBuilder paths = new StringBuilder();
        // Seeding with n makes the pictures repeatable: pictures(3) in the photo test yields the
        // same pixels that addPhotos(form, 3) hands to the gallery, so file sizes can be compared.
        Random random = new Random(n);
        for (int i = 0; i < n; i++) {
            int[] px = new int[640 * 480];
            for (int k = 0; k < px.length; k++) {
                // Random noise barely compresses, so a 640×480 PNG stays far above 100 KB; alpha
                // is forced to 0xff so that every pixel is opaque.
                px[k] = 0xff000000 | random.nextInt(0xffffff);
            }
            Bitmap b = Bitmap.createBitmap(px, 640, 480, Bitmap.Config.ARGB_8888);
            File f = File.createTempFile("court", ".png");
            f.deleteOnExit();
            try (FileOutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            // Paths are joined with commas, the form in which the pictureselector.files property
            // carries them.
            paths.append(paths.length() > 0 ? "," : "").append(f.getAbsolutePath());
        }
        return paths.toString();
    }

    private static RecyclerView photoList(Activity form) {
        return form.findViewById(R.id.rv_photo_list);
    }

    /** The photo paths the form shows, in order. */
    private static List<String> photos(Activity form) {
        Field f;
        try {
            // The form's chosen photo paths are only in this private list, so reflection reads
            // them.
            f = CollectCourtInfoActivity.class.getDeclaredField("mSelectPhotoPathList");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<String> paths = (List<String>) f.get(form);
            // The grid has one cell per photo plus the add cell; until grid and list agree this
            // returns null, which the callers' waits treat as not ready, and a copy is returned so
            // later changes to the list cannot alter an assertion.
            return rows(photoList(form)).size() == paths.size() + 1 ? new ArrayList<>(paths) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The photo grid's add button, with the gallery handing over n pictures; waits for them to be compressed. */
    private static void addPhotos(Activity form, int n) throws Exception {
        int before = photos(form).size();
        // The gallery picker reads this property for the files it hands over; it is cleared
        // afterwards so that a later tap does not pick them up again.
        System.setProperty("pictureselector.files", pictures(n));
        List<View> cells = rows(photoList(form));
        // The last cell of the grid is the add button.
        tap(cells.get(cells.size() - 1).findViewById(R.id.rl_item_photo_footer_layout));
        // Waits for the compression to finish in the background: the count must grow by exactly n,
        // for example from 1 to 4 when three pictures are added to one.
        assertTrue(waitFor(() -> photos(form) != null && photos(form).size() == before + n));
        System.clearProperty("pictureselector.files");
    }

    /** The required fields of a court, one photo, then 上传 and its confirmation; waits for the form to close. */
    private static void fillAndUpload(Activity form, String area) throws Exception {
        pickPoint(form);
        type(form, "tycdmj", area);
        // A field already filled and locked, such as a pool's default count of 1, is left alone;
        // only an editable empty count gets "1".
        if (field(form, "tycdsl").isEnabled() && value(form, "tycdsl").isEmpty()) {
            type(form, "tycdsl", "1");
        }
        // Open hours is filled because an upload is checked for it.
        option(form, "cd_kfsj", "1");
        addPhotos(form, 1);
        upload(form);
    }

    private static void upload(Activity form) {
        tap(form.findViewById(R.id.act_table_upload_info));
        confirm("即将上传场地信息到服务器");
        // The form finishes only after the upload succeeds, and the toast confirms which way it
        // ended.
        assertTrue(waitFor(form::isFinishing));
        assertEquals("上传该记录成功", latestToast());
    }

    private static void back(Activity form) {
        tap(form.findViewById(R.id.toolbar_back));
        // The toolbar back saves and finishes at once, so no wait is needed.
        assertTrue(form.isFinishing());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void courtListGroupsByTypeMergesTheServerFiltersAndSearches() throws Exception {
        String u = unit.getDwxxmc_02();
        CourtListActivity list = openCourts();
        // The new unit has no courts yet, so not even a section title is shown.
        assertTrue(courts(list).isEmpty());
        fillAndUpload(addCourt(list, "球类场地", "篮球场"), "600");
        fillAndUpload(addCourt(list, "水上场地", "游泳池"), "500");
        CollectCourtInfoActivity form = addCourt(list, "球类场地", "排球场");
        type(form, "tycdmj", "300");
        // Leaving with something typed keeps the volleyball court on this device only, as a draft
        // that can be submitted or deleted.
        back(form);
        // Five rows: the titles [球类场地] and [水上场地] and three courts, with the two ball courts
        // between the titles (positions 1 and 2) and the pool at 4.
        assertTrue(waitFor(() -> courts(list).size() == 5));
        assertEquals("[球类场地]", courts(list).get(0));
        assertEquals("[水上场地]", courts(list).get(3));
        assertTrue(courts(list).containsAll(Arrays.asList(u + "-排球场(暂存本地,可提交或删除)", u + "-篮球场(未审核)", u + "-游泳池(未审核)")));

        // the platform finds an error in one; this device edits the other; pull to refresh
        StandIn.call("POST", "/admin/checkError", "{\"type\":\"2\",\"data_id\":\"" + serverCourt(u + "-篮球场").get("data_id").getAsString()
                + "\",\"errors\":[{\"field\":\"cdmc\",\"cuowuxx\":\"名称不规范\"}]}");
        // Opening the uploaded pool and changing its area keeps the edit on this device; the
        // server still holds 500, as checked below.
        tap(court(list, u + "-游泳池").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        type(form, "tycdmj", "520");
        back(form);
        ((PullToRefreshRecyclerView) list.findViewById(R.id.act_court_recycler_view)).setRefreshing(true);
        // The refresh merges the server's error state into the basketball row, while the pool
        // keeps its local status.
        assertTrue(waitFor(() -> courts(list).contains(u + "-篮球场(错误)")));
        assertTrue(courts(list).contains(u + "-游泳池(暂存本地,待提交)"));
        assertEquals("500", serverCourt(u + "-游泳池").get("tycdmj").getAsString());

        chooseTab(list, 0, "水上场地");
        assertEquals("[[水上场地], " + u + "-游泳池(暂存本地,待提交)]", courts(list).toString());
        // The type filter is reset first because the two tabs combine; otherwise the status filter
        // would only show water courts.
        chooseTab(list, 0, "全部场地类型");
        chooseTab(list, 1, "暂存本地");
        assertEquals("[[球类场地], " + u + "-排球场(暂存本地,可提交或删除), [水上场地], " + u + "-游泳池(暂存本地,待提交)]", courts(list).toString());
        chooseTab(list, 1, "错误");
        assertEquals("[[球类场地], " + u + "-篮球场(错误)]", courts(list).toString());
        chooseTab(list, 1, "全部状态");

        tap(list.findViewById(R.id.rl_search));
        ((EditText) list.findViewById(R.id.et_search_company_or_court)).setText("排球");
        assertEquals("[[球类场地], " + u + "-排球场(暂存本地,可提交或删除)]", courts(list).toString());
        tap(list.findViewById(R.id.toolbar_cancel_search));
        // Cancelling the search brings back all five rows.
        assertEquals(5, courts(list).size());
    }

    @Test
    public void typeScreenListsTheTypesAndTheChosenTypesCodesByLetterAndFiltersByName() throws Exception {
        CourtListActivity list = openCourts();
        tap(list.findViewById(R.id.act_fab_add_new_court));
        Activity select = AppDriver.next(5000);
        RecyclerView types = select.findViewById(R.id.rv_select_court_type);
        RecyclerView codes = recycler(select, R.id.prrv_court_code_list);
        assertEquals("[球类场地, 足球场地, 综合场馆, 水上场地, 冰雪场地]", texts(types, R.id.tv_court_type_name).toString());
        // Before any tap the first type is selected, so its codes are already listed, in pinyin
        // order with their first letters and codes.
        assertEquals("[篮球场, 排球场]", texts(codes, R.id.tv_unit_name).toString());
        assertEquals("[L, P]", texts(codes, R.id.tv_unit_name_first_spell).toString());
        assertEquals("[A01, A03]", texts(codes, R.id.tv_court_code).toString());
        // touchLetter does not run the looper, so the scroll is seen in the next layout, which
        // topRow makes one pixel high; its first child is then the row at the top.
        AppDriver.touchLetter(select.findViewById(R.id.wave_side_bar_units), "P");
        assertEquals("排球场", AppDriver.text(AppDriver.topRow(codes), R.id.tv_unit_name));

        EditText filter = select.findViewById(R.id.et_input_search_filter);
        filter.setText("排");
        assertEquals("[排球场]", texts(codes, R.id.tv_unit_name).toString());
        // The clear button appears only while the filter holds text.
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_clear_input_filter).getVisibility());
        tap(select.findViewById(R.id.iv_clear_input_filter));
        assertEquals("", filter.getText().toString());
        assertEquals("[篮球场, 排球场]", texts(codes, R.id.tv_unit_name).toString());
        assertEquals(View.GONE, select.findViewById(R.id.iv_clear_input_filter).getVisibility());
        // The must-select section is hidden here; it appears only when this screen adds sub-items,
        // as in the sub-item test.
        assertEquals(View.GONE, select.findViewById(R.id.ll_must_select_court_layout).getVisibility());

        tap(row(types, R.id.tv_court_type_name, "综合场馆").findViewById(R.id.tv_court_type_name));
        assertEquals("[体育馆]", texts(codes, R.id.tv_unit_name).toString());
        tap(row(codes, R.id.tv_unit_name, "体育馆").findViewById(R.id.rl_unit_detail_info_layout));
        assertTrue(select.isFinishing());
        Intent form = AppDriver.nextIntent(5000);
        assertEquals(CollectCourtInfoActivity.class.getName(), form.getComponent().getClassName());
        // The form intent carries the table type and the chosen code, and no court bundle because
        // the court is new.
        assertEquals("3", form.getStringExtra("TableType"));
        assertEquals("B01", form.getStringExtra("CourtCode"));
        assertNull(form.getBundleExtra("INTENT_FLAG_FROM_COURT_BUNDLE"));
    }

    @Test
    public void addedCourtIsSavedLocallyOnBackAndItsRowOpensItForEditOrForViewOnly() throws Exception {
        String u = unit.getDwxxmc_02();
        // A court approved by hand on the platform, used at the end to check that it opens
        // view-only.
        platformCourt(u + "-审定篮球场", "1", "A01", "2", "8");
        CourtListActivity list = openCourts();
        CollectCourtInfoActivity form = addCourt(list, "球类场地", "篮球场");
        assertEquals("球类场地-篮球场", ((TextView) form.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("110101001001", value(form, "area_code"));
        assertEquals(unit.getTyshxydm_01(), value(form, "tyshxydm"));
        assertEquals(u, value(form, "dwxxmc"));
        assertEquals("1-球类场地", value(form, "cdtype"));
        assertEquals("A01-篮球场", value(form, "cddm"));
        assertEquals(u + "-篮球场", value(form, "cdmc"));
        back(form);
        // Leaving an untouched form saves nothing: the two rows are the [球类场地] title and the
        // platform's court.
        assertEquals(2, courts(list).size());

        form = addCourt(list, "球类场地", "篮球场");
        type(form, "tycdmj", "600");
        type(form, "tycdsl", "2");
        pickPoint(form);
        back(form);
        // Leaving a form with input keeps it locally and says so.
        assertEquals("场地信息已保存在本地", latestToast());
        assertTrue(waitFor(() -> courts(list).contains(u + "-篮球场(暂存本地,可提交或删除)")));

        tap(court(list, u + "-篮球场").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertEquals("600", value(form, "tycdmj"));
        // The GeoJSON point [116.401, 39.921] given by pickPoint is shown latitude first.
        assertEquals("39.921,116.401", value(form, "geom"));
        type(form, "tycdsl", "3");
        // The hardware back key, unlike the toolbar, reports the save as automatic.
        form.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());
        assertEquals("场地信息已自动保存在本地", latestToast());
        tap(court(list, u + "-篮球场").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertEquals("3", value(form, "tycdsl"));
        back(form);

        // approved by hand on the platform: view only
        tap(court(list, u + "-审定篮球场").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertEquals("300", value(form, "tycdmj"));
        assertEquals(View.GONE, form.findViewById(R.id.act_table_upload_info).getVisibility());
        // A view-only form disables its inputs and hides the upload button.
        assertFalse(first(field(form, "tycdmj"), EditText.class, null).isEnabled());
        back(form);
        assertTrue(courts(list).contains(u + "-审定篮球场(人工通过)"));
    }

    /** The section titles the form puts between its fields. */
    private static List<String> headers(Activity form) {
        List<String> out = new ArrayList<>();
        ViewGroup c = form.findViewById(R.id.act_table_item_container);
        for (int i = 0; i < c.getChildCount(); i++) {
            if (!(c.getChildAt(i) instanceof TableItemRender)) {
                out.add(((TextView) c.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void courtFormFillsSectionsDefaultsSumsPickersPositionMapsAndTypeChangeThenUploadsShowsErrorsAndRollsBack() throws Exception {
        String u = unit.getDwxxmc_02();
        CourtListActivity list = openCourts();
        CollectCourtInfoActivity form = addCourt(list, "水上场地", "游泳池");
        // The form groups its fields under five section titles, which headers collects from the
        // views that are not field rows.
        assertEquals("[调查单位信息, 场地信息, 用户位置, 自定义指标, 场地照片]", headers(form).toString());
        // a pool counts one: the configured default, locked
        assertEquals("1", value(form, "tycdsl"));
        assertFalse(first(field(form, "tycdsl"), EditText.class, null).isEnabled());
        type(form, "gdzctz_czzjxj", "300");
        type(form, "gdzctz_shzbtz", "200");
        // The total follows its parts as they are typed: 300 + 200 = 500; below, 100 + 50 = 150.
        assertEquals("500", value(form, "gdzctz_tzhj"));
        type(form, "czzj_2018", "100");
        type(form, "mjtz_2018", "50");
        assertEquals("150", value(form, "tzhj_2018"));
        option(form, "cd_kfsj", "2");
        assertEquals("2 部分时段开放", value(form, "cd_kfsj"));
        tap(form, "cd_jcny");
        // Accepts the picker's own preset month, which the form then shows.
        confirm(null);
        assertEquals("2030-12", value(form, "cd_jcny"));
        // Tapping a field's label shows its help text in a popup.
        tap(field(form, "tycdmj").getLabel());
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        assertEquals("场地实际占用的面积；填写了分项或附属场地时为它们的合计",
                ((TextView) help.getContentView().findViewById(R.id.tv_zbjs)).getText().toString());
        help.dismiss();

        // my position as proof of being there, then the court's point: the distance between them is shown
        simulateGpsFix(39.9215, 116.4015, 8);
        // The GPS fix with accuracy 8 is reported as satellite positioning with 8.0 m accuracy.
        assertTrue(((TextView) form.findViewById(R.id.tv_show_current_location_info)).getText().toString().startsWith("定位方式：卫星定位 —— 精度：8.0米"));
        tap(form, "gps_geom");
        // Taking the user's position asks for a confirmation first.
        confirm("非采集现场请勿更新坐标");
        String[] mine = value(form, "gps_geom").split(",");
        assertEquals(39.9215, Double.parseDouble(mine[0]), 1e-5);
        assertEquals(116.4015, Double.parseDouble(mine[1]), 1e-5);
        pickPoint(form);
        // With both the user's position and the court point set, the third section title shows the
        // distance between them.
        assertTrue(headers(form).get(2), headers(form).get(2).matches("用户位置（距场地：[0-9.]+米）"));
        // the boundary drawn on the map screen gives the building area
        tap(first(field(form, "jzmj"), android.widget.ImageView.class, null));
        Intent request = AppDriver.nextIntent(5000);
        assertEquals(MapBoxForPolygonActivity.class.getName(), request.getComponent().getClassName());
        String polygon = "{\"type\":\"Polygon\",\"coordinates\":[[[116.4,39.92],[116.402,39.92],[116.402,39.922],[116.4,39.92]]]}";
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(MapBoxForPolygonActivity.MAP_RESULT_AREA_GEOJSON, polygon)
                .putExtra(MapBoxForPolygonActivity.MAP_RESULT_AREA_MEASURE, "1234"));
        // The area comes from the measure the map screen hands back, not from the polygon, so
        // "1234" is taken as it is.
        assertEquals("1234", value(form, "jzmj"));

        // another type: the form is built again for it and keeps what was typed
        tap(form, "cddm");
        // Changing the code is confirmed first because part of the data is reset.
        confirm("更换场地，部分数据会重置");
        Activity select = AppDriver.next(5000);
        chooseCode(select, "足球场地", "足球场");
        assertEquals("足球场地-足球场", ((TextView) form.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("2-足球场地", value(form, "cdtype"));
        assertEquals("A02-足球场", value(form, "cddm"));
        assertEquals(u + "-足球场", value(form, "cdmc"));
        // Values typed before the type change survive it, and the count field, locked for a pool,
        // becomes editable for a football court.
        assertEquals("500", value(form, "gdzctz_tzhj"));
        assertEquals("2 部分时段开放", value(form, "cd_kfsj"));
        assertTrue(first(field(form, "tycdsl"), EditText.class, null).isEnabled());
        // A football court asks for the turf type, a field the pool's form did not have.
        option(form, "mccl", "2");
        type(form, "tycdmj", "7000");
        type(form, "tycdsl", "1");
        addPhotos(form, 1);
        upload(form);
        JsonObject onServer = serverCourt(u + "-足球场");
        assertEquals("A02", onServer.get("cddm").getAsString());
        assertEquals("2", onServer.get("cdtype").getAsString());
        assertEquals("2", onServer.get("mccl").getAsString());
        assertEquals("1234", onServer.get("jzmj").getAsString());
        assertEquals("150", onServer.get("tzhj_2018").getAsString());
        assertEquals(polygon, onServer.get("geoma").getAsString());
        // On the server the point is GeoJSON with longitude first; the prefix check passes for
        // coordinates that begin 116.401.
        assertTrue(onServer.get("gps_geom").getAsString().startsWith("{\"type\":\"Point\",\"coordinates\":[116.401"));
        // The custom fields travel as one JSON string in zdyzb.
        JsonObject custom = new JsonParser().parse(onServer.get("zdyzb").getAsString()).getAsJsonObject();
        assertEquals("2", custom.get("cd_kfsj").getAsString());
        assertEquals("2030-12", custom.get("cd_jcny").getAsString());

        // the platform finds an error: the form shows it on open
        StandIn.call("POST", "/admin/checkError", "{\"type\":\"2\",\"data_id\":\"" + onServer.get("data_id").getAsString()
                + "\",\"errors\":[{\"field\":\"cdmc\",\"cuowuxx\":\"名称不规范\"}]}");
        ((PullToRefreshRecyclerView) list.findViewById(R.id.act_court_recycler_view)).setRefreshing(true);
        assertTrue(waitFor(() -> courts(list).contains(u + "-足球场(错误)")));
        tap(court(list, u + "-足球场").findViewById(R.id.ll_item_court_layout));
        CollectCourtInfoActivity edit = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_check_error).getVisibility());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        // The error dialog names the field by its label, so cdmc is shown as 场地名称.
        assertEquals("场地名称：名称不规范\n", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // an edit kept on this device, then rolled back to the server's copy
        type(edit, "cdmc", u + "-新足球场");
        back(edit);
        // The renamed court is kept on this device and listed under its new name.
        assertTrue(waitFor(() -> courts(list).contains(u + "-新足球场(暂存本地,待提交)")));
        tap(court(list, u + "-新足球场").findViewById(R.id.ll_item_court_layout));
        edit = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_rollback_data).getVisibility());
        // Rolling back throws away the local edit, so the row shows the server's name and its
        // error status again.
        tap(edit.findViewById(R.id.rl_rollback_data));
        confirm("此功能用于数据恢复");
        assertTrue(edit.isFinishing());
        assertTrue(waitFor(() -> courts(list).contains(u + "-足球场(错误)")));
    }

    @Test
    public void courtPhotosArePickedCompressedRemovedUploadedAndDownloadedAgainWhenTheLocalCopiesAreGone() throws Exception {
        String u = unit.getDwxxmc_02();
        CourtListActivity list = openCourts();
        CollectCourtInfoActivity form = addCourt(list, "球类场地", "篮球场");
        // Made only to compare file sizes; addPhotos makes the same three pictures again from the
        // same seed.
        String picked = pictures(3);
        addPhotos(form, 3);
        List<String> paths = photos(form);
        for (int i = 0; i < 3; i++) {
            File compressed = new File(paths.get(i));
            // The compressed copies, not the picked files, are what the form keeps.
            assertTrue(compressed.getName(), compressed.getName().startsWith("Sport_"));
            assertTrue(compressed.getPath().startsWith(new File(mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant.SavePath.IMAGE_DIR).getPath()));
            assertTrue(compressed.length() < new File(picked.split(",")[i]).length());
        }
        // Opening one photo's preview must not change the list.
        tap(rows(photoList(form)).get(1).findViewById(R.id.rl_item_photo_detail_layout));
        tap(rows(photoList(form)).get(0).findViewById(R.id.iv_remove_photo));
        // Removing the first cell leaves the second and third paths, in order.
        assertEquals(paths.subList(1, 3), photos(form));
        pickPoint(form);
        type(form, "tycdmj", "600");
        type(form, "tycdsl", "1");
        option(form, "cd_kfsj", "1");
        upload(form);
        JsonObject onServer = serverCourt(u + "-篮球场");
        String[] served = onServer.get("fjlist").getAsString().split(",");
        // Only the two photos left are uploaded.
        assertEquals(2, served.length);

        // the local copies are gone: opening the court downloads the server's photos again
        new File(paths.get(1)).delete();
        new File(paths.get(2)).delete();
        assertTrue(waitFor(() -> court(list, u + "-篮球场") != null));
        tap(court(list, u + "-篮球场").findViewById(R.id.ll_item_court_layout));
        CollectCourtInfoActivity again = (CollectCourtInfoActivity) AppDriver.next(5000);
        assertTrue(waitFor(() -> photos(again) != null && photos(again).size() == 2));
        // Photo records are keyed by the user id, the same "1001" as the unit's creator, followed
        // by the court's data_id.
        String key = "1001_" + onServer.get("data_id").getAsString();
        ImageSaveInfoBean saved = ActionDaoManager.getInstance(app).getDaoSession().getImageSaveInfoBeanDao().load(key);
        assertEquals(String.join(",", photos(again)), saved.getLocal_save_paths());
        assertEquals(onServer.get("fjlist").getAsString(), saved.getServer_save_paths());
        ImageRestoreLocalPathBean backup = ActionDaoManager.getInstance(app).getDaoSession().getImageRestoreLocalPathBeanDao().load(key);
        // The backup table holds the same local paths as the photo record.
        assertEquals(saved.getLocal_save_paths(), backup.getImage_backup_local_paths());
        for (int i = 0; i < 2; i++) {
            File local = new File(photos(again).get(i));
            // Each downloaded file keeps the file name of its server path, in the same order.
            assertTrue(local.getName(), served[i].endsWith(local.getName()));
            // StandIn.start() gives the server's port; every byte of the served file is counted
            // and must match the local copy's length.
            try (InputStream in = new URL("http://127.0.0.1:" + StandIn.start() + served[i]).openStream()) {
                long size = 0;
                while (in.read() != -1) {
                    size++;
                }
                assertEquals(local.length(), size);
            }
        }
    }

    /** The sub-item screen's field of its n-th block. */
    private static TableItemRender block(Activity sub, String field, int n) {
        ViewGroup c = sub.findViewById(R.id.act_table_item_container);
        List<TableItemRender> found = new ArrayList<>();
        for (int i = 0; i < c.getChildCount(); i++) {
            // Block fields are tagged with the field name followed by "[---]", so the n-th match
            // in view order is the field of the n-th block, for example block(sub, "tycdmj", 1) is
            // the second block's area; null when there are fewer blocks.
            if (c.getChildAt(i) instanceof TableItemRender && ((String) c.getChildAt(i).getTag()).startsWith(field + "[---]")) {
                found.add((TableItemRender) c.getChildAt(i));
            }
        }
        return n < found.size() ? found.get(n) : null;
    }

    /** The sub-item screen's 新增: the type screen in its mode for this kind, then the code. */
    private static Activity addBlock(Activity sub, String type, String code) {
        tap(sub.findViewById(R.id.rl_add_new_company_or_court));
        Activity select = AppDriver.next(5000);
        chooseCode(select, type, code);
        assertTrue(select.isFinishing());
        // The type screen is returned so that a caller can check it; it has already finished.
        return select;
    }

    private static void typeBlock(Activity sub, int n, String count, String area) {
        first(block(sub, "tycdsl", n), EditText.class, null).setText(count);
        first(block(sub, "tycdmj", n), EditText.class, null).setText(area);
    }

    @Test
    public void subItemAndSubsidiaryCourtsAreAddedThroughTheTypeScreenSavedAndSummedIntoTheirCourt() throws Exception {
        String u = unit.getDwxxmc_02();
        CourtListActivity list = openCourts();
        CollectCourtInfoActivity form = addCourt(list, "综合场馆", "体育馆");
        // An empty value means no sub-item rows have been saved yet.
        assertEquals("", value(form, "fxcd"));
        tap(form, "fxcd");
        CollectSubsidiaryCourtActivity sub = (CollectSubsidiaryCourtActivity) AppDriver.next(5000);
        assertEquals("新增分项体育场地", ((TextView) sub.findViewById(R.id.toolbar_title)).getText().toString());
        // the type screen lists the sub-item the court must have
        tap(sub.findViewById(R.id.rl_add_new_company_or_court));
        Activity select = AppDriver.next(5000);
        // In sub-item mode the type screen adds the section listing what this court must have.
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_must_select_court_layout).getVisibility());
        RecyclerView must = select.findViewById(R.id.rv_must_select_court);
        assertEquals("[篮球场]", texts(must, R.id.tv_unit_name).toString());
        tap(rows(must).get(0).findViewById(R.id.rl_unit_detail_info_layout));
        assertEquals("A01-篮球场", block(sub, "cddm", 0).getValue());
        assertEquals("篮球场", block(sub, "cdmc", 0).getValue());
        // A basketball block has no turf-type field; the football block added next brings one, and
        // it is then the only one, block 0.
        assertNull(block(sub, "mccl", 0));
        typeBlock(sub, 0, "2", "1200");
        addBlock(sub, "足球场地", "足球场");
        assertNotNull(block(sub, "mccl", 0));
        typeBlock(sub, 1, "1", "7000");
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        // Completing is refused while the football block's turf type is still empty.
        assertEquals("部分场地信息未填写完毕，请检查再试", latestToast());
        TableItemRender mccl = block(sub, "mccl", 0);
        tap(first(mccl, TextView.class, mccl.getLabel()));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_option))
                .performItemClick(null, 0, 0);
        assertEquals("1 天然草", block(sub, "mccl", 0).getValue());
        addBlock(sub, "球类场地", "排球场");
        ViewGroup c = sub.findViewById(R.id.act_table_item_container);
        // The delete icon sits in the view just before the block's first field, so tapping it
        // removes the third block (the volleyball court).
        tap(first(c.getChildAt(c.indexOfChild(block(sub, "cddm", 2)) - 1), android.widget.ImageView.class, null));
        assertNull(block(sub, "cddm", 2));
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        assertEquals("分项或附属场地修改成功", latestToast());
        assertTrue(sub.isFinishing());
        // Two blocks remain: counts 2 + 1 = 3 and areas 1200 + 7000 = 8200, which also become the
        // court's own count and area, with the area locked.
        assertEquals("已填写条数 : 2", value(form, "fxcd"));
        assertEquals("3", value(form, "fx_tycdsl"));
        assertEquals("8200", value(form, "fx_tycdmj"));
        assertEquals("3", value(form, "tycdsl"));
        assertEquals("8200", value(form, "tycdmj"));
        assertFalse(first(field(form, "tycdmj"), EditText.class, null).isEnabled());

        tap(form, "fscd");
        sub = (CollectSubsidiaryCourtActivity) AppDriver.next(5000);
        assertEquals("新增附属场地表", ((TextView) sub.findViewById(R.id.toolbar_title)).getText().toString());
        addBlock(sub, "水上场地", "游泳池");
        typeBlock(sub, 0, "1", "500");
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        assertEquals("1", value(form, "fs_tycdsl"));
        assertEquals("500", value(form, "fs_tycdmj"));
        assertEquals("4", value(form, "tycdsl"));
        // With the pool as subsidiary court the totals become 3 + 1 = 4 and 8200 + 500 = 8700.
        assertEquals("8700", value(form, "tycdmj"));

        // saved blocks come back when the screen opens again
        tap(form, "fxcd");
        sub = (CollectSubsidiaryCourtActivity) AppDriver.next(5000);
        // A TreeSet sorts the two areas, since the order in which the blocks come back is not
        // fixed.
        assertEquals("[1200, 7000]", new java.util.TreeSet<>(Arrays.asList(block(sub, "tycdmj", 0).getValue(),
                block(sub, "tycdmj", 1).getValue())).toString());
        back(sub);
        pickPoint(form);
        option(form, "cd_kfsj", "1");
        addPhotos(form, 1);
        upload(form);
        // The server stores all three rows, two sub-items and one subsidiary court, in one list.
        assertEquals(3, serverCourt(u + "-体育馆").getAsJsonArray("fscdlist").size());
        // the court and its rows are now the server's
        assertTrue(waitFor(() -> courts(list).contains(u + "-体育馆(未审核)")));
        tap(court(list, u + "-体育馆").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        // After the upload the court is opened from the server's copy, and the counts and area
        // survive the round trip.
        assertEquals("已填写条数 : 2", value(form, "fxcd"));
        assertEquals("已填写条数 : 1", value(form, "fscd"));
        assertEquals("8700", value(form, "tycdmj"));
    }

    @Test
    public void aSubsidiaryCourtWhoseCodeIsNotInTheCodeTableSurvivesASave() {
        CollectCourtInfoActivity form = addCourt(openCourts(), "综合场馆", "体育馆");
        tap(form, "fscd");
        CollectSubsidiaryCourtActivity sub = (CollectSubsidiaryCourtActivity) AppDriver.next(5000);
        addBlock(sub, "水上场地", "游泳池");
        typeBlock(sub, 0, "1", "500");
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        BasicCourtFscdBeanDao dao = ActionDaoManager.getInstance(app).getDaoSession().getBasicCourtFscdBeanDao();
        // detachAll clears the DAO's cached entities, so loadAll returns a new object and insert
        // writes a second row instead of touching the saved one.
        dao.detachAll();
        BasicCourtFscdBean unknown = dao.loadAll().get(0);
        unknown.setData_id("CODE_GONE");
        unknown.setCddm("Z99");
        // A copy of the saved row under a new data_id, with a code the code table does not hold.
        dao.insert(unknown);

        tap(form, "fscd");
        sub = (CollectSubsidiaryCourtActivity) AppDriver.next(5000);
        // The row with the unknown code is not shown as a block.
        assertNull(block(sub, "cddm", 1));
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        assertTrue(sub.isFinishing());
        dao.detachAll();
        // Saving the screen again must not delete the hidden row: it is read back from the
        // database and still holds Z99.
        assertEquals("Z99", dao.load("CODE_GONE").getCddm());
    }

    @Test
    public void deleteModeDeletesALocalCourtBinsAServerCourtAndClosesAnImportedOne() throws Exception {
        String u = unit.getDwxxmc_02();
        // An imported court: in delete mode it is closed on its own screen instead of deleted.
        platformCourt(u + "-导入篮球场", "1", "A01", "1", "1");
        CourtListActivity list = openCourts();
        fillAndUpload(addCourt(list, "球类场地", "篮球场"), "600");
        CollectCourtInfoActivity form = addCourt(list, "球类场地", "排球场");
        type(form, "tycdmj", "300");
        back(form);
        // Four rows: the [球类场地] title and three courts.
        assertTrue(waitFor(() -> courts(list).size() == 4));
        for (View row : rows(recycler(list, R.id.act_court_recycler_view))) {
            // Outside delete mode no row shows its delete or close icon; rows without the icon
            // count as hidden.
            assertNotEquals(View.VISIBLE, row.findViewById(R.id.iv_delete_or_close_court) == null ? View.GONE
                    : row.findViewById(R.id.iv_delete_or_close_court).getVisibility());
        }
        tap(list.findViewById(R.id.rl_delete_or_close_court));
        assertEquals("进入删除、注销模式，点击场地右上角按钮可以操作", latestToast());

        tap(court(list, u + "-排球场").findViewById(R.id.iv_delete_or_close_court));
        // A court that exists only on this device is deleted locally.
        confirm("本地删除");
        assertEquals("该场地已删除", latestToast());
        assertTrue(waitFor(() -> court(list, u + "-排球场") == null));

        tap(court(list, u + "-篮球场").findViewById(R.id.iv_delete_or_close_court));
        confirm("云端删除");
        assertTrue(waitFor(() -> court(list, u + "-篮球场") == null));
        // An uploaded court is deleted on the server: it moves to the bin with sjzt "0" and leaves
        // the list.
        assertEquals("0", serverCourt(u + "-篮球场").get("sjzt").getAsString());

        tap(court(list, u + "-导入篮球场").findViewById(R.id.iv_delete_or_close_court));
        CloseCompanyOrCourtActivity close = (CloseCompanyOrCourtActivity) AppDriver.next(5000);
        assertEquals(u + "-导入篮球场", ((TextView) close.findViewById(R.id.tv_close_company_or_court_name)).getText().toString());
        tap(close.findViewById(R.id.tv_select_close_time));
        confirm(null);
        // The picked month is read back from the screen because the server must store the same
        // text.
        String month = ((TextView) close.findViewById(R.id.tv_select_close_time)).getText().toString();
        ((EditText) close.findViewById(R.id.et_input_close_reason)).setText("场地已拆除");
        tap(close.findViewById(R.id.tv_close_company_or_court_ok));
        confirm("是否确定要注销");
        assertTrue(waitFor(close::isFinishing));
        assertEquals("注销场地成功，您可以在回收站找回", latestToast());
        assertTrue(waitFor(() -> court(list, u + "-导入篮球场") == null));
        JsonObject closed = serverCourt(u + "-导入篮球场");
        // Closing sets sjzt to "2" and stores the month and reason given on the close screen.
        assertEquals("2", closed.get("sjzt").getAsString());
        assertEquals(month, closed.get("zxTime").getAsString());
        assertEquals("场地已拆除", closed.get("zxReason").getAsString());

        tap(list.findViewById(R.id.rl_delete_or_close_court));
        // A second tap on the same button leaves delete mode.
        assertEquals("删除、注销模式已退出", latestToast());
    }

    @Test
    public void recycleBinListsTheTrashedCourtsAndRestoresOneOrABatch() throws Exception {
        String u = unit.getDwxxmc_02();
        for (String name : new String[]{"-甲", "-乙", "-丙"}) {
            platformCourt(u + name, "1", "A01", "2", "1");
        }
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = serverCourt(u + new String[]{"-甲", "-乙", "-丙"}[i]).get("data_id").getAsString();
        }
        boolean[] trashed = new boolean[1];
        // The three courts are moved to the bin before the list opens, so the list starts empty
        // and the bin holds all three.
        OkGoHelper.getInstance().cdTrash(String.join(",", ids), "delete", null, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                trashed[0] = true;
            }
        });
        assertTrue(waitFor(() -> trashed[0]));
        CourtListActivity list = openCourts();
        assertTrue(courts(list).isEmpty());
        tap(list.findViewById(R.id.act_fab_court_recycler_bin));
        CourtRecyclerBinActivity bin = (CourtRecyclerBinActivity) AppDriver.next(5000);
        RecyclerView binList = recycler(bin, R.id.prrv_recycler_court_data_view);
        assertTrue(waitFor(() -> texts(binList, R.id.tv_recycler_court_name).size() == 3));
        tap(row(binList, R.id.tv_recycler_court_name, u + "-乙").findViewById(R.id.tv_restore_court_data));
        confirm("是否确认还原该数据");
        // Restoring one court closes the bin and the list shows the court as unreviewed.
        assertTrue(waitFor(bin::isFinishing));
        assertEquals("数据恢复成功", latestToast());
        assertTrue(waitFor(() -> courts(list).contains(u + "-乙(未审核)")));

        tap(list.findViewById(R.id.act_fab_court_recycler_bin));
        CourtRecyclerBinActivity bin2 = (CourtRecyclerBinActivity) AppDriver.next(5000);
        RecyclerView binList2 = recycler(bin2, R.id.prrv_recycler_court_data_view);
        assertTrue(waitFor(() -> texts(binList2, R.id.tv_recycler_court_name).size() == 2));
        for (View row : rows(binList2)) {
            // Ticks both courts still in the bin for one batch restore.
            tap(row.findViewById(R.id.checkbox_select_recycler_court_data));
        }
        tap(bin2.findViewById(R.id.rl_save));
        confirm("您选中了2条数据，是否确认批量还原");
        assertTrue(waitFor(bin2::isFinishing));
        // Four rows after the batch: the title and the three restored courts.
        assertTrue(waitFor(() -> courts(list).size() == 4));
        // All three courts are in service on the server again.
        assertEquals(3, serverCourts("1").size());
    }

    @Test
    public void uploadIsRefusedForThePhotoCountAnUnknownCodeAndWrongSums() throws Exception {
        String u = unit.getDwxxmc_02();
        // A court whose code Z99 is not in the code table, used at the end.
        platformCourt(u + "-旧代码场地", "1", "Z99", "2", "1");
        CourtListActivity list = openCourts();
        CollectCourtInfoActivity form = addCourt(list, "球类场地", "篮球场");
        pickPoint(form);
        type(form, "tycdmj", "600");
        type(form, "tycdsl", "1");
        option(form, "cd_kfsj", "1");
        tap(form.findViewById(R.id.act_table_upload_info));
        // The photo count is checked first: none have been added yet.
        assertEquals("照片数量最小为1张,最大为9张", latestToast());
        addPhotos(form, 1);
        type(form, "gdzctz_czzjxj", "100");
        type(form, "czzj_2018", "300");
        tap(form.findViewById(R.id.act_table_upload_info));
        // The year's investment (300) is more than the total fixed investment (100), so the upload
        // is refused.
        assertEquals("\"年度投资合计\"的值不应超过\"固定资产总投资\"，请重新核查数据", latestToast());
        back(form);

        // a comprehensive court needs its sub-items, and all its sub-item and subsidiary counts sum to 99 at most
        form = addCourt(list, "综合场馆", "体育馆");
        pickPoint(form);
        option(form, "cd_kfsj", "1");
        addPhotos(form, 1);
        type(form, "tycdmj", "900");
        type(form, "tycdsl", "1");
        tap(form.findViewById(R.id.act_table_upload_info));
        // A comprehensive court cannot be uploaded without sub-items.
        assertEquals("体育馆是综合类型场地，分项场地是必填项", latestToast());
        tap(form, "fxcd");
        Activity sub = AppDriver.next(5000);
        addBlock(sub, "球类场地", "篮球场");
        typeBlock(sub, 0, "60", "100");
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        tap(form, "fscd");
        sub = AppDriver.next(5000);
        addBlock(sub, "水上场地", "游泳池");
        typeBlock(sub, 0, "50", "100");
        tap(sub.findViewById(R.id.act_table_complete_fscd));
        // The counts 60 + 50 = 110 are summed into the court's count even though they exceed 99.
        assertEquals("110", value(form, "tycdsl"));
        tap(form.findViewById(R.id.act_table_upload_info));
        // The upload checks the sum of sub-item and subsidiary counts, 110, against the maximum of
        // 99.
        assertEquals("检测到分项和附属场地数量之和大于最大值99，疑似误填，请检查后再试", latestToast());
        back(form);

        // a court whose code the code list does not hold
        assertTrue(waitFor(() -> court(list, u + "-旧代码场地") != null));
        // With its code missing from the code table, the list row shows the type as unknown.
        assertEquals("场地类未知", shownText(court(list, u + "-旧代码场地"), R.id.item_court_type));
        tap(court(list, u + "-旧代码场地").findViewById(R.id.ll_item_court_layout));
        form = (CollectCourtInfoActivity) AppDriver.next(5000);
        // The form leaves the code empty and asks for one at once; the upload is still refused
        // afterwards.
        assertEquals("", value(form, "cddm"));
        confirm("场地代码不能为空");
        tap(form.findViewById(R.id.act_table_upload_info));
        assertEquals("场地代码不能为空，请点击\"场地类型\"或\"场地代码\"选择场地类型", latestToast());
    }
}
