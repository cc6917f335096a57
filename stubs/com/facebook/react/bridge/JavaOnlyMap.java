// Stand-in for React Native's JavaOnlyMap, the ReadableMap of calls made from Java.
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements ReadableMap {
  private final HashMap<String, Object> mBackingMap = new HashMap<>();

  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      // Numbers stay as given; React Native's JavaOnlyMap.of stores them as Double.
      map.mBackingMap.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  @Override
  public boolean hasKey(String name) {
    return mBackingMap.containsKey(name);
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) mBackingMap.get(name);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(mBackingMap);
  }
}
