/*
 * Finds and fetches the MP3 clip for each voice character and event. open reads a bundled mod
 * resource first and falls back to a file under the game directory. ensureCached fills that
 * directory for online characters on one background thread. cachedFile maps an id and event to the
 * disk path that both sides use, and isReady counts a character as ready only when every event has
 * a non-empty file. DOWNLOADING and WAITERS are guarded together by the WAITERS lock, and a
 * download job runs every callback queued for its id once it ends, whether it succeeded or not.
 */
package mcr.richi.voice;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mcr.richi.network.MahjongLobbyPayloads;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * 语音缓存层（仅客户端）。
 *
 * <p>磁盘统一放 {@code <gameDir>/murmol-voice/<角色id>/act_*.mp3}。{@link #cachedFile} 给
 * 下载写文件用；{@link #open} 是**读取入口**（优先 mod 内置资源，其次磁盘）。</p>
 *
 * <ul>
 *   <li><b>离线/内置角色</b>（{@link VoiceCharacters#isOffline}）：音频在资源
 *       {@code richi:sounds/voice/<角色id>/*.mp3} 中，不下载；</li>
 *   <li><b>在线角色</b>：由 {@link #ensureCached} 异步拉取到磁盘。</li>
 * </ul>
 */
public final class VoiceCache {

    private VoiceCache() {}

    /** {@code <gameDir>/murmol-voice}。 */
    public static File cacheDir() {
        // Resolved again on each call from the running client's game directory; no field keeps the
        // result.
        return new File(Minecraft.getInstance().gameDirectory, "murmol-voice");
    }

    // ---------------- 在线下载（异步） ----------------

    /** 单线程异步下载器，避免阻塞渲染线程。 */
    private static final ExecutorService DOWNLOADER =
            Executors.newSingleThreadExecutor(r -> {
                // With one worker thread, clips for different characters download one after
                // another in submission order. The daemon flag lets the game exit without waiting
                // for a pending download.
                Thread t = new Thread(r, "murmol-voice-download");
                t.setDaemon(true);
                return t;
            });

    /** 正在下载（或排队中）的角色 id，去重。 */
    private static final Set<String> DOWNLOADING = new HashSet<>();
    /** 等这些角色下完的回调，按 id 分桶。 */
    private static final Map<String, List<Runnable>> WAITERS = new HashMap<>();

    /** 角色某事件对应的缓存文件（{@code <id>/act_*.mp3}，下载写入目标）；落在缓存目录外时返回 null。 */
    public static File cachedFile(String id, VoiceEvents ev) {
        File base = cacheDir();
        File f = new File(base, id + "/" + ev.act() + ".mp3");
        try {
            // Canonical paths resolve .. segments and links, and the trailing separator stops a
            // sibling folder such as murmol-voice-x from matching the prefix. An id like ../other
            // resolves outside the base and yields null.
            String basePath = base.getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(basePath)) return null;
        } catch (IOException e) {
            // A path that cannot be made canonical is treated the same as one outside the base.
            return null;
        }
        return f;
    }

    /** 角色音频是否已就绪（离线角色，或全事件都已缓存）。 */
    public static boolean isReady(String id) {
        if (id == null || id.isEmpty()) return false;
        if (VoiceCharacters.isOffline(id)) return true; // 离线音频已内置
        for (VoiceEvents ev : VoiceEvents.values()) {
            File f = cachedFile(id, ev);
            // A zero-length file counts as missing, so one absent or empty clip for any event
            // keeps the whole character not ready.
            if (f == null || !f.isFile() || f.length() == 0) return false;
        }
        return true;
    }

    /** 该角色当前是否正在下载（或排队中）。 */
    public static boolean isDownloading(String id) {
        // Read under the same lock that ensureCached and the download job hold while they change
        // the set.
        synchronized (WAITERS) {
            return DOWNLOADING.contains(id);
        }
    }

    /**
     * 打开某事件的音频流；找不到返回 null。
     *
     * <p>两条来源，优先级：</p>
     * <ol>
     *   <li><b>mod 内置资源</b>（{@code richi:sounds/voice/<id>/<ev>.mp3}）；</li>
     *   <li><b>磁盘缓存</b>（{@link #cachedFile}，下载写入）。</li>
     * </ol>
     */
    public static InputStream open(String id, VoiceEvents ev) {
        if (id == null || id.isEmpty()) return null;
        // 内置：资源管理器中的 sounds/voice/...
        try {
            // A bundled clip at this path wins over any downloaded file for the same id and event.
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(
                    "richi", "sounds/voice/" + id + "/" + ev.act() + ".mp3");
            Optional<Resource> opt = Minecraft.getInstance()
                    .getResourceManager().getResource(loc);
            // The caller owns the returned stream and has to close it; VoicePlayer.run does so in
            // its finally block.
            if (opt.isPresent()) return opt.get().open();
        } catch (Exception ignored) {
            // 资源读不到就当不存在，走磁盘
        }
        // 磁盘缓存（下载写入）
        File f = cachedFile(id, ev);
        if (f == null || !f.isFile() || !f.canRead()) return null;
        try {
            return Files.newInputStream(f.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 确保该角色音频就绪（异步）。离线不下；就绪则立即回调。
     */
    public static void ensureCached(String id) {
        ensureCached(id, null);
    }

    /**
     * 同 {@link #ensureCached(String)}，下完（或本就缓存）后回调 {@code onDone}——下载时运行在下载线程，
     * 若要改 UI 需自行切回渲染线程。调用方靠 {@link #isReady} 复核是否真下成功（网络失败也会回调）。
     * 同一 id 并发下载共用一份。
     */
    public static void ensureCached(String id, Runnable onDone) {
        // Null, empty and offline ids need no download, so the callback fires at once on the
        // calling thread.
        if (id == null || id.isEmpty() || VoiceCharacters.isOffline(id)) {
            if (onDone != null) onDone.run();
            return;
        }
        synchronized (WAITERS) {
            // The readiness check, the queueing of the callback and the marking of the id all
            // happen under one lock. Concurrent callers for the same id therefore share one job:
            // the first caller marks the id, and later callers only add their callback.
            if (isReady(id)) {
                if (onDone != null) onDone.run();
                return;
            }
            // A null onDone is still stored; the job skips null entries when it runs the list.
            WAITERS.computeIfAbsent(id, k -> new ArrayList<>()).add(onDone);
            if (DOWNLOADING.contains(id)) return; // 同角色已在下，共用它的回调
            DOWNLOADING.add(id);
        }
        DOWNLOADER.execute(() -> {
            try {
                for (VoiceEvents ev : VoiceEvents.values()) {
                    File f = cachedFile(id, ev);
                    // Clips already on disk are skipped, so a rerun after a partial failure
                    // fetches only what is still missing.
                    if (f != null && f.isFile() && f.length() > 0) continue;
                    String url = VoiceCharacters.actUrl(id, ev);
                    if (url == null) continue;
                    // One failed clip does not stop the others.
                    try {
                        downloadTo(url, f);
                    } catch (Exception e) {
                        LogUtils.getLogger().warn("[voice] 下载语音失败 {} {}: {}", id, ev.act(), e.toString());
                    }
                }
            } catch (Exception e) {
                // Catches failures outside the per-clip try, and the finally block below still
                // runs the callbacks.
                LogUtils.getLogger().warn("[voice] 下载语音失败 {}: {}", id, e.toString());
            } finally {
                List<Runnable> waiters;
                // Both entries are removed in one locked step, so a later ensureCached call either
                // finds the files ready or starts a fresh job. The callbacks then run after the
                // lock is released.
                synchronized (WAITERS) {
                    DOWNLOADING.remove(id);
                    waiters = WAITERS.remove(id);
                }
                if (waiters != null) {
                    for (Runnable r : waiters) {
                        // Each callback has its own try, so one that throws does not stop the
                        // rest.
                        try { if (r != null) r.run(); } catch (Throwable ignored) {}
                    }
                }
            }
        });
    }

    /** 确保当前房间各座位的声优都已就绪。 */
    public static void ensureSeatedVoices(long originPacked) {
        // Seat voices come from the client's last lobby sync for the room keyed by originPacked;
        // with no sync yet, nothing is queued. Repeated ids cost nothing extra because
        // ensureCached merges them into one job.
        MahjongLobbyPayloads.LobbySync sync = MahjongLobbyPayloads.CLIENT_SYNC.get(originPacked);
        if (sync == null || sync.seatVoices() == null) return;
        for (String v : sync.seatVoices()) {
            if (v != null && !v.isEmpty()) ensureCached(v);
        }
    }

    /** 同步下载：HTTP GET → 文件。在专用下载线程跑。 */
    private static void downloadTo(String url, File target) {
        // A null target means cachedFile rejected the path, so nothing is fetched.
        if (target == null) return;
        File dir = target.getParentFile();
        // Creates the character folder on its first download. The mkdirs result is not checked; a
        // failure shows up when the part file is opened.
        if (dir != null && !dir.isDirectory()) dir.mkdirs();
        // Written beside the target and moved in when complete, so an exit mid-download leaves no
        // truncated clip that counts as cached.
        File part = new File(target.getPath() + ".part");
        try {
            // Waits at most 8 s to connect and 15 s between reads, so a stalled host holds the
            // single download thread for a bounded time per clip.
            URLConnection conn = URI.create(url).toURL().openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (MurmolMod voice)");
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // REPLACE_EXISTING lets the move overwrite a target left behind by an earlier run.
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // The partial file must go, so the next run fetches the clip again.
            if (part.isFile()) part.delete(); // 残件清掉，下次重下
            // The wrapped exception reaches the per-clip catch in ensureCached, which logs it and
            // moves on to the next event.
            throw new RuntimeException(e);
        }
    }
}
