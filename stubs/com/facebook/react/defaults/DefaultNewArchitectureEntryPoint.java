// Stand-in for React Native's DefaultNewArchitectureEntryPoint; no renderer runs here.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
  /**
   * Nothing here sets it; React Native's load does.
   */
  public static boolean fabricEnabled;

  private DefaultNewArchitectureEntryPoint() {
  }
}
