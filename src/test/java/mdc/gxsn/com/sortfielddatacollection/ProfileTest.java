/*
 * Drives the app's me tab and profile screens under Robolectric. Each test first registers a new
 * user on the server through HproseHelper, logs in with it through AppDriver and taps the me tab,
 * which fills the `user` and `main` fields that everything after relies on. Server replies come
 * back through callbacks into an AtomicReference, and result() waits on it while the main looper
 * idles. Tests then change a field on a screen and check that the views, the local UserBean table
 * (localUser) and the server record (serverUser) all agree.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static mdc.gxsn.com.sortfielddatacollection.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.ChangeNameActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.ChangePasswordActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.ChangeProfessionActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.PersonalCenterActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.RecordActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.UserVerificationQrCodeActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.Base64Tools;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MD5;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/** The "me" tab and the profile screens, after a login from the app's start, each test with a user of its own. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    /**
     * Static, so the count keeps rising across tests in one JVM and each registration gets its own
     * mobile: the first call gives 13770000001, the second 13770000002.
     */
    private static final AtomicInteger NEXT_USER = new AtomicInteger();

    /**
     * The registered user as the server returned it, with the server-assigned id that localUser
     * loads by and the mobile that serverUser logs in with; null until loginNewUserAndOpenMeTab
     * has run.
     */
    private UserBean user;
    /**
     * The activity AppDriver returns after login; the me-tab rows and views that tests read or tap
     * are looked up on it.
     */
    private Activity main;

    /** Registers a new investigator on the server, logs in with it from the start and opens the me tab. */
    private void loginNewUserAndOpenMeTab() {
        UserBean bean = new UserBean();
        // Adds the next counter value to a fixed base, so the counter value 5 gives the mobile
        // 13770000005.
        bean.setMobile(String.valueOf(13770000000L + NEXT_USER.incrementAndGet()));
        bean.setRealname("赵资料");
        bean.setSex("男");
        bean.setRylx("调查员");
        bean.setCjrlx("1");
        bean.setKwgw("1");
        bean.setSfjy("1");
        bean.setDepartmentid("110101");
        bean.setName("东城区");
        bean.setSzdw("东城区体育局");
        AtomicReference<String> reply = new AtomicReference<>();
        // Both the success callback and the error handler write into reply, so the wait in
        // result() ends on either outcome.
        HproseHelper.getInstance().createOrUpdateAppuserForApp(new Gson().toJson(bean), callback(reply), error(reply));
        // Keeps the server's copy rather than the local bean, because only the reply carries the
        // id.
        user = result(reply).getResult();
        // Every later serverUser call and the password test's first step use this same password,
        // "123456".
        main = AppDriver.loginFromStart(user.getMobile(), "123456");
        // The message carries the latest toast, so a refused login shows the app's own reason.
        assertNotNull("no screen after login: " + ShadowToast.getTextOfLatestToast(), main);
        AppDriver.tap(main.findViewById(R.id.action_me));
    }

    /** The user as the server keeps it, read by logging in with the password. */
    private UserBean serverUser(String password) {
        AtomicReference<String> reply = new AtomicReference<>();
        // The password goes through Base64Tools.encode before the call; a successful login doubles
        // as the way to read the server's current record.
        HproseHelper.getInstance().loginByMobileForAppUser(user.getMobile(), Base64Tools.encode(password), callback(reply), error(reply));
        Result<UserBean> result = result(reply);
        // A wrong password fails here on the status instead of handing back a null or stale user.
        assertEquals(200, result.getStatus());
        return result.getResult();
    }

    private UserBean localUser() {
        // detachAll empties the DAO's identity cache, so the load below reads the row again from
        // the database and not an object cached before the app's update.
        ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao().detachAll();
        return ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao().load(user.getId());
    }

    private static HproseCallback1<String> callback(AtomicReference<String> reply) {
        return new HproseCallback1<String>() {
            @Override
            public void handler(String s) {
                reply.set(s);
            }
        };
    }

    private static HproseErrorEvent error(AtomicReference<String> reply) {
        // The throwable is turned into text behind "error ", so failures are stored through the
        // same reference as replies.
        return (name, e) -> reply.set("error " + e);
    }

    @SuppressWarnings("unchecked")
    private static Result<UserBean> result(AtomicReference<String> reply) {
        // Fails if no reply arrives within 15000 ms of idling; the reply, success or error text,
        // is then parsed as a Result holding a UserBean.
        assertTrue(AppDriver.idleUntil(() -> reply.get() != null, 15000));
        return ResultJavaUtils.getSingleResultFromJson(reply.get(), UserBean.class);
    }

    /** Taps a row, starts the screen the app asks for and returns it. */
    private static Activity open(Activity from, int rowId, Class<? extends Activity> expected) {
        // Uses performClick on the row itself, then checks that the activity AppDriver.next yields
        // within 5000 ms has the expected type.
        from.findViewById(rowId).performClick();
        Activity next = AppDriver.next(5000);
        assertTrue(expected.isInstance(next));
        return next;
    }

    /** A save button guarded against fast repeated taps: the user waits a second before each tap. */
    private static void tapSave(Activity activity, int buttonId) {
        // Moves the main looper's clock on by one second before each click; a test that saves
        // twice would otherwise have its second tap fall within the guard and be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(buttonId).performClick();
    }

    /**
     * Draws a new drawable from the shown one's constant state, so setBounds leaves the drawable
     * on screen untouched. It renders into a 20×20 ARGB bitmap and returns the pixel at (10, 10),
     * which lets tests compare one colour whatever the image's size.
     */
    private static int centreColour(Drawable shown) {
        Drawable drawable = shown.getConstantState().newDrawable();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    @Test
    public void meTabShowsTheUserOpensItsScreensChecksForUpdatesAndSwitchesEnvironment() {
        loginNewUserAndOpenMeTab();
        assertTrue(main.findViewById(R.id.rl_me_personal_center).isShown());
        assertEquals("赵资料", text(main, R.id.tv_me_user_real_name));
        assertEquals("调查员", text(main, R.id.tv_me_user_role_type));

        open(main, R.id.rl_me_personal_center, PersonalCenterActivity.class);
        open(main, R.id.rl_me_record, RecordActivity.class);
        open(main, R.id.rl_me_qr_code, UserVerificationQrCodeActivity.class);

        // MainActivity asks the update service, which has no new version
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.rl_me_check_update).performClick();
        // The count taken beforehand keeps a matching toast from an earlier step from ending the
        // wait.
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > toasts
                && "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));

        main.findViewById(R.id.rl_me_change_version).performClick();
        Intent intent = AppDriver.nextIntent(5000);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Switching version finishes the main screen and clears the login flag and stored user id
        // before LoginActivity starts.
        assertTrue(main.isFinishing());
        assertFalse(SpUtil.getBoolean(app, "SP_FLAG_USER_LOGGED_IN", true));
        assertEquals("", SpUtil.getString(app, "SP_FLAG_USER_ID", null));
        Activity login = AppDriver.start(intent);
        // A zero-time wait with a condition that is already true, used here only to let queued
        // main-thread work run before the popup is looked up.
        AppDriver.idleUntil(() -> true, 0);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RadioGroup versions = pop.getContentView().findViewById(R.id.rg_select_app_name);
        // The version popup opens with the show-version radio button checked, and the login
        // screen's dimmed background is visible behind it.
        assertEquals(R.id.rb_select_show_version, versions.getCheckedRadioButtonId());
        assertTrue(login.findViewById(R.id.act_table_pop_background).isShown());
    }

    @Test
    public void personalCentreChangesSexAndAvatar() throws IOException {
        loginNewUserAndOpenMeTab();
        Activity centre = open(main, R.id.rl_me_personal_center, PersonalCenterActivity.class);
        assertEquals(user.getMobile(), text(centre, R.id.tv_user_mobile_phone));
        assertEquals("男", text(centre, R.id.tv_user_sex));
        assertEquals("调查员", text(centre, R.id.tv_user_role_type));
        assertEquals("东城区", text(centre, R.id.tv_user_name_address));
        assertEquals("东城区体育局", text(centre, R.id.tv_user_department));

        centre.findViewById(R.id.rl_user_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(AppDriver.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("女", text(centre, R.id.tv_user_sex));
        // The same value is checked in three places: the screen, the local table and the server.
        assertEquals("女", localUser().getSex());
        assertEquals("女", serverUser("123456").getSex());

        ImageView meAvatar = main.findViewById(R.id.civ_me_user_avatar);
        // Before any upload, the me tab's avatar centre has the colour of the default picture.
        assertEquals(0xFFBDBDBD, centreColour(meAvatar.getDrawable()));
        // the gallery hands back an 800×600 picture; the avatar becomes its 400×400 crop
        File picture = new File(app.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture's path goes through the system property pictureselector.files for the click
        // only, and the finally block clears it so no other test gets this file.
        System.setProperty("pictureselector.files", picture.getAbsolutePath());
        try {
            centre.findViewById(R.id.rl_update_avatar_layout).performClick();
            // The avatar file path is built from the user id; the wait ends once the cropped
            // picture exists as a file.
            File avatar = new File(FieldCollectionApplication.getUserAvatarLocalPath(user.getId()));
            assertTrue(AppDriver.idleUntil(avatar::isFile, 10000));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Decodes only the header, so outWidth and outHeight are filled without loading
            // pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(avatar.getAbsolutePath(), bounds);
            assertEquals(400, bounds.outWidth);
            assertEquals(400, bounds.outHeight);
        } finally {
            System.clearProperty("pictureselector.files");
        }
        // BUS_REFRESH_AVATAR_IMAGE: the me tab loads the new avatar
        assertTrue(AppDriver.idleUntil(() -> meAvatar.getDrawable() != null && centreColour(meAvatar.getDrawable()) != 0xFFBDBDBD, 10000));
    }

    @Test
    public void changeRealNameRefusesAnEmptyNameThenSavesOnServerAndLocally() {
        loginNewUserAndOpenMeTab();
        Activity centre = open(main, R.id.rl_me_personal_center, PersonalCenterActivity.class);
        Activity change = open(centre, R.id.rl_user_real_name, ChangeNameActivity.class);
        EditText name = change.findViewById(R.id.act_change_name_et_name);
        assertEquals("赵资料", name.getText().toString());

        // A name of spaces only counts as empty: the toast appears and the screen stays open.
        name.setText("  ");
        tapSave(change, R.id.btn_save_new_realname);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        name.setText("钱新名");
        tapSave(change, R.id.btn_save_new_realname);
        // The screen closes only after a successful save, so finishing stands for success here.
        assertTrue(AppDriver.idleUntil(change::isFinishing, 10000));
        // BUS_REFRESH_USER_ALL_INFO_UI: the personal centre and the me tab show the new name
        AppDriver.idleUntil(() -> true, 0);
        assertEquals("钱新名", text(centre, R.id.tv_user_real_name));
        assertEquals("钱新名", text(main, R.id.tv_me_user_real_name));
        assertEquals("钱新名", localUser().getRealname());
        assertEquals("钱新名", serverUser("123456").getRealname());
    }

    @Test
    public void changeProfessionSavesOnServerAndLocally() {
        loginNewUserAndOpenMeTab();
        Activity centre = open(main, R.id.rl_me_personal_center, PersonalCenterActivity.class);
        Activity change = open(centre, R.id.rl_user_profession, ChangeProfessionActivity.class);
        EditText profession = change.findViewById(R.id.act_change_profession_et);
        assertEquals("调查员", profession.getText().toString());

        // The profession field edits the rylx value, which later reads back from the local and
        // server users.
        profession.setText("体育教师");
        tapSave(change, R.id.btn_save_new_profession);
        assertTrue(AppDriver.idleUntil(change::isFinishing, 10000));
        AppDriver.idleUntil(() -> true, 0);
        assertEquals("体育教师", text(centre, R.id.tv_user_profession));
        assertEquals("体育教师", localUser().getRylx());
        assertEquals("体育教师", serverUser("123456").getRylx());
    }

    @Test
    public void changePasswordChecksOldPasswordAndConfirmationThenLogsInWithTheNewOne() {
        loginNewUserAndOpenMeTab();
        Activity centre = open(main, R.id.rl_me_personal_center, PersonalCenterActivity.class);
        Activity change = open(centre, R.id.rl_user_change_password, ChangePasswordActivity.class);
        EditText old = change.findViewById(R.id.et_user_old_password);
        EditText fresh = change.findViewById(R.id.et_user_new_password);
        EditText confirm = change.findViewById(R.id.et_user_make_sure_new_password);

        old.setText("123456");
        fresh.setText("654321");
        confirm.setText("654322");
        tapSave(change, R.id.btn_save_new_password);
        // A mismatched confirmation sets an error on the confirm field.
        assertEquals("两次密码输入不相同", confirm.getError().toString());

        old.setText("111111");
        confirm.setText("654321");
        tapSave(change, R.id.btn_save_new_password);
        // With the confirmation now matching, a wrong old password sets an error on the old field
        // and keeps the screen open.
        assertEquals("初始密码输入错误，请重新输入", old.getError().toString());
        assertFalse(change.isFinishing());

        old.setText("123456");
        tapSave(change, R.id.btn_save_new_password);
        assertTrue(AppDriver.idleUntil(change::isFinishing, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The local row keeps the password in a form that MD5.decodeForLocal, given that key,
        // turns back into the new plain password.
        assertEquals("654321", MD5.decodeForLocal(localUser().getPassword(), "PASSWORD_SAVE_LOCAL_KEY"));
        // serverUser asserts status 200, so this line also proves the server accepts the new
        // password and rejects none of the user's identity.
        assertEquals(user.getId(), serverUser("654321").getId());
    }

    @Test
    public void tappingAMedalShowsItsNameAndDescription() {
        loginNewUserAndOpenMeTab();
        Activity record = open(main, R.id.rl_me_record, RecordActivity.class);
        RecyclerView medals = record.findViewById(R.id.act_record_rl_medal);
        AppDriver.tap(medals.getChildAt(0).findViewById(R.id.ll_medal));
        // The content view is fetched once, after the first tap; the second set of assertions
        // therefore needs the second tap to update this same view.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("公司统计", text(pop, R.id.pop_tv_medal_name));
        assertEquals("累计统计公司达到10个", text(pop, R.id.pop_tv_medal_describe));
        AppDriver.tap(medals.getChildAt(1).findViewById(R.id.ll_medal));
        assertEquals("场地统计", text(pop, R.id.pop_tv_medal_name));
        assertEquals("累计统计场地达到30个", text(pop, R.id.pop_tv_medal_describe));
    }

    @Test
    public void qrCardShowsNameSexUnitAvatarAndQrPicture() {
        loginNewUserAndOpenMeTab();
        Activity card = open(main, R.id.rl_me_qr_code, UserVerificationQrCodeActivity.class);
        assertEquals("赵资料", text(card, R.id.tv_real_name));
        assertEquals("东城区体育局", text(card, R.id.tv_user_department_address));
        ImageView sex = card.findViewById(R.id.iv_user_sex_tag);
        ImageView avatar = card.findViewById(R.id.civ_user_avatar);
        ImageView qr = card.findViewById(R.id.iv_user_verification_qr_code);
        // The three images fill in later, so the wait lasts until all of them hold a drawable.
        assertTrue(AppDriver.idleUntil(() -> sex.getDrawable() != null && avatar.getDrawable() != null
                && qr.getDrawable() != null, 10000));
        // For the registered sex, the tag's centre colour must equal this constant.
        assertEquals(0xFF42A5F5, centreColour(sex.getDrawable()));
    }

    @Test
    public void shareTheAppShowsTheQrPictureAndSendsItThroughAChooser() {
        loginNewUserAndOpenMeTab();
        main.findViewById(R.id.rl_me_share_app).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ImageView qr = pop.getContentView().findViewById(R.id.iv_download_apk_qr_code);
        // Any drawable that is not a BitmapDrawable keeps the wait going.
        assertTrue(AppDriver.idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable, 10000));

        pop.getContentView().findViewById(R.id.tv_share_apk_png).performClick();
        // The share starts from the main activity, so the chooser intent is taken from it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's URI must point to an existing file named ic_qr_apk_00.png, sent as a PNG
        // inside an ACTION_SEND wrapped in a chooser.
        assertTrue(new File(png.getPath()).isFile());
        assertEquals("ic_qr_apk_00.png", png.getLastPathSegment());
    }
}
