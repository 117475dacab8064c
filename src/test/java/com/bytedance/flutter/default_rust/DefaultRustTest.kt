/*
 * Tests the protocol that DefaultRust registers under protocol_rust, using a backend that calls
 * back from a new thread. A result counts only if the receiver gets it on the main thread. Each
 * test idles the main looper to run posted results before it checks.
 */
package com.bytedance.flutter.default_rust

import android.os.Looper
import com.bytedance.flutter.default_rust.IDefaultRustDependency.*
import com.bytedance.flutter.protocol_manage.*
import com.bytedance.flutter.rust_protocol.RustProtocol
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

private val DATA = byteArrayOf(1, 2, 3)

@RunWith(RobolectricTestRunner::class)
class DefaultRustTest {
    private val mainThreadResults = mutableListOf<Any>()
    private val receiver = ExecutionResult {
        if (Looper.getMainLooper().isCurrentThread) mainThreadResults.add(it)
    }
    private var unregistered = 0

    // The Rust backend that DefaultRust.init's caller hands in: it answers from another thread.
    private val backend = object : IDefaultRustDependency {
        // join returns only after the result was delivered from the other thread.
        override fun asyncInvoke(command: Int, request: ByteArray, result: InvokeResult) =
            thread { result.onInvokeResult(true, request) }.join()

        // Two pushes for each registration, both from one background thread.
        override fun registerPush(command: Int, callBack: PushCallBack) =
            thread { repeat(2) { callBack.onPushCallBack(DATA) } }.join()

        override fun unregisterPush(command: Int) {
            unregistered = command
        }
    }

    private fun protocol(dependency: IDefaultRustDependency?): RustProtocol {
        DefaultRust.init(dependency)
        return ProtocolProvider.getInstance().getProtocol("protocol_rust")
    }

    @Test
    fun invokeAnswersOnMainThread() {
        protocol(backend).asyncInvoke(7, DATA, receiver)
        shadowOf(Looper.getMainLooper()).idle()
        // Map equality compares ByteArray values by reference, so this passes only if the same
        // DATA array is handed through.
        assertEquals(listOf(mapOf("error" to true, "data" to DATA)), mainThreadResults)
    }

    @Test
    fun everyPushArrivesOnMainThread() {
        val protocol = protocol(backend)
        protocol.registerPush(9, receiver)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(List(2) { mapOf("command" to 9, "data" to DATA) }, mainThreadResults)
        protocol.unregisterPush(9)
        assertEquals(9, unregistered)
    }

    @Test
    fun withoutBackendNothingArrives() {
        // With no backend, every call must return without throwing and without delivering
        // anything.
        val protocol = protocol(null)
        protocol.asyncInvoke(7, DATA, receiver)
        protocol.registerPush(9, receiver)
        protocol.unregisterPush(9)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, mainThreadResults.size)
    }
}
