/*
 * Host-side contract DefaultRust forwards to. Replies and pushes arrive through the nested
 * callback interfaces.
 */
package com.bytedance.flutter.default_rust;

public interface IDefaultRustDependency {
    void asyncInvoke(int command, byte[] request, InvokeResult result);

    void registerPush(int command, PushCallBack callBack);

    void unregisterPush(int command);

    public interface InvokeResult {
       void onInvokeResult(boolean error, byte[] data) ;
    }

    public interface PushCallBack {
        void onPushCallBack(byte[] data) ;
    }
}
