/*
 * Registers an app with a register service and passes the device and install ids it returns to
 * callbacks. init keeps the options and environment and files the instance under its app key.
 * start needs init first and does the request on a new thread. That thread adds the ids to the
 * shared header, then calls header listeners, install listeners and data observers in that order.
 */
package com.bytedance.bdinstall;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BdInstallInstance implements IBDInstallApi {
    /**
     * One instance per app key. A later init with the same key replaces the earlier entry, and
     * getInstance gives null for a key that was never initialised.
     */
    private static final Map<String, BdInstallInstance> sInstances = new ConcurrentHashMap<>();

    // Each listener with whether it is called back on the main thread.
    private final Map<HeaderUpdateListener, Boolean> headerListeners = new ConcurrentHashMap<>();
    private final Map<IInstallListener, Boolean> installListeners = new ConcurrentHashMap<>();
    private final Set<IDataObserver> dataObservers = ConcurrentHashMap.newKeySet();
    private final JSONObject header = new JSONObject();
    private InstallOptions options;
    private Env env;

    public static BdInstallInstance getInstance(String appKey) {
        return sInstances.get(appKey);
    }

    @Override
    public IBDInstallApi init(InstallOptions installOptions) {
        // The secure setting read here becomes the android_id field of the registration request.
        String androidId = Settings.Secure.getString(installOptions.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return init(installOptions, new Env(androidId));
    }

    @Override
    public IBDInstallApi init(InstallOptions installOptions, Env env) {
        this.options = installOptions;
        this.env = env;
        sInstances.put(installOptions.appKey, this);
        return this;
    }

    @Override
    public void start() {
        new Thread(() -> {
            try {
                // This runs on the new thread, so start returns at once. If init was never called,
                // options is null and the failure ends in the catch below.
                header.put("app_key", options.appKey).put("android_id", env.androidId);
                URLConnection connection = new URL(options.registerUri).openConnection();
                // With an HTTP URL this makes the request a POST whose body is the header JSON.
                connection.setDoOutput(true);
                connection.getOutputStream().write(header.toString().getBytes("UTF-8"));
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole response body as one string.
                JSONObject ids = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                // getString throws if either id is missing, which skips every callback and only
                // logs.
                String deviceId = ids.getString("device_id");
                String installId = ids.getString("install_id");
                header.put("device_id", deviceId).put("install_id", installId);
                // All header listeners get this same header object; main-thread ones read it only
                // when their posted task runs.
                headerListeners.forEach((listener, onMain) -> call(onMain, () -> listener.onHeaderUpdate(header)));
                installListeners.forEach((listener, onMain) -> call(onMain, () -> listener.installFinished(deviceId, installId)));
                // Observers have no thread choice: they always run on this worker thread, after
                // the other listeners were called or posted.
                dataObservers.forEach(observer -> observer.onIdLoaded(deviceId, installId));
            } catch (Exception e) {
                Log.e("BdInstall", "register failed", e);
            }
        }).start();
    }

    /**
     * Posting returns at once and runs the callback later on the main looper; otherwise the
     * callback runs now on the calling thread.
     */
    private static void call(boolean onMainThread, Runnable callback) {
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    @Override
    public void addHeaderChangeListener(boolean callBackOnMainThread, HeaderUpdateListener headerUpdateListener) {
        headerListeners.put(headerUpdateListener, callBackOnMainThread);
    }

    @Override
    public void addInstallListener(boolean callBackOnMainThread, IInstallListener installListener) {
        installListeners.put(installListener, callBackOnMainThread);
    }

    @Override
    public void addOnDataObserver(IDataObserver dataObserver) {
        dataObservers.add(dataObserver);
    }

    @Override
    public void removeHeaderChangeListener(HeaderUpdateListener headerUpdateListener) {
        headerListeners.remove(headerUpdateListener);
    }

    @Override
    public void removeInstallListener(IInstallListener installListener) {
        installListeners.remove(installListener);
    }

    @Override
    public void removeOnDataObserver(IDataObserver dataObserver) {
        dataObservers.remove(dataObserver);
    }
}
