/*
 * Contract for registering an app: init with options, or with a ready Env, then start the
 * registration, and add or remove header, install and data callbacks. Listeners choose main-thread
 * delivery when added.
 */
package com.bytedance.bdinstall;

public interface IBDInstallApi {
    IBDInstallApi init(InstallOptions installOptions);

    IBDInstallApi init(InstallOptions installOptions, Env env);

    void start();

    void addHeaderChangeListener(boolean callBackOnMainThread, HeaderUpdateListener headerUpdateListener);

    void addInstallListener(boolean callBackOnMainThread, IInstallListener installListener);

    void addOnDataObserver(IDataObserver dataObserver);

    void removeHeaderChangeListener(HeaderUpdateListener headerUpdateListener);

    void removeInstallListener(IInstallListener installListener);

    void removeOnDataObserver(IDataObserver dataObserver);
}
