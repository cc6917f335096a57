/*
 * Starts MainActivity under Robolectric through the launcher intent that the manifest declares.
 * Tests get back the activity, the controller for later lifecycle steps, the delegate's
 * ReactApplicationContext and that context's native modules by name. RecordingPromise counts every
 * settlement, so a test can spot a call that answers twice or never.
 */
package com.callabex.InterviewHelper;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: launches the app as Android does, through its manifest's launcher activity. */
public final class LaunchedApp {
  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;

  private LaunchedApp(ActivityController<MainActivity> controller) {
    this.controller = controller;
    this.activity = controller.get();
  }

  public static Intent launchIntent() {
    Context app = RuntimeEnvironment.getApplication();
    // Gives null when the manifest names no launcher activity; MainActivityTest checks that this
    // intent targets MainActivity.
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  /** Created, started and resumed. */
  public static LaunchedApp launch() {
    // Resuming is what makes this activity the context's current one, through the delegate's
    // onResume.
    return new LaunchedApp(Robolectric.buildActivity(MainActivity.class, launchIntent()).setup());
  }

  /** Created only: the activity has not been resumed yet. */
  public static LaunchedApp create() {
    // Without onResume the context has no current activity, so a module asking for one sees null.
    // The native modules already exist, because the delegate builds them in onCreate.
    return new LaunchedApp(Robolectric.buildActivity(MainActivity.class, launchIntent()).create());
  }

  public ReactApplicationContext reactContext() {
    // Null before onCreate has run; a LaunchedApp is only built after create or setup, so here it
    // is set.
    return activity.getReactActivityDelegate().getCurrentReactContext();
  }

  /** The module as the JavaScript reaches it: by its name. */
  public NativeModule module(String name) {
    // Gives null for a name that no package registered. The tests' casts still pass, and the first
    // call on the module then fails with NullPointerException.
    return reactContext().getNativeModule(name);
  }

  /** Records how a call settled its promise. */
  public static final class RecordingPromise implements Promise {
    /**
     * Counts resolve and reject calls alike; a call that answers once leaves it at 1.
     */
    public int settled;
    /**
     * value and code keep only the latest answer, and code stays null after a resolve.
     */
    public Object value;
    public String code;

    @Override
    public void resolve(Object value) {
      settled++;
      this.value = value;
    }

    @Override
    public void reject(String code, String message) {
      settled++;
      this.code = code;
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
      // The message and the throwable are dropped and only the code is kept; settled rises once,
      // not twice.
      reject(code, message);
    }
  }
}
