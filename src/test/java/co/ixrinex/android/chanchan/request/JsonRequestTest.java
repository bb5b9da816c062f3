/*
 * Sends the app's JsonRequest through MyApplication's queue to the ApiServer that TestServer
 * starts once for the class, and checks both parsed answers and errors. send queues a request and
 * idles the main looper, where Volley delivers, until one listener has set answer or error. ok
 * also turns an error into an AssertionError showing the code and message. The first test walks
 * through sign-up, code verification and a profile edit, checking both the parsed model and the
 * server's record. The second checks how ErrorHandler maps a 400, a 401 and an unreachable host.
 */
package co.ixrinex.android.chanchan.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.JsonConverter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.request.CodeVerificationRequest;
import co.ixrinex.android.chanchan.models.request.PhoneRequest;
import co.ixrinex.android.chanchan.models.response.SignUpResponse;
import co.ixrinex.android.libraries.model.api.payload.AppInfo;
import co.ixrinex.android.libraries.model.api.payload.DeviceInfo;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The app's own JsonRequest, queued through MyApplication, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JsonRequestTest {

    private static ApiServer server;

    /**
     * The listeners write these fields from the main looper while send polls them. send resets
     * both before each request, so a stale value can't end a later wait.
     */
    private Object answer;
    private VolleyError error;

    @BeforeClass
    public static void startServer() {
        // This must run before any app class builds a URL, because Urls reads the base address
        // only once.
        server = TestServer.start();
    }

    @Test
    public void signUpSessionAndProfileEditComeBackParsed() throws Exception {
        String phone = "09120000101";
        // With the token cleared, sign-up and verification go out without an access_token.
        MyApplication.getInstance().setUserToken(null);

        // POST users: the stand-in creates the user and issues a code
        ok(new JsonRequest<SignUpResponse>(1, Urls.getUsersUrl(),
                JsonConverter.toJsonObject(new PhoneRequest(phone)), SignUpResponse.class,
                this.<SignUpResponse>listener(), errorListener(), "somethingSU"));
        // answer is held as Object so that one listener fits every type, so it is cast back to the
        // class the request was built with.
        SignUpResponse signUp = (SignUpResponse) answer;
        assertEquals(phone, server.user(signUp.userId).phone);
        assertEquals(phone, signUp.phone);
        // The phone is new to the server, so sign-up reports that it is not registered yet.
        assertFalse(signUp.registered);

        // POST users/{id}/session with that code: the answer carries the access token
        CodeVerificationRequest verification = new CodeVerificationRequest(phone, signUp.userId,
                server.codeFor(phone), new AppInfo(1), new DeviceInfo());
        // The first argument is Volley's method code: 1 is POST, 2 is PUT and 0 is GET.
        ok(new JsonRequest<UserModel>(1, Urls.getUserSessionUrl(signUp.userId),
                JsonConverter.toJsonObject(verification), UserModel.class,
                this.<UserModel>listener(), errorListener(), "somethingUA"));
        UserModel user = (UserModel) answer;
        assertEquals(signUp.userId, user.id);
        assertNotNull(user.settings);
        // The token the server issued for this id has to come back parsed into accessToken.
        assertEquals(server.tokenFor(signUp.userId), user.accessToken);

        // PUT users/{id} needs the token, which JsonRequest sends as "access_token"
        MyApplication.getInstance().setUserToken(user.accessToken);
        JSONObject edit = new JSONObject();
        edit.put("fullName", "Request Test");
        edit.put("username", "requesttest");
        ok(new JsonRequest<UserModel>(2, Urls.getUserUrl(user.id), edit, UserModel.class,
                this.<UserModel>listener(), errorListener(), "somethingUP"));
        // The parsed PUT answer and the server's own record both have to show the new name.
        assertEquals("Request Test", ((UserModel) answer).fullName);
        assertEquals("Request Test", server.user(user.id).fullName);
        assertEquals("requesttest", server.user(user.id).username);
    }

    @Test
    public void errorAnswersBecomeErrorResponses() throws Exception {
        String phone = "09120000102";
        MyApplication.getInstance().setUserToken(null);
        ok(new JsonRequest<SignUpResponse>(1, Urls.getUsersUrl(),
                JsonConverter.toJsonObject(new PhoneRequest(phone)), SignUpResponse.class,
                this.<SignUpResponse>listener(), errorListener(), "somethingSU"));
        // Only the user id is needed here, to build the session URL for the failing verification.
        long userId = ((SignUpResponse) answer).userId;

        // a wrong code: 400 with the server's message, and the failing request's tag
        JSONObject wrongCode = new JSONObject();
        wrongCode.put("phone", phone);
        wrongCode.put("id", userId);
        wrongCode.put("code", "wrong");
        send(new JsonRequest<UserModel>(1, Urls.getUserSessionUrl(userId), wrongCode, UserModel.class,
                this.<UserModel>listener(), errorListener(), "somethingUA"));
        // parse turns the VolleyError into an ErrorResponse that carries the HTTP status, the
        // server's message and the tag set on the request.
        ErrorResponse response = ErrorHandler.getInstance().parse(error, MyApplication.getInstance());
        assertEquals(400, response.code);
        assertEquals("the activation code is wrong", response.message);
        assertEquals("somethingUA", response.tag);
        // A failed verification leaves the user without an issued token.
        assertNull(server.tokenFor(userId));

        // no token: 401
        send(new JsonRequest<UserModel>(0, Urls.getUserInfoUrl(userId), null, UserModel.class,
                this.<UserModel>listener(), errorListener(), "somethingFCU"));
        // The token was cleared at the start of this test, so the user-info GET is refused with
        // 401.
        response = ErrorHandler.getInstance().parse(error, MyApplication.getInstance());
        assertEquals(401, response.code);
        assertEquals("sign in first", response.message);
        assertEquals("somethingFCU", response.tag);

        // nobody answers: 600
        send(new JsonRequest<UserModel>(0, "http://127.0.0.1:1/v2.0/users/1", null, UserModel.class,
                this.<UserModel>listener(), errorListener(), "somethingNO"));
        response = ErrorHandler.getInstance().parse(error, MyApplication.getInstance());
        // Nothing listens on that port, so there is no HTTP status. ErrorHandler reports the
        // failure as 600, and its message is only required to be present.
        assertEquals(600, response.code);
        assertEquals("somethingNO", response.tag);
        assertNotNull(response.message);
    }

    /** Queues the request as the screens do and idles the main looper until it is answered. */
    private void send(JsonRequest<?> request) throws InterruptedException {
        answer = null;
        error = null;
        MyApplication.getInstance().addRequest(request, request.getTag());
        // Each round idles the looper and sleeps 20 ms, so 500 rounds allow about 10 s. The loop
        // stops as soon as either listener fires.
        for (int i = 0; i < 500 && answer == null && error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The assertion fails only when neither listener was called within the limit.
        assertFalse("no answer within 10 s", answer == null && error == null);
    }

    /** Like send, for requests that must succeed. */
    private void ok(JsonRequest<?> request) throws InterruptedException {
        send(request);
        // An error here means a step the test depends on failed, so it stops with the tag, code
        // and message instead of a later cast failure.
        if (error != null) {
            ErrorResponse response = ErrorHandler.getInstance().parse(error, MyApplication.getInstance());
            throw new AssertionError(request.getTag() + " failed: " + response.code + " " + response.message);
        }
    }

    /**
     * It is generic so the same helper serves every response type; it stores the answer in the
     * shared field that send polls.
     */
    private <T> Response.Listener<T> listener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                answer = response;
            }
        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                error = volleyError;
            }
        };
    }
}
