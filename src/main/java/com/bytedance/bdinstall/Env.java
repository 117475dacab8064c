package com.bytedance.bdinstall;

public class Env {
    final String androidId;
    final String model;
    final String osVersion;

    public Env(String androidId, String model, String osVersion) {
        this.androidId = androidId;
        this.model = model;
        this.osVersion = osVersion;
    }
}
