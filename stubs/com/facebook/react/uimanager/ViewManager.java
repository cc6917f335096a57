// Stand-in for React Native's ViewManager; no native views are made here.
package com.facebook.react.uimanager;

/**
 * Not generic and empty, unlike React Native's ViewManager<T, C>.
 */
public abstract class ViewManager {
}
