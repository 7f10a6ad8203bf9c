/*
 * Builds an in-game encyclopedia from client resources under the murmol planetarium folder.
 * index.json lists categories in order, and each category names the entry ids to read from
 * entries/<id>.json through Gson. The results go into shared static state: an ordered category
 * list and an id lookup map. categories() and byId() both call the synchronized loadIfNeeded
 * first, so the load runs lazily. Any attempt that does not finish leaves the loaded flag false,
 * so the next accessor call clears everything and tries again.
 */
package mcr.murmol.planetarium;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * JSON 百科加载器。读 murmol:planetarium/index.json + entries/*.json，生成目录树。
 *
 * <p>loadIfNeeded 整体 try/catch —— 任何解析失败只记日志，不抛出。坏的 entry 跳过，仍显示好的。
 */
public final class PlanetariumWiki {

    private static final Gson GSON = new Gson();

    /** 一个目录（章节）。 */
    public static class Category {
        public String id;
        public String title;
        public final List<PlanetariumEntry> entries = new ArrayList<>();
    }

    /**
     * Keeps the order given in index.json. If two files share an id, the map keeps only the later
     * entry, but both stay in their category lists.
     */
    private static final List<Category> CATEGORIES = new ArrayList<>();
    private static final Map<String, PlanetariumEntry> BY_ID = new LinkedHashMap<>();
    /**
     * Set only after every category has been processed, so a missing index or a thrown exception
     * makes the next access reload.
     */
    private static boolean loaded = false;
    private static String error = null;

    private PlanetariumWiki() {}

    /**
     * 通过客户端资源管理器打开 murmol:planetarium/ 下的资源；找不到或出错时返回 null。
     */
    private static InputStream resource(String path) {
        try {
            ResourceLocation rl =
                    ResourceLocation.fromNamespaceAndPath("murmol", "planetarium/" + path);
            Optional<Resource> opt =
                    Minecraft.getInstance().getResourceManager().getResource(rl);
            // An absent resource comes back as null rather than an exception, and callers treat
            // null as "not there".
            if (opt.isEmpty()) return null;
            return opt.get().open();
        } catch (Exception e) {
            return null;
        }
    }

    /** 加载（成功后只加载一次）。出错时记 error，不崩。 */
    public static synchronized void loadIfNeeded() {
        if (loaded) return;
        // Clearing is needed because a failed earlier attempt may have left some categories and
        // ids behind.
        CATEGORIES.clear();
        BY_ID.clear();
        error = null;
        try (InputStream is = resource("index.json")) {
            if (is == null) {
                error = "找不到 index.json";
                return;
            }
            JsonObject index = JsonParser.parseReader(new InputStreamReader(is, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray cats = index.getAsJsonArray("categories");
            for (JsonElement ce : cats) {
                JsonObject cat = ce.getAsJsonObject();
                Category c = new Category();
                c.id = cat.get("id").getAsString();
                c.title = cat.get("title").getAsString();
                JsonArray entryIds = cat.getAsJsonArray("entries");
                for (JsonElement eid : entryIds) {
                    String entryId = eid.getAsString();
                    try (InputStream eis = resource("entries/" + entryId + ".json")) {
                        // A missing entry file is skipped without logging, unlike a malformed one.
                        if (eis == null) continue;
                        PlanetariumEntry entry = GSON.fromJson(
                                new InputStreamReader(eis, StandardCharsets.UTF_8),
                                PlanetariumEntry.class);
                        // Entries without an id are dropped, because the map needs a key.
                        if (entry != null && entry.id != null) {
                            c.entries.add(entry);
                            BY_ID.put(entry.id, entry);
                        }
                    } catch (Exception entryEx) {
                        // 单条坏掉只跳过，不影响其它
                        System.err.println("[Planetarium] 跳过损坏条目: " + entryId + " - " + entryEx.getMessage());
                    }
                }
                // A category is added even when none of its entries loaded, so it can appear
                // empty.
                CATEGORIES.add(c);
            }
            loaded = true;
        } catch (Exception ex) {
            error = "加载失败: " + ex.getMessage();
            System.err.println("[Planetarium] " + error);
        }
    }

    /**
     * Returns the shared list itself, and it may be partial after a failed load.
     */
    public static List<Category> categories() {
        loadIfNeeded();
        return CATEGORIES;
    }

    /**
     * Returns null for an unknown id or when loading failed.
     */
    public static PlanetariumEntry byId(String id) {
        loadIfNeeded();
        return BY_ID.get(id);
    }

    /**
     * Does not trigger a load, so it stays null until an attempt fails.
     */
    public static String error() { return error; }
}
