/*
 * Robolectric tests of the ObroRio module's bridge methods. Each test launches the app, takes the
 * module by its JavaScript name and calls it with a RecordingPromise. It then checks how the
 * promise settled and, through ShadowLog, which lines the BDConvert classes wrote under
 * BDConvert.TAG. Each line names one call and its arguments.
 */
package com.obrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.bytedance.ads.convert.BDConvert;
import com.callabex.InterviewHelper.LaunchedApp;
import com.callabex.InterviewHelper.LaunchedApp.RecordingPromise;
import com.callabex.InterviewHelper.MainActivity;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ObroRioModuleTest {
  /**
   * The suffix that the three-argument BDConvert.init logs; its presence shows that the resumed
   * activity was passed along.
   */
  private static final String ACTIVITY = " activity=" + MainActivity.class.getName();

  private ObroRioModule module;

  @Before
  public void launch() {
    // A fresh app for every test, so the module's current activity is the resumed MainActivity.
    module = (ObroRioModule) LaunchedApp.launch().module("ObroRio");
  }

  private static List<String> sdkCalls() {
    // BDConvertConfig's setter lines share this tag, so the list holds more than the SDK calls
    // themselves.
    return ShadowLog.getLogsForTag(BDConvert.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
  }

  private static String lastSdkCall() {
    List<String> calls = sdkCalls();
    // Throws IndexOutOfBoundsException when nothing was logged. After an init the init line is
    // last, because init logs after the config setters.
    return calls.get(calls.size() - 1);
  }

  private static void assertResolved(Object value, RecordingPromise promise) {
    // settled must be exactly 1 and code null, so a call that rejected, or answered twice, fails
    // here.
    assertEquals(1, promise.settled);
    assertNull(promise.code);
    assertEquals(value, promise.value);
  }

  @Test
  public void initPassesTheDefaultsAndTheActivityToTheSdk() {
    RecordingPromise promise = new RecordingPromise();
    module.init(new JavaOnlyMap(), promise);
    assertResolved(null, promise);
    assertEquals("init autoSendLaunchEvent=true enableLog=false playSessionEnable=true enableOAID=true"
        + ACTIVITY, lastSdkCall());

    // Each key given here overrides its default; this second promise is not checked.
    module.init(JavaOnlyMap.of("autoSendLaunchEvent", false, "enableLog", true,
        "playSessionEnable", false, "enableOAID", false), new RecordingPromise());
    assertEquals("init autoSendLaunchEvent=false enableLog=true playSessionEnable=false enableOAID=false"
        + ACTIVITY, lastSdkCall());
  }

  @Test
  public void initRejectsBeforeTheActivityIsResumedAndOnAKeyOfTheWrongType() {
    // create() stops before onResume, so this module's context has no current activity.
    ObroRioModule early = (ObroRioModule) LaunchedApp.create().module("ObroRio");
    RecordingPromise noActivity = new RecordingPromise();
    early.init(new JavaOnlyMap(), noActivity);
    assertEquals("init_error", noActivity.code);

    RecordingPromise wrongType = new RecordingPromise();
    // JavaOnlyMap.getBoolean casts to Boolean, so the String "yes" cannot be read; the test
    // expects this to settle as init_error rather than escape.
    module.init(JavaOnlyMap.of("enableLog", "yes"), wrongType);
    assertEquals("init_error", wrongType.code);
    // Only lines starting with init are checked. Setter lines may still appear, but neither failed
    // call may reach BDConvert.init.
    assertFalse(sdkCalls().stream().anyMatch(call -> call.startsWith("init")));
  }

  @Test
  public void initWithoutAutoLaunchTurnsTheLaunchEventOffAndSendLaunchEventSendsIt() {
    RecordingPromise promise = new RecordingPromise();
    // Passing true still yields false below: this method forces autoSendLaunchEvent off, while
    // keys that are not given keep their defaults.
    module.initWithoutAutoLaunch(JavaOnlyMap.of("autoSendLaunchEvent", true, "enableLog", true), promise);
    assertResolved(null, promise);
    // No activity suffix here, so this path uses the two-argument init.
    assertEquals("init autoSendLaunchEvent=false enableLog=true playSessionEnable=true enableOAID=true",
        lastSdkCall());

    RecordingPromise launch = new RecordingPromise();
    // Sends the launch event that initWithoutAutoLaunch left off.
    module.sendLaunchEvent(launch);
    assertResolved(null, launch);
    assertEquals("sendLaunchEvent", lastSdkCall());
  }

  @Test
  public void eventsReachTheSdk() {
    RecordingPromise register = new RecordingPromise();
    // The logged true is the success flag, which this call never passed in.
    module.trackRegisterEvent("phone", new JavaOnlyMap(), register);
    assertResolved(null, register);
    assertEquals("onEventRegister phone true", lastSdkCall());

    RecordingPromise purchase = new RecordingPromise();
    // The arguments reach onEventPurchase in order: vip, order-7, Monthly, price 30, CNY, s1,
    // success false, total 90. The coupon map has no place in that call, so it never shows in the
    // line.
    module.trackPurchaseEvent("vip", "order-7", "Monthly", 30, "CNY", "s1", false, 90,
        JavaOnlyMap.of("coupon", "x"), purchase);
    assertResolved(null, purchase);
    assertEquals("onEventPurchase vip order-7 Monthly 30 CNY s1 false 90", lastSdkCall());

    RecordingPromise custom = new RecordingPromise();
    // The map becomes the JSONObject passed to onEventV3, with the nested list turned into a JSON
    // array. JSONObject.toString writes it without spaces.
    module.trackCustomEvent("open_tab", JavaOnlyMap.of("tabs", new ArrayList<>(List.of("mock"))), custom);
    assertResolved(null, custom);
    assertEquals("onEventV3 open_tab {\"tabs\":[\"mock\"]}", lastSdkCall());

    RecordingPromise addiction = new RecordingPromise();
    // The event name is fixed as game_addiction, and a nested map becomes a nested JSON object.
    module.trackGameAddictionEvent(JavaOnlyMap.of("play", new HashMap<>(Map.of("minutes", 45))), addiction);
    assertResolved(null, addiction);
    assertEquals("onEventV3 game_addiction {\"play\":{\"minutes\":45}}", lastSdkCall());
  }

  @Test
  public void aNullMapRejectsWithTheMethodsOwnCode() {
    RecordingPromise custom = new RecordingPromise();
    // A null map must reject with the method's own code, rather than crash or resolve.
    module.trackCustomEvent("open_tab", null, custom);
    assertEquals("track_custom_error", custom.code);

    RecordingPromise addiction = new RecordingPromise();
    module.trackGameAddictionEvent(null, addiction);
    assertEquals("track_game_addiction_error", addiction.code);
    // Neither null call may reach onEventV3.
    assertFalse(sdkCalls().stream().anyMatch(call -> call.startsWith("onEventV3")));
  }

  @Test
  public void identifiersResolveTheAndroidIdOrAnEmptyString() {
    RecordingPromise none = new RecordingPromise();
    // Before any ANDROID_ID is stored, the answer must be an empty string, not null.
    module.getAndroidId(none);
    assertResolved("", none);

    // Writes into Robolectric's settings, so getAndroidId reads back whatever the test stores.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "a1b2c3");
    RecordingPromise androidId = new RecordingPromise();
    module.getAndroidId(androidId);
    assertResolved("a1b2c3", androidId);

    RecordingPromise clickId = new RecordingPromise();
    // These are expected empty even with ANDROID_ID set, so neither answer comes from that
    // setting.
    module.getClickId(clickId);
    assertResolved("", clickId);
    RecordingPromise idfv = new RecordingPromise();
    module.getIDFV(idfv);
    assertResolved("", idfv);
  }

  @Test
  public void iosOnlyCallsResolveNull() {
    // Each of the four must resolve null exactly once, with no code; no BDConvert line is checked
    // for them.
    RecordingPromise[] promises = new RecordingPromise[4];
    for (int i = 0; i < promises.length; i++) {
      promises[i] = new RecordingPromise();
    }
    module.enableDelayUpload(promises[0]);
    module.startSendingEvents(promises[1]);
    module.enableIdfa(true, promises[2]);
    module.analyzeDeeplinkClickid("app://open?clickid=1", promises[3]);
    for (RecordingPromise promise : promises) {
      assertResolved(null, promise);
    }
  }
}
