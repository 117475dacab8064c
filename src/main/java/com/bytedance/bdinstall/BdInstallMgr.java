/*
 * Static facade over one shared default BdInstallInstance, created when the class loads. Every
 * init, listener, observer and start call is forwarded to that instance, so they all act on the
 * same shared state. Keyed instances come from BdInstallInstance.getInstance, and newInstance
 * returns a separate instance that these static methods never touch.
 */
package com.bytedance.bdinstall;

public class BdInstallMgr {

    /**
     * Single default instance shared by every static method here. getInstance() returns it, so
     * callers can also reach it directly.
     */
    private static BdInstallInstance sDefaultInstance = new BdInstallInstance();

    public static IBDInstallApi getInstance() {
        return sDefaultInstance;
    }

    public static IBDInstallApi init(InstallOptions installOptions) {
        return getInstance().init(installOptions);
    }

    /**
     * Delegates lookup by app key to BdInstallInstance and is independent of the default instance
     * above.
     */
    public static IBDInstallApi getInstance(String appKey) {
        return BdInstallInstance.getInstance(appKey);
    }

    public static IBDInstallApi init(InstallOptions installOptions, Env env) {
        return getInstance().init(installOptions, env);
    }

    public static void addHeaderChangeListener(boolean callBackOnMainThread, HeaderUpdateListener headerUpdateListener) {
        getInstance().addHeaderChangeListener(callBackOnMainThread, headerUpdateListener);
    }

    public static void addInstallListener(boolean callBackOnMainThread, IInstallListener installListener) {
        getInstance().addInstallListener(callBackOnMainThread, installListener);
    }

    public static void addOnDataObserver(IDataObserver dataObserver) {
        getInstance().addOnDataObserver(dataObserver);
    }

    /**
     * Each call builds a new, unshared instance, so listeners added through this class do not
     * reach it.
     */
    public static IBDInstallApi newInstance() {
        return new BdInstallInstance();
    }

    public static void removeHeaderChangeListener(HeaderUpdateListener headerUpdateListener) {
        getInstance().removeHeaderChangeListener(headerUpdateListener);
    }

    public static void removeInstallListener(IInstallListener installListener) {
        getInstance().removeInstallListener(installListener);
    }

    public static void removeOnDataObserver(IDataObserver dataObserver) {
        getInstance().removeOnDataObserver(dataObserver);
    }

    /**
     * Forwards only to the default instance.
     */
    public static void start() {
        getInstance().start();
    }
}
