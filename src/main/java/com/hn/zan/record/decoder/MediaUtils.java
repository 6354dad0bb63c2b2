/*
 * Two stateless helpers for PCM audio: one checks whether a media file's first track matches a
 * wanted sample rate and channel count, and the other builds the 44-byte RIFF/WAVE header that
 * turns a raw PCM stream into a WAV file.
 */
package com.hn.zan.record.decoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class MediaUtils {
    //比较录制的音频格式与转换的音频格式是否一致
    public static boolean isMatchAudioFormat(String audioFormatSrc,final int SAMPLERATE, final int CHANNELS) {
        // Reads track 0 whatever its type, and returns false if the file cannot be opened. Passing
        // -1 for either argument skips that check. Example: for a 44100 Hz stereo file, SAMPLERATE
        // 44100 with CHANNELS -1 gives true, while SAMPLERATE 48000 gives false whatever CHANNELS
        // is.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(audioFormatSrc);
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            return false;
        }
        MediaFormat format= extractor.getTrackFormat(0);
        boolean sameSampleRate=false;
        boolean sameFormat=false;
        if(SAMPLERATE==-1||SAMPLERATE==format.getInteger(MediaFormat.KEY_SAMPLE_RATE)){
            sameSampleRate=true;
        }
        // Channels are compared only when the rate matched; otherwise the result is the rate check
        // alone, which covers both a rate mismatch and CHANNELS of -1.
        if(sameSampleRate&&CHANNELS!=-1){
            if(CHANNELS==format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)){
                sameFormat=true;
            }
        }else{
            sameFormat=sameSampleRate;
        }
        extractor.release();
        return sameFormat;
    }

    /**
     * 添加wav头
     * @param totalAudioLen     pcm文件大小
     * @param channels          音道数
     * @param longSampleRate    采样率
     * @param bitsPerSample     每个采样点的位数
     * @return wav头数据
     */
    public static final byte[] createWaveFileHeader(long totalAudioLen, final int channels, long longSampleRate,int bitsPerSample){
        // Multi-byte fields are little-endian, each built from the low bytes of a long by shifting
        // and masking, so values beyond 32 bits lose their high bits.
        byte [] header = new byte[44];
        header[0] = 'R';  // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // 36 is the header's 44 bytes minus the 8 taken by the RIFF tag and this size field; for
        // 1,000,000 PCM bytes this field holds 1,000,036.
        long totalDataLen = totalAudioLen + 36;       //⑨后面表示的数据大小
        header[4] = (byte) (totalDataLen & 0xff);     //数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';                            //WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';                          // 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 16 is the fmt chunk size for plain PCM.
        header[16] = 16;     //④过滤字节,一般为 00 00 00 10
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;                       //⑤格式类别( 1为PCM形式的声音数据)
        header[21] = 0;                         //PCM编码
        // Only the low byte of channels is stored; byte 23 stays 0.
        header[22] = (byte) channels;        // ⑥通道数 ,单声道为1 双声道为2
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff);  //⑦采样率
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // Example: 44100 Hz, 2 channels and 16 bits give 176400 bytes per second, stored as hex 10
        // B1 02 00.
        long byteRate = longSampleRate * channels * bitsPerSample / 8;           //音频数据传送速率：⑧采样率 ⑥声道数 位数 / 8；
        header[28] = (byte) (byteRate & 0xff);                              // 每秒所需字节数
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Bytes per sample frame across all channels, for example 4 for 16-bit stereo.
        header[32] = (byte) (channels * bitsPerSample / 8);                                  //数据块的调整数，同样是⑥
        header[33] = 0;
        header[34] = (byte) bitsPerSample;                             // 每个采样点的位数  8 16
        header[35] = 0;
        header[36] = 'd';                          //data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size is the PCM length alone, without the header.
        header[40] = (byte) (totalAudioLen & 0xff);       //采样数据大小
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        return header;
    }

}
