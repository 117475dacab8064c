package com.bytedance.bdinstall;

public interface IBDInstallApi {
    IBDInstallApi init(InstallOptions installOptions);

    IBDInstallApi init(InstallOptions installOptions, Env env);

    void start();

    void addHeaderChangeListener(boolean callBackOnMainThread, HeaderUpdateListener headerUpdateListener);

    void addInstallListener(boolean callBackOnMainThread, IInstallListener install);

    void addOnDataObserver(IDataObserver load);

    void removeHeaderChangeListener(HeaderUpdateListener headerUpdateListener);

    void removeInstallListener(IInstallListener install);

    void removeOnDataObserver(IDataObserver load);
}
