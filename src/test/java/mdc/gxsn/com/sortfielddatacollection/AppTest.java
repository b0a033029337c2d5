package mdc.gxsn.com.sortfielddatacollection;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MultiClickUtils;

/**
 * Base of the app's tests: the stand-in server runs, and each test starts like a new process of the app
 * (the singletons that outlive an Application in one JVM are let go).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.start();
    }

    @Before
    public void newProcess() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        ActionDaoManager.release();
        HproseHelper.release();
        OkGoHelper.release();
        // the clock starts again with each test: an earlier test's last tap must not count as a recent one
        Field lastClick = MultiClickUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
        // no EventBus subscribers and no location client (bound to an earlier Application) of earlier tests
        for (Object[] singleton : new Object[][]{{EventBus.class, "defaultInstance"}, {MyLocationManager.class, "sInstance"}}) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        StandIn.offline = false;
    }

    @After
    public void endProcess() {
        AppDriver.closeAll();
    }
}
