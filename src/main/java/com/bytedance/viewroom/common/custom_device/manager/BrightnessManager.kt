/*
 * Keeps the current window's screen brightness in step with the system setting and with a
 * screen-off request. Activity lifecycle callbacks track the most recently created or resumed
 * activity in shared companion state, and a BrightnessObserver on the main looper reports system
 * brightness changes. Both paths store the value through setBrightness and then apply it to that
 * activity's window via setScreenOff. registerObserver must run before the first activity is
 * created, because onActivityCreated reads the lateinit observer.
 */
package com.bytedance.viewroom.common.custom_device.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bytedance.flutter.vessel.VesselManager
import com.bytedance.viewrooms.fluttercommon.util.MeetXLog

class BrightnessManager {
    companion object {

        /**
         * Single shared instance returned by get(); all state lives in the companion, so any
         * instance acts on the same activity and value.
         */
        private var instance = BrightnessManager()
        private var mActivity: Activity? = null
        private lateinit var observer: BrightnessObserver

        private const val TAG = "BrightnessManager"

        // Last applied brightness, persisted in shared preferences
        private val brightnessDelegate: SharedPreferencesDelegate<Float> =
            SharedPreferencesDelegate(
                VesselManager.getInstance().context,
                "BrightnessManager.brightness", 1f
            )
        private var brightness by brightnessDelegate

        fun get(): BrightnessManager {
            return instance
        }

        // System brightness changes below this value are ignored
        private var minBrightness = 0.1f
    }

    fun registerActivityLifecycle(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                mActivity = activity
                // Applies the system's current brightness as soon as an activity exists, without
                // the minBrightness filter that change callbacks use.
                setBrightness(observer.getSystemBrightness(app.contentResolver))
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check keeps a newer activity that was already resumed when an older
                // one is destroyed.
                if (mActivity === activity) mActivity = null
            }

            override fun onActivityPaused(activity: Activity) {
                // 空实现
            }

            override fun onActivityResumed(activity: Activity) {
                mActivity = activity
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // 空实现
            }

            override fun onActivityStarted(activity: Activity) {
                // 空实现
            }

            override fun onActivityStopped(activity: Activity) {
                // 空实现
            }
        })
    }

    fun registerObserver(app: Application) {
        observer = BrightnessObserver(app,
            Handler(Looper.getMainLooper()),
            object : BrightnessObserver.BrightnessChangeListener {
                override fun onBrightnessChange(brightness: Float) {
                    // The bound is inclusive: 0.1 is applied, while 0.05 is dropped and the stored
                    // value stays.
                    if (brightness >= minBrightness) {
                        setBrightness(brightness)
                    }
                }
            })
    }


    fun setBrightness(currentBrightness: Float) {
        brightness = currentBrightness
        setScreenOff(false)
    }

    fun setScreenOff(screenOff: Boolean) {
        MeetXLog.i(TAG, "start  to set brightness")
        try {
            val lp = mActivity!!.window.attributes
            // Screen off writes 0f to the window only and leaves the stored brightness untouched,
            // so setScreenOff(false) restores it.
            lp.screenBrightness = if (screenOff) {
                0f
            } else {
                brightness
            }
            mActivity!!.window.attributes = lp
            MeetXLog.i(TAG, "set brightness succeed, current brightness:${lp.screenBrightness}")
        } catch (e: Exception) {
            // This also catches the case where no activity is alive and mActivity is null.
            MeetXLog.e(TAG, "setScreenOff failed ${Log.getStackTraceString(e)}")
        }
    }
}
