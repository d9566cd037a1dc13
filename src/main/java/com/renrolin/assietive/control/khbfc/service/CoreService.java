package com.renrolin.assietive.control.khbfc.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import ads.core.AppLog;
import ads.core.StringDecryptor;
import app.analytics.FacebookLogger;
import app.receiver.CoreReceiver;

import com.flurry.android.FlurryAgent;

public final class CoreService extends Service{

   public CoreReceiver receiver;
   public boolean registered;

   public final void startReceiver(){
      if(registered) return;

      String event = StringDecryptor.decrypt("");
      String param = StringDecryptor.decrypt("");
      AppLog.info(StringDecryptor.decrypt(""), event);
      FacebookLogger.INSTANCE.logEvent(event);
      StringDecryptor.decrypt("");

      FlurryAgent.logEvent(event);
      receiver = new CoreReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(StringDecryptor.decrypt(""));
      registerReceiver(receiver, intentFilter);
      registered = true;

   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      startReceiver();
      return super.onStartCommand(intent, flags, startId);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if(receiver != null) {
         unregisterReceiver(receiver);
         registered = false;
      }
   }
}
