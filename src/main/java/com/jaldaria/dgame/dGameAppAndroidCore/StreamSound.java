/*
 * Plays PCM audio that arrives in pieces, through an AudioTrack and two buffers that swap roles.
 * Callers fill the prepare buffer with AddBuffer. A writer thread started by Init keeps checking
 * for pending bytes, swaps the prepare and playing buffers under the lock, and then writes the
 * playing buffer to the track outside the lock. The lock guards only the swap and the fill count,
 * so AddBuffer can keep filling while the previous chunk plays. Init must run before AddBuffer,
 * and Release stops the thread before the track is released.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StreamSound {
	protected Thread      writePCMThread;
	protected AudioTrack  track;
	protected byte[]      m_prepairBytes = null;
	protected byte[]      m_playingBytes = null;
	/**
	 * Number of bytes queued in m_prepairBytes, from 0 up to its length. The writer resets it to 0
	 * when it takes the bytes.
	 */
	protected int      m_prepairBytesAvailableSize = 0;
	protected Lock                 lock = new ReentrantLock();
	protected int BufferSize = 0;
	
	/**
	 * Accepts one or two channels and 8- or 16-bit samples only, at a sample rate the device
	 * supports; otherwise returns false without creating a track. Both buffers are sized to the
	 * track's minimum buffer size.
	 */
	public boolean Init(final int SAMPLERATE, final int bitsPerSample, final int numOfChannels)
	{
		int numOfChannelsByAndroid;
		if(numOfChannels <= 1)
		{
			numOfChannelsByAndroid = AudioFormat.CHANNEL_OUT_MONO;
		}
		else if(numOfChannels == 2)
		{
			numOfChannelsByAndroid = AudioFormat.CHANNEL_OUT_STEREO;
		}
		else
		{
			return false;
		}
		int format;
		switch(bitsPerSample)
		{
		case 16:
			format = AudioFormat.ENCODING_PCM_16BIT;
			break;
		case 8:
			format = AudioFormat.ENCODING_PCM_8BIT;
			break;
		default:
			return false;
		}
		BufferSize = AudioTrack.getMinBufferSize(SAMPLERATE, numOfChannelsByAndroid, format);
		if(BufferSize < 0)
		{
			return false;
		}
		m_prepairBytes = new byte[BufferSize];
		m_playingBytes = new byte[BufferSize];
		m_prepairBytesAvailableSize = 0;
		track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE, numOfChannelsByAndroid, format, BufferSize, AudioTrack.MODE_STREAM);
		track.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
		track.play();
		
		writePCMThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while(!Thread.currentThread().isInterrupted())
				{
					// Read without the lock as a quick check. The count actually used is read
					// again under the lock.
					if(m_prepairBytesAvailableSize > 0)
					{
						lock.lock();
						int size = m_prepairBytesAvailableSize;
						m_prepairBytesAvailableSize = 0;
						byte[] b = m_playingBytes;
						m_playingBytes = m_prepairBytes;
						m_prepairBytes = b;
						lock.unlock();
						
						
						// Writes outside the lock. In stream mode, write blocks until the track
						// accepts the data, and meanwhile AddBuffer fills the other buffer.
						track.write(m_playingBytes, 0, size);
					}
				}
			}
		});  
		writePCMThread.start();
		
		return true;
		
	}
	/**
	 * Interrupts the writer and waits for it to end before stopping and releasing the track.
	 */
	public void Release()
	{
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
		if(track != null)
		{
			track.stop();
			track.release();
			track = null;
		}
	}
	public void SetVolume(float volume)
	{
		if(track != null)
		{
			// volume is a fraction of the maximum, so 0.5 sets both channels to half of
			// getMaxVolume().
			track.setStereoVolume(AudioTrack.getMaxVolume() * volume, AudioTrack.getMaxVolume() * volume);
		}
	}
	
	public int AddBuffer(byte[] buffer)
	{
		if(track != null)
		{
			lock.lock();
			// Copies no more than the free space left. For example, a 4096-byte buffer holding
			// 4000 bytes and a 500-byte input takes only 96 bytes and returns 96, so the caller
			// must resend the remaining bytes.
			int size = m_prepairBytes.length - m_prepairBytesAvailableSize;
			if(size > buffer.length)
			{
				size = buffer.length;
			}
			
			for(int i = 0; i < size; ++i, ++m_prepairBytesAvailableSize)
			{
				m_prepairBytes[m_prepairBytesAvailableSize] = buffer[i];
			}
			lock.unlock();
			return size;
		}
		// Returns 0 before Init or after Release, when there is no track.
		return 0;
	}
}
