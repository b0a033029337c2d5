package mdc.gxsn.com.sortfielddatacollection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * The host's part of running the app under Robolectric: starts the launcher activity as a launcher does,
 * runs the main looper, and starts each activity the app asks for.
 */
public final class AppDriver {

    /** Every activity started here, so that the end of a test can close them as the end of a process would. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppDriver() {
    }

    /** Runs what is left on the main looper and destroys every activity still alive (the end of the process). */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop();
                } catch (RuntimeException alreadyStopped) {
                    // not resumed any more: it only has to be destroyed
                }
                controller.destroy();
            }
        }
        STARTED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The MAIN/LAUNCHER activity of the manifest, started with the launcher's intent. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; true if it holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits for the next activity of the app that the app asks for and returns its intent; null if none comes in
     * time. Intents for the system's own screens (the permission request) are passed over.
     */
    public static Intent nextIntent(long timeoutMillis) {
        Intent[] started = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            if (started[0] != null && (started[0].getComponent() == null
                    || !app.getPackageName().equals(started[0].getComponent().getPackageName()))) {
                started[0] = null;
            }
            return started[0] != null;
        }, timeoutMillis);
        return started[0];
    }

    /** Waits for the next activity the app starts, starts it and returns it; null if none comes in time. */
    public static Activity next(long timeoutMillis) {
        Intent intent = nextIntent(timeoutMillis);
        return intent == null ? null : start(intent);
    }

    /** A later launch (not the first) with the permissions granted: launcher → Splash → the screen it opens. */
    public static Activity startAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        SpUtil.setBoolean(app, "SP_IS_FIRST_TIME_START", false);
        launch();
        return next(30000);
    }

    /** From the app's start: Login, the user types mobile and password and taps 登录; returns the screen it opens. */
    public static Activity loginFromStart(String mobile, String password) {
        Activity login = startAgain();
        ((EditText) login.findViewById(R.id.act_login_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.act_login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return next(30000);
    }

    /**
     * A user's tap: the click, then the main looper runs what it posted. ButterKnife's click listeners take
     * one click until their posted re-arm runs, so taps in a row need the looper between them.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
