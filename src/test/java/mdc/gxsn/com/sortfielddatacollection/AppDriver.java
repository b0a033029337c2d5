package mdc.gxsn.com.sortfielddatacollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app under Robolectric: starts the launcher activity as a launcher does,
 * runs the main looper, and starts each activity the app asks for.
 */
public final class AppDriver {

    private AppDriver() {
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
            return Robolectric.buildActivity(cls, intent).setup().get();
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
}
