/*
 * Drives the registration path from the login screen: the unit search, the area picker, adding a
 * unit and the application form. Before any test, addOwnUnits creates four units on the server
 * through node() and keeps the id of one of them in sFirstUnitId. The tests then work through the
 * screens with AppDriver and read the server again through node() to check what applying and
 * adding stored. openSearchFromLogin must run before pickCounty, because pickCounty reads
 * whichever popup is showing.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.AddNewCompanyActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MapBoxForPointActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.RegisterSearchDcdwDataActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.RegisterUserAccountActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/** Registration of a court manager from the login screen: find the unit, or add it, then apply. */
public class RegisterTest extends AppTest {

    /**
     * The text shared by all four unit names, so a search with it finds every unit in the chosen
     * county.
     */
    private static final String KEY = "注册测试";
    private static String sFirstUnitId;

    /**
     * Three units of this test's own in 玄武区 (320102), whose names sort differently by code point and by pinyin,
     * and one in 西城区 (110102) that a search in 玄武区 must not find.
     */
    @BeforeClass
    public static void addOwnUnits() throws Exception {
        // Each row holds the name, the six-digit county code, the province and the county.
        for (String[] own : new String[][]{{"中心注册测试馆", "320102", "江苏省", "玄武区"}, {"北辰注册测试馆", "320102", "江苏省", "玄武区"},
                {"安定注册测试馆", "320102", "江苏省", "玄武区"}, {"西城注册测试馆", "110102", "北京市", "西城区"}}) {
            String name = own[0];
            JsonObject unit = new JsonObject();
            // Adds "001001" to the county code, so 320102 is stored as 320102001001.
            unit.addProperty("area_code", own[1] + "001001");
            unit.addProperty("dwxxmc_02", name);
            unit.addProperty("dwszdz_05_1", own[2]);
            unit.addProperty("dwszdz_05_3", own[3]);
            // The count starts at "0", but tests share these units, so the apply test reads the
            // current value before it applies.
            unit.addProperty("sfzrwh", "0");
            JsonObject body = new JsonObject();
            body.add("DCDWINFO", unit);
            // Posts the body URL-encoded under json= with tag=2; the reply's data object carries
            // the new unit's data_id.
            JsonObject saved = node("POST", "dcdwEdit/createOrUpdateDcdwInfo",
                    "json=" + URLEncoder.encode(body.toString(), "UTF-8") + "&tag=2").getAsJsonObject("data");
            // Only the unit whose name starts with 安 is kept: it is the one that sorts first by
            // pinyin and is tapped in searchAndChooseFirst.
            if (name.startsWith("安")) {
                sFirstUnitId = saved.get("data_id").getAsString();
            }
        }
    }

    /** One Node REST call to the stand-in, as the back end's own tools would make it. */
    private static JsonObject node(String method, String pathAndQuery, String form) throws Exception {
        String text = StandIn.call(method, "/api/v1/tycd/" + pathAndQuery, form);
        // The reply text is URL-decoded before it is parsed as a JSON object.
        return new JsonParser().parse(URLDecoder.decode(text, "UTF-8")).getAsJsonObject();
    }

    /** Login → 注册新账号 → the unit search, with the area picker that it opens by itself. */
    private Activity openSearchFromLogin(Activity login) {
        AppDriver.tap(login.findViewById(R.id.tv_register_new_account));
        Activity search = AppDriver.next(5000);
        assertTrue(search instanceof RegisterSearchDcdwDataActivity);
        // Waits up to 2000 ms for the picker the search screen opens on its own; no assertion is
        // made if it does not appear.
        AppDriver.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 2000);
        return search;
    }

    /** Taps the province, city and county rows in the area picker that is showing. */
    private void pickCounty(int provinceRow, int cityRow, int countyRow) {
        // One list shows each level in turn: after a province is tapped it lists cities, and after
        // a city it lists counties.
        RecyclerView levels = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_selected_list);
        for (int row : new int[]{provinceRow, cityRow, countyRow}) {
            // Rows off screen have no view holder, so the list is scrolled and the wait lasts
            // until the holder exists (row 9 in the province list, for example).
            levels.scrollToPosition(row);
            AppDriver.idleUntil(() -> levels.findViewHolderForAdapterPosition(row) != null, 2000);
            AppDriver.tap(levels.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_selected_item_layout));
        }
    }

    private static void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_input_search_data_key)).setText(keyword);
        AppDriver.tap(search.findViewById(R.id.tv_start_search_sjp_data));
    }

    private static RecyclerView resultList(Activity search) {
        // The results sit in the RecyclerView inside the pull-to-refresh wrapper.
        return ((PullToRefreshRecyclerView) search.findViewById(R.id.prrv_search_base_data_recycler_view)).getRefreshableView();
    }

    /** Finds the units of this test in 江苏省 › 南京市 › 玄武区 and opens the application form with the first row. */
    private Activity searchAndChooseFirst(Activity login) {
        Activity search = openSearchFromLogin(login);
        // Rows 9, 0 and 0 give 玄武区, as the next line checks.
        pickCounty(9, 0, 0);
        assertEquals("玄武区", ((TextView) search.findViewById(R.id.tv_location_status)).getText().toString());
        search(search, KEY);
        RecyclerView list = resultList(search);
        // Exactly three: the fourth unit also matches KEY, but it lies in 西城区, so it must be left
        // out.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 3, 15000));
        List<String> names = new ArrayList<>();
        for (Object unit : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((DCDWBean) unit).getDwxxmc_02());
        }
        // By pinyin the order is an, bei, zhong; by code point it would be reversed, because 中
        // (U+4E2D) < 北 (U+5317) < 安 (U+5B89).
        assertEquals(Arrays.asList("安定注册测试馆", "北辰注册测试馆", "中心注册测试馆"), names);
        // Tapping row 0 starts the form; callers take its intent or its activity next.
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_base_company_data_layout));
        return search;
    }

    @Test
    public void searchFindsOwnUnitsSortedByPinyinAndOpensTheForm() {
        Activity search = searchAndChooseFirst(AppDriver.startAgain());
        Intent form = AppDriver.nextIntent(5000);
        assertEquals(RegisterUserAccountActivity.class.getName(), form.getComponent().getClassName());
        DCDWBean unit = (DCDWBean) form.getSerializableExtra("INTENT_FLAG_BUNDLE_DCDW_BEAN");
        assertEquals("安定注册测试馆", unit.getDwxxmc_02());
        assertEquals(sFirstUnitId, unit.getData_id());
        // Choosing an existing unit from the search sets this flag.
        assertTrue(SpUtil.getBoolean(app, "SP_FLAG_IS_COMPANY_EDIT", false));
    }

    @Test
    public void searchRefusesWithoutCountyOrWithShortKeyword() {
        Activity search = openSearchFromLogin(AppDriver.startAgain());
        // Closing the picker leaves no county chosen, so both the search and adding a unit are
        // refused with the same toast.
        AppDriver.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_cancel_and_close));
        search(search, KEY);
        assertEquals("请先选择单位所属的省市县信息", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(search.findViewById(R.id.ll_add_manual_new_company));
        assertEquals("请先选择单位所属的省市县信息", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(search.findViewById(R.id.rl_locate_location));
        pickCounty(0, 0, 1);
        // Three characters with spaces still get the two-character refusal, so the keyword is
        // measured without its spaces; an empty keyword gets a different toast.
        search(search, " 注 ");
        assertEquals("为保证数据精确，请至少输入两个字符", ShadowToast.getTextOfLatestToast());
        search(search, "");
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        // No refused search loads any rows.
        assertEquals(0, resultList(search).getAdapter().getItemCount());
    }

    /** Types the application and confirms it; returns the mobile typed. */
    private static String apply(Activity form) {
        // Adds 10000000 to the nanoTime remainder for an eight-digit tail; a remainder of 12345
        // gives 10012345 and the mobile 13710012345.
        String mobile = "137" + (10000000 + System.nanoTime() % 90000000);
        ((EditText) form.findViewById(R.id.et_user_account)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_user_real_name)).setText("王管理");
        ((EditText) form.findViewById(R.id.et_user_profession)).setText("馆长");
        ((EditText) form.findViewById(R.id.et_user_belong_company_name)).setText("西城区体育局");
        // Picks female, which the apply test later reads back from the logged-in user.
        AppDriver.tap(form.findViewById(R.id.rb_female));
        AppDriver.tap(form.findViewById(R.id.bt_register));
        // Register opens a confirmation dialog, and the positive button sends the application.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        return mobile;
    }

    @Test
    public void applyingAsCourtManagerRegistersAndTheUserCanLogIn() throws Exception {
        // Reads sfzrwh before applying, so the check after registration is relative to it.
        int maintainedBefore = node("GET", "search/getDcdwOrCdDetail?tag=2&type=1&data_id=" + sFirstUnitId, null)
                .getAsJsonObject("data").get("sfzrwh").getAsInt();
        Activity login = AppDriver.startAgain();
        Activity search = searchAndChooseFirst(login);
        Activity form = AppDriver.next(5000);
        String mobile = apply(form);

        // registered: the search and the form close, and Login is filled with the new account
        assertTrue(AppDriver.idleUntil(() -> form.isFinishing() && search.isFinishing(), 20000));
        assertEquals(mobile, ((EditText) login.findViewById(R.id.act_login_account)).getText().toString());
        assertEquals(LoginActivity.LOGIN_DEFAULT_PASSWORD, ((EditText) login.findViewById(R.id.act_login_password)).getText().toString());
        JsonObject unit = node("GET", "search/getDcdwOrCdDetail?tag=2&type=1&data_id=" + sFirstUnitId, null).getAsJsonObject("data");
        // One application raises the unit's count by exactly one.
        assertEquals(maintainedBefore + 1, unit.get("sfzrwh").getAsInt());

        // and can log in as a court manager of that unit
        AppDriver.tap(login.findViewById(R.id.bt_login));
        Intent main = AppDriver.nextIntent(15000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(mobile, FieldCollectionApplication.getCurrentUser().getMobile());
        // The new user logs in with cjrlx "2", and its dwdm is the chosen unit's id; the server
        // unit's dcy_id holds that user's id.
        assertEquals("2", FieldCollectionApplication.getCurrentUser().getCjrlx());
        assertEquals(sFirstUnitId, FieldCollectionApplication.getCurrentUser().getDwdm());
        assertEquals("女", FieldCollectionApplication.getCurrentUser().getSex());
        assertEquals(FieldCollectionApplication.getCurrentUser().getId(), unit.get("dcy_id").getAsString());
    }

    /** The value view of a form row: the last text view in it, after its label. */
    private static TextView valueOf(Activity add, String field) {
        List<View> found = new ArrayList<>();
        collectTextViews(add.findViewById(R.id.act_table_item_container).findViewWithTag(field), found);
        return (TextView) found.get(found.size() - 1);
    }

    private static void collectTextViews(View view, List<View> found) {
        if (view instanceof TextView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTextViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps an option row and picks the option at the index in the list that opens. */
    private void choose(Activity add, String field, int index) {
        AppDriver.tap(valueOf(add, field));
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_option);
        AppDriver.idleUntil(() -> options.getChildCount() > index, 2000);
        options.performItemClick(options.getChildAt(index), index, index);
    }

    @Test
    public void aUnitNotListedIsAddedAndOpensTheForm() throws Exception {
        Activity search = openSearchFromLogin(AppDriver.startAgain());
        pickCounty(0, 0, 0);
        AppDriver.tap(search.findViewById(R.id.ll_add_manual_new_company));
        Activity add = AppDriver.next(5000);
        assertTrue(add instanceof AddNewCompanyActivity);
        // The add screen opens with a toast that names the unit being created.
        assertEquals("您正在新建所负责的调查单位", ShadowToast.getTextOfLatestToast());

        // the map screen hands back its point; the address is then filled from the server
        AppDriver.tap(valueOf(add, "geom"));
        Intent map = AppDriver.nextIntent(5000);
        assertEquals(MapBoxForPointActivity.class.getName(), map.getComponent().getClassName());
        // Delivers a result as the map screen would: a GeoJSON point, a twelve-digit area code and
        // a place name.
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_GEOJSON, "{\"type\":\"Point\",\"coordinates\":[116.401,39.921]}")
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_CODE, "110101001001")
                .putExtra(MapBoxForPointActivity.MAP_RESULT_POINT_NAME, "多福巷社区"));
        // The wait ends once the server lookup has filled the address rows from the returned
        // point.
        assertTrue(AppDriver.idleUntil(() -> "111".equals(valueOf(add, "dwszdxzq_06_4").getText().toString()), 15000));
        assertEquals("东城区", valueOf(add, "dwszdz_05_3").getText().toString());

        // Typed in lower case; the server copy is checked in upper case, so the code is converted
        // before saving.
        valueOf(add, "tyshxydm_01").setText("12110101mb0000099x");
        valueOf(add, "dwxxmc_02").setText("东城区新建游泳馆");
        // Index 1 shows "2 事业单位" and is stored as "2", and index 17 is stored as "18": the stored
        // code is the index plus one in these lists.
        choose(add, "jglx_07", 1);
        choose(add, "hylb_08", 17);
        assertEquals("2 事业单位", valueOf(add, "jglx_07").getText().toString());
        AppDriver.tap(add.findViewById(R.id.fab_add_new_company));
        // The save button asks for confirmation, and the positive button submits the new unit.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent next = AppDriver.nextIntent(15000);
        assertEquals(RegisterUserAccountActivity.class.getName(), next.getComponent().getClassName());
        DCDWBean unit = (DCDWBean) next.getSerializableExtra("INTENT_FLAG_BUNDLE_DCDW_BEAN");
        assertEquals("东城区新建游泳馆", unit.getDwxxmc_02());
        // The new unit's id is also kept in shared preferences under
        // SP_FLAG_ADD_NEW_COMPANY_DATA_ID.
        assertEquals(unit.getData_id(), SpUtil.getString(app, "SP_FLAG_ADD_NEW_COMPANY_DATA_ID", ""));
        JsonObject onServer = node("GET", "search/getDcdwOrCdDetail?tag=2&type=1&data_id=" + unit.getData_id(), null)
                .getAsJsonObject("data");
        assertEquals("12110101MB0000099X", onServer.get("tyshxydm_01").getAsString());
        assertEquals("110101001001", onServer.get("area_code").getAsString());
        assertEquals("2", onServer.get("jglx_07").getAsString());
        assertEquals("18", onServer.get("hylb_08").getAsString());
        // Units added from this screen record the class constant as their creator.
        assertEquals(AddNewCompanyActivity.DCDW_DATA_ADD_USER, onServer.get("created_user").getAsString());
        assertTrue(add.isFinishing());

        // applying on the new unit registers without a complaint about its 专人维护 count
        Activity form = AppDriver.start(next);
        apply(form);
        assertTrue(AppDriver.idleUntil(form::isFinishing, 20000));
        assertEquals("注册成功，请等候平台端审核帐号", ShadowToast.getTextOfLatestToast());
        // Applying on a brand-new unit must not raise the toast about its 专人维护 field, and
        // afterwards the unit's count is "1".
        assertFalse(ShadowToast.showedToast("该数据的\"专人维护\"字段异常，请联系运维人员，并截图"));
        assertEquals("1", node("GET", "search/getDcdwOrCdDetail?tag=2&type=1&data_id=" + unit.getData_id(), null)
                .getAsJsonObject("data").get("sfzrwh").getAsString());
    }
}
