/*
 * Ties the app's communication layer to activity lifecycle events. onCreate stores a weak
 * application context for the static getContext, registers this object for activity callbacks and
 * registers one connectivity receiver. The first resume that finds a non-blank session id sets
 * sessionStarted and, for a nonzero user table id, runs startRequiredProcessAfterResume. Each
 * pause with a session starts a 30-second IdleShutdownTimer, and each resume cancels that timer
 * and releases the keep-alive wake lock. stopCommunication undoes the resume setup and clears
 * sessionStarted, so a later resume repeats it.
 */
package com.lantazo.ring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.CommunicationProvider;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.R;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.ringme.KeepAliveWakeLock;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.ConnectivityReceiver;
import com.lantazo.voicecall.signal.CallSignalHandler;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("NewApi")
public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks
{

	/**
	 * Held weakly so this static does not keep the context alive; getContext returns null once it
	 * is cleared and throws NullPointerException if called before onCreate assigns it.
	 */
	private static WeakReference<Context> contextRef;

	CountDownTimer communicationTimer;
	/**
	 * Set by the first qualifying resume and cleared only in stopCommunication; it keeps
	 * startRequiredProcessAfterResume from running again on every resume.
	 */
	public static boolean sessionStarted;
	int elapsedSeconds = 0;
    /**
     * Class name of the resumed activity, cleared on pause, so isAnyActivityOfAppInScreen reports
     * false between a pause and the next resume.
     */
    private static String currentActivityName;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Reused for every registration of timeChangeReceiver in startRequiredProcessAfterResume.
	 */
	IntentFilter timeChangeFilter = new IntentFilter();

	/**
	 * Matches both the service class name and the "com.lantazo.live" process, so the same service
	 * running in another process does not count.
	 */
	public static boolean isServiceRunning(Class<?> cls)
	{
		ActivityManager manager = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null)
		{
			// Integer.MAX_VALUE asks for every running service entry, so the loop sees them all.
			List<ActivityManager.RunningServiceInfo> runningService = manager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo runningServiceInfo : runningService)
			{
				if (cls.getName().equals(
						runningServiceInfo.service.getClassName())
						&& "com.lantazo.live".equals(runningServiceInfo.process))
				{
					return true;
				}
			}
		}
		return false;
	}

	public static Context getContext()
	{
		return contextRef.get();
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		ViewTarget.setTagId(R.id.glide_tag);
		contextRef = new WeakReference<>(getApplicationContext());
		this.registerActivityLifecycleCallbacks(this);

		// Null on first creation; the check keeps the receiver registered once.
		if (connectivityReceiver == null)
		{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			connectivityReceiver = new ConnectivityReceiver();
			this.registerReceiver(connectivityReceiver, intentFilter);
		}

	}
	/**
	 * Registers timeChangeReceiver, which stopCommunication unregisters, and sends session
	 * validation only when AppPrefs reports an app update. It then starts the voice SDK for a
	 * nonzero user table id. With no stored live channel IP it requests a server IP with argument
	 * 14; otherwise it registers with the live server using the user table id and ring id.
	 */
	public void startRequiredProcessAfterResume()
	{
		timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);

		registerReceiver(timeChangeReceiver, timeChangeFilter);

		if (AppPrefs.isAppUpdated("App>>CommunicationProvider")) {
			PacketRequests.sendSessionValidationRequest("App>>CommunicationProvider");
		}

		long userTableId = UserHelper.getUserTableId();
		if(userTableId!=0)
		CallSignalHandler.initiateVoiceSdk();

		String liveChannelIP = AppPrefs.getLiveChannelServerIP();
		DebugLog.debugLog("App>>CommunicationProvider","liveChannelIP is :"+liveChannelIP);
		long ringId = UserHelper.getRingID();
		if (TextUtils.isEmpty(liveChannelIP)) {
			PacketRequests.getServerIPRequest(14);
		} else {
			LiveServerRequests.sendLiveServerRegPacket("App>>CommunicationProvider",userTableId,ringId);
		}
	}

    @Override
	public void onActivityResumed(Activity activity)
	{
		// Set on every resume, whether or not a session exists.
		AppPrefs.setDontHaltCommunication(true);
		String sessionId = AppPrefs.getSessionId();
		// A null, empty or all-space session id, or an already started session, skips setup.
		// sessionStarted is set before the user-id check, so a zero user table id marks the
		// session started without running setup.
		if(sessionId!=null && sessionId.trim().length()>0 && !sessionStarted) {
				sessionStarted=true;
			if(UserHelper.getUserTableId()!=0)
			startRequiredProcessAfterResume();
		}
		// Runs on every resume and cancels any idle timer that the previous pause started.
		releaseTimerAndWakeLock();
		currentActivityName = activity.getClass().getName();
	}
	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{

	}
	@Override
	public void onActivityStarted(Activity activity)
	{
	}
	@Override
	public void onActivityPaused(Activity activity)
	{
		String sessionId = AppPrefs.getSessionId();
		if(sessionId!=null && sessionId.trim().length()>0)
		{
			// startTimer ignores this while a timer exists, so repeated pauses do not restart the
			// 30,000 ms countdown.
			startTimer(30000);
		}
		currentActivityName = null;
	}

	@Override
	public void onActivityStopped(Activity activity)
	{

	}
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
	{

	}
	@Override
	public void onActivityDestroyed(Activity activity)
	{

	}

	/**
	 * Steps run in a fixed order: notify action 6007, clear queued messages, send away status,
	 * clean up the voice SDK, unregister the receiver, reset sessionStarted, then stop the
	 * provider. The first exception skips all later steps and is only logged. For example,
	 * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
	 * sessionStarted stays true and the provider is not stopped.
	 */
	final void stopCommunication()
	{
		try {
			DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(6007, null);
			CommunicationProvider.getCommunicationProvider().clearMesageList();
			PacketRequests.sendAwayStatus("App>>CommunicationProvider");
			CallSignalHandler.cleanUpVoiceSdk();
			unregisterReceiver(timeChangeReceiver);
			sessionStarted = false;
			CommunicationProvider.stopCommunicationProvider("App>>CommunicationProvider onDestroy()");
		}catch (Exception e){
			DebugLog.printStackTrace("App>>CommunicationProvider",e);
		}
	}
	/**
	 * True only while some activity is between resume and pause.
	 */
	public static boolean isAnyActivityOfAppInScreen(){
		return currentActivityName!=null && currentActivityName.length()!=0;
	}

	private final BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver(this);

	/**
	 * time is used as both the countdown length and a further constructor argument, with a 1,000
	 * ms tick. The call does nothing while a timer already exists.
	 */
	public void startTimer(int time)
	{
		if (communicationTimer == null)
		{
			elapsedSeconds = 0;
			communicationTimer = new IdleShutdownTimer(this,time, 1000L, time);
			communicationTimer.start();
		}
	}

	/**
	 * Releases the wake lock first and swallows exceptions. If the release throws, an existing
	 * timer is neither cancelled nor cleared.
	 */
	private void releaseTimerAndWakeLock()
	{
		try
		{
            KeepAliveWakeLock.getInstance().releaseWakeLock();
			if (communicationTimer != null)
			{
				communicationTimer.cancel();
				communicationTimer = null;
			}
		}
		catch (Exception e)
		{
		}
	}
}
