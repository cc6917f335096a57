// Stand-in for ByteDance's conversion SDK config: each setter is written to logcat.
package com.bytedance.ads.convert.config;

import android.util.Log;

import com.bytedance.ads.convert.BDConvert;

public class BDConvertConfig {
  private boolean mAutoSendLaunchEvent;
  private boolean mEnableLog;
  private boolean mPlaySessionEnable;
  private boolean mEnableOAID;

  public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
    Log.i(BDConvert.TAG, "setAutoSendLaunchEvent " + autoSendLaunchEvent);
    mAutoSendLaunchEvent = autoSendLaunchEvent;
  }

  public void setEnableLog(boolean enableLog) {
    Log.i(BDConvert.TAG, "setEnableLog " + enableLog);
    mEnableLog = enableLog;
  }

  public void setPlaySessionEnable(boolean playSessionEnable) {
    Log.i(BDConvert.TAG, "setPlaySessionEnable " + playSessionEnable);
    mPlaySessionEnable = playSessionEnable;
  }

  public void setEnableOAID(boolean enableOAID) {
    Log.i(BDConvert.TAG, "setEnableOAID " + enableOAID);
    mEnableOAID = enableOAID;
  }

  @Override
  public String toString() {
    return "autoSendLaunchEvent=" + mAutoSendLaunchEvent + " enableLog=" + mEnableLog
        + " playSessionEnable=" + mPlaySessionEnable + " enableOAID=" + mEnableOAID;
  }
}
