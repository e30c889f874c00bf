/*
 * Holds at most one live-stream player, one recorder and one camera capture behind a lazily
 * created singleton. Each start method creates and starts its object only when none exists. Each
 * stop method shuts the object down and clears the reference, so a later start builds a new
 * thread, because a Java Thread cannot be started twice. The player is registered with
 * VoiceCallEventHandler as the receiver of incoming audio before its thread starts, and
 * stopAllMedia closes the camera, then the recorder, then the player.
 */
package com.lantazo.live.audio;

import android.content.Context;

import com.lantazo.live.camera.CameraCapture;
import com.lantazo.voicecall.VoiceCallEventHandler;

public class LiveMediaController {
	
	private static LiveMediaController instance;
	
	private LiveAudioStreamPlayer player;
	private LiveAudioStreamRecorder recorder;
	private CameraCapture camera;
	
	static String TAG = "LiveMediaController";
	
	private LiveMediaController() {
	}
	
	public static LiveMediaController getInstance() {
		if (instance == null) {
			instance = new LiveMediaController();
		}
		return instance;
	}
	
	public void startPlayer(int streamType, int sampleRate, int channelConfig, int audioFormat, int sampleProfile) {

		if (player == null) {
			player = new LiveAudioStreamPlayer(streamType, sampleRate, channelConfig, audioFormat, sampleProfile);
			// The player's stopPlayer clears this callback again.
			VoiceCallEventHandler.getInstance().setAudioDataReceiveCallback(player);
			player.start();
		}
	}
	
	public void startRecorder(int audioSource) {
		if ( recorder == null) {
			recorder = new LiveAudioStreamRecorder(audioSource);
			recorder.start();
		}
	}	
	
	public void startRecorder(int audioSource, boolean availableServer) {
		if( recorder == null) {
			recorder = new LiveAudioStreamRecorder(audioSource, availableServer);
			recorder.start();
		}
	}
	
	public void startCamera(Context context, boolean showSelfView) {
		if (camera == null) {
			camera = new CameraCapture(context, showSelfView);
		}
	}
	
	public void stopCamera() {
		if (camera != null) {
			camera.closeCamera();
			camera = null;
		}
	}
	
	public void stopRecorder() {
		if (this.recorder != null) {
			this.recorder.stopRecorder();
			this.recorder = null;
		}
	}
	
	public void stopPlayer(int ignored) {
		if (player != null) {
			player.stopPlayer();
			player = null;
		}
	}
	
	public void switchCamera() {
		if (camera != null) {
			camera.switchCamera();
		}
	}
	
	public void stopAllMedia() {
		
		if(camera != null){
			camera.closeCamera();
			camera = null;
		}
		
		if(recorder != null){
			recorder.stopRecorder();
			recorder = null;
		}
		
		if(player != null){
			player.stopPlayer();
			player = null;
		}
		
	}
	
}
