/*
 * Obtains the device's OAID, VAID and AAID through MdidSdkHelper and relays them to an
 * AppIdsUpdater. getDeviceIds runs the SDK init, times it and reports the returned code through
 * initCallback. The identifiers come separately, through the OnSupport callback that this object
 * registers with InitSdk.
 */
package com.gr.sdk.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class  MiitHelper implements IIdentifierListener {

 private AppIdsUpdater _listener;

 public MiitHelper(AppIdsUpdater callback) {
  _listener = callback;
 }

 public void getDeviceIds(Context cxt) {
  long timeCost = System.currentTimeMillis();
  int errorCode = 0;

  try {
   // If initSdk throws, errorCode stays 0 and that 0 is still passed to initCallback.
   errorCode = initSdk(cxt);
  } catch (Exception e) {
   e.printStackTrace();
  }
  // Elapsed milliseconds covering the initSdk call only.
  timeCost = System.currentTimeMillis() - timeCost;
  _listener.initCallback(errorCode);
  Log.i("ACME_SDK", "return offset: "+timeCost);
  Log.i("ACME_SDK", "return value: "+String.valueOf(errorCode));
 }

 @Override
 public void OnSupport(boolean isSupport, IdSupplier _supplier) {
  // With a null supplier, neither the ids nor the support flag reach the listener.
  if (_supplier == null) {
   return;
  }
  String oaid = _supplier.getOAID();
  String vaid = _supplier.getVAID();
  String aaid = _supplier.getAAID();

  if (_listener != null) {
    // The ids are delivered before the support flag.
    _listener.OnIdsAvalid(oaid, vaid, aaid);
    _listener.isSupport(isSupport);
  }
 }

 public interface AppIdsUpdater {
  void OnIdsAvalid(String oaid, String vaid, String aaid);
  void isSupport(boolean isSupport);
  void initCallback(int value);
 }


 public int initSdk(Context cxt) {
  // Registers this object as the IIdentifierListener, so the result arrives in OnSupport.
  return MdidSdkHelper.InitSdk(cxt, true, this);
 }
}
