/*
 * Runs as a started service whose requests are queued on one background thread, so mix and append
 * jobs run one at a time in the order they arrive. A mix job splits the segments into microphone
 * and music files, streams both groups through mixPcm into a PCM file, then feeds that file
 * through encodeAac, which frames each encoder output with writeAdtsHeader. An append job copies
 * raw bytes onto the end of the first file. Each job posts its AudioEventBus result and then calls
 * stopSelf with its own start id.
 */
package com.hn.zan.record.decoder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.hn.zan.record.entity.AudioEventBus;
import com.hn.zan.record.entity.RecordEntity;
import com.hn.zan.record.scanmusic.RecordFileUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Mixes and joins the recording screen's audio off the main thread.
 * <ul>
 * <li>ACTION_MIX with EXTRA_MIX (a list of RecordEntity): the microphone segments, one after the
 * other, are mixed sample by sample with the music segments, one after the other (16-bit PCM,
 * 44.1 kHz, stereo; summed and clipped). The mixed PCM is written to FU_AAC_DIR/mix&lt;time&gt; and
 * encoded to AAC (ADTS) as the same path plus ".aac"; then AudioEventBus(aacPath, 0) is posted, or
 * AudioEventBus("", 0) when nothing could be mixed.</li>
 * <li>ACTION_APPEND with EXTRA_APPEND (a list of RecordEntity of AAC files): the second and later
 * files are appended to the first (ADTS frames join byte by byte), then
 * AudioEventBus("", APPEND_DONE) is posted.</li>
 * </ul>
 */
public class MultiAudioMixerService extends Service {

    private static final String TAG = "MultiAudioMixerService";

    public static final String ACTION_MIX = "com.lnfg.mix.MultiAudioMixerService";
    public static final String ACTION_APPEND = "com.lnfg.append.MultiAudioMixerService";
    public static final String EXTRA_MIX = "MAMS_RECORD_MIX_KEY";
    public static final String EXTRA_APPEND = "MAMS_RECORD_MIX_APPEND_KEY";

    private static final int SAMPLE_RATE = AudioRecorder.SAMPLE_RATE;
    private static final int CHANNELS = 2;
    private static final int BYTES_PER_FRAME = 2 * CHANNELS;
    private static final int AAC_BIT_RATE = 128000;

    /**
     * A single worker keeps jobs from overlapping, so two mixes never write into the same folder
     * at once and results are posted in request order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent can arrive when the system restarts the service; there is no work then, so
        // the service stops at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (ACTION_MIX.equals(action)) {
            final List<RecordEntity> entities = (List<RecordEntity>) intent.getSerializableExtra(EXTRA_MIX);
            mExecutor.execute(() -> {
                EventBus.getDefault().post(new AudioEventBus(mix(entities), 0));
                // stopSelf(startId) ends the service only when this is the latest start request,
                // so a job that finishes early does not stop one queued after it.
                stopSelf(startId);
            });
        } else if (ACTION_APPEND.equals(action)) {
            final List<RecordEntity> entities = (List<RecordEntity>) intent.getSerializableExtra(EXTRA_APPEND);
            mExecutor.execute(() -> {
                append(entities);
                EventBus.getDefault().post(new AudioEventBus("", AudioEventBus.APPEND_DONE));
                stopSelf(startId);
            });
        } else {
            stopSelf(startId);
        }
        // Not sticky, so a killed service is not restarted with a null intent and no jobs.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued jobs finish but takes no new ones.
        mExecutor.shutdown();
    }

    /**
     * Mixes the segments and encodes the result. Returns the AAC path, or "" on failure.
     */
    private String mix(List<RecordEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return "";
        }
        List<File> voice = new ArrayList<>();
        List<File> music = new ArrayList<>();
        for (RecordEntity entity : entities) {
            if (entity == null || entity.getRecordUrl() == null) {
                continue;
            }
            File file = new File(entity.getRecordUrl());
            if (!file.isFile()) {
                continue;
            }
            // The split depends only on the segment's name prefix; files that no longer exist were
            // skipped above, so a missing segment just shortens its stream.
            if (entity.isMic()) {
                voice.add(file);
            } else {
                music.add(file);
            }
        }
        if (voice.isEmpty() && music.isEmpty()) {
            return "";
        }
        File dir = new File(RecordFileUtils.FU_AAC_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return "";
        }
        // The PCM file is named by elapsed milliseconds since boot, and the AAC file shares that
        // name plus ".aac", which is how AudioEventBus readers find the PCM next to it.
        File pcm = new File(dir, "mix" + SystemClock.elapsedRealtime());
        File aac = new File(pcm.getPath() + ".aac");
        try {
            // Zero bytes mixed means every listed file was empty, which is reported as a failure
            // rather than encoding an empty AAC.
            if (mixPcm(voice, music, pcm) == 0) {
                return "";
            }
            encodeAac(pcm, aac);
            return aac.getPath();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "mix failed", e);
            aac.delete();
            return "";
        }
    }

    /**
     * Mixes two streams of 16-bit little-endian PCM: each stream is its files read one after the
     * other, and each output sample is the sum of the two input samples clipped to the 16-bit
     * range. Where one stream has ended the other is copied as it is. Returns the number of bytes
     * written.
     */
    public static long mixPcm(List<File> voice, List<File> music, File out) throws IOException {
        // Both streams are closed by try-with-resources even when writing fails, and closing a
        // SequenceInputStream also closes the files it had not yet reached.
        try (InputStream a = concat(voice);
             InputStream b = concat(music);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            byte[] bufA = new byte[8192];
            byte[] bufB = new byte[8192];
            byte[] mixed = new byte[8192];
            long total = 0;
            while (true) {
                // readFully fills the whole buffer unless its stream ended, so a short count here
                // means that stream is finished.
                int lenA = readFully(a, bufA);
                int lenB = readFully(b, bufB);
                int len = Math.max(lenA, lenB);
                // Whole 16-bit samples only.
                len -= len % 2;
                if (len <= 0) {
                    break;
                }
                for (int i = 0; i < len; i += 2) {
                    // The high byte is shifted with sign extension and the short cast keeps the
                    // low 16 bits, giving the signed little-endian sample; past the end of a
                    // stream the sample counts as silence.
                    int sa = i + 1 < lenA ? (short) ((bufA[i] & 0xff) | (bufA[i + 1] << 8)) : 0;
                    int sb = i + 1 < lenB ? (short) ((bufB[i] & 0xff) | (bufB[i + 1] << 8)) : 0;
                    int sum = sa + sb;
                    // Example: 30000 plus 10000 is 40000, above 32767, so it is written as 32767
                    // instead of wrapping to a negative value.
                    if (sum > Short.MAX_VALUE) {
                        sum = Short.MAX_VALUE;
                    } else if (sum < Short.MIN_VALUE) {
                        sum = Short.MIN_VALUE;
                    }
                    mixed[i] = (byte) (sum & 0xff);
                    mixed[i + 1] = (byte) ((sum >> 8) & 0xff);
                }
                os.write(mixed, 0, len);
                total += len;
                // Example with 10000 voice bytes and 20000 music bytes: round one reads 8192 and
                // 8192; round two reads 1808 and 8192 and writes 8192; round three reads 0 and
                // 3616 and writes 3616, and since both reads are short the loop stops, having
                // written 20000 bytes.
                if (lenA < bufA.length && lenB < bufB.length) {
                    break;
                }
            }
            return total;
        }
    }

    /**
     * Appends the second and later files to the first one.
     */
    private static void append(List<RecordEntity> entities) {
        // With fewer than two entries there is nothing to join onto the first file.
        if (entities == null || entities.size() < 2 || entities.get(0) == null) {
            return;
        }
        File target = new File(entities.get(0).getRecordUrl());
        // The true flag opens the first file in append mode, so its existing frames stay and the
        // others follow them.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(target, true))) {
            byte[] buffer = new byte[8192];
            for (int i = 1; i < entities.size(); i++) {
                RecordEntity entity = entities.get(i);
                if (entity == null || entity.getRecordUrl() == null) {
                    continue;
                }
                File file = new File(entity.getRecordUrl());
                // Copying the target onto itself would read bytes while appending them, so an
                // entry naming the target is skipped.
                if (!file.isFile() || file.equals(target)) {
                    continue;
                }
                try (InputStream is = new BufferedInputStream(new FileInputStream(file))) {
                    int read;
                    while ((read = is.read(buffer)) > 0) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "append failed", e);
        }
    }

    /**
     * Encodes 16-bit stereo 44.1 kHz PCM to AAC-LC in ADTS frames with the platform encoder.
     */
    private static void encodeAac(File pcm, File aac) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE);
        // The input size cap matches the chunk array below, so one read never exceeds what the
        // encoder accepts.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(aac))) {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] chunk = new byte[16384];
            long bytesQueued = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            int idleAfterInput = 0;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIndex);
                        inBuf.clear();
                        int max = Math.min(chunk.length, inBuf.remaining());
                        // Rounding down to a multiple of four bytes keeps each input buffer on
                        // whole stereo samples; 16384 is already a multiple, but an odd remaining
                        // size such as 16386 becomes 16384.
                        max -= max % BYTES_PER_FRAME;
                        int read = readFully(in, chunk, max);
                        // The timestamp comes from bytes queued so far at 176400 bytes per second
                        // (44100 frames of four bytes); after 176400 bytes it is 1000000
                        // microseconds.
                        long ptsUs = bytesQueued * 1000000L / (SAMPLE_RATE * BYTES_PER_FRAME);
                        if (read <= 0) {
                            // An end-of-stream buffer with no data tells the encoder to drain; the
                            // loop keeps pulling output until that flag comes back.
                            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            inBuf.put(chunk, 0, read);
                            codec.queueInputBuffer(inIndex, 0, read, ptsUs, 0);
                            bytesQueued += read;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer outBuf = codec.getOutputBuffer(outIndex);
                    // The codec-config buffer is not written because each ADTS header already
                    // carries the profile, rate and channel settings a player needs.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        // Seven bytes are reserved in front for the ADTS header, and the length
                        // written into it counts those seven bytes plus the payload.
                        byte[] frame = new byte[info.size + 7];
                        writeAdtsHeader(frame, frame.length);
                        outBuf.position(info.offset);
                        outBuf.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                    idleAfterInput = 0;
                } else if (inputDone && ++idleAfterInput > 500) {
                    // The encoder stopped answering after the end of input; keep what was written.
                    break;
                }
            }
        } finally {
            try {
                // stop throws when configure or start failed before it, so that case is ignored
                // and the codec is still released.
                codec.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            codec.release();
        }
    }

    /**
     * ADTS header for AAC-LC, 44.1 kHz, two channels, no CRC.
     */
    static void writeAdtsHeader(byte[] packet, int packetLength) {
        int profile = 2; // AAC LC
        int freqIndex = 4; // 44100 Hz
        int channelConfig = CHANNELS;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // With profile 2, rate index 4 and two channels this byte is (1 << 6) + (4 << 2) + 0 = 80;
        // the channel count's top bit goes here and its low two bits go into the next byte.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channelConfig >> 2));
        // The 13-bit frame length is split over three bytes: example, for 378 bytes, its top two
        // bits here are 378 >> 11 = 0, the next byte is (378 & 0x7FF) >> 3 = 47, and byte five
        // starts with (378 & 7) << 5 = 64.
        packet[3] = (byte) (((channelConfig & 3) << 6) + (packetLength >> 11));
        packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
        // 0x1F here and 0xFC below set the buffer fullness field to all ones and mark one raw data
        // block per frame.
        packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    private static InputStream concat(List<File> files) throws IOException {
        List<InputStream> streams = new ArrayList<>();
        for (File file : files) {
            streams.add(new BufferedInputStream(new FileInputStream(file)));
        }
        // The files are read in list order, each to its end before the next begins, so segment
        // order in the list is the order in the stream.
        Enumeration<InputStream> enumeration = Collections.enumeration(streams);
        return new SequenceInputStream(enumeration);
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        return readFully(in, buffer, buffer.length);
    }

    /**
     * Reads until the buffer holds max bytes or the stream ends; returns the count read.
     */
    private static int readFully(InputStream in, byte[] buffer, int max) throws IOException {
        int total = 0;
        // A single read may return fewer bytes than asked, so it loops; it stops early only at the
        // end of the stream.
        while (total < max) {
            int read = in.read(buffer, total, max - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }
}
