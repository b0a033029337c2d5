package mdc.gxsn.com.sortfielddatacollection;

import android.app.Application;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.HproseHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;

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
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        ActionDaoManager.release();
        HproseHelper.release();
        OkGoHelper.release();
    }
}
