/*
 * From the main thread the task finishes before execute returns; from any other thread, execute
 * returns before it runs.
 */
package com.bytedance.flutter.protocol_manage;

import android.os.Handler;
import android.os.Looper;

public class ProtocolUtils {
    /** Runs the task on the main thread, posting it there from other threads. */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
