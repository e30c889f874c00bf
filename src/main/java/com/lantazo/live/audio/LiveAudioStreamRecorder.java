/*
 * Captures 8000 Hz mono 16-bit audio on its own urgent-priority thread and sends it to
 * VoiceChat.sendAudioData for the live-streaming session. The run loop creates the AudioRecord
 * lazily and reads 800-sample blocks, which is 100 ms at 8000 Hz. It sends either that block or an
 * all-zero block while live audio is muted, then waits up to 100 ms on the object's monitor.
 * RecordPositionListener calls startReadingRecordedData every 800 frames, which notifies the
 * monitor and ends that wait early. stopRecorder clears running and stops capture, and the
 * thread's finally block releases the AudioRecord.
 */
package com.lantazo.live.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.lantazo.log.DebugLog;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.VoiceChat;

import java.util.Arrays;

public class LiveAudioStreamRecorder extends Thread {

	private final int frameSize = 160;

	/**
	 * Volatile because stopRecorder writes it from another thread while run polls it.
	 */
	private volatile boolean running = false;
	private final int sampleRate = 8000;
	/**
	 * Volatile so that stopRecorder sees the instance created on the run thread.
	 */
	private volatile AudioRecord recorder = null;
	private boolean recorderActive = false;
	
	private int audioSource = MediaRecorder.AudioSource.MIC;
	
	private int bufferSize;
	private AudioRecord.OnRecordPositionUpdateListener positionListener;
	
	public LiveAudioStreamRecorder(int audioSource) {
		running = true;
	}
	
	public LiveAudioStreamRecorder(int audioSource, boolean serverAvailable) {
		running = true;
		recorderActive = serverAvailable;
	}

	public void stopRecorder() {
		running = false;
		recorderActive = false;
		try {
			// Copied to a local because the run thread's finally block may set the field to null
			// between the check and the call.
			AudioRecord current = recorder;
			if (current != null) {
				current.stop();
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
		}
	}

	// Method to initialize audio recorder buffer size
	public void initializeAudioRecorderBufferSize() {
		try {
			bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// The result is in bytes; it is at least 1600 and otherwise grows to the next multiple
			// of 160, so for example 1000 becomes 1120.
			if (bufferSize <= frameSize * 10)
				bufferSize = frameSize * 10;
			else
				bufferSize += (frameSize - (bufferSize % frameSize));
		}

		catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
		}
	}

	/**
	 * Synchronized because notify needs the monitor that run waits on; the notify is sent only
	 * while the thread is in a wait state, so a call during a read does nothing.
	 */
	public synchronized void startReadingRecordedData() {
		if (getState() == Thread.State.TIMED_WAITING || getState() == Thread.State.WAITING) {
			try {
				
				notify();
			} catch (Exception e) {
				DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
			}
		}
	}

	public synchronized void writeRecordBuffer(short data[]) {
		try {
		
			// Sends the whole array, data.length samples, and any failure is logged.
			VoiceChat.getInstance().sendAudioData(CallProperty.getInstance().getSessionIdForLiveStreaming(), data, data.length);
			
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
		}
	}

	@Override
	public void run() {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			initializeAudioRecorderBufferSize();
			
			short[] buffer = new short[800];
			// Silence sent while live audio is muted
			short[] bufferDummy = new short[800];
			
			Arrays.fill(bufferDummy, (short) 0);
			
			while (running) {
				try {
					if (recorder == null) {

						// Created on the run thread, using the bufferSize that
						// initializeAudioRecorderBufferSize computed.
						recorder = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
						if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
							
							positionListener = new RecordPositionListener(this);
							recorder.setRecordPositionUpdateListener(positionListener);
							// 800 frames at 8000 Hz gives a periodic callback every 100 ms, which
							// matches the read size and the wait timeout.
							recorder.setPositionNotificationPeriod(800);
							
							if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
								recorder.startRecording();
							}
						}
						else {
							// Initialization failed: the recorder is released and the loop is left.
							if (recorder != null) {
								recorder.release();
								recorder = null;
							}
							break;
						}
					}

					// A zero or negative result, which means an error code, skips both the send
					// and the wait.
					int numberOfReadBytes = recorder.read(buffer, 0, buffer.length);
					if (numberOfReadBytes > 0) { // There is data in the record buffer
						if(AudioRouteManager.getInstance().isLiveAudioMute())
						{
							writeRecordBuffer(bufferDummy);
						}
						else
						{
							writeRecordBuffer(buffer);
						}
						
						// Wait up to 100 ms or until the position listener wakes this thread
						try {
							synchronized (this) {
								wait(100);
							}	
						} catch (InterruptedException e) {
						}
					}
					
					// Restarts capture if recording stopped while the thread is still meant to
					// run.
					if ((running && recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING))
					{
						recorder.startRecording();
					}
					
				} catch (Exception e) {
					DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
				}
			}
		} 
		catch(Exception e){
			
			DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
		}
		finally {
			try {
				// Stops and releases the recorder however the loop ended, including the break
				// after a failed setup.
				if (recorder != null) {
				
					recorder.stop();
					recorder.release();
					recorderActive = false;
					
					recorder = null;
				}
			} catch (Exception e) {
			
				DebugLog.printStackTrace("LiveAudioStreamRecorder", e);
			}
		}
	}
}
