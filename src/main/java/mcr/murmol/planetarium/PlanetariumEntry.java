package mcr.murmol.planetarium;

import java.util.ArrayList;
import java.util.List;

/** 一条百科条目（从 JSON 加载）。 */
public class PlanetariumEntry {
    /** 唯一 id */
    public String id;
    /** 条目类型："page"、"item" 或 "form" */
    public String type = "page";
    /** 显示标题 */
    public String title = "";
    /** 物品图标，"namespace:path" */
    public String icon = "minecraft:paper";
    /** 所属目录 id */
    public String category = "";
    /** 目录内排序 */
    public int sort = 0;
    /** 关联进度："" 表示无 */
    public String advancement = "";
    /** 正文 */
    public String text = "";
    /** 属性行，每行一条 */
    public List<String> attributes = new ArrayList<>();
    /** 献祭/合成图样 */
    public String[][] offering = new String[0][0];
    /** 背景传记 */
    public String biography = "";
    /** 配方 */
    public String[][] recipe = new String[0][0];

    /**
     * Constant-first equals returns false rather than throwing when the JSON sets type to null.
     * Any value other than "form" or "item" passes neither check.
     */
    public boolean isForm() { return "form".equals(type); }
    public boolean isItem() { return "item".equals(type); }
}
