/*
 * Makes a protocol object; ProtocolProvider calls it on every lookup.
 */
package com.bytedance.flutter.protocol_manage;

public interface ProtocolFactory<T> {
    T create();
}
