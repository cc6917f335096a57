/*
 * Plugs BelraRelModule into React Native. MainApplication's ReactNativeHost lists this package.
 * Whatever builds a ReactApplicationContext calls createNativeModules with that context and
 * registers the returned module under the name from its getName.
 */
package com.belrarel

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class BelraRelPackage : ReactPackage {
  // The module is created once per React context; its name "BelraRel" matches the JavaScript lookup.
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(BelraRelModule(reactContext))

  // This package exposes no native UI components.
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> = emptyList()
}
