/*
 * getInstance returns this object; reading context before it is set throws.
 */
package com.bytedance.flutter.vessel

import android.content.Context

/** Stand-in for the Flutter container's VesselManager: it holds the application context it is given. */
object VesselManager {
    lateinit var context: Context

    fun getInstance() = this
}
