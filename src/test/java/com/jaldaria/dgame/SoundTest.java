/*
 * Checks StreamSound, which queues PCM data on an AudioTrack that its own writer thread plays, and
 * RecordSound, which hands recorded blocks to the engine from a thread of its own. Both are run
 * against Robolectric's shadows: the audio data listener adds up the bytes played, and the record
 * source provider notes the channel count each recorder was made with. The await helper polls a
 * condition every 10 ms and fails the test after 5 s, since the playing and the recording happen
 * on other threads.
 */
package com.jaldaria.dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.jaldaria.dgame.dGameAppAndroidCore.RecordSound;
import com.jaldaria.dgame.dGameAppAndroidCore.StreamSound;
import com.jaldaria.dgame.engine.Engine;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    @Test
    public void streamQueuesWhatFitsAndTheWriterPlaysIt() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Adds up every byte the shadowed track is given to play.
        ShadowAudioTrack.addAudioDataListener((track, audioData, format) -> played.addAndGet(audioData.length));
        StreamSound sound = new StreamSound();
        assertTrue(sound.Init(22050, 16, 2));
        // The track's buffer holds the minimum buffer size for 22050 Hz 16-bit stereo, which is
        // all AddBuffer can queue at one time.
        int free = AudioTrack.getMinBufferSize(22050, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        // Given 100 bytes more than will fit, AddBuffer queues only the ones that fit and returns
        // that count.
        assertEquals(free, sound.AddBuffer(new byte[free + 100]));
        await(() -> played.get() == free);
        // Once the writer has played the queue out, the 100 left over are taken in full.
        assertEquals(100, sound.AddBuffer(new byte[100]));
        await(() -> played.get() == free + 100);

        sound.SetVolume(0.5f);
        sound.Release();
        // After Release nothing is queued.
        assertEquals(0, sound.AddBuffer(new byte[10]));
    }

    @Test
    public void streamRefusesOtherFormatsAndQueuesNothingWithoutATrack() {
        StreamSound sound = new StreamSound();
        // Only 16-bit samples in one or two channels are taken.
        assertFalse(sound.Init(22050, 24, 2));
        assertFalse(sound.Init(22050, 16, 3));
        // Since Init failed there is no track, and AddBuffer returns 0.
        assertEquals(0, sound.AddBuffer(new byte[10]));
    }

    @Test
    public void recordingHandsBlocksToTheEngineOnItsOwnThreadUntilStopped() throws Exception {
        AtomicInteger channels = new AtomicInteger();
        // Notes the channel count of each recorder that is made, so the second start can be
        // checked.
        ShadowAudioRecord.setSourceProvider(recorder -> {
            channels.set(recorder.getChannelCount());
            return new ShadowAudioRecord.AudioRecordSource() {};
        });
        RecordSound record = new RecordSound();
        assertTrue(record.startRecord(8000, 16, 1));
        // More than two blocks show that the recording loop keeps running rather than stopping
        // after one read.
        await(() -> Engine.recordedBlocks.get() > 2);
        assertNotSame(Thread.currentThread(), Engine.recordingThread);
        assertTrue(Engine.lastRecordedSize > 0);
        // A second start while recording is refused.
        assertFalse(record.startRecord(8000, 16, 1));

        record.stopRecord();
        // The recording thread has already ended when stopRecord returns.
        assertFalse(Engine.recordingThread.isAlive());

        // After a stop, recording can start again, this time in stereo.
        assertTrue(record.startRecord(8000, 16, 2));
        await(() -> channels.get() == 2);
        record.stopRecord();
    }
}
