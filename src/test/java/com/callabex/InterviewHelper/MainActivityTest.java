/*
 * Robolectric tests of MainActivity as the launcher starts it. They check that both packages'
 * modules are registered and see the activity, and how Back behaves at the default SDK level and
 * at level 30. They also check how permission results reach the listener given to
 * requestPermissions: at once while resumed, and held back while paused.
 */
package com.callabex.InterviewHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.belrarel.BelraRelModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionListener;
import com.obrorio.ObroRioModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static final String CAMERA = "android.permission.CAMERA";

  @Test
  public void startLaunchesMainActivityWithBothModules() {
    // Robolectric builds the application class that the manifest names, so this checks the
    // manifest as well as the code.
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    assertEquals(MainActivity.class.getName(), LaunchedApp.launchIntent().getComponent().getClassName());

    LaunchedApp app = LaunchedApp.launch();
    ReactApplicationContext context = app.reactContext();
    assertTrue(context.getNativeModule("ObroRio") instanceof ObroRioModule);
    assertTrue(context.getNativeModule("BelraRel") instanceof BelraRelModule);
    // The activity is current only because setup resumed it; after create alone this would be
    // null.
    assertSame(app.activity, context.getCurrentActivity());
  }

  @Test
  public void backFinishesFromSdk31On() {
    MainActivity activity = LaunchedApp.launch().activity;
    // Runs at Robolectric's configured SDK level, where the test expects Back to finish the
    // activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backOnSdk30MovesTheTaskBackWithoutFinishing() {
    int sdk = Build.VERSION.SDK_INT;
    // SDK_INT is a static field that later tests in the same run also read, so the finally block
    // restores it even when an assertion fails. R is level 30.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
    try {
      MainActivity activity = LaunchedApp.launch().activity;
      activity.onBackPressed();
      assertFalse(activity.isFinishing());
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }

  @Test
  public void permissionResultReachesTheListenerWhileResumed() {
    LaunchedApp app = LaunchedApp.launch();
    List<String> results = new ArrayList<>();
    // A one-element array, so the lambda can read a flag that the test flips between results.
    boolean[] handled = {false};
    PermissionListener second = (code, permissions, grants) -> results.add("second " + code);
    PermissionListener first = (code, permissions, grants) -> {
      results.add(code + " " + Arrays.toString(permissions) + " " + Arrays.toString(grants));
      if (handled[0]) {
        // Returns true but installs a follow-up request, so this listener's result keeps it.
        app.activity.requestPermissions(new String[] {CAMERA}, 9, second);
      }
      return handled[0];
    };

    app.activity.requestPermissions(new String[] {CAMERA}, 1, first);
    // Robolectric's shadow records the system request, showing it reached
    // Activity.requestPermissions.
    assertEquals(CAMERA, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
    // A grant of 0 means granted; first returns false here, since handled is still false.
    app.activity.onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {0});
    // Returned false: the listener stays for the next result. Null arrays arrive as empty ones.
    handled[0] = true;
    // Code 2 was never requested, yet it still reaches first, so delivery does not match request
    // codes. first now calls requestPermissions with second and returns true.
    app.activity.onRequestPermissionsResult(2, null, null);
    // -1 is a denial. This result goes to second, the listener installed during the previous
    // delivery, and not to first.
    app.activity.onRequestPermissionsResult(9, new String[] {CAMERA}, new int[] {-1});
    assertEquals(Arrays.asList("1 [" + CAMERA + "] [0]", "2 [] []", "second 9"), results);
  }

  @Test
  public void permissionResultWaitsWhilePausedAndIsDeliveredOnceOnResume() {
    LaunchedApp app = LaunchedApp.launch();
    List<Integer> codes = new ArrayList<>();
    // codes.add returns true for an ArrayList, so this listener asks to be removed after its first
    // result.
    app.activity.requestPermissions(new String[] {CAMERA}, 1, (code, permissions, grants) -> codes.add(code));

    app.controller.pause();
    app.activity.onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {-1});
    // A second result while paused replaces the first instead of queueing behind it.
    app.activity.onRequestPermissionsResult(2, new String[] {CAMERA}, new int[] {0});
    assertTrue(codes.isEmpty());
    app.controller.resume();
    // A second pause and resume checks that the held result is not delivered again.
    app.controller.pause();
    app.controller.resume();
    // The later result replaced the earlier one; the listener returned true and is dropped.
    assertEquals(Arrays.asList(2), codes);
    // A result while resumed after the listener was dropped must record nothing new.
    app.activity.onRequestPermissionsResult(3, new String[] {CAMERA}, new int[] {0});
    assertEquals(Arrays.asList(2), codes);
  }
}
