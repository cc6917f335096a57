// Stand-in for Expo's SplashScreenManager: the splash is the activity theme's window background,
// and nothing more is shown.
package expo.modules.splashscreen;

import android.app.Activity;

public final class SplashScreenManager {
  private SplashScreenManager() {
  }

  /**
   * Empty; Expo's keeps a splash screen up until hidden.
   */
  public static void registerOnActivity(Activity activity) {
  }
}
