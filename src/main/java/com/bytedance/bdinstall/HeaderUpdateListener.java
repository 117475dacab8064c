/*
 * Receives the request header once the device and install ids are added.
 */
package com.bytedance.bdinstall;

import org.json.JSONObject;

public interface HeaderUpdateListener {
    void onHeaderUpdate(JSONObject header);
}
