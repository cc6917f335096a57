// Stand-in for React Native's ReactActivityDelegate. onCreate loads the app: the modules of every
// package that the ReactApplication's ReactNativeHost lists are created once, on one
// ReactApplicationContext. No JavaScript runs here.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionListener;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final String mMainComponentName;
  private ReactApplicationContext mReactContext;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }

  public void onCreate(Bundle savedInstanceState) {
    // Loads even with a null name; React Native skips loadApp then.
    loadApp(mMainComponentName);
  }

  protected void loadApp(String appKey) {
    if (mReactContext == null) {
      mReactContext = new ReactApplicationContext(mActivity.getApplication());
      mReactContext.createNativeModules(getReactNativeHost().getPackages());
    }
  }

  public void onResume() {
    mReactContext.onHostResume(mActivity);
  }

  // As in React Native, a paused activity stays the current one.
  public void onPause() {
  }

  // With no JavaScript to handle Back, the activity's default runs.
  public boolean onBackPressed() {
    mActivity.invokeDefaultOnBackPressed();
    return true;
  }

  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    getPlainActivity().requestPermissions(permissions, requestCode);
  }

  /**
   * Empty, and requestPermissions drops the listener; React Native keeps it and calls it on the
   * next onResume.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  }
}
