package com.obrorio;

/**
 * React Native Android 头条广告转化追踪SDK - 资源类
 */
public final class R {
    private R() {
    }
}
