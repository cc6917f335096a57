// Stand-in for ByteDance's conversion SDK event reporter: each event is written to logcat.
package com.bytedance.ads.convert.event;

import android.util.Log;

import com.bytedance.ads.convert.BDConvert;

import org.json.JSONObject;

public final class ConvertReportHelper {
  private ConvertReportHelper() {
  }

  public static void onEventRegister(String eventName, boolean success) {
    Log.i(BDConvert.TAG, "onEventRegister " + eventName + " " + success);
  }

  public static void onEventPurchase(String eventName, String uniqueId, String name, int price,
      String currency, String serverId, boolean success, int totalPrice) {
    Log.i(BDConvert.TAG, "onEventPurchase " + eventName + " " + uniqueId + " " + name + " " + price
        + " " + currency + " " + serverId + " " + success + " " + totalPrice);
  }

  public static void onEventV3(String eventName, JSONObject params) {
    Log.i(BDConvert.TAG, "onEventV3 " + eventName + " " + params);
  }
}
