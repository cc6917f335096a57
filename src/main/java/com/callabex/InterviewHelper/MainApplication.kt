/*
 * Serves as both the Android application object and the ReactApplication. Its one ReactNativeHost
 * lists ObroRioPackage and then BelraRelPackage, and each activity's React delegate asks this host
 * for those packages when it loads the app.
 */
package com.callabex.InterviewHelper

import android.app.Application

import com.belrarel.BelraRelPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.obrorio.ObroRioPackage

class MainApplication : Application(), ReactApplication {
  private val host = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(ObroRioPackage(), BelraRelPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = host
}
