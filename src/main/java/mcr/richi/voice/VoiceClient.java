/*
 * Connects lobby state to voice playback on the client. onVoiceEvent maps a seat to the voice id
 * from the room's last sync and plays it, and onGameStart prefetches the voices of the whole
 * table. selectVoice and setOwnVoice report the player's own choice to the server once its clips
 * are available.
 */
package mcr.richi.voice;

import mcr.richi.network.MahjongLobbyPayloads;
import mcr.richi.network.VoicePayloads;

import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 语音客户端侧：按房间同步里该座位的 {@code voiceId} 播声，并处理自己的声优选择。
 *
 * <p>下载与缓存见 {@link VoiceCache}。</p>
 */
public final class VoiceClient {

    private VoiceClient() {}

    /**
     * 服务端广播某座位触发了某事件时调用：按该座位的声优播声。
     */
    public static void onVoiceEvent(long originPacked, int seat, int event) {
        MahjongLobbyPayloads.LobbySync sync = MahjongLobbyPayloads.CLIENT_SYNC.get(originPacked);
        // A seat outside the synced array is ignored instead of throwing.
        if (sync == null || sync.seatVoices() == null
                || seat < 0 || seat >= sync.seatVoices().length) return;
        String voiceId = sync.seatVoices()[seat];
        if (voiceId == null || voiceId.isEmpty()) return;
        // byCode maps an unknown event code to CHI.
        VoicePlayer.play(voiceId, VoiceEvents.byCode(event));
    }

    /**
     * 游戏开始时预下整桌的 seatVoices（已缓存的不重下）。
     */
    public static void onGameStart(long originPacked) {
        VoiceCache.ensureSeatedVoices(originPacked);
    }

    /**
     * 选择语音。行为取决于角色类型：
     * <ul>
     *   <li><b>空 id</b>：什么都不做，也不回调</li>
     *   <li><b>离线角色</b>：立即同步 + 回调</li>
     *   <li><b>在线角色</b>：先拉取缓存，就绪才同步；无论成败都回调</li>
     * </ul>
     */
    public static void selectVoice(String voiceId, Runnable onDone) {
        if (voiceId == null || voiceId.isEmpty()) {
            return;
        }
        if (VoiceCharacters.isOffline(voiceId)) {
            setOwnVoice(voiceId);
            if (onDone != null) onDone.run();
            return;
        }
        // The callback runs on the download thread, or at once if the character is already cached.
        // A failed download leaves the server's setting unchanged, but onDone still runs.
        VoiceCache.ensureCached(voiceId, () -> {
            if (VoiceCache.isReady(voiceId)) setOwnVoice(voiceId);
            if (onDone != null) onDone.run();
        });
    }

    /** 把自己的声优上报服务端，并确保其音频已缓存。 */
    public static void setOwnVoice(String voiceId) {
        PacketDistributor.sendToServer(
                new VoicePayloads.VoiceSetMessage(voiceId));
        // The message is sent even for an empty id, so this guard applies only to the cache step.
        // ensureCached returns at once for ids that are already cached.
        if (voiceId != null && !voiceId.isEmpty()) VoiceCache.ensureCached(voiceId);
    }
}
