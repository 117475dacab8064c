/*
 * Forwards info and error messages to android.util.Log, returning its result.
 */
package com.bytedance.viewrooms.fluttercommon.util

import android.util.Log

object MeetXLog {
    fun i(tag: String, msg: String) = Log.i(tag, msg)

    fun e(tag: String, msg: String) = Log.e(tag, msg)
}
