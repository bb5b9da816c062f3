package co.ixrinex.android.chanchan.request;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.ui.MainActivity;

import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * One server stand-in for the whole test run. Urls reads the system property "api.base.url" once,
 * when the class loads, so every test must talk to the same server: call start() before any app
 * class builds a URL. Beside it, what the tests share: a user signed in there and stored as the app
 * stores it, plain calls to it, and waiting for its answers (Volley delivers them on the paused
 * main looper).
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Signs the phone in on the stand-in and stores the user as the app does after sign-in. */
    public static UserModel signIn(String phone) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        long id = parse(call("POST", "users", body.toString(), null)).get("id").getAsLong();
        body.addProperty("id", id);
        body.addProperty("code", start().codeFor(phone));
        UserModel user = MyApplication.getInstance().getGson().fromJson(
                call("POST", "users/" + id + "/session", body.toString(), null), UserModel.class);
        UserPrefs.saveUser(MyApplication.getInstance(), user);
        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setUserToken(user.accessToken);
        return user;
    }

    /** The stand-in's first active league, as the app reads it. */
    public static LeagueModel firstLeague(UserModel user) throws IOException {
        JsonObject leagues = parse(call("GET", "leagues?start=0&limit=10&deviceType=1&active=true", null, user.accessToken));
        return MyApplication.getInstance().getGson().fromJson(leagues.getAsJsonArray("items").get(0), LeagueModel.class);
    }

    /** A plain HTTP call to the stand-in; returns the answer's body. */
    public static String call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(start().baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null)
            connection.setRequestProperty("access_token", token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (connection.getResponseCode() / 100 != 2)
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }

    public static JsonObject parse(String json) {
        return MyApplication.getInstance().getGson().fromJson(json, JsonObject.class);
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("not within 10 s: " + what);
    }

    /** Waits for the next activity the screen starts. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started activity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Runs a service's onHandleIntent on a worker thread, as IntentService does, while this (main)
     * thread idles the main looper, where Volley delivers the answer the RequestFuture waits for.
     */
    public static void runAsWorker(Runnable onHandleIntent) throws InterruptedException {
        Thread worker = new Thread(onHandleIntent);
        worker.start();
        for (int i = 0; i < 750 && worker.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("the service did not finish within 15 s", worker.isAlive());
        ShadowLooper.idleMainLooper();
    }

    /** Picks a drawer item on the main screen as a person does; returns the content it then shows. */
    public static Fragment pickFromDrawer(MainActivity main, int navId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        settle(main);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Lets 2 s of the main screen's time pass. No frame is drawn here, so each step also moves the
     * drawer's slide on (as drawing does), whose end swaps the content.
     */
    public static void settle(MainActivity main) {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            main.findViewById(R.id.drawer_layout).computeScroll();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lays the view out on a phone-sized screen, so its rows and children exist as views. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Lays the view tree out and tells whether a TextView in it shows exactly this text. */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.isShown();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (find(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
