package co.ixrinex.android.libraries;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import co.ixrinex.android.libraries.network.volley.request.DateFormatAdapter;
import co.ixrinex.android.libraries.network.volley.request.LoggableRequest;
import co.ixrinex.android.libraries.network.volley.request.TimedRequest;
import co.ixrinex.android.libraries.task.BaseTask;
import co.ixrinex.android.libraries.util.NetworkUtils;

import com.a.a.a.m;
import com.a.a.n;
import com.a.a.o;
import com.a.a.r;
import com.a.a.v;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.c.c_2;
import com.google.a.f;
import com.google.a.s;
import com.google.android.gms.analytics.i;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    private f gson;
    private o requestQueue;

    private int deviceHeight = -1;
    private int deviceWidth = -1;

    private int realHeight = -1;
    private int realWidth = -1;

    private ArrayList<Object> pendingRequests = new ArrayList<>();
    private ArrayList<Object> pendingObjects = new ArrayList<>();

    private int retryCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before onAppReady runs so subclasses can already use getInstance() there.
        instance = this;

        initImageLoader(getApplicationContext());
        c_2.b(isDebugMode());

        onAppReady();
    }

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    private void initImageLoader(Context context) {
        e_2 config = new e_2.a_2(context)
                .a(3)
                .a(new com.c.a.a.a.b.b_2())
                .a(g.LIFO)
                .b(50 * 1024 * 1024)
                .a();

        d_2.a().a(config);
    }

    private o getRequestQueue() {
        // Created on first use; cancelRequests relies on this staying null until a request is
        // added.
        if(requestQueue == null) {
            requestQueue = m.a(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(n<T> request, String logTag, r retryPolicy) {
        // Both null and empty tags fall back to the default tag.
        String tag = TextUtils.isEmpty(logTag) ? "Default Connection Log" : logTag;

        request.b(tag);
        request.a(retryPolicy);

        if(isDebugMode()) v.b("Adding request to queue: %s", request.h());
        getRequestQueue().a(request);
    }

    public <T> void addRequest(TimedRequest<T> request) {
        String tag = (request.b() != null) ? request.b() : "Default Connection Log";
        addRequest(request, tag);
    }

    public <T> void addRequest(LoggableRequest<T> request) {
        String tag = (request.b() != null) ? request.b() : "Default Connection Log";
        addRequest(request, tag);
    }

    public <T> void addRequest(TimedRequest<T> request, int timeoutInSeconds) {
        String tag = (request.b() != null) ? request.b() : "Default Connection Log";
        addRequest(request, tag, timeoutInSeconds);
    }

    public <T> void addRequest(n<T> request, String logTag) {
        addRequest(request, logTag, getRequestTimeout());
    }

    public <T> void addRequest(n<T> request, String logTag, int timeoutInSeconds) {
        // Seconds become milliseconds here, e.g. the 30 from getRequestTimeout becomes 30000.
        com.a.a.d retryPolicy = new com.a.a.d(timeoutInSeconds * 1000, 0, 1.0f);
        addToRequestQueue(request, logTag, retryPolicy);
    }

    public void cancelRequests(Object tag) {
        // Skips cancelling when no request was ever queued, so cancelling never creates the queue.
        if(requestQueue != null && tag != null) getRequestQueue().a(tag);
    }

    public f buildGson(String dateFormat, s typeAdapter) {
        // Only the first call's arguments take effect; later calls return the cached instance and
        // ignore dateFormat and typeAdapter.
        if(gson == null) {
            com.google.a.g builder = new com.google.a.g();
            if(dateFormat != null) {
                builder.a(Date.class, new DateFormatAdapter(dateFormat));
                builder.a(dateFormat);
            }
            if(typeAdapter != null) {
                builder.a(boolean.class, typeAdapter);
                builder.a(Boolean.class, typeAdapter);
            }

            gson = builder.a();
        }

        return gson;
    }

    public f newGson() {
        return new f();
    }

    public int getDeviceHeight() {
        // -1 means not yet known. While DisplaySizeTask has not saved a value it stays -1 and is
        // re-read on every call.
        if(deviceHeight == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            deviceHeight = preferences.getInt("device_height", -1);
        }
        return deviceHeight;
    }

    /**
     * Only changes the in-memory value; the stored preference is left untouched.
     */
    public void setDeviceHeight(int deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public int getRealHeight() {
        if(realHeight == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            // The key must match the one DisplaySizeTask writes.
            realHeight = preferences.getInt("somethingDEREHE", -1);
        }
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public int getDeviceWidth() {
        if(deviceWidth == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            deviceWidth = preferences.getInt("device_width", -1);
        }
        return deviceWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealWidth() {
        if(realWidth == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            // The key must match the one DisplaySizeTask writes.
            realWidth = preferences.getInt("somethingDEREWI", -1);
        }
        return realWidth;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public int getRequestTimeout() {
        // Requests get 30 seconds with a network and 90 without.
        return NetworkUtils.getInstance(this).isNetworkAvailable() ? 30 : 90;
    }

    protected abstract void onAppReady();

    public abstract boolean isDebugMode();

    public abstract f getGson();

    public synchronized i getTracker() {
        // Always throws unless a subclass overrides it.
        throw new IllegalStateException("You should implement this function if you want to use google analytics.");
    }

    private BaseTask.TaskListener taskListener = new BaseTask.TaskListener() {};

    protected com.c.a.b.c_2.a_2 createImageOptions() {
        return new com.c.a.b.c_2.a_2()
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .d(true);
    }

    public String getAuthHeader() {
        return "Bearer YOUR_API_TOKEN";
    }
}
