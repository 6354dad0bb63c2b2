package com.hn.zan.record.decoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Captures the microphone with android.media.AudioRecord as 16-bit PCM, 44.1 kHz, stereo (the
 * format of the music segments it is mixed with; a mono-only microphone is duplicated into both
 * channels). Each captured buffer goes to the frame listener, which writes the recording's PCM
 * file, and its loudness goes to the visualizer listener.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    public static final int SAMPLE_RATE = 44100;

    /**
     * Receives every captured buffer of PCM bytes (little-endian 16-bit, interleaved stereo).
     */
    public interface OnAudioFrameCapturedListener {
        void onAudioFrameCaptured(byte[] audioData);
    }

    public interface VisualizerMicListener {
        /**
         * Loudness of the last buffer, from 0 (silence, -60 dBFS and below) to 33 (full scale).
         */
        void onVisualizerMicSource(double level);
    }

    private volatile OnAudioFrameCapturedListener mFrameListener;
    private volatile VisualizerMicListener mVisualizerListener;
    private volatile boolean mCapturing;
    private AudioRecord mAudioRecord;
    private Thread mCaptureThread;
    private boolean mMono;

    public void setOnAudioFrameCapturedListener(OnAudioFrameCapturedListener listener) {
        mFrameListener = listener;
    }

    public void setVisualizerMicListener(VisualizerMicListener listener) {
        mVisualizerListener = listener;
    }

    /**
     * Starts capturing on a thread of its own. Does nothing when already capturing; returns false
     * when the microphone cannot be opened (no permission, or in use).
     */
    public synchronized boolean startCapture() {
        if (mCapturing) {
            return true;
        }
        mAudioRecord = open(AudioFormat.CHANNEL_IN_STEREO);
        mMono = false;
        if (mAudioRecord == null) {
            mAudioRecord = open(AudioFormat.CHANNEL_IN_MONO);
            mMono = true;
        }
        if (mAudioRecord == null) {
            Log.e(TAG, "microphone could not be opened");
            return false;
        }
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "startRecording failed", e);
            release();
            return false;
        }
        mCapturing = true;
        final AudioRecord record = mAudioRecord;
        final boolean mono = mMono;
        mCaptureThread = new Thread(() -> captureLoop(record, mono), "AudioRecorder");
        mCaptureThread.start();
        return true;
    }

    /**
     * Stops capturing and releases the microphone. Waits for the capture thread, so no frame is
     * delivered after this returns.
     */
    public void stopCapture() {
        Thread thread;
        AudioRecord record;
        synchronized (this) {
            if (!mCapturing) {
                return;
            }
            mCapturing = false;
            thread = mCaptureThread;
            mCaptureThread = null;
            record = mAudioRecord;
            mAudioRecord = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            AudioRecord current = mAudioRecord;
            mAudioRecord = record;
            release();
            mAudioRecord = current;
        }
    }

    private void captureLoop(AudioRecord record, boolean mono) {
        int channels = mono ? 1 : 2;
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                mono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        byte[] buffer = new byte[Math.max(minSize, 2048 * channels)];
        while (mCapturing) {
            int read = record.read(buffer, 0, buffer.length);
            if (read <= 0) {
                if (read < 0) {
                    Log.e(TAG, "read error " + read);
                    break;
                }
                continue;
            }
            byte[] frame = mono ? monoToStereo(buffer, read) : copy(buffer, read);
            VisualizerMicListener visualizer = mVisualizerListener;
            if (visualizer != null) {
                visualizer.onVisualizerMicSource(level(frame, frame.length));
            }
            OnAudioFrameCapturedListener listener = mFrameListener;
            if (listener != null) {
                listener.onAudioFrameCaptured(frame);
            }
        }
    }

    private static AudioRecord open(int channelConfig) {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            return null;
        }
        try {
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return null;
            }
            return record;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void release() {
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    private static byte[] copy(byte[] buffer, int length) {
        byte[] out = new byte[length];
        System.arraycopy(buffer, 0, out, 0, length);
        return out;
    }

    /**
     * Duplicates each 16-bit mono sample into a left and a right sample.
     */
    static byte[] monoToStereo(byte[] buffer, int length) {
        int samples = length / 2;
        byte[] out = new byte[samples * 4];
        for (int i = 0; i < samples; i++) {
            byte lo = buffer[i * 2];
            byte hi = buffer[i * 2 + 1];
            out[i * 4] = lo;
            out[i * 4 + 1] = hi;
            out[i * 4 + 2] = lo;
            out[i * 4 + 3] = hi;
        }
        return out;
    }

    /**
     * Loudness of 16-bit PCM from its RMS: -60 dBFS or less gives 0, full scale gives 33.
     */
    static double level(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[i * 2] & 0xff) | (pcm[i * 2 + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < 1) {
            return 0;
        }
        double dbfs = 20 * Math.log10(rms / 32768.0);
        return Math.max(0, Math.min(60, dbfs + 60)) * 33 / 60;
    }
}
