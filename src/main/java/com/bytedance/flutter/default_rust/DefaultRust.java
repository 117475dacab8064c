/*
 * Bridges RustProtocol calls to an IDefaultRustDependency. init registers a DefaultRustFactory
 * under "protocol_rust", and each protocol that factory creates shares the same dependency.
 * asyncInvoke and registerPush pass callbacks to the dependency. When a callback fires, its
 * arguments are packed into a map and delivered to the ExecutionResult through
 * ProtocolUtils.execute. With a null dependency, every call does nothing.
 */
package com.bytedance.flutter.default_rust;

import com.bytedance.flutter.protocol_manage.ExecutionResult;
import com.bytedance.flutter.protocol_manage.ProtocolProvider;
import com.bytedance.flutter.protocol_manage.ProtocolUtils;
import com.bytedance.flutter.rust_protocol.RustProtocol;

import java.util.HashMap;
import java.util.Map;

public class DefaultRust implements RustProtocol {
    private final IDefaultRustDependency dependency;

    public static void init(IDefaultRustDependency dependency) {
        // Registration under this fixed key needs to happen before the provider is asked for
        // "protocol_rust".
        ProtocolProvider.getInstance().registerProtocolFactory("protocol_rust", new DefaultRustFactory(dependency));
    }

    public DefaultRust(IDefaultRustDependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public void asyncInvoke(int command, byte[] request, final ExecutionResult result) {
        // With no dependency, the request is dropped and result.onResult is never called.
        if (this.dependency != null) {
            this.dependency.asyncInvoke(command, request, new IDefaultRustDependency.InvokeResult() {
                @Override
                public void onInvokeResult(final boolean error, final byte[] data) {
                    // Delivery goes through ProtocolUtils.execute rather than calling result in
                    // the dependency's callback directly.
                    ProtocolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh map is built for each reply, with a Boolean "error" and the
                            // raw byte[] "data", which may be whatever the dependency passed,
                            // including null.
                            Map<String, Object> paramMap = new HashMap<>();
                            paramMap.put("error", error);
                            paramMap.put("data", data);
                            result.onResult(paramMap);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void registerPush(int command, final ExecutionResult result) {
        if (this.dependency != null) {
            // A new callback is created for each registration. Each push it receives produces one
            // onResult call.
            this.dependency.registerPush(command, new IDefaultRustDependency.PushCallBack() {
                @Override
                public void onPushCallBack(final byte[] data) {
                    ProtocolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> paramMap = new HashMap<>();
                            // Push maps carry the registered command instead of an error flag.
                            paramMap.put("command", command);
                            paramMap.put("data", data);
                            result.onResult(paramMap);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void unregisterPush(int command) {
        if (this.dependency != null) {
            this.dependency.unregisterPush(command);
        }
    }
}
