/*
 * Abstract Robolectric base for the app's tests, running under a paused main looper. startServer
 * brings up one StubServer per JVM and publishes its URL, and freshState resets shared statics
 * before each test. The helpers then drive the main looper by hand while server replies arrive
 * from another thread. request wraps the app's HttpRequest and PostData, and register and logIn
 * build on it. next, started, awaitStarted and opened follow started screens in the activity's
 * queue and skip permission requests.
 */
package com.calretor.plus.citydelivery.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.model.LoginResponseDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.UserRegisterDto;
import com.calretor.plus.citydelivery.client.model.VeryfyCodeDto;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import citydelivery.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs in-process and the app is pointed at it
 * through the citydelivery.server setting; screens can be saved as PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /**
     * Static, so one server serves every test class in the same JVM; it is started lazily and
     * never stopped here.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 is passed to start, and the address actually used is read back through
            // baseUrl.
            server = StubServer.start(0);
        }
        // Set for every test class, not only when the server is created, so the property is in
        // place before each class's tests run.
        System.setProperty("citydelivery.server", server.baseUrl());
    }

    /** The login preferences and ButterKnife's one-click switch are statics that outlive a test's application. */
    @Before
    public void freshState() throws Exception {
        UserPrefs.clearUser();
        // Reached by reflection through the class name; getDeclaredField throws
        // NoSuchFieldException if the field is absent, which fails every test at setup.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static; true lets the next click through.
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds; replies arrive from a background thread. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after at most 200 turns with 25 ms sleeps, about 5 seconds plus looper time,
        // and then fails.
        for (int i = 0; i < 200; i++) {
            // Idling first runs callbacks the background thread has posted, so the condition sees
            // their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /** Sends one request through the app's HttpRequest and waits for it; returns the data, fails on a failure. */
    protected static <T> T request(String url, Type type, Object... keysAndValues) throws Exception {
        PostData postData = new PostData();
        // Arguments come in key, value pairs with String keys; an odd count makes keysAndValues[i
        // + 1] go out of bounds.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            postData.push((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // PostData.post is called once all pairs are pushed and before the request is sent.
        postData.post();
        final List<Object> reply = new ArrayList<>();
        new HttpRequest<T>().send(RuntimeEnvironment.getApplication(), url, postData, new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                // A null reply is stored as "" so that the list becomes non-empty and the wait
                // ends; the return below turns it back into null.
                reply.add(data == null ? "" : data);
            }

            @Override
            public void onFailure(String code, String msg) {
                fail(code + " " + msg);
            }
        }, type);
        waitUntil(() -> !reply.isEmpty());
        // An identity check against the interned "" literal used as the null marker; the cast to T
        // is unchecked.
        return reply.get(0) == "" ? null : (T) reply.get(0);
    }

    /** Registers through the stand-in server with the code it sent. */
    protected static void register(String mobile, String password) throws Exception {
        // The reply supplies the msgId, and lastSmsCode reads the code the server recorded for
        // that mobile, so no real SMS is involved.
        VeryfyCodeDto sms = request("https://api.delivery.example/cts//user/open/sms/send", VeryfyCodeDto.class, "mobile", mobile);
        UserRegisterDto user = new UserRegisterDto();
        user.setPhoneNumber(mobile);
        user.setPassword(password);
        // The reply data is ignored; a failure reply fails the test inside request.
        request("https://api.delivery.example/cts//user/register", null,
                "msgId", sms.getMsgId(), "code", server.lastSmsCode(mobile), "user", user);
    }

    /** Registers the mobile with the stand-in server (password "secret") and logs in as the app stores a login. */
    protected static void logIn(String mobile) throws Exception {
        register(mobile, "secret");
        LoginResponseDto login = request("https://api.delivery.example/cts//user/login", LoginResponseDto.class,
                "name", mobile, "password", "secret");
        UserPrefs.saveLoginInfo(login);
        UserPrefs.setLogin(true);
    }

    /** Checks that the activity started the given screen and starts it. */
    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = started(from);
        assertNotNull("no screen started", intent);
        // Compares class names only; the intent's extras and flags are not checked.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible with the same intent, so the
        // new screen sees the extras the caller put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the next started intent that is not a permission request (those come first in the shared queue, from
     * the screens opened so far); null if there is none.
     */
    protected static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Waits until the activity has started a screen other than a permission request, which may come late and first. */
    protected static void awaitStarted(Activity from) throws Exception {
        waitFor(() -> {
            // peek leaves a real screen start in the queue for next to take; only permission
            // requests are removed here.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                shadowOf(from).getNextStartedActivity();
                // Returning false keeps waiting, so the queue is checked again on the next turn.
                return false;
            }
            return intent != null;
        });
    }

    /** Waits for the screen the activity starts after a reply, and starts it. */
    protected static <A extends Activity> A opened(Activity from, Class<A> cls) throws Exception {
        // Waiting first matters because next checks the queue only once and fails if the start has
        // not happened yet.
        awaitStarted(from);
        return next(from, cls);
    }

    /** Like waitUntil, but moves the main looper's clock 50 ms a turn, for timers and animations. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            // Across up to 200 turns this advances the clock by up to 10 seconds, enough for
            // delayed posts in that range to run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** A user's tap, then the main looper runs (ButterKnife lets one tap through per looper turn). */
    protected static void click(View view) {
        // performClick returns false when the view has no click listener, and that fails the test
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly on the view, which runs its TextWatchers but sends no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Throws if the id is missing from the layout or its view is not a TextView.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, after the main looper ran; the app's toasts carry their own view (ToastUtil). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the latest toast has a custom view that contains R.id.toast_tv; without any
        // toast it returns null.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The text NoTitleDialog.setMessage adds to its container. */
    protected static String message(Dialog dialog) {
        ViewGroup container = dialog.findViewById(R.id.dialog_container_LinearLayout);
        // Assumes the message is the container's first child.
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    /** The rows of a list, without its header and footer views. */
    protected static int rows(ListView list) {
        // getCount includes header and footer views, so they are subtracted; a list without an
        // adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of its current size and writes it as a PNG
     * named after the argument; the view must already be laid out, since a zero width or height
     * makes createBitmap throw.
     */
    protected static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is ignored; it is false when the directory already exists.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
