/*
 * Device information helpers bound to a Context given at construction. getDeviceId tries three
 * sources in turn: the telephony device id, then the SIM serial number, then the Wi-Fi MAC
 * address. It moves on whenever a source throws or gives a value DateUtil.isBlank rejects, so it
 * can return null. getNetworkType gives the active network's type name, or an empty string when no
 * network is active.
 */
package com.fennorix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtil {
  private Context context = null;
  private TelephonyManager telephonyManager;

  /**
   * Registers a receiver for the app's own broadcasts: not exported to other apps on API 33+,
   * where a flag is required.
   */
  public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  public DeviceUtil(Context context) {
    this.context = context;
    telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
  }
  
  public String getDeviceId() {
    String id = null;
    
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Each source sits in its own try, so one that throws is skipped rather than ending the
    // lookup.
    try {
      id = tm.getDeviceId();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (DateUtil.isBlank(id)) {
      try {
        id = tm.getSimSerialNumber();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // Reached only when both telephony sources gave nothing usable.
    if (DateUtil.isBlank(id)) {
      try {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        id = wifiInf.getMacAddress();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    
    return id;
  }
  
  // 获取当前网络类型名称
  public String getNetworkType() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null with no active network, which keeps the empty-string
    // default.
    NetworkInfo info = cm.getActiveNetworkInfo();
    String networkType = "";
    if (info != null) {
      networkType = info.getTypeName();// 网络类型名称
    }
    return networkType;
  }
}
