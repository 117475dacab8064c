/*
 * Factory that gives each created DefaultRust the dependency supplied at construction.
 */
package com.bytedance.flutter.default_rust;

import com.bytedance.flutter.protocol_manage.ProtocolFactory;
import com.bytedance.flutter.rust_protocol.RustProtocol;

public class DefaultRustFactory implements ProtocolFactory<RustProtocol> {
    private final IDefaultRustDependency dependency;

    public DefaultRustFactory(IDefaultRustDependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public RustProtocol create() {
        // A new protocol object on each call.
        return new DefaultRust(this.dependency);
    }
}
