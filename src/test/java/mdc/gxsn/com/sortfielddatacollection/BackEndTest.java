package mdc.gxsn.com.sortfielddatacollection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.ImageUploadBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.MapAddressInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.Base64Tools;

/**
 * The back ends through the app's own HproseHelper, OkGoHelper, Glide and MQTTTool, against the stand-in,
 * each answer parsed as the app's callers parse it.
 */
public class BackEndTest extends AppTest {

    private static final String TAG = "be" + System.nanoTime() % 100000;

    private static String await(AtomicReference<String> body) {
        assertTrue(AppDriver.idleUntil(() -> body.get() != null, 15000));
        return body.get();
    }

    private static StringCallback into(AtomicReference<String> body) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body.set(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                body.set("HTTP error " + response.code());
            }
        };
    }

    private static String login(String mobile, String password) {
        AtomicReference<String> body = new AtomicReference<>();
        HproseHelper.getInstance().loginByMobileForAppUser(mobile, Base64Tools.encode(password), body::set,
                (name, e) -> body.set("Hprose error " + e));
        return await(body);
    }

    @Test
    public void loginTakesTheBase64PasswordAndAWrongOneGetsTheServersMessage() {
        Result<UserBean> ok = ResultJavaUtils.getSingleResultFromJson(login("13800000001", "123456"), UserBean.class);
        assertEquals(200, ok.getStatus());
        assertEquals("1001", ok.getResult().getId());
        assertEquals("1", ok.getResult().getCjrlx());
        assertEquals("110101", ok.getResult().getDepartmentid());
        assertNull(ok.getResult().getPassword());

        // as LoginActivity reads a refusal: status not 200, the message in "result"
        String refused = login("13800000001", "654321");
        assertNotEquals(200, ResultJavaUtils.getSingleResultFromJson(refused, UserBean.class).getStatus());
        assertEquals("密码错误", new Gson().fromJson(refused, Result.class).getResult());
    }

    @Test
    public void savedUnitGetsANumericIdAndIsListedAndFound() {
        DCDWBean unit = new DCDWBean();
        unit.setArea_code("110101001002");
        unit.setDwxxmc_02(TAG + "单位A+B 100%");
        unit.setTyshxydm_01("12110101MB" + TAG);
        unit.setShzt("1");
        AtomicReference<String> saved = new AtomicReference<>();
        OkGoHelper.getInstance().createOrUpdateDcdwInfo(unit, into(saved));
        ResultNode<DCDWBean> node = ResultNodeUtils.getSingleDataFromJson(await(saved), DCDWBean.class);
        assertEquals(1, node.getCode());
        String id = node.getData().getData_id();
        assertTrue(id.matches("\\d+"));
        // the app URL-decodes a single record: '+' and '%' come back as written
        assertEquals(TAG + "单位A+B 100%", node.getData().getDwxxmc_02());
        assertEquals("1", node.getData().getSjzt());

        // CompanyListActivity: the task area's units in service (Java envelope)
        DCDWBean keys = new DCDWBean();
        keys.setSjzt("1");
        AtomicReference<String> listed = new AtomicReference<>();
        OkGoHelper.getInstance().getDcdwList("110101", new Gson().toJson(keys), into(listed));
        Result<List<DCDWBean>> list = ResultJavaUtils.getListResultFromJson(await(listed), DCDWBean.class);
        assertEquals(200, list.getStatus());
        assertTrue(list.getResult().stream().anyMatch(u -> id.equals(u.getData_id())
                && (TAG + "单位A+B 100%").equals(u.getDwxxmc_02())));
        assertTrue(list.getResult().stream().allMatch(u -> "1".equals(u.getSjzt()) && u.getArea_code().startsWith("110101")));

        // RegisterSearchDcdwDataActivity: by keyword within the county (Node envelope)
        AtomicReference<String> found = new AtomicReference<>();
        OkGoHelper.getInstance().searchSjpDataByKeyWord(TAG + "单位", "110101", into(found));
        ResultNode<List<DCDWBean>> search = ResultNodeUtils.getListDataFromJson(await(found), DCDWBean.class);
        assertEquals(1, search.getCode());
        assertEquals(1, search.getData().size());
        assertEquals(id, search.getData().get(0).getData_id());
    }

    @Test
    public void addressOfAPointNamesEachLevelAsTheUnitFormFillsIt() {
        // AddNewCompanyActivity / CollectCompanyInfoActivity: the county's code and a point in 多福巷社区
        AtomicReference<String> body = new AtomicReference<>();
        OkGoHelper.getInstance().getAddressInfo("110101", "39.92", "116.40", into(body));
        ResultNode<MapAddressInfoBean> node = ResultNodeUtils.getSingleDataFromJson(await(body), MapAddressInfoBean.class);
        assertEquals(1, node.getCode());
        MapAddressInfoBean a = node.getData();
        assertEquals("北京市", a.get省());
        assertEquals("东城区", a.get县());
        assertEquals("东华门街道", a.get乡());
        assertEquals("多福巷社区", a.get村());
        assertEquals("", a.get街道());
        assertEquals("111", a.get城乡分类码());
    }

    @Test
    public void uploadedPhotoIsServedBackToGlide() throws Exception {
        UserBean user = new UserBean();
        user.setId("1001");
        FieldCollectionApplication.setCurrentUser(user);
        byte[] bytes = ("photo " + TAG).getBytes(StandardCharsets.UTF_8);
        File photo = new File(app.getCacheDir(), TAG + ".jpg");
        Files.write(photo.toPath(), bytes);

        // CollectCourtInfoActivity.uploadPhotosWithJava
        AtomicReference<String> body = new AtomicReference<>();
        OkGoHelper.getInstance().uploadFilesWithJava(Collections.singletonList(photo), into(body));
        Result<List<ImageUploadBean>> result = ResultJavaUtils.getListResultFromJson(await(body), ImageUploadBean.class);
        assertEquals(200, result.getStatus());
        JsonObject uploaded = new Gson().toJsonTree(result.getResult().get(0)).getAsJsonObject();
        assertEquals(TAG + ".jpg", uploaded.get("wjmc").getAsString());
        assertEquals("1001", uploaded.get("wjtjr").getAsString());
        String path = uploaded.get("wjlj").getAsString();
        assertTrue(path.startsWith("/"));

        // CollectCourtInfoActivity.downloadPhoto: the training photo root + the stored path, by Glide on a worker thread
        AtomicReference<Object> fetched = new AtomicReference<>();
        new Thread(() -> {
            try {
                fetched.set(GlideApp.with(app).load("http://tycdpc.example" + path)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
            } catch (Exception e) {
                fetched.set(e);
            }
        }).start();
        assertTrue(AppDriver.idleUntil(() -> fetched.get() != null, 15000));
        assertTrue(String.valueOf(fetched.get()), fetched.get() instanceof File);
        assertArrayEquals(bytes, Files.readAllBytes(((File) fetched.get()).toPath()));
    }

    @Test
    public void broadcastSentOnTheServerReachesMainsMqttSubscriber() throws Exception {
        Activity main = AppDriver.loginFromStart("13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = TAG + "广播";
        try {
            // the subscription is made once the connection is up: send again until it is heard (bounded)
            boolean heard = false;
            for (int i = 0; i < 5 && !heard; i++) {
                // sender "99" is no department's, so no broadcast list of another test shows it
                adminPost("/admin/broadcast", "{\"title\":\"" + title + "\",\"content\":\"<p>x</p>\",\"sendername\":\"\",\"sender\":\"99\"}");
                heard = AppDriver.idleUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                        title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 3000);
            }
            assertTrue(heard);
            Notification n = shadowOf(nm).getAllNotifications().stream().filter(x ->
                    title.equals(String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null);
            assertNotNull(n);
            assertEquals("您有一条广播消息", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        } finally {
            // closes Main's MQTT connection, so that later tests' messages don't reach this screen
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
        }
    }

    private static void adminPost(String path, String json) throws Exception {
        HttpURLConnection c = StandIn.send("POST", path, json);
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
