/*
 * Holds the android id that start sends as android_id.
 */
package com.bytedance.bdinstall;

public class Env {
    final String androidId;

    public Env(String androidId) {
        this.androidId = androidId;
    }
}
