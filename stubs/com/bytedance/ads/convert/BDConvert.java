// Stand-in for ByteDance's conversion SDK, an ad service: it sends nothing and writes each call and
// its arguments to logcat under the tag "BDConvert".
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
  public static final String TAG = "BDConvert";
  public static final BDConvert INSTANCE = new BDConvert();

  private BDConvert() {
  }

  public void init(Context context, BDConvertConfig config, Activity activity) {
    Log.i(TAG, "init " + config + " activity=" + activity.getClass().getName());
  }

  public void init(Context context, BDConvertConfig config) {
    Log.i(TAG, "init " + config);
  }

  public void sendLaunchEvent(Context context) {
    Log.i(TAG, "sendLaunchEvent");
  }
}
