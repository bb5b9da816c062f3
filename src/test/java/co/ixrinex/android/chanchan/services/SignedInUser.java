package co.ixrinex.android.chanchan.services;

import static org.junit.Assert.assertFalse;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.ApiServer;

/**
 * Signs a user in on the server stand-in and stores it as the app does after sign-in
 * (UserPrefs.saveUser), so the services find a current user and send its token.
 */
final class SignedInUser {

    private SignedInUser() {
    }

    static ApiServer server() {
        return TestServer.start();
    }

    static UserModel signIn(String phone) throws IOException {
        ApiServer server = server();
        JsonObject phoneBody = new JsonObject();
        phoneBody.addProperty("phone", phone);
        long id = parse(call("POST", "users", phoneBody.toString(), null)).get("id").getAsLong();
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("id", id);
        code.addProperty("code", server.codeFor(phone));
        UserModel user = MyApplication.getInstance().getGson().fromJson(
                call("POST", "users/" + id + "/session", code.toString(), null), UserModel.class);
        UserPrefs.saveUser(MyApplication.getInstance(), user);
        return user;
    }

    /** A plain HTTP call to the stand-in; returns the answer's body. */
    static String call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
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

    static JsonObject parse(String json) {
        return MyApplication.getInstance().getGson().fromJson(json, JsonObject.class);
    }

    /**
     * Runs a service's onHandleIntent on a worker thread, as IntentService does, while this (main)
     * thread idles the main looper, where Volley delivers the answer the RequestFuture waits for.
     */
    static void runAsWorker(Runnable onHandleIntent) throws InterruptedException {
        Thread worker = new Thread(onHandleIntent);
        worker.start();
        for (int i = 0; i < 750 && worker.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("the service did not finish within 15 s", worker.isAlive());
        ShadowLooper.idleMainLooper();
    }
}
