/*
 * Plays 16-bit PCM for a live stream on its own thread at urgent audio priority. Samples arrive
 * through writePlayBuffer into a shared buffer holding up to sampleRate samples. The run loop
 * drains that buffer with readPlayBuffer into an AudioTrack, and waits on the object's monitor
 * while the buffer is empty. Both buffer methods are synchronized on this instance, the same
 * monitor used for wait and notify. The speakerphone is turned on at start when no headset is in
 * use, follows receiver events after that, and stopPlayer ends the loop and releases the track.
 */
package com.lantazo.live.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.receiver.BroadcastReceiverProvider;
import com.lantazo.live.callback.PlayBufferWriter;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.VoiceChat;

public class LiveAudioStreamPlayer extends Thread implements PlayBufferWriter, BroadcastReceiverProvider.ReceiverCallback {

	private AudioTrack track;
	private int bufferSize;
	/**
	 * Unit that buffer sizes are rounded to; initPlayBufferUnit uses ten of these as the minimum.
	 */
	private final int frameSize = 160;
	private short ringBuffer[];
	/**
	 * Largest number of samples kept in ringBuffer; it is set to sampleRate, which is half the
	 * array's length, so at 8000 Hz it holds 8000 samples.
	 */
	private int bufferCapacity;
	/**
	 * Count of valid samples at the start of ringBuffer; unread data always begins at index 0.
	 */
	private int bufferedSamples;
	/**
	 * Cleared by stopPlayer, or by a track that fails to initialize, to end the run loop.
	 */
	private boolean playing;
	private int sampleRate;
	private int sampleProfile;
	private int streamType;
	private int channelConfig;
	private int audioFormat;
	/**
	 * While true, writePlayBuffer stores nothing and returns 0.
	 */
	private boolean closed = false;
	
	AudioManager audioManager;
	
	public LiveAudioStreamPlayer(int streamType, int sampleRate, int channelConfig, int audioFormat, int sampleProfile){
		
		closed = false;
		track = null;
		audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
		
		// Profiles 1 and 2 force 8000 Hz mono and profile 3 forces 44100 Hz stereo, all 16-bit;
		// any other profile keeps the values passed in.
		switch(sampleProfile) {
			case 1:
				sampleRate = 8000;
				channelConfig = AudioFormat.CHANNEL_OUT_MONO;
				audioFormat = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 2:
				sampleRate = 8000;
				channelConfig = AudioFormat.CHANNEL_OUT_MONO;
				audioFormat = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 3:
				sampleRate = 44100;
				channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
				audioFormat = AudioFormat.ENCODING_PCM_16BIT;
				break;
			default:
				break;				
		}
		
		// The stream type is always STREAM_MUSIC.
		this.streamType = AudioManager.STREAM_MUSIC;
		this.sampleRate = sampleRate;		
		ringBuffer = new short[sampleRate * 2];
		bufferCapacity = sampleRate;
		
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
		this.sampleProfile = sampleProfile;
		playing = true;
		
		// Registers for receiverCallBack events until stopPlayer removes this listener.
		BroadcastReceiverProvider.getInstance().addReceiverListener(this);
	}

	/**
	 * Clearing playing ends the loop in run, and the interrupt ends its wait for data. Failures
	 * are logged, not thrown.
	 */
	public void stopPlayer() {
		playing = false;
		interrupt();
		try {
			BroadcastReceiverProvider.getInstance().removeReceiverListener(this);
			
			// Turns off the speakerphone that initPlayer or receiverCallBack may have turned on.
			enableSpeakerphone(false);
			
			if (track != null) {
				
				if(track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
					track.stop();
				}
				
				track.release();
				
				closed = false;
				track = null;
			}
			
			// Clears the audio data callback that LiveMediaController set to this player.
			VoiceCallEventHandler.getInstance().setAudioDataReceiveCallback(null);
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
		}
		ringBuffer = null;
	}

	public void initPlayBufferUnit() {
		// Use at least ten frames, otherwise round up to a whole number of frames
		try {
			// The minimum is in bytes; for example, a minimum of 1000 becomes 1000 + (160 - 40) =
			// 1120, and any result up to 1600 becomes 1600.
			bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			if (bufferSize <= frameSize * 10)
				bufferSize = frameSize * 10;
			else
				bufferSize += (frameSize - (bufferSize % frameSize));
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
		}
	}

	public void initPlayer() {
		
		try {
			track = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
			
			// A failed track clears playing, so run skips its loop and its finally block releases
			// the track.
			if(track.getState() != AudioTrack.STATE_INITIALIZED){
				playing = false;
			}
						
			else{
				
				track.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
				track.setPlaybackRate(sampleRate);
				
				// The speakerphone is turned on only when neither a wired nor a Bluetooth headset
				// is active.
				if(!AudioRouteManager.getInstance().isHeadsetPluggedIn() && !AudioRouteManager.getInstance().isBluetoothHeadsetOn()){
					enableSpeakerphone(true);
				}
				
				
				if(track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
					track.play();
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
		}
	}

	/**
	 * Copies at most offset samples (offset acts as the count) from the front of the buffer into
	 * data at index 0, then shifts the rest down; for example, with 500 buffered and offset 320,
	 * it returns 320 and the remaining 180 move to indices 0 to 179.
	 */
	public synchronized int readPlayBuffer(short[] data, int offset) {
		// Return immediately if there is no data in the buffer
		if (bufferedSamples <= 0)
			return 0;

		// Constrain the count to what is available
		int count = offset;
		if (bufferedSamples <= offset)
			count = bufferedSamples;

		System.arraycopy(ringBuffer, 0, data, 0, count);

		// Move the remainder to the start of the buffer
		if (bufferedSamples > count) {
			System.arraycopy(ringBuffer, count, ringBuffer, 0, bufferedSamples - count);
		}

		// Decrement the buffered sample count and return the amount written
		bufferedSamples -= count;
		return count;
	}

	/**
	 * Appends up to bufferCapacity samples and drops the oldest ones on overflow; for example, at
	 * capacity 8000 with 7900 buffered and size 320, offset is 220, the newest 7680 samples shift
	 * to the front, and the 320 new ones fill it to 8000. When size equals capacity, offset equals
	 * the buffered count, so all old data is dropped without a copy.
	 */
	@Override
	public synchronized int writePlayBuffer(short[] buffer, int size) {
		try {
			
			if(closed)
				return 0;

			if (size > bufferCapacity)
				size = bufferCapacity;

			// Drop the oldest samples to make room for the new ones
			if (bufferedSamples + size > bufferCapacity) {
				int offset = ((bufferedSamples + size) - bufferCapacity);
				if (offset < bufferedSamples) {
					System.arraycopy(ringBuffer, offset, ringBuffer, 0, (bufferedSamples - offset));
				}
				bufferedSamples -= offset;
			}

			System.arraycopy(buffer, 0, ringBuffer, bufferedSamples, size);
			bufferedSamples += size;
			
			// Wake the playing thread if it is waiting for data
			if (getState() == Thread.State.WAITING) {
				if(track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
					track.play();
				}
				
				notify();
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
		}
		return size;
	}

	/**
	 * Sets up the buffer size and track on this thread. Each pass then moves up to bufferSize / 2
	 * samples (bufferSize is in bytes, two per 16-bit sample) to the track, or waits until
	 * writePlayBuffer notifies or stopPlayer interrupts.
	 */
	@Override
	public void run() {
		try {
			
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			// Call the initialize function
			initPlayBufferUnit();
			initPlayer();
			short[] playBuffer = new short[bufferSize / 2];

			// Loop until the player is stopped
			while (playing) {
				try {
					int samplesRead = readPlayBuffer(playBuffer, playBuffer.length);
					if (samplesRead > 0) {
						track.write(playBuffer, 0, samplesRead);
						
						// The same samples also go to VoiceChat.CancelAudioData with the
						// live-streaming session id.
						VoiceChat.getInstance().CancelAudioData(CallProperty.getInstance().getSessionIdForLiveStreaming(), playBuffer, samplesRead);
						
					}
					else {
						try {
							synchronized (this) {
								// An interrupt from stopPlayer ends this wait, and the loop then
								// finds playing false.
								wait();
							}	
						} catch (InterruptedException e) {
						}
					}
				} catch (Exception e) {
					DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
		} finally {
			// Releases the track when the loop ends, unless stopPlayer has already released it and
			// set track to null.
			try {
				if (track != null) {
					if(track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
						track.stop();
					}
					track.release();
					track = null;
				}
			} catch (Exception e) {
				DebugLog.printStackTrace("LiveAudioStreamPlayer", e);
			}
		}
	}
	
	
	/**
	 * Event 0 turns the speakerphone on and event 1 turns it off; any other event is ignored.
	 */
	@Override
	public void receiverCallBack(int event) {
		switch (event) {
		
		case 0:{
			enableSpeakerphone(true);
			break;
		}
		
		case 1:{
			enableSpeakerphone(false);
			break;
		}
		
		default:
			break;
		}
		
	}

	private void enableSpeakerphone(boolean status){
		audioManager.setSpeakerphoneOn(status);
	}
}
