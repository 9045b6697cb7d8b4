/*
 * Every test starts with the backend running and reset, the district import finished, several
 * static singletons cleared by reflection, and the wire interceptor on the app's OkHttp client.
 * wire records each request and can fail the next one (failNext) or add a cookie to the next
 * answer (cookieNext); both are one-shot and cleared when read. After each test, wire is removed
 * and running calls are waited out before the event bus is cleared. Tests wait only through
 * waitFor, which advances the main looper in 10 ms steps until a condition holds or 10 s pass.
 */
package com.tortelin.businesshelp;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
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

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import cn.fennoto.encryption.AES256Utils;
import de.greenrobot.event.EventBus;
import okio.Buffer;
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

    /** The app's requests as sent, after its own headers: each one's Cookie header and decrypted pairs. */
    protected final List<String> sent = new CopyOnWriteArrayList<>();
    /** Answers the app's next request in the server's place: this HTTP status, or 0 for a network error. */
    protected volatile Integer failNext;
    /** A cookie that the server's next answer sets. */
    protected volatile String cookieNext;
    /**
     * Added to the process-wide client in startBackend and removed in dropSubscribers, so it
     * records only the current test's requests. It expects every request body to be a form field
     * content=<url-encoded cipher text>.
     */
    private final Interceptor wire = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Buffer body = new Buffer();
            request.body().writeTo(body);
            // The form prefix is cut and the value URL-decoded before decryption, so each entry in
            // sent holds readable JSON pairs.
            String content = URLDecoder.decode(body.readUtf8().replaceFirst("^content=", ""), "UTF-8");
            // A request without a Cookie header is recorded starting with "null ".
            sent.add(request.header("Cookie") + " " + AES256Utils.getInstance().decryptSecure(content));
            // Read once and cleared at once, so a failure hits one request only; volatile lets the
            // test thread set it while OkHttp's threads read it.
            Integer status = failNext;
            failNext = null;
            if (status != null && status == 0) {
                // a refused connection, to a port just closed
                int port;
                // Port 0 lets the system choose a free port, and try-with-resources closes the
                // socket before proceed connects, so nothing is listening there.
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
                return chain.proceed(request.newBuilder().url("http://127.0.0.1:" + port + "/").build());
            }
            if (status != null) {
                // this status on a real exchange (OkHttp can fail a call only after one), from a page
                // of the server that changes nothing
                return chain.proceed(request.newBuilder().url(NetClient.Host + "/").get().build())
                        .newBuilder().code(status).build();
            }
            // The cookie is added as a Set-Cookie header on the real answer, so the app receives
            // it as if the server had sent it.
            Response response = chain.proceed(request);
            String cookie = cookieNext;
            cookieNext = null;
            return cookie == null ? response : response.newBuilder().header("Set-Cookie", cookie).build();
        }
    };

    @Before
    public void startBackend() throws Exception {
        // start followed by reset gives every test the same seed data, whatever earlier tests
        // changed.
        BackendServer.start();
        BackendServer.reset();
        // The first launch's district import ends by pointing SP.FILE_NAME at its flag file: let it
        // end before the test stores anything.
        waitFor(() -> {
            // SP.FILE_NAME is a shared static, so it is set again on every poll and each read goes
            // to the flag file.
            SP.FILE_NAME = Configuration.DB_STATUS_FILE;
            return (Boolean) SP.get(RuntimeEnvironment.getApplication(), Configuration.DB_STATUS, false);
        });
        // These static fields hold the signed-in user and the default event bus; clearing them
        // drops an earlier test's user and subscribers.
        setStatic(SPUserInfo.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // The loading dialog of an earlier test's activity, whose window is gone.
        setStatic(Loading.class, "mDialog", null);
        // Glide keeps the disk cache folder of the test that first used it, deleted since.
        setStatic(Glide.class, "glide", null);
        // The dial tab's static instance is cleared the same way.
        setStatic(DialFragment.class, "instance", null);
        // The client outlives test instances, so this instance's interceptor is added here and
        // removed after the test; otherwise an earlier instance would keep recording and failing
        // requests.
        appClient().interceptors().add(wire);
    }

    @After
    public void dropSubscribers() throws Exception {
        // Calls still running would post their answers to the main looper during the next test
        // (the looper outlives the test; only its queue is cleared), where that test's screens
        // take them as their own: let them end now, their answers dropped with this queue.
        OkHttpClient client = appClient();
        client.interceptors().remove(wire);
        Dispatcher calls = client.getDispatcher();
        // Polls every 10 ms for at most 10 s until the dispatcher has no running or queued calls,
        // and goes on even if some remain.
        long end = System.currentTimeMillis() + 10000;
        while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Cleared again, so subscribers registered by this test's screens cannot be reached from
        // the next test's bus.
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /** Stores a signed-in user the way LoginPresenterImpl leaves one: its id and phone. */
    protected static void signIn(String id, String tel) {
        // Only id and tel are written; any screen that needs other user fields gets none from this
        // helper.
        SPUserInfo user = SPUserInfo.getInstance(RuntimeEnvironment.getApplication());
        user.setId(id);
        user.setTel(tel);
    }

    /**
     * Runs the main looper, its clock moving on with the wait, until the condition holds (answers
     * arrive from OkHttp's threads; screens post delayed loads).
     */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, so a condition that never holds fails after about 10 s,
        // however far the looper clock has moved.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // idleFor moves the looper's clock on by 10 ms and runs what falls due, so delayed
                // posts fire; the sleep then gives OkHttp's threads time to post their answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // A condition that throws fails the test at once as an AssertionError instead of being
            // retried.
            throw new AssertionError(e);
        }
        // The latest toast text goes into the failure message as a hint of where the screen
        // stopped.
        fail("condition not met in 10 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The OkHttp client of the app's NetService. */
    private static OkHttpClient appClient() throws Exception {
        // getNetService returns a dynamic proxy. Its handler's this$0 field refers to the
        // enclosing Retrofit instance, whose client() is the one the app's calls go through.
        Object handler = Proxy.getInvocationHandler(NetClient.getInstance().getNetService());
        return ((Retrofit) getField(handler.getClass(), handler, "this$0")).client();
    }

    private static Object getField(Class<?> cls, Object owner, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Writes a static field whatever its access modifier; startBackend and dropSubscribers use it
     * to reset singletons between tests.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
