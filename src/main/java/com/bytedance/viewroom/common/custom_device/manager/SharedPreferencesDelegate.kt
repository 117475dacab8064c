/*
 * Kotlin property delegate that keeps one value in the file named after the package plus
 * _preferences, giving the default when the key is absent.
 */
package com.bytedance.viewroom.common.custom_device.manager

import android.content.Context
import kotlin.reflect.KProperty

class SharedPreferencesDelegate<T>(context: Context, private val key: String, private val default: T) {
    private val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = prefs.all[key] as T? ?: default

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Values are written with putFloat, so only Float values can be stored.
        prefs.edit().putFloat(key, value as Float).apply()
    }
}
