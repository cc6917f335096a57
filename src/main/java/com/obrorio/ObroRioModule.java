/*
 * Bridges an ad-conversion tracking SDK to React Native JavaScript as the native module ObroRio.
 * Each @ReactMethod turns its arguments into SDK calls and settles the given Promise: it resolves
 * with null or a string, or rejects with a method-specific code and the exception message. The two
 * init methods build the SDK config from a ReadableMap of boolean flags, read through
 * getBooleanOrDefault. initWithoutAutoLaunch forces autoSendLaunchEvent to false, which leaves
 * sendLaunchEvent as the module's explicit way to report a launch. Several methods only resolve at
 * once, so JavaScript can call the same API on Android as on other platforms, and the module keeps
 * no state beyond its React context.
 */
package com.obrorio;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头条广告转化追踪SDK - Android桥接模块
 */
public class ObroRioModule extends ReactContextBaseJavaModule {
    /**
     * Registered name that JavaScript uses to look the module up; getName returns it unchanged.
     */
    public static final String NAME = "ObroRio";

    public ObroRioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 初始化SDK
     * @param config 配置参数
     * @param promise 返回结果
     */
    @ReactMethod
    public void init(ReadableMap config, Promise promise) {
        try {
            ReactApplicationContext context = getReactApplicationContext();
            Activity activity = getCurrentActivity();
            // When no Activity is attached to the React context, the promise is rejected before
            // any SDK call is made, so nothing is initialised.
            if (activity == null) {
                promise.reject("init_error", "Current activity is null");
                return;
            }

            // Each flag falls back to its default when its key is absent. For example, a config of
            // {enableLog: true} gives autoSendLaunchEvent true, enableLog true, playSessionEnable
            // true and enableOAID true.
            BDConvertConfig bdConfig = new BDConvertConfig();

            // 设置自动发送激活事件（默认true）
            bdConfig.setAutoSendLaunchEvent(
                    getBooleanOrDefault(config, "autoSendLaunchEvent", true)
            );

            // 设置是否打开日志（默认false）
            bdConfig.setEnableLog(
                    getBooleanOrDefault(config, "enableLog", false)
            );

            // 设置是否开启game session管理功能（默认true）
            bdConfig.setPlaySessionEnable(
                    getBooleanOrDefault(config, "playSessionEnable", true)
            );

            // 设置是否启用OAID获取（默认true）
            bdConfig.setEnableOAID(
                    getBooleanOrDefault(config, "enableOAID", true)
            );

            // This overload receives both the React context and the Activity, which is why this
            // path needs the Activity check above while initWithoutAutoLaunch does not.
            BDConvert.INSTANCE.init(context, bdConfig, activity);

            promise.resolve(null);
        } catch (Exception e) {
            // Any exception thrown while reading the config or initialising is caught here and
            // reported as init_error together with its message.
            promise.reject("init_error", e.getMessage(), e);
        }
    }

    /**
     * 初始化SDK但禁止启动事件自动发送
     * @param config 配置参数
     * @param promise 返回结果
     */
    @ReactMethod
    public void initWithoutAutoLaunch(ReadableMap config, Promise promise) {
        try {
            // 获取Application上下文（比Activity更长生命周期）
            Application application = (Application) getReactApplicationContext().getApplicationContext();

            // Same flags as init except autoSendLaunchEvent, which is fixed to false whatever the
            // config holds, so an autoSendLaunchEvent key in the config has no effect here.
            BDConvertConfig bdConfig = new BDConvertConfig();

            // 禁止自动发送激活事件（关键差异）
            bdConfig.setAutoSendLaunchEvent(false);

            // 设置是否打开日志（默认false）
            bdConfig.setEnableLog(
                    getBooleanOrDefault(config, "enableLog", false)
            );

            // 设置是否开启game session管理功能（默认true）
            bdConfig.setPlaySessionEnable(
                    getBooleanOrDefault(config, "playSessionEnable", true)
            );

            // 设置是否启用OAID获取（默认true）
            bdConfig.setEnableOAID(
                    getBooleanOrDefault(config, "enableOAID", true)
            );

            // 调用无Activity的初始化方法
            BDConvert.INSTANCE.init(application, bdConfig);

            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("init_error", e.getMessage(), e);
        }
    }

    /**
     * 发送激活事件
     * @param promise 返回结果
     */
    @ReactMethod
    public void sendLaunchEvent(Promise promise) {
        try {
            ReactApplicationContext context = getReactApplicationContext();
            // Uses only the React application context, so it can run without a foreground
            // Activity.
            BDConvert.INSTANCE.sendLaunchEvent(context);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("send_launch_error", e.getMessage(), e);
        }
    }

    /**
     * 启用延迟发送事件模式（Android端无操作，直接返回）
     * @param promise 返回结果
     */
    @ReactMethod
    public void enableDelayUpload(Promise promise) {
        // Resolves immediately without calling the SDK, so this promise never rejects.
        promise.resolve(null);
    }

    /**
     * 开始发送事件（Android端无操作，直接返回）
     * @param promise 返回结果
     */
    @ReactMethod
    public void startSendingEvents(Promise promise) {
        promise.resolve(null);
    }

    /**
     * 启用IDFA（Android端无操作，直接返回）
     * @param enable 是否启用
     * @param promise 返回结果
     */
    @ReactMethod
    public void enableIdfa(boolean enable, Promise promise) {
        promise.resolve(null);
    }

    /**
     * 分析DeepLink中的点击ID（Android端无操作，直接返回）
     * @param openUri URI地址
     * @param promise 返回结果
     */
    @ReactMethod
    public void analyzeDeeplinkClickid(String openUri, Promise promise) {
        promise.resolve(null);
    }

    /**
     * 获取点击ID，Android端始终返回空字符串
     * @param promise 返回结果
     */
    @ReactMethod
    public void getClickId(Promise promise) {
        try {
            // Resolves with an empty string rather than null, so callers on Android always receive
            // a string.
            promise.resolve("");
        } catch (Exception e) {
            promise.reject("get_clickid_error", e.getMessage(), e);
        }
    }

    /**
     * 跟踪注册事件
     * @param eventName 事件名
     * @param params 参数
     * @param promise 返回结果
     */
    @ReactMethod
    public void trackRegisterEvent(String eventName, ReadableMap params, Promise promise) {
        try {
            // Only eventName reaches the SDK, and the second argument is fixed to true on every
            // call.
            ConvertReportHelper.onEventRegister(eventName, true);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("track_register_error", e.getMessage(), e);
        }
    }

    /**
     * 跟踪购买事件
     * @param eventName 事件名
     * @param uniqueId 唯一ID
     * @param name 商品名称
     * @param price 价格
     * @param currency 货币单位
     * @param properties 额外属性
     * @param promise 返回结果
     */
    @ReactMethod
    public void trackPurchaseEvent(String eventName, String uniqueId, String name, int price, String currency,
            String serverId, boolean success, int totalPrice, ReadableMap properties, Promise promise) {
        try {
            // Arguments are forwarded in the order they arrive from JavaScript; price and
            // totalPrice are declared as int on this bridge.
            ConvertReportHelper.onEventPurchase(eventName, uniqueId, name, price, currency, serverId, success, totalPrice);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("track_purchase_error", e.getMessage(), e);
        }
    }

    /**
     * 跟踪游戏防沉迷事件
     * @param properties 参数
     * @param promise 返回结果
     */
    @ReactMethod
    public void trackGameAddictionEvent(ReadableMap properties, Promise promise) {
        try {
            JSONObject json = new JSONObject();
            // toHashMap converts nested maps and arrays to Java HashMap and ArrayList, so each value
            // is wrapped into JSON objects and arrays. A null params argument throws and becomes a
            // rejection.
            HashMap<String, Object> map = properties.toHashMap();

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Null values are passed through unwrapped, and JSONObject.put with a null value
                // removes the key. For example, {level: 3, note: null} is sent as {"level":3}.
                json.put(entry.getKey(), entry.getValue() == null ? null : JSONObject.wrap(entry.getValue()));
            }

            // The event name is fixed to game_addiction, so only the properties vary between
            // calls.
            ConvertReportHelper.onEventV3("game_addiction", json);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("track_game_addiction_error", e.getMessage(), e);
        }
    }

    /**
     * 跟踪自定义事件
     * @param eventName 事件名
     * @param properties 参数
     * @param promise 返回结果
     */
    @ReactMethod
    public void trackCustomEvent(String eventName, ReadableMap properties, Promise promise) {
        try {
            JSONObject json = new JSONObject();
            // Same map-to-JSON conversion as trackGameAddictionEvent, but here the event name
            // comes from the caller.
            HashMap<String, Object> map = properties.toHashMap();

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue() == null ? null : JSONObject.wrap(entry.getValue()));
            }

            ConvertReportHelper.onEventV3(eventName, json);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("track_custom_error", e.getMessage(), e);
        }
    }

    /**
     * 获取iOS平台的IDFV，Android不支持
     * @param promise 返回结果
     */
    @ReactMethod
    public void getIDFV(Promise promise) {
        // IDFV has no Android counterpart, so this resolves with an empty string to keep the
        // result a string.
        promise.resolve("");
    }

    /**
     * 获取Android平台的设备ID
     * @param promise 返回结果
     */
    @ReactMethod
    public void getAndroidId(Promise promise) {
        try {
            String androidId = Settings.Secure.getString(
                    getReactApplicationContext().getContentResolver(), 
                    Settings.Secure.ANDROID_ID
            );
            // Settings.Secure.getString can return null; that case resolves as an empty string so
            // JavaScript never receives null.
            promise.resolve(androidId != null ? androidId : "");
        } catch (Exception e) {
            promise.reject("get_android_id_error", e.getMessage(), e);
        }
    }

    /**
     * 从ReadableMap获取布尔值，如果不存在则返回默认值
     * @param map 数据来源
     * @param key 键名
     * @param defaultValue 默认值
     * @return 布尔值
     */
    private boolean getBooleanOrDefault(ReadableMap map, String key, boolean defaultValue) {
        // Presence is tested with hasKey, so a key that exists with a null value is not treated as
        // missing and goes to getBoolean. A null map throws here, and the calling init method
        // reports that as init_error.
        return map.hasKey(key) ? map.getBoolean(key) : defaultValue;
    }
}
