/*
 * Tests registration through BdInstallMgr against a local register service under Robolectric. Each
 * test gets a new service and new listeners, which record the ids they hear under their own keys.
 * The header listener records only when called on the main thread.
 */
package com.bytedance.bdinstall

import android.os.Looper
import android.provider.Settings
import com.bytedance.bdinstall.stub.RegisterService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class BdInstallMgrTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = RegisterService()
    private val heard = ConcurrentHashMap<String, String>() // "device_id install_id" by listener
    private val header = HeaderUpdateListener {
        if (Looper.getMainLooper().isCurrentThread) heard["header"] = it.getString("device_id") + " " + it.getString("install_id")
    }
    private val installListener = IInstallListener { deviceId, installId -> heard["install"] = "$deviceId $installId" }

    init {
        // Robolectric's settings supply device-1 as the android id, the same value the second test
        // passes in its Env.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        BdInstallMgr.init(InstallOptions(app, "app-1", service.uri()))
        BdInstallMgr.addHeaderChangeListener(true, header)
        BdInstallMgr.addInstallListener(false, installListener)
        BdInstallMgr.addOnDataObserver { deviceId, installId -> heard["observer"] = "$deviceId $installId" }
    }

    // Waits for the listener under key to hear, or for the register to fail.
    private fun start(api: IBDInstallApi = BdInstallMgr.getInstance(), key: String = "observer") {
        api.start()
        // At most 200 waits of 50 ms, about 10 seconds. Once the key is heard or a failure is
        // logged, the remaining rounds skip the sleep.
        repeat(200) {
            if (!heard.containsKey(key) && ShadowLog.getLogsForTag("BdInstall").isEmpty()) Thread.sleep(50)
        }
        // Runs the header callback posted to the main looper. Waiting for the observer is enough,
        // because observers are called after that post.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Each test's service hands out ids from 0.
    @Test
    fun listenersGetTheHandedOutIds() {
        start()
        // device-1 is the first key the service stores, so it gets 0; device-1/app-1 is the
        // second, so it gets 1.
        assertEquals(mapOf("header" to "0 1", "install" to "0 1", "observer" to "0 1"), heard)
        assertSame(BdInstallMgr.getInstance(), BdInstallMgr.getInstance("app-1"))
    }

    @Test
    fun secondAppKeyGetsSameDeviceAndOwnInstall() {
        start()
        heard.clear()
        val second = BdInstallMgr.newInstance()
            .init(InstallOptions(app, "app-2", service.uri()), Env("device-1"))
        second.addOnDataObserver { deviceId, installId -> heard["second"] = "$deviceId $installId" }
        start(second, "second")
        // device-1 is already stored as 0, and device-1/app-2 is the third key, so it gets 2.
        assertEquals(mapOf("second" to "0 2"), heard)
    }

    @Test
    fun removedListenersAndFailedRegisterCallNobody() {
        BdInstallMgr.removeHeaderChangeListener(header)
        BdInstallMgr.removeInstallListener(installListener)
        start()
        assertEquals(setOf("observer"), heard.keys)
        heard.clear()
        // With the server stopped the connection fails, so start logs once and no listener hears
        // anything.
        service.stop()
        start()
        assertEquals(1, ShadowLog.getLogsForTag("BdInstall").size)
        assertEquals(0, heard.size)
    }
}
