package com.elnoro.admin.Quawaco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.Activity.Main.MetroActivity;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Base of the app's tests: a fresh stand-in server per test with LoginModel._url pointed at it,
 * and helpers to wait for background work, log in and follow started activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        LoginModel._url = server.url();
    }

    /** FileProvider keeps its roots in a static cache across tests, while each test has its own storage folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    @After
    public void stopServer() {
        // Let this test's background tasks end here, so none of them touches the next test.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
    }

    /** Idles the main looper until cond holds; fails after 15 s. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits, as a user does before the next tap, until no progress dialog shows. */
    protected void waitForProgressToClose() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Logs in from DangNhap with password "123456" and returns the started MetroActivity. */
    protected <T extends Activity> T login(String user) {
        DangNhap a = Robolectric.buildActivity(DangNhap.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((TextView) a.findViewById(R.id.edUser)).setText(user);
        ((TextView) a.findViewById(R.id.edPass)).setText("123456");
        ((Button) a.findViewById(R.id.buttonLogin)).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        @SuppressWarnings("unchecked")
        T metro = (T) next(MetroActivity.class);
        return metro;
    }

    /**
     * The activity that the last startActivity asked for, built and started by Robolectric. System
     * intents without a component (permission requests) are skipped.
     */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no activity started", intent);
        } while (intent.getComponent() == null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
