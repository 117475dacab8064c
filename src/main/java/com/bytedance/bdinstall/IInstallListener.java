/*
 * Called with the device and install ids when registration succeeds.
 */
package com.bytedance.bdinstall;

public interface IInstallListener {
    void installFinished(String deviceId, String installId);
}
