package com.obrorio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 头条广告转化追踪SDK - React Native模块包
 */
public class ObroRioPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module is created once per React context; getName must stay "ObroRio" to
        // match the JavaScript lookup.
        return Arrays.asList(new ObroRioModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package exposes no native UI components.
        return Collections.emptyList();
    }
}
