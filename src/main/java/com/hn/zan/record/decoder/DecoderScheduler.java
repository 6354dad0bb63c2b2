/*
 * Decodes the first audio track of a media file into raw PCM bytes written to a .pcm file, on a
 * new background thread per request. startDecoder wraps the two paths in a runnable that calls
 * mediaExtractor. That method pulls compressed samples with MediaExtractor, feeds them to a
 * MediaCodec decoder, and copies each decoded output buffer to the file until the decoder signals
 * end of stream. One shared instance is created lazily through getInstance; all decode state is
 * local to each call.
 */
package com.hn.zan.record.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DecoderScheduler{
    private final static String TAG = "DecoderScheduler";
    private static DecoderScheduler mInstance;
    private static Object lock = new Object();


    /**
     * Creates the instance on first use under a static lock so two threads cannot build two
     * instances.
     */
    private static DecoderScheduler getPInstance(){
        synchronized(lock){
            if(mInstance==null){
                mInstance = new DecoderScheduler();
            }
        }
        return mInstance;
    }

    /**
     * Every exit path releases the extractor; once the codec has started, finally also stops and
     * releases it and closes the output file. I/O errors are logged rather than thrown, and the
     * caller gets no result or callback either way.
     */
    private void mediaExtractor(String decoderFileSrc,String decoderFileOut){
        MediaExtractor extractor = new MediaExtractor();
        MediaFormat format= null;
        String mime = null;
        String path = decoderFileSrc;
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            Log.e(TAG, "cannot open source file: " + path, e);
            extractor.release();
            return;
        }
        int trackCount = extractor.getTrackCount();
        //我们先来获取接下来要解析的音频文件的音频格式，然后才能进行内容的解析
        //因此我们需要两个认知：
        //Extractor只会按文件格式来读取、写入文件中的音、视频采样数据
        //知道了音频格式以后，我们就可以得到当前音频文件是一条音轨 还是多条音轨，同步信息等必要的数据。
        for (int i = 0; i < trackCount; i++)
        {
            // Only the first track whose MIME type starts with audio/ is selected; others are
            // ignored, and a file with none ends the decode.
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            if(trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/"))
            {
                format = trackFormat;
                mime = format.getString(MediaFormat.KEY_MIME);
                extractor.selectTrack(i);
                break;
            }
        }

        if (format == null) {
            Log.e(TAG, "not a valid file with audio track..");
            extractor.release();
            return;
        }
        //输出流
        FileOutputStream fops = null;
        try {
            // .pcm is appended, so /x/song becomes /x/song.pcm. If the file cannot be opened,
            // decoding still runs but nothing is written.
            fops = new FileOutputStream(decoderFileOut+".pcm");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        //根据mime类型创建解码器
        MediaCodec codec1 = null;
        try {
            codec1 = MediaCodec.createDecoderByType(mime);
            codec1.configure(format, null, null, 0);
            codec1.start();
        } catch (IOException e) {
            Log.e(TAG, "cannot create decoder for " + mime, e);
            if (fops != null) {
                try {
                    fops.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            extractor.release();
            return;
        }
        // Array-based buffer access; the output array is refreshed below when the codec reports a
        // change.
        ByteBuffer[] codecInputBuffers  = codec1.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec1.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int inputIndex ;
        int sampleSize;
        //接下来就开始进行正式的内容的解析了
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        byte[] buf = null;
        try {
            // Each pass offers at most one input sample and takes at most one output buffer, so
            // feeding and draining interleave until the output end flag arrives.
            while (!sawOutputEOS) {//得到输入buffer队列的索引
                //输入结束后继续取输出，直到输出帧带有结束标记
                if(!sawInputEOS){
                    // Timeouts are in microseconds, so each wait lasts at most 5 ms; a negative
                    // index means no free input buffer yet, and the pass moves on to drain output,
                    // which frees one.
                    inputIndex = codec1.dequeueInputBuffer(5000);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = codecInputBuffers[inputIndex];
                        sampleSize = extractor.readSampleData(buffer, 0);
                        // A negative size marks the end of the track; an empty buffer with the
                        // end-of-stream flag tells the decoder to flush what it still holds.
                        if (sampleSize < 0) {
                            Log.i(TAG, "saw input EOS.");
                            sawInputEOS = true;
                            codec1.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {//参数为：缓冲区索引、偏移、样本大小、样本的呈现时间戳、标志
                            final long presentationTimeUs = extractor.getSampleTime();

                            codec1.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs, 0);
                            extractor.advance();
                        }
                    }
                }

                //定义一个int变量来获得拿到ouputbuffer的索引
                final int res = codec1.dequeueOutputBuffer(info, 5000);
                if (res >= 0) {
                    // Codec config buffers carry setup data, not audio, so they are returned
                    // without being written.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Log.i(TAG, "audio encoder: codec config buffer");
                        codec1.releaseOutputBuffer(res, false);
                        continue;
                    }
                    if (info.size != 0) {
                        ByteBuffer outBuf = codecOutputBuffers[res];
                        // Position and limit frame the valid bytes, so get copies only this frame.
                        outBuf.position(info.offset);
                        outBuf.limit(info.offset + info.size);
                        buf = new byte[info.size];
                        outBuf.get(buf);
                        if(fops!=null){
                            fops.write(buf);
                        }
                    }
                    // Every dequeued buffer must be returned, or the decoder runs out of output
                    // buffers and stalls.
                    codec1.releaseOutputBuffer(res, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {//如果是最后一帧
                        Log.i(TAG, "saw output EOS.");
                        sawOutputEOS = true;
                    }
                } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec1.getOutputBuffers();
                    Log.i(TAG, "output buffers have changed.");
                } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The new format is only logged; the PCM file carries no header, so its rate
                    // and channel count are not stored with it.
                    MediaFormat outFormat = codec1.getOutputFormat();
                    Log.i(TAG, "output format has changed to " + outFormat);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on normal end and on write errors alike.
            try {
                if (fops != null) {
                    fops.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            //清空资源
            codec1.stop();
            codec1.release();
            extractor.release();
        }
    }

    public static DecoderScheduler getInstance(){
        return getPInstance();
    }

    /**
     * Returns at once; each call decodes on its own new thread.
     */
    public void startDecoder(String decoderFileSrc,String decoderFileOut){
        DecoderRunnable decoderThread = new DecoderRunnable(decoderFileSrc,decoderFileOut);
        new Thread(decoderThread).start();
    }

    private class DecoderRunnable implements Runnable {

        String decoderFileSrc;
        String decoderFileOut;

        public DecoderRunnable(String decoderFileSrc,String decoderFileOut){
            this.decoderFileSrc = decoderFileSrc;
            this.decoderFileOut = decoderFileOut;
        }

        @Override
        public void run() {
            mediaExtractor(decoderFileSrc,decoderFileOut);
        }
    }

}
