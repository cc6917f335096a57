/*
 * Routes React runtime permission requests through the plain activity and holds each result until
 * the host is resumed. requestPermissions stores the listener, and onRequestPermissionsResult
 * wraps delivery in a callback that onResume runs if the result arrived while paused.
 */
package com.callabex.InterviewHelper

import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.PermissionListener

class MainActivityReactDelegate(
  activity: MainActivity,
  mainComponentName: String,
  fabricEnabled: Boolean,
) : DefaultReactActivityDelegate(activity, mainComponentName, fabricEnabled) {

  private var activePermissionListener: PermissionListener? = null
  /**
   * Holds only one callback, so a second result arriving while paused replaces the first.
   */
  private var pendingPermissionCallback: (() -> Unit)? = null
  private var isHostResumed = false

  override fun onPause() {
    isHostResumed = false
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    isHostResumed = true
    pendingPermissionCallback?.let {
      // Cleared before invoking, so a reentrant onResume cannot run the same callback twice.
      pendingPermissionCallback = null
      it.invoke()
    }
  }

  override fun requestPermissions(
    permissions: Array<out String>?,
    requestCode: Int,
    listener: PermissionListener?,
  ) {
    activePermissionListener = listener
    permissions?.let {
      // Copies into an Array<String>, the type the platform method takes.
      getPlainActivity().requestPermissions(Array(it.size) { index -> it[index] }, requestCode)
    }
  }

  // Permission results are dispatched only while the host is resumed; otherwise they wait for onResume.
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>?,
    grantResults: IntArray?,
  ) {
    // Null inputs become empty arrays, so the listener always receives non-null values.
    val permissionsCopy = permissions?.let { Array(it.size) { index -> it[index] } } ?: emptyArray()
    val grantResultsCopy = grantResults ?: IntArray(0)
    val requestPermissionsResultCallback = {
      val listener = activePermissionListener
      if (
        listener != null &&
          listener.onRequestPermissionsResult(requestCode, permissionsCopy, grantResultsCopy) &&
          activePermissionListener === listener
      ) {
        // The identity check keeps a listener that a new request set during this callback.
        activePermissionListener = null
      }
    }
    if (isHostResumed) {
      requestPermissionsResultCallback()
    } else {
      pendingPermissionCallback = requestPermissionsResultCallback
    }
  }
}
