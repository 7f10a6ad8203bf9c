/*
 * Plays one clip at a time on the client. play opens the clip through VoiceCache, flags any
 * running clip to stop, and starts a daemon thread that decodes MP3 frames with the jlayer decoder
 * and writes 16-bit PCM to a Java Sound line. Each playback owns a one-element boolean array, and
 * currentStopped points at the newest one. A playback thread keeps writing only while its own
 * array is unset and still current.
 */
package mcr.richi.voice;

import com.mojang.logging.LogUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * 客户端播麻将动作语音。
 *
 * <p>用 javazoom jlayer 把 MP3 解成 PCM，经 Java Sound 的 {@code SourceDataLine} 直接播放。</p>
 *
 * <p><b>单路播放</b>：新来的动作直接打断正在播的，避免声音堆叠。</p>
 */
public final class VoicePlayer {

    // 当前正在播的停止位；volatile 让下一播放点能可靠看到上一个置位。
    private static volatile boolean[] currentStopped = null;

    private VoicePlayer() {}

    /**
     * 播放 {@code charId} 角色对 {@code ev} 的语音；
     * 新的会打断上一个。音频缺失则只记警告并跳过。
     */
    public static void play(String charId, VoiceEvents ev) {
        if (charId == null || charId.isEmpty()) return;
        // The stream is opened on the caller's thread and closed by run, so a missing clip is
        // logged before any thread starts.
        InputStream in = VoiceCache.open(charId, ev);
        if (in == null) {
            LogUtils.getLogger().warn(
                    "[voice] 无可用语音文件: {} {}（离线内置缺文件或在线未下载成功）", charId, ev.act());
            return;
        }
        boolean[] prev = currentStopped;
        if (prev != null) prev[0] = true;
        // A fresh array per call lets an older thread see its own flag set even after
        // currentStopped has moved on to a newer clip.
        boolean[] my = new boolean[]{false};
        currentStopped = my;

        Thread t = new Thread(() -> run(in, my), "murmol-voice-play");
        t.setDaemon(true);
        t.start();
    }

    private static void run(InputStream in, boolean[] stopped) {
        Bitstream bitstream = null;
        SourceDataLine line = null;
        try {
            bitstream = new Bitstream(new BufferedInputStream(in, 8192));
            Decoder decoder = new Decoder();
            while (true) {
                Header h = bitstream.readFrame();
                if (h == null) break;
                SampleBuffer output = (SampleBuffer) decoder.decodeFrame(h, bitstream);

                if (line == null) {
                    // 首帧拿到真实采样率/声道再开线。
                    float freq = decoder.getOutputFrequency();
                    int channels = decoder.getOutputChannels();
                    // If the decoder reports no rate or channel count, 44.1 kHz stereo is assumed.
                    if (freq <= 0) freq = 44100f;
                    if (channels <= 0) channels = 2;
                    // Signed little-endian 16-bit samples match the byte order that toBytes
                    // produces.
                    AudioFormat fmt = new AudioFormat(freq, 16, channels, true, false);
                    line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, fmt));
                    line.open(fmt);
                    line.start();
                }

                // 未被打断（置位或被新音接管）才写入。
                if (!stopped[0] && currentStopped == stopped && line != null) {
                    short[] samples = output.getBuffer();
                    int len = output.getBufferLength();
                    // len counts shorts, so the byte length is twice that.
                    if (len > 0) line.write(toBytes(samples, 0, len), 0, len * 2);
                }

                bitstream.closeFrame();
                // Checked after every frame, so an interrupted clip stops within one frame of
                // decoding.
                if (stopped[0] || currentStopped != stopped) break;
            }
            // 排空再关。 An interrupted playback skips the drain, so the old clip stops at once.
            if (line != null && !stopped[0] && currentStopped == stopped) line.drain();
        } catch (Throwable ex) {
            // 任何解码/声卡错误只警告并吞掉，绝不拖垮游戏。
            LogUtils.getLogger().warn("[voice] 播放失败: {}", ex.toString());
        } finally {
            if (line != null) {
                line.stop();
                line.flush();
                line.close();
            }
            if (bitstream != null) {
                try {
                    bitstream.close();
                } catch (Throwable ignored) {
                }
            }
            try {
                in.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** short[] 采样 → 小端 16bit 字节。 */
    private static byte[] toBytes(short[] s, int off, int len) {
        // Example: sample 0x1234 becomes bytes 0x34 then 0x12, and -1 becomes 0xff, 0xff.
        byte[] b = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            short v = s[off + i];
            b[i * 2] = (byte) (v & 0xff);
            b[i * 2 + 1] = (byte) ((v >> 8) & 0xff);
        }
        return b;
    }

    /** 立刻停掉当前语音。 */
    public static void stopAll() {
        boolean[] cur = currentStopped;
        if (cur != null) cur[0] = true;
        // With the pointer cleared, the next play has no earlier flag to set, and a running
        // thread's identity check against currentStopped fails.
        currentStopped = null;
    }
}
