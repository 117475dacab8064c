/*
 * Receives one result object from a protocol call or a push.
 */
package com.bytedance.flutter.protocol_manage;

public interface ExecutionResult {
    void onResult(Object result);
}
