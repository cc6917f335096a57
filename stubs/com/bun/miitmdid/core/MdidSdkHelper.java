// Stand-in for the MSA OAID SDK, a device service that is not served. Its certificate is a
// licence: InitCert refuses every certificate. InitSdk answers what a device with no maker's
// identifier service gets: device not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
  private MdidSdkHelper() {
  }

  public static boolean InitCert(Context context, String cert) {
    return false;
  }

  public static void setGlobalTimeout(long timeoutMillis) {
  }

  // 1008612: device not supported.
  public static int InitSdk(Context context, boolean isLogOn, boolean option1, boolean option2,
      boolean option3, IIdentifierListener listener) {
    return 1008612;
  }
}
