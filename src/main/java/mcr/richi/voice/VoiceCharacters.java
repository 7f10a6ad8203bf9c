/*
 * Holds the fixed table of selectable voice characters, keyed by id, each marked as bundled with
 * the mod or downloaded. The static block fills REG once, and all() hands the UI its entries in
 * that order. Every lookup reads REG, so an id missing from it counts as online, shows its own id
 * as its name and still gets a download URL. actUrl builds that URL from a host base that a JVM
 * system property can override.
 */
package mcr.richi.voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可选语音角色注册表。
 *
 * <p>每个角色有一个 {@code id}，显示名仅 UI 用。客户端播放时按 {@code id} 取该角色的
 * {@code act_*.mp3}（在线地址见 {@link #actUrl}）。</p>
 *
 * <p><b>离线内置角色 {@link #OFFLINE_IDS}</b>：音频随 mod 资源提供，
 * 见 {@link VoiceCache#open}。其余角色走在线下载缓存。</p>
 */
public final class VoiceCharacters {

    /** SE 音频托管根（仅在线角色用）。 */
    public static final String TENHOU_SE_BASE = System.getProperty("murmol.voiceHost", "https://voice-host.example/tenhou-se");

    private VoiceCharacters() {}

    /** @param offline true=内置离线音频  false=在线下载缓存 */
    public record Character(String id, String displayName, boolean offline) {}

    /** 离线内置角色 id。 */
    public static final List<String> OFFLINE_IDS = List.of(
            "linlang", "yuanxiao", "fuji", "bamuwei", "akagi", "washizu");

    /**
     * LinkedHashMap keeps insertion order, which is the order all() returns. isOffline reads the
     * flag stored here rather than OFFLINE_IDS.
     */
    private static final Map<String, Character> REG = new LinkedHashMap<>();

    static {
        // —— 离线内置 ——
        put("linlang",   "琳琅",   true);
        // The true flag makes VoiceCache and VoiceClient read these characters from bundled
        // resources and never queue a download for them.
        put("yuanxiao",  "元宵",   true);
        put("fuji",      "福姬",   true);
        put("bamuwei",   "八木唯", true);
        put("akagi",     "赤木茂", true);
        put("washizu",   "鹫巢岩", true);

        // —— 在线下载（id = 文件夹名）——
        put("qiancangtou",  "浅仓透",   false);
        // Each id is used as it stands for a folder in the download URL and in the cache
        // directory. Changing an id here leaves clips fetched under the old id unused on disk and
        // starts a new download.
        put("yiji",         "一姬",     false);
        put("yuanbanlin",   "远坂凛",   false);
        put("saber",        "Saber",    false);
        put("archer",       "Archer",   false);
        put("jing",         "简",       false);
        // Every id in this table is lowercase ASCII letters, which fit unchanged into the URL
        // path, the cache folder name and the resource path.
        put("tongkouyuanxiang", "樋口圆香",  false);
        put("fuwanxiaosi",      "福丸小糸",  false);
        put("shichuanchucai",   "市川雏菜",  false);
        put("jiantongying",     "间桐樱",    false);
        put("liyang",           "璃央",      false);
        put("bantianyinshi",    "坂田银时",  false);
        put("guixiaotailang",   "桂小太郎",  false);
        put("gaoshanjinzhu",    "高杉晋助",  false);
        put("banbenchenma",     "坂本辰马",  false);
        put("mila",             "弥拉",      false);
        put("beiluo",           "北落",      false);
        put("miya",             "筱原米亚",  false);
        put("jinwu",            "金乌",      false);
        put("tongren",          "桐人",      false);
        put("yasina",           "亚丝娜",    false);
        put("lifa",             "莉法",      false);
        put("shinai",           "诗乃",      false);
        put("erjietang",        "二阶堂美树", false);
        put("jianai",           "藤田佳奈",  false);
        put("qianzhi",          "三上千织",  false);
        put("xiangyuanwu",      "相原舞",    false);
        put("fuzi",             "抚子",      false);
        put("jiutiao",          "九条璃雨",  false);
        put("zeniya",           "泽尼娅",    false);
        put("kawei",            "卡维",      false);
        put("sigongxiasheng",   "四宫夏生",  false);
        put("wangcilang",       "汪次郎",    false);
        put("yizhilaikong",     "一之濑空",  false);
        put("mingzhiyingshu",   "明智英树",  false);
        put("qingkuniang",      "轻库娘",    false);
        put("shala",            "莎拉",      false);
        put("erzhigonghua",     "二之宫花",  false);
        put("baishinainai",     "白石奈奈",  false);
        put("xiaoniaoyouchutian", "小鸟游雏田", false);
        put("wushilanyangcai",  "五十岚阳菜", false);
        put("lianggongxingshu", "凉宫杏树",  false);
        put("yuesefu",          "约瑟夫",    false);
        put("zhaitengzhi",      "斋藤治",    false);
        put("beijianshahezi",   "北见纱和子", false);
        put("aiyin",            "艾因",      false);
        put("chutao",           "雏桃",      false);
        put("yuejianshan",      "月见山",    false);
        put("tengbenqiluo",     "藤本绮罗",  false);
        put("huiyeji",          "辉夜姬",    false);
        put("ruyuelian",        "如月莲",    false);
        put("shiyuanduihai",    "石原碓海",  false);
        put("ailisha",          "艾丽莎",    false);
        put("siqiqiansuili",    "寺崎千穗理", false);
        put("gongyongxiao",     "宫永咲",    false);
        put("yuancunhe",        "原村和",    false);
        put("tianjiangyi",      "天江衣",    false);
        put("gongyongzhao",     "宫永照",    false);
        put("qixi",             "七夕",      false);
        put("shecan",           "蛇喰梦子",  false);
        put("zaoyinv",          "早乙女芽亚里", false);
        put("shengzhimo",       "生志摩妄", false);
        put("taocan",           "桃喰绮罗莉", false);
        put("qihailinai",       "七海礼奈",  false);
        put("jichuanxiang",     "姬川响",    false);
        put("laien",            "莱恩",      false);
        put("senchuanlingzi",   "森川绫子",  false);
        put("longchuanxiayan",  "泷川夏彦",  false);
        put("xiyuansiyiyu",     "西园寺一羽", false);
        put("xiaoyesiqiyu",     "小野寺七羽", false);
        put("xiamier",          "夏弥尔",    false);
        put("sigonghuiye",      "四宫辉夜",  false);
        put("baiyinyuxing",     "白银御行",  false);
        put("zaobanai",         "早坂爱",    false);
        put("baiyingui",        "白银圭",    false);
        put("you",              "柚",        false);
        put("zekesi",           "泽克斯",    false);
        put("beiyuanlili",      "北原莉莉",  false);
        put("zhujingjiu",       "竹井久",    false);
        put("fulumeisuizi",     "福路美穗子", false);
        put("xinzichong",       "新子憧",    false);
        put("yuanchengsilian",  "园城寺怜",  false);
        put("sigongdongshi",    "四宫冬实",  false);
        put("qingluan",         "青鸾",      false);
        put("ruyuecaiyin",      "如月彩音",  false);
        put("weilai",           "未来",      false);
        // A display name may hold punctuation or spaces; only the id enters file paths, resource
        // paths or URLs.
        put("luluxiu",          "鲁鲁修·兰佩洛基", false);
        put("cc",               "C.C.",     false);
        put("zhuque",           "枢木朱雀",  false);
        put("kalian",           "红月卡莲",  false);
        put("lanxing",          "岚星",      false);
        put("ling",              "凌",        false);
        put("dongchengxuanyin", "东城玄音",  false);
        put("hanna",            "汉娜",      false);
        put("musa",             "穆萨",      false);
        put("yiliya",           "伊莉雅",    false);
        put("meiyou",           "美游",      false);
        put("xiaohei",           "小黑",      false);
        put("jier",             "吉尔",      false);
        put("yifu",              "伊芙·克里斯特", false);
        put("yuanfeng",         "袁枫",      false);
        put("shalangbaizi",     "砂狼白子",  false);
        put("xiaoniaoyouxingye", "小鸟游星野", false);
        put("lubamoailu",       "陆八魔爱露", false);
        put("qianhuangmuyue",   "浅黄睦月",  false);
        put("jiushi",           "玖辻",      false);
        put("xili",             "希里",      false);
        put("ju",               "局",        false);
        put("laiya",            "莱娅",      false);
        put("xinxiya",          "辛西娅",    false);
        put("nanfenghua",       "南枫花",    false);
        put("feiming",          "非名",      false);
        put("sataen",           "萨塔恩",    false);
        put("huayuqing",        "花语青",    false);
        // The online entries end here, so all() lists the six bundled characters first and then
        // these in the order written.
        put("huayubai",         "花语白",    false);
    }

    private static void put(String id, String name, boolean offline) {
        // Registering an id twice replaces its entry but keeps its first position in all(), since
        // re-inserting a key does not change a LinkedHashMap's order.
        REG.put(id, new Character(id, name, offline));
    }

    /** 全部可选角色（按注册顺序）。 */
    public static List<Character> all() {
        // Returns a fresh read-only copy on each call, so callers cannot change REG through it.
        return Collections.unmodifiableList(new ArrayList<>(REG.values()));
    }

    public static Character byId(String id) {
        // Returns null for an unregistered id.
        return REG.get(id);
    }

    public static boolean exists(String id) {
        return REG.containsKey(id);
    }

    public static boolean isOffline(String id) {
        // An unknown id reads as not offline, which sends it down the download path in VoiceCache.
        Character c = REG.get(id);
        return c != null && c.offline();
    }

    /** 角色显示名，找不到回退原 id。 */
    public static String displayName(String id) {
        Character c = REG.get(id);
        // Example: an unregistered id foo displays as foo.
        return c == null ? id : c.displayName();
    }

    /** 在线角色某事件的音频地址；离线角色返回 null（走内置资源）。 */
    public static String actUrl(String id, VoiceEvents ev) {
        // Example: id saber with event PON gives the base followed by
        // /character/saber/act_pon.mp3. An unregistered id is not offline, so it also gets a URL.
        if (isOffline(id)) return null;
        return TENHOU_SE_BASE + "/character/" + id + "/" + ev.act() + ".mp3";
    }
}
