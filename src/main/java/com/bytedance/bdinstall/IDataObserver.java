/*
 * Called with the registered device and install ids on the registering thread.
 */
package com.bytedance.bdinstall;

public interface IDataObserver {
    void onIdLoaded(String deviceId, String installId);
}
