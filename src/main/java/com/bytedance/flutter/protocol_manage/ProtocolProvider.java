/*
 * Process-wide registry from protocol names to factories. A later registration under the same name
 * replaces the factory. Each lookup calls create again, and an unknown name gives null.
 */
package com.bytedance.flutter.protocol_manage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtocolProvider {
    private static final ProtocolProvider INSTANCE = new ProtocolProvider();
    private final Map<String, ProtocolFactory> factories = new ConcurrentHashMap<>();

    public static ProtocolProvider getInstance() {
        return INSTANCE;
    }

    public void registerProtocolFactory(String name, ProtocolFactory factory) {
        factories.put(name, factory);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProtocol(String name) {
        ProtocolFactory factory = factories.get(name);
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller uses the result.
        return factory == null ? null : (T) factory.create();
    }
}
