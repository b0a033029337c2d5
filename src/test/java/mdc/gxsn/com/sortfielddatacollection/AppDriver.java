package mdc.gxsn.com.sortfielddatacollection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lfq.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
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

    /** The text of the TextView with the id inside the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with the id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the newest toast; null if none was shown. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out on a 1080-pixel-wide, very tall screen and returns its row views in order. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The form's row (a TableItemRender) whose tag is the field's name. */
    public static TableItemRender field(Activity form, String field) {
        return form.findViewById(R.id.act_table_item_container).findViewWithTag(field);
    }

    /** The value the form's field holds. */
    public static String value(Activity form, String field) {
        return field(form, field).getValue();
    }

    /** The first view of the type in the tree (a TextView only if it takes clicks), passing over except; null if none. */
    public static <T extends View> T first(View v, Class<T> type, View except) {
        if (type.isInstance(v) && v != except && (type != TextView.class || v.hasOnClickListeners())) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type, except);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the form field's input box. */
    public static void type(Activity form, String field, String text) {
        first(field(form, field), EditText.class, null).setText(text);
    }

    /** Taps the form field's value (option, date, map point, my position, type change, sub-items). */
    public static void tap(Activity form, String field) {
        TableItemRender render = field(form, field);
        tap(first(render, TextView.class, render.getLabel()));
    }

    /** Taps an option field and picks the option that starts with the key and a space. */
    public static void option(Activity form, String field, String key) {
        tap(form, field);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_option);
        for (int i = 0; i < options.getCount(); i++) {
            if (((String) options.getItemAtPosition(i)).startsWith(key + " ")) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + key);
    }

    /** Taps a tab of the list's PopTabView filter bar and picks the entry. */
    public static void chooseTab(Activity list, int tab, String entry) {
        ViewGroup bar = list.findViewById(R.id.filter_pop);
        tap(bar.getChildAt(tab));
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entry.equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The device's GPS reports a fix at this moment; then the main looper runs what that posted. */
    public static void simulateGpsFix(double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        // Robolectric drops a fix that comes sooner than the listener's interval after the last one, by this clock
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger on the side bar's letter (its letters A–Z and # spread over its height), then lifted. The looper is
     * not run, so the list's next layout is the caller's (e.g. {@link #topRow}).
     */
    public static void touchLetter(WaveSideBar bar, String letter) {
        int index = "#".equals(letter) ? 26 : letter.charAt(0) - 'A';
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (index + 0.5f) / 27;
        touch(bar, MotionEvent.ACTION_DOWN, y);
        touch(bar, MotionEvent.ACTION_UP, y);
    }

    /** A pull up at the list's end: a finger moves 200 dp up and lets go. */
    public static void pullUp(PullToRefreshBase<?> pull) {
        float dy = 200 * pull.getResources().getDisplayMetrics().density;
        touch(pull, MotionEvent.ACTION_DOWN, 2 * dy);
        touch(pull, MotionEvent.ACTION_MOVE, dy);
        touch(pull, MotionEvent.ACTION_MOVE, 0);
        touch(pull, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The row at the top of the list's window, the list laid out 1080 pixels wide and one row high. */
    public static View topRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1);
        return list.getChildAt(0);
    }
}
