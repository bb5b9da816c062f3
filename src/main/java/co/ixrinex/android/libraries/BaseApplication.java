/*
 * Sets up shared services at startup and exposes them through a static instance. onCreate stores
 * the instance, configures the global image loader and then calls the subclass hook onAppReady, so
 * getInstance returns null until onCreate has run. Each addRequest overload passes down to
 * addToRequestQueue, which tags the request, attaches a retry policy built from a timeout in
 * seconds and adds it to a Volley queue created on first use. Display sizes are read lazily from
 * the same IxrinexLibs preferences that DisplaySizeTask writes, with -1 meaning not yet known.
 */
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

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.google.gson.Gson;
import com.google.gson.JsonSerializer;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseApplication extends Application {

    /**
     * Set in onCreate; being static, it lets any code reach the app and its request queue without
     * passing a Context.
     */
    private static BaseApplication instance;

    private Gson gson;
    private RequestQueue requestQueue;

    /**
     * -1 marks a size not yet loaded, which makes the matching getter read preferences.
     */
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
        // Assigned before the image loader and onAppReady run, so code in the subclass hook can
        // already call getInstance.
        instance = this;

        initImageLoader(getApplicationContext());
        // Image loader logging follows the subclass's debug flag, so isDebugMode must already work
        // at this point, before onAppReady.
        L.writeLogs(isDebugMode());

        onAppReady();
    }

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    private void initImageLoader(Context context) {
        // Loading tasks run last-in-first-out, so the most recently requested images load first;
        // the disk cache is capped at 50 MiB (52,428,800 bytes) and cached files are named from
        // the image URI's hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(50 * 1024 * 1024)
                .build();

        ImageLoader.getInstance().init(config);
    }

    private RequestQueue getRequestQueue() {
        // Created on first use, so an app that never sends a request never builds a queue.
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String logTag, RetryPolicy retryPolicy) {
        // A null or empty tag falls back to one shared default tag, so every untagged request can
        // be cancelled together by passing that string to cancelRequests.
        String tag = TextUtils.isEmpty(logTag) ? "Default Connection Log" : logTag;

        request.setTag(tag);
        request.setRetryPolicy(retryPolicy);

        if(isDebugMode()) VolleyLog.d("Adding request to queue: %s", request.getUrl());
        getRequestQueue().add(request);
    }

    public <T> void addRequest(TimedRequest<T> request) {
        // A request that already carries a tag keeps it and only an untagged one gets the default;
        // the timeout then comes from getRequestTimeout through the two-argument overload.
        String tag = (request.getTag() != null) ? request.getTag() : "Default Connection Log";
        addRequest(request, tag);
    }

    public <T> void addRequest(LoggableRequest<T> request) {
        String tag = (request.getTag() != null) ? request.getTag() : "Default Connection Log";
        addRequest(request, tag);
    }

    public <T> void addRequest(TimedRequest<T> request, int timeoutInSeconds) {
        String tag = (request.getTag() != null) ? request.getTag() : "Default Connection Log";
        addRequest(request, tag, timeoutInSeconds);
    }

    public <T> void addRequest(Request<T> request, String logTag) {
        // The timeout depends on connectivity at the moment the request is added: 30 seconds when
        // a network is available, 90 when not.
        addRequest(request, logTag, getRequestTimeout());
    }

    public <T> void addRequest(Request<T> request, String logTag, int timeoutInSeconds) {
        // Zero retries with a backoff multiplier of 1.0 means a single attempt whose timeout is
        // the given seconds in milliseconds, so 30 becomes 30000 ms.
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(timeoutInSeconds * 1000, 0, 1.0f);
        addToRequestQueue(request, logTag, retryPolicy);
    }

    public void cancelRequests(Object tag) {
        // With no queue yet nothing was ever added, so the check avoids creating a queue just to
        // cancel; a null tag is skipped instead of being passed to cancelAll.
        if(requestQueue != null && tag != null) getRequestQueue().cancelAll(tag);
    }

    /**
     * Built once and cached: the first call's arguments decide the Gson, and later calls return
     * the cached instance and ignore their arguments. Dates go through DateFormatAdapter with the
     * given pattern, and the optional serializer handles both primitive and boxed booleans.
     */
    public Gson buildGson(String dateFormat, JsonSerializer typeAdapter) {
        if(gson == null) {
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            if(dateFormat != null) {
                builder.registerTypeAdapter(Date.class, new DateFormatAdapter(dateFormat));
                builder.setDateFormat(dateFormat);
            }
            if(typeAdapter != null) {
                builder.registerTypeAdapter(boolean.class, typeAdapter);
                builder.registerTypeAdapter(Boolean.class, typeAdapter);
            }

            gson = builder.create();
        }

        return gson;
    }

    /**
     * Unlike buildGson, returns a fresh default Gson on each call, without the date or boolean
     * adapters.
     */
    public Gson newGson() {
        return new Gson();
    }

    public int getDeviceHeight() {
        // A stored -1 or a missing key leaves the field at -1, so the lookup repeats on the next
        // call until a size is saved or set.
        if(deviceHeight == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            deviceHeight = preferences.getInt("device_height", -1);
        }
        return deviceHeight;
    }

    public void setDeviceHeight(int deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public int getRealHeight() {
        if(realHeight == -1) {
            SharedPreferences preferences = getSharedPreferences("IxrinexLibs", MODE_PRIVATE);
            // Same key under which DisplaySizeTask saves realHeight.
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
            // Same key under which DisplaySizeTask saves realWidth.
            realWidth = preferences.getInt("somethingDEREWI", -1);
        }
        return realWidth;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public int getRequestTimeout() {
        // The value is in seconds and feeds the two-argument addRequest.
        return NetworkUtils.getInstance(this).isNetworkAvailable() ? 30 : 90;
    }

    /**
     * Called at the end of onCreate, after the instance is set and the image loader is
     * initialized.
     */
    protected abstract void onAppReady();

    public abstract boolean isDebugMode();

    public abstract Gson getGson();

    public synchronized Tracker getTracker() {
        // The default throws, so only a subclass that overrides this can hand out an analytics
        // tracker.
        throw new IllegalStateException("You should implement this function if you want to use google analytics.");
    }

    private BaseTask.TaskListener taskListener = new BaseTask.TaskListener() {};

    /**
     * Common base for display options: memory and disk caching on, RGB_565 at 2 bytes per pixel
     * instead of 4 for ARGB_8888, and EXIF orientation applied; callers can add settings to the
     * returned builder before building it.
     */
    protected com.nostra13.universalimageloader.core.DisplayImageOptions.Builder createImageOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
    }

    public String getAuthHeader() {
        return "Bearer YOUR_API_TOKEN";
    }

    /**
     * The signed-in user's access token, sent by TimedRequest in the "access_token" header; null
     * while nobody is signed in. Apps with users override it.
     */
    public String getUserToken() {
        return null;
    }
}
