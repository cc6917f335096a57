// Stand-in for React Native's ReactApplicationContext: it holds the app's native modules by name,
// as the JavaScript reaches them, and the current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactPackage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> mNativeModules = new HashMap<>();
  private Activity mCurrentActivity;

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void createNativeModules(List<ReactPackage> packages) {
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(this)) {
        // A second module with the same name silently replaces the first; React Native throws
        // unless that module allows overriding.
        mNativeModules.put(module.getName(), module);
      }
    }
  }

  public NativeModule getNativeModule(String moduleName) {
    return mNativeModules.get(moduleName);
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
  }
}
