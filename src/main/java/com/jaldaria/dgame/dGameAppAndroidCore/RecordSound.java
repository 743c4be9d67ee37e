/*
 * Records microphone audio as PCM and streams it to native code. startRecord sets up an
 * AudioRecord and a background thread that reads buffer-sized chunks in a loop and passes each one
 * to nativeWriteSoundRecordData. stopRecord ends the thread and frees the recorder. Only one
 * recording can run at a time, because both fields must be null before a new one starts.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class RecordSound {

	public boolean startRecord(final int SAMPLERATE, final int bitsPerSample, final int numOfChannels)
	{
		if(writePCMThread != null || audioRecord != null)
		{
			return false;
		}

		int format;
		// Any bit depth other than 16 falls back to 8-bit.
		switch(bitsPerSample)
		{
		case 8:
		default:
			format = AudioFormat.ENCODING_PCM_8BIT;
			break;
		case 16:
			format = AudioFormat.ENCODING_PCM_16BIT;
			break;
		}
		// Any channel count other than 2 records in mono.
		final int channelConfig = numOfChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLERATE, channelConfig, format);
		// A negative size means the device rejects this rate, channel and format combination.
		if(bufferSize < 0)
		{
			return false;
		}
		
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLERATE, channelConfig, format, bufferSize);
		if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
		{
			audioRecord = null;
			return false;
		}
		audioRecord.startRecording();

		writePCMThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] buffer = new byte[bufferSize];
				while(!Thread.currentThread().isInterrupted()) {
	                // The read result is passed on unchanged, so a negative error code from read
	                // reaches native code as the size.
	                final int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
	                dGameAppAndroidLib.nativeWriteSoundRecordData(buffer, bufferReadResult);
	            }
			}
		});  
		writePCMThread.start();
		return true;
	}

	/**
	 * Stops capture, interrupts the thread and waits for it to end, then releases the recorder so
	 * that a later startRecord can record again.
	 */
	public void stopRecord()
	{
		if(audioRecord != null)
		{
			audioRecord.stop();
		}
		if(writePCMThread != null)
		{
			writePCMThread.interrupt();
			try {
				writePCMThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			writePCMThread = null;
		}
		if(audioRecord != null)
		{
			audioRecord.release();
			audioRecord = null;
		}
	}
	
	private AudioRecord audioRecord;
	protected Thread    writePCMThread;
}
