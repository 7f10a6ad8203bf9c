package mcr.richi.voice;

/**
 * 麻将语音事件：吃/碰/杠/立直/荣和/自摸。
 *
 * <p>{@link #code()} 为线上 {@code event} 字节，{@link #act()} 为音文件名，
 * {@link #seIds()} 为音效 id。</p>
 */
public enum VoiceEvents {

    /** 吃。线上 {@code event=0} → {@code act_chi.mp3}。 */
    CHI(0, "act_chi", 29, 30),
    /** 碰。线上 {@code event=1} → {@code act_pon.mp3}。 */
    PON(1, "act_pon", 25, 26),
    /** 杠。线上 {@code event=2} → {@code act_kan.mp3}。 */
    KAN(2, "act_kan", 27, 28),
    /** 立直。线上 {@code event=3} → {@code act_rich.mp3}。 */
    RICH(3, "act_rich", 31, 32),
    /** 荣和。线上 {@code event=4} → {@code act_ron.mp3}。 */
    RON(4, "act_ron", 33, 34),
    /** 自摸。线上 {@code event=5} → {@code act_tumo.mp3}。 */
    TUMO(5, "act_tumo", 35, 36);

    private final int code;
    private final String act;
    private final int[] seIds;

    /**
     * The varargs array is stored as is, and seIds() hands out that same array.
     */
    VoiceEvents(int code, String act, int... seIds) {
        this.code = code;
        this.act = act;
        this.seIds = seIds;
    }

    /** 线上 {@code event} 字节。 */
    public int code() { return code; }

    /** 音文件名（不含 {@code .mp3}），同时作 {@code act_*.mp3} URL 里的路径段。 */
    public String act() { return act; }

    /** 该事件对应的音效 id。 */
    public int[] seIds() { return seIds; }

    /** 由线上 {@code event} 字节反查；不匹配回退 {@link #CHI}。 */
    public static VoiceEvents byCode(int code) {
        // Codes must stay unique, because the first match in declaration order wins. Any unmatched
        // code, including a negative one, yields CHI, never null.
        for (VoiceEvents ev : values()) if (ev.code == code) return ev;
        return CHI;
    }
}
