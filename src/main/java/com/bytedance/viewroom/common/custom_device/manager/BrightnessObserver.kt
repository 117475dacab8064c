/*
 * Watches the system screen brightness setting and reports each change to a listener as a fraction
 * from 0 to 1, on the given handler's thread.
 */
package com.bytedance.viewroom.common.custom_device.manager

import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class BrightnessObserver(private val app: Application, handler: Handler, private val listener: BrightnessChangeListener) :
    ContentObserver(handler) {
    init {
        // Constructing the observer registers it at once; with notifyForDescendants false, only
        // this exact setting URI triggers it.
        app.contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this)
    }

    /**
     * Rereads the setting on every change; a missing setting reads as 255, which gives 1.0.
     */
    override fun onChange(selfChange: Boolean) = listener.onBrightnessChange(getSystemBrightness(app.contentResolver))

    // 0..255 as the 0..1 of a window's screenBrightness
    fun getSystemBrightness(resolver: ContentResolver) =
        Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255) / 255f

    interface BrightnessChangeListener {
        fun onBrightnessChange(brightness: Float)
    }
}
