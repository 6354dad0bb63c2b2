/*
 * Streams a raw PCM file through an AudioTrack on a background thread, reading it one
 * track-buffer-sized chunk at a time. Each chunk goes, together with an open RandomAccessFile, to
 * an optional write listener that decides where to write it. A Visualizer bound to the track's
 * audio session forwards waveform bytes to a visualizer listener. Callers set the source with
 * setPcmSource, build the track and visualizer with prepare, then call startPlay. pause,
 * continuePlay and isChangeFile steer the running loop through flags, and release tears everything
 * down under trackLock, which the loop also holds for each chunk so the track cannot be freed
 * between a chunk's read and its write.
 */
package com.hn.zan.record.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.hn.zan.record.scanmusic.RecordFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class AudioTrackPlayScheduler {
    private static final String TAG = "AudioTrackPlayScheduler";
    //绘制参数
    private Visualizer visualizer;
    //音源参数
    private int streamType = AudioManager.STREAM_MUSIC; //音频流的类型
    private int sampleRateInHz = 44100;//指定采样率 （MediaRecoder 的采样率通常是8000Hz AAC的通常是44100Hz。 设置采样率为44100，目前为常用的采样率，官方文档表示这个值可以兼容所有的设置）
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//指定捕获音频的声道数目。在AudioFormat类中指定用于此的常量
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT; //指定音频量化位数 ,在AudioFormaat类中指定了以下各种可能的常量。通常我们选择ENCODING_PCM_16BIT和ENCODING_PCM_8BIT PCM代表的是脉冲编码调制，它实际上是原始音频样本。
    /**
     * Field initializers run in textual order, so this call sees the sample rate, channel and
     * encoding values above; moving it before them would pass zeros. The same size later sizes the
     * read buffer, so each read and write moves at most one minimum track buffer.
     */
    private int bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz,
            channelConfig, audioFormat);
    //音源文件
    private String pcmRootPath = Environment.getExternalStorageDirectory()+"/0lnfglinf/";
    private String pcmUrl;
    private String pcmName;
    //AudioTrack指定是播放写入字节
    private byte[] bufferSize = new byte[bufferSizeInBytes];
    /**
     * Bytes returned by the last read; it is -1 after end of file, which the finally block in
     * recurrencePlay uses to tell a finished file from an early exit.
     */
    private int length = 0;
    private int mTotal = 0;
    private FileOutputStream mFos;
    private FileInputStream mFis;
    private AudioTrack mAudioTrack;
    /**
     * Written by pause and continuePlay on the caller's thread and read by the play thread before
     * each chunk, hence volatile.
     */
    private volatile boolean isPause = false;
    private boolean isOnce = true;
    /**
     * Set by isChangeFile; the play loop clears it when it reopens pcmUrl.
     */
    private volatile boolean isChangeFile;
    /**
     * True while the play loop feeds data, false while it polls in pause or after an error.
     */
    private boolean isPlaying;
    private boolean isCutMusic;
    private File outFile;
    /**
     * Output file handed to the write listener with each chunk; opened by recurrencePlay or
     * isCutMusic and closed at completion, on an I/O error, or by release.
     */
    private RandomAccessFile randomAccessFile;
    /**
     * Guards the track and the streams between the play thread and release.
     */
    private final Object trackLock = new Object();

    private AudioTrackPlayListener mAudioTrackPlayListener;
    private VisualizerListener mVisualizerListener;
    /**
     * Output file name under the rec_pcm folder; once filled in by recurrencePlay, the same name
     * is reused by later plays.
     */
    private String readFileName;


    public void setAudioTrackPlayListener(AudioTrackPlayListener mAudioTrackPlayListener) {
        this.mAudioTrackPlayListener = mAudioTrackPlayListener;
    }

    public void setVisualizerListener(VisualizerListener mVisualizerListener) {
        this.mVisualizerListener = mVisualizerListener;
    }

    /**
     * Creates a streaming-mode track from the fields above and a fresh Visualizer on its session,
     * releasing any earlier visualizer first so only one stays bound.
     */
    private void initAudioTrack(){
        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
        //模式：MODE_STATIC：音频数据需一次性传递给videoTrack，然后播放（有大小限制，延时性低，一般用于铃声的播放） MODE_STREAM：每次只传一块数据，然后循环写入（适用于通常的视频文件，延时性高）

        //实时的绘制
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer = new Visualizer(mAudioTrack.getAudioSessionId());
        // Uses the smallest capture size the device allows, so each callback delivers few waveform
        // bytes.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        // 默认值 Visualizer.getMaxCaptureRate()/2  最大值 Visualizer.getMaxCaptureRate()
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer,
                                              byte[] bytes, int samplingRate) {
                // Each waveform byte reaches the listener in a separate call.
                for (int i = 0; i < bytes.length; i++) {
                    if (mVisualizerListener != null) {
                        mVisualizerListener.onVisualizerMusicSource(bytes[i]);
                    }
                }
            }
            @Override
            public void onFftDataCapture(Visualizer visualizer,
                                         byte[] bytes, int samplingRate) {
                //传回音频快速傅里叶变换采样
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }

    /**
     * Runs on the thread started by startPlay. Opens pcmUrl for reading and the output file in rw
     * mode (created if absent, not truncated), then loops: it polls every 100 ms while paused and
     * otherwise feeds chunks to the track until a pause or end of file. The result is always
     * false; completion is reported only through onAudioCompletion.
     */
    private boolean recurrencePlay() {
        try {
            // Requires prepare to have run; with no track the outer catch ends the thread.
            mAudioTrack.play(); //将AudioTrack对象的播放状态，从PLAYSTATE_STOPPED转化为PLAYSTATE_PLAYING
            File file = new File(pcmUrl);
            try {
                mFis = new FileInputStream(file);
                if(readFileName==null||readFileName.equals("")){
                    // With no name set, the elapsed-realtime clock value becomes the file name.
                    readFileName = String.valueOf(SystemClock.elapsedRealtime());
                }
                outFile = new File(RecordFileUtils.ROOT_PATH + "aiyouyuan/rec_pcm/" + readFileName);
                // A file left open by an earlier run or by isCutMusic is closed before a new one
                // replaces it.
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                randomAccessFile = new RandomAccessFile(outFile, "rw");
            } catch (IOException e) {
                e.printStackTrace();
            }

            while (true) {
                if (isPause) {
                    isPlaying = false;
                    // 轮询
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isPlaying = true;
                    try {
                        // A file switch takes effect only here, at the start of an outer pass, so
                        // a request made mid-file waits until the current file ends or playback is
                        // paused and resumed. Seeking to the output's length makes later listener
                        // writes land after what is already there.
                        if (isChangeFile) {
                            isChangeFile = false;
                            if (mFis != null) {
                                mFis.close();
                            }
                            mFis = new FileInputStream(new File(pcmUrl));
                            randomAccessFile.seek(outFile.length());
                        }
                        /**
                         * 设置当前缓冲区的音量大小
                         */
                        synchronized (trackLock) {
                            if (mAudioTrack != null) {
                                // setVolume exists from API 21; older devices set both channels
                                // separately. Volume is fixed at one tenth and reapplied on every
                                // resume.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mAudioTrack.setVolume(0.1f);
                                } else {
                                    mAudioTrack.setStereoVolume(0.1f, 0.1f);
                                }
                            }
                        }

                        // Each chunk is read, written and reported under trackLock. release
                        // therefore waits for the chunk in progress, and the next pass sees the
                        // null track and returns without reporting completion.
                        while (!isPause) {
                            synchronized (trackLock) {
                                if (mAudioTrack == null) {
                                    return false;
                                }
                                // read returns -1 at end of file; the break leaves length at -1
                                // for the check below and for finally.
                                if ((length = mFis.read(bufferSize)) == -1) {
                                    break;
                                }
                                /**
                                 * 拿到当前的进度
                                 */
                                mAudioTrack.write(bufferSize, 0, length);
                                // Running count of bytes written; it is not reset between files or
                                // runs.
                                mTotal += length;
                                // Short reads are copied to an exact-length array. Example: with a
                                // 4096-byte buffer and a final read of 1000 bytes, the listener
                                // gets a 1000-byte copy; on a full read it gets the shared buffer
                                // itself.
                                if (audioTrackWriteListener != null) {
                                    // The listener gets the bytes read and the open output file, and
                                    // decides where to write.
                                    audioTrackWriteListener.onAudioTrackWriteSuccess(length == bufferSize.length
                                            ? bufferSize : Arrays.copyOf(bufferSize, length), randomAccessFile);
                                }
                            }
                        }
                        // Playback ends only at end of file with no pause and no pending switch.
                        // After a pause the outer loop goes back to polling, and with a pending
                        // switch the next pass opens the new pcmUrl.
                        if (!isPause && length == -1 && !isChangeFile) {
                            break;
                        }

                    } catch (IOException e) {
                        // An I/O error closes every stream and ends the thread; finally still runs
                        // but reports completion only if the last read had hit end of file.
                        isPlaying = false;
                        e.printStackTrace();
                        try {
                            if (mFos != null) {
                                mFos.close();
                            }
                            if (mFis != null) {
                                mFis.close();
                            }
                            if(randomAccessFile!=null){
                                randomAccessFile.close();
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
        } finally {
            // Only a file played to its end is finished here; exits through release or mid-file
            // errors leave cleanup to release.
            if (length == -1) {
                AudioTrack track;
                synchronized (trackLock) {
                    // The reference is kept so the listener still receives the track, although by
                    // then it is stopped and released.
                    track = mAudioTrack;
                    if (mAudioTrack != null) {
                        mAudioTrack.stop();
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Called outside the lock, on the play thread.
                if (mAudioTrackPlayListener != null) {
                    mAudioTrackPlayListener.onAudioCompletion(track);
                }
            }
        }
        return false;
    }

    public interface VisualizerListener {
        void onVisualizerMusicSource(byte bytes);
    }

    public interface AudioTrackPlayListener {
        void onAudioPlay();

        void onAudioStartPlayTime(long time);

        void onAudioPause();

        void onAudioCompletion(AudioTrack mAudioTrack);

        void onAudioRelease();
    }

    /**
     * Requires prepare first; visualizer is null before prepare and after release.
     */
    public void setEnableOfVisualizer(boolean isEnable) {
        visualizer.setEnabled(isEnable);
    }

    private class AudioTrackRunnable implements Runnable {

        @Override
        public void run() {
            recurrencePlay();
        }
    }

    /**
     * After completion or release the track is null again, so calling prepare again builds a new
     * track and visualizer.
     */
    public void prepare() {
        if (mAudioTrack == null) {
            initAudioTrack();
        }
    }

    /**
     * The same path is ignored. Otherwise pcmName drops the folder and extension and adds write,
     * so /a/song.pcm gives songwrite; the last path segment must contain a dot or substring
     * throws.
     */
    public void setPcmSource(String path) {
        if (!path.equals(pcmUrl)) {
            this.pcmName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))+"write";
            this.pcmUrl = path;
        }
    }

    /**
     * Each call starts a new play thread; onAudioPlay fires on the caller's thread at once, before
     * that thread has opened the file.
     */
    public void startPlay() {
        new Thread(new AudioTrackRunnable()).start();
        if (mAudioTrackPlayListener != null) {
            mAudioTrackPlayListener.onAudioPlay();
        }
    }

    /**
     * The play loop finishes its current chunk and then polls; the track itself is not paused
     * here.
     */
    public void pause() {
        isPause = true;
        if (mAudioTrackPlayListener != null) {
            mAudioTrackPlayListener.onAudioPause();
        }
    }

    /**
     * Only clears the flag; the play loop picks it up within its 100 ms poll, and no listener is
     * notified.
     */
    public void continuePlay() {
        isPause = false;
    }

    /**
     * Holding trackLock keeps this from interleaving with a chunk in progress; the listener is
     * notified after the lock is released.
     */
    public void release() {
        synchronized (trackLock) {
            if (visualizer != null) {
                visualizer.release();
                visualizer = null;
            }
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
            try {
                if (mFis != null) {
                    mFis.close();
                    mFis = null;
                }
                if (mFos != null) {
                    mFos.close();
                    mFos = null;
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                    randomAccessFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mAudioTrackPlayListener != null) {
            mAudioTrackPlayListener.onAudioRelease();
        }
    }

    /**
     * Only records the new path and flag; the play loop applies them at its next outer pass, as
     * described in recurrencePlay.
     */
    public void isChangeFile(boolean isChangeFile, String pcmUrl) {
        this.pcmUrl = pcmUrl;
        this.isChangeFile = isChangeFile;
    }

    /**
     * When true, opens path read-write as the file handed to the write listener from the next
     * chunk on; a later start of playback replaces it with its own output file. False only records
     * the flag.
     */
    public void isCutMusic(boolean isCutMusic,String path){
        this.isCutMusic = isCutMusic;
        if(isCutMusic){
            try {
                randomAccessFile = new RandomAccessFile(path, "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * A later play then opens this name under the rec_pcm folder instead of a timestamped one.
     */
    public void setAlreadyWriteFileUrl(String fileUrl) {
        this.readFileName = fileUrl;
    }

    /**
     * Null before prepare and after completion or release.
     */
    public AudioTrack getAudioTrack() {
        return mAudioTrack;
    }

    /**
     * Receives each chunk with randomAccessFile; with no listener set, chunks are played but not
     * saved.
     */
    AudioTrackWriteListener audioTrackWriteListener;

    public interface AudioTrackWriteListener{
        void onAudioTrackWriteSuccess(byte[] a,RandomAccessFile randomAccessFile);
    }
    public void setAudioTrackWriteListener(AudioTrackWriteListener audioTrackWriteListener){
        this.audioTrackWriteListener = audioTrackWriteListener;
    }

}
