/*
 * Drives the app's start under Robolectric and checks where the splash screen leads and what it
 * leaves on the device. Each test first sets device state through SpUtil preferences or rows in
 * the DAO session, launches with AppDriver, then reads the same stores or the next started screen.
 * Every test except the denial test grants both permissions first. The denial test answers the
 * splash screen's permission request by hand. The last test launches twice to show that the
 * unit-form rows from the assets are rebuilt each time, not added to.
 */
package mdc.gxsn.com.sortfielddatacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TableItemDao;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.GuideActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.LoginActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.MainActivity;
import mdc.gxsn.com.sortfielddatacollection.app.ui.activity.SplashActivity;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/** The app's start: launcher → Splash → Guide (first launch) or Login, or Main for a restored login. */
public class StartAppTest extends AppTest {

    /**
     * Grants both permissions the splash screen asks for, so it goes on to the next screen instead
     * of requesting them. deniedPermissionShowsBlockingDialogAndGoesNowhere leaves this out on
     * purpose.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        grantPermissions();
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash screen's version label must show exactly this text.
        assertEquals("培训版 : v1.0", ((TextView) splash.findViewById(R.id.tv_app_type_version_name)).getText().toString());

        Activity guide = AppDriver.next(10000);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.bt_guide_start).performClick();
        assertTrue(AppDriver.next(5000) instanceof LoginActivity);
        // Tapping start on the guide must clear the first-launch flag. The default of true passed
        // here would come back if the flag had never been written.
        assertFalse(SpUtil.getBoolean(app, "SP_IS_FIRST_TIME_START", true));
    }

    @Test
    public void laterLaunchGoesStraightToLogin() {
        grantPermissions();
        // With the first-launch flag already false, the splash screen skips the guide.
        SpUtil.setBoolean(app, "SP_IS_FIRST_TIME_START", false);
        AppDriver.launch();
        Intent next = AppDriver.nextIntent(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginIsRestoredAndOpensMain() {
        grantPermissions();
        UserBean user = new UserBean();
        user.setId("1001");
        user.setMobile("13800000001");
        user.setCjrlx("1");
        // The stored user has the same id as SP_FLAG_USER_ID below, which the restored login needs
        // to find it.
        ActionDaoManager.getInstance(app).getDaoSession().getUserBeanDao().insertOrReplace(user);
        SpUtil.setBoolean(app, "SP_IS_FIRST_TIME_START", false);
        SpUtil.setBoolean(app, "SP_FLAG_USER_LOGGED_IN", true);
        SpUtil.setString(app, "SP_FLAG_USER_ID", "1001");
        // a new process: the Application starts again and reads the saved login
        FieldCollectionApplication.setCurrentUser(null);
        // Runs the Application's start again over the saved preferences. The current user was
        // cleared first, so the mobile checked next can only have come from the stored row.
        app.onCreate();
        assertEquals("13800000001", FieldCollectionApplication.getCurrentUser().getMobile());

        AppDriver.launch();
        Intent next = AppDriver.nextIntent(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsBlockingDialogAndGoesNowhere() {
        Activity splash = AppDriver.launch();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // One denied and one granted permission in the answer. The dialog's message names only the
        // denied one.
        splash.onRequestPermissionsResult(123,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("存储卡权限未开启，请到应用管理中手动开启!", shadowOf(dialog).getMessage().toString());
        // No screen may be started within 2.5 s while the dialog blocks.
        assertNull(AppDriver.nextIntent(2500));
    }

    @Test
    public void everyLaunchLeavesExactlyTheAssetsUnitFormRows() {
        grantPermissions();
        // Expected row count is the number of chunks in the asset file, split on its separator.
        // Three chunks, for example, mean three DCDW rows after each launch.
        int assetRows = AssetsUtil.readTxtFromAsset(app, "init_dcdw_table_sql.txt").split("--分割--").length;
        TableItemDao dao = ActionDaoManager.getInstance(app).getDaoSession().getTableItemDao();
        // A DCDW row whose id is not in the assets. Each launch must remove it.
        TableItem stale = new TableItem();
        stale.setId("DCDW_OLD_FIELD");
        stale.setCdtype("DCDW");
        dao.insertOrReplace(stale);

        // Two launches: the second must leave the same count, so rows are replaced rather than
        // appended.
        for (int launch = 0; launch < 2; launch++) {
            AppDriver.launch();
            assertNotNull(AppDriver.nextIntent(10000));
            // Drops cached entities so the query below reads what the launch actually wrote to the
            // database.
            dao.detachAll();
            List<TableItem> rows = dao.queryRaw("WHERE CDTYPE = 'DCDW'");
            assertEquals(assetRows, rows.size());
            assertTrue(rows.stream().noneMatch(row -> "DCDW_OLD_FIELD".equals(row.getId())));
        }
    }
}
