/*
 * Tests BrightnessManager through a Robolectric activity: the system setting, the window's
 * screenBrightness, the stored preference and screen-off. Every test sets the system value to 102
 * before it creates its activity.
 */
package com.bytedance.viewroom.common.custom_device.manager

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

// BrightnessManager keeps the preferences of the JVM's first app: the test reading them runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BrightnessManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private val windowBrightness get() = activity.window.attributes.screenBrightness

    private fun setSystemBrightness(value: Int) {
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, value)
        // Runs change notifications queued on the main looper before the test reads the window.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun createActivity() {
        setSystemBrightness(102)
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
    }

    @Test
    fun activityGetsSystemBrightness() {
        // 102 / 255f rounds to exactly 0.4f, so the boxed Float comparison holds.
        assertEquals(0.4f, windowBrightness)
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        assertEquals(0.4f, prefs.getFloat("BrightnessManager.brightness", 1f))
    }

    @Test
    fun destroyedActivityIsLetGo() {
        activity = Robolectric.buildActivity(Activity::class.java).create().destroy().get()
        BrightnessManager.get().setBrightness(0.8f)
        // The destroyed activity's window keeps 0.4 after the manager is set to 0.8.
        assertEquals(0.4f, windowBrightness)
    }

    @Test
    fun windowFollowsSystemBrightnessAboveMinimum() {
        setSystemBrightness(204)
        // 204 gives 0.8; 20 gives about 0.078, which the window does not follow.
        setSystemBrightness(20)
        assertEquals(0.8f, windowBrightness)
    }

    @Test
    fun screenOffKeepsStoredBrightness() {
        BrightnessManager.get().setScreenOff(true)
        assertEquals(0f, windowBrightness)
        BrightnessManager.get().setScreenOff(false)
        assertEquals(0.4f, windowBrightness)
    }
}
