/*
 * Interface for command-based async invocation and push subscription, reporting through
 * ExecutionResult.
 */
package com.bytedance.flutter.rust_protocol;

import com.bytedance.flutter.protocol_manage.ExecutionResult;

public interface RustProtocol {
    void asyncInvoke(int command, byte[] request, final ExecutionResult result);

    void registerPush(int command, final ExecutionResult result);

    void unregisterPush(int command);
}
