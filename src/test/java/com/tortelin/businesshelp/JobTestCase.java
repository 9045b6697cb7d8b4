package com.tortelin.businesshelp;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Dispatcher;
import com.tortelin.businesshelp.db.Configuration;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.ui.fragments.DialFragment;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import de.greenrobot.event.EventBus;
import retrofit.Retrofit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in running and reset to its seed, the app's process-wide
 * singletons (signed-in user, event bus, loading dialog, dial tab) fresh for each test, and a wait that
 * runs the main looper while the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {
    /** The seed's approved shop user and its plain user. */
    protected static final String SHOP_ID = "1", SHOP_TEL = "13800138000";
    protected static final String USER_ID = "2", USER_TEL = "13900139000";

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // The first launch's district import ends by pointing SP.FILE_NAME at its flag file: let it
        // end before the test stores anything.
        waitFor(() -> {
            SP.FILE_NAME = Configuration.DB_STATUS_FILE;
            return (Boolean) SP.get(RuntimeEnvironment.getApplication(), Configuration.DB_STATUS, false);
        });
        setStatic(SPUserInfo.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // The loading dialog of an earlier test's activity, whose window is gone.
        setStatic(Loading.class, "mDialog", null);
        // Glide keeps the disk cache folder of the test that first used it, deleted since.
        setStatic(Glide.class, "glide", null);
        setStatic(DialFragment.class, "instance", null);
    }

    @After
    public void dropSubscribers() throws Exception {
        // Calls still running would post their answers to the main looper during the next test
        // (the looper outlives the test; only its queue is cleared), where that test's screens
        // take them as their own: let them end now, their answers dropped with this queue.
        NetClient client = (NetClient) getField(NetClient.class, null, "instance");
        Object service = client == null ? null : getField(NetClient.class, client, "netService");
        if (service != null) {
            Object handler = Proxy.getInvocationHandler(service);
            Dispatcher calls = ((Retrofit) getField(handler.getClass(), handler, "this$0")).client().getDispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /** Stores a signed-in user the way LoginPresenterImpl leaves one: its id and phone. */
    protected static void signIn(String id, String tel) {
        SPUserInfo user = SPUserInfo.getInstance(RuntimeEnvironment.getApplication());
        user.setId(id);
        user.setTel(tel);
    }

    /**
     * Runs the main looper, its clock moving on with the wait, until the condition holds (answers
     * arrive from OkHttp's threads; screens post delayed loads).
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static Object getField(Class<?> cls, Object owner, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
