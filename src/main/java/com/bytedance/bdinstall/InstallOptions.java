/*
 * Settings for one registration: the context for reading the android id, the app key and the
 * register URL, all fixed at construction.
 */
package com.bytedance.bdinstall;

import android.content.Context;

public class InstallOptions {
    final Context context;
    final String appKey;
    final String registerUri;

    public InstallOptions(Context context, String appKey, String registerUri) {
        this.context = context;
        this.appKey = appKey;
        this.registerUri = registerUri;
    }
}
