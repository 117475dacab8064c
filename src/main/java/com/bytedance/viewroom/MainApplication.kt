/*
 * At app start, hands the application to VesselManager, then registers BrightnessManager's
 * brightness observer and activity lifecycle tracking.
 */
package com.bytedance.viewroom

import android.app.Application
import com.bytedance.flutter.vessel.VesselManager
import com.bytedance.viewroom.common.custom_device.manager.BrightnessManager

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        VesselManager.getInstance().context = this
        BrightnessManager.get().registerObserver(this)
        BrightnessManager.get().registerActivityLifecycle(this)
    }
}
