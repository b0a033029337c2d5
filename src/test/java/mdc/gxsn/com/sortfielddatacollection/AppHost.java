package mdc.gxsn.com.sortfielddatacollection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its host does (README: "Start the app") and prints each screen it reaches.
 * The user grants the permissions that the app asks for; the app's servers are the stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void pointAtStandIn() {
        System.out.println("stand-in server on 127.0.0.1:" + StandIn.start());
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        Activity screen = AppDriver.launch();
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            screen = AppDriver.next(Long.getLong("app.host.wait", 5000L));
        }
        System.out.println("no further screen: the app waits for the user");
    }
}
