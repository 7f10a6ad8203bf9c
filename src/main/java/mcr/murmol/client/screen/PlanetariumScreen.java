/*
 * A client-side browser for the mod's wiki, drawn as a centred 360×260 panel. init loads the wiki,
 * builds one CategoryNode per category and picks the entry to show. render then draws the sidebar
 * of foldable categories, skipping entries whose advancement is not done, and hands the right side
 * to renderContent. renderContent chooses a form, item or plain-text layout, and each layout turns
 * the entry's markup into wrapped lines. The scroll handlers read sidebarContentHeight and
 * contentMaxScroll from the last frame, and mouseClicked steps through rows with the same geometry
 * as render, so a layout change must be made in both places.
 */
package mcr.murmol.client.screen;

import java.util.ArrayList;
import java.util.List;

import mcr.murmol.item.FormSoulItem;
import mcr.murmol.planetarium.PlanetariumEntry;
import mcr.murmol.planetarium.PlanetariumWiki;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;

/**
 * 星辰卷百科界面。
 * 360×260 面板，左侧分类与条目列表，右侧 Markdown 内容。
 */
public class PlanetariumScreen extends Screen {

    /**
     * Panel size in pixels. init centres the panel, and every other coordinate is an offset from
     * its top-left corner (ox, oy).
     */
    private static final int W = 360;
    private static final int H = 260;
    private static final int SIDEBAR_W = 120;
    /**
     * Entry rows and category headers step by these heights in both render and mouseClicked, so
     * hit-testing depends on them matching.
     */
    private static final int ROW_H = 14;
    private static final int CAT_H = 15;
    /**
     * Entry titles start this far from the panel edge, which leaves room for the 16-pixel item
     * icon drawn at ox + 4.
     */
    private static final int ICON_TEXT_GAP = 26;

    // ── 数据 ────────────────────────────────────────────
    private final List<CategoryNode> nodes = new ArrayList<>();
    /**
     * Static, so it outlives a single screen instance: reopening through open() restores the entry
     * last picked in the sidebar.
     */
    private static String lastEntryId = null;
    private String currentEntryId = null;

    // ── 子数据 ──────────────────────────────────────────
    public static class CategoryNode {
        /**
         * Set once in init from the wiki's category list.
         */
        public PlanetariumWiki.Category cat;
        /**
         * Starts unfolded, and init rebuilds every node, so any init call resets folding.
         */
        public boolean expanded = true;
    }

    // ── 布局 ────────────────────────────────────────────
    private int ox, oy;

    // ── 滚动 ────────────────────────────────────────────
    private int sidebarScroll = 0;
    /**
     * Content scroll offset. It is reset to 0 when a new entry or tab is chosen, so it never
     * carries over to other text.
     */
    private int contentScroll = 0;
    /**
     * Total height of the sidebar rows drawn in the last frame. Hidden entries and folded
     * categories add nothing to it.
     */
    private int sidebarContentHeight = 0;
    /**
     * Written by whichever content layout ran last frame, as total line height minus the visible
     * height, floored at 0.
     */
    private int contentMaxScroll = 0;
    /** Top of a form's text below its attribute box, where its scrollable area starts. */
    private int formTextTop = 0;

    // ── 悬停位置 ────────────────────────────────────────
    private int hoverRowY = -1;
    private int hoverCatY = -1;

    // ── 形态卷轴子Tab ────────────────────────────────
    private boolean biographyTab = false;

    // ── 打开方法 ────────────────────────────────────────
    public static void open() {
        // Replaces whatever screen is open with a fresh instance. init then supplies the default
        // selection.
        Minecraft.getInstance().setScreen(new PlanetariumScreen());
    }

    public PlanetariumScreen() {
        // The same translation key is drawn again as the panel heading in render.
        super(Component.translatable("gui.murmol.planetarium.title"));
    }

    // ── 初始化 ──────────────────────────────────────────
    @Override
    protected void init() {
        // The wiki must be loaded before categories() is read.
        PlanetariumWiki.loadIfNeeded();
        // Clearing first keeps repeated init calls from stacking duplicate categories.
        nodes.clear();
        for (PlanetariumWiki.Category c : PlanetariumWiki.categories()) {
            CategoryNode n = new CategoryNode();
            n.cat = c;
            nodes.add(n);
        }
        // 默认选中
        if (currentEntryId == null) {
            // 优先恢复上次查看的条目
            if (lastEntryId != null) {
                // The id is restored as-is. If it no longer resolves, byId returns null and
                // renderContent draws nothing.
                currentEntryId = lastEntryId;
            } else {
                // Looks for an entry with id "welcome". The break leaves only the inner loop, but
                // any later match would set the same id anyway.
                for (CategoryNode n : nodes) {
                    for (PlanetariumEntry e : n.cat.entries) {
                        if (e.id.equals("welcome")) { currentEntryId = e.id; break; }
                    }
                }
                // Falls back to the first entry of the first category. With no categories, or an
                // empty first one, nothing is selected.
                if (currentEntryId == null && !nodes.isEmpty() && !nodes.get(0).cat.entries.isEmpty()) {
                    currentEntryId = nodes.get(0).cat.entries.get(0).id;
                }
            }
        }

        // Centres the panel. For example, a screen 480 wide gives ox = 60. A screen smaller than
        // the panel gives a negative origin.
        ox = (this.width - W) / 2;
        oy = (this.height - H) / 2;
    }

    // ── 导航区域边界 ────────────────────────────────────
    private int sidebarTop()    { return oy + 20; }
    /**
     * Leaves a 6-pixel margin at the bottom, so the sidebar view is H − 26 = 234 pixels tall.
     */
    private int sidebarBottom() { return oy + H - 6; }
    private int contentTop()    { return oy + 20; }
    /**
     * Body text starts here, below the title row and the rule drawn at contentTop + 14.
     */
    private int titleBottom()   { return oy + 40; } // 标题底部

    /**
     * Forms reserve 28 pixels instead of 10, which keeps the text clear of the tab bar at oy + H −
     * 20 (12 tall).
     */
    private int contentBottom() {
        // 如果当前有形态条目，底部预留tab空间
        return oy + H - (isCurrentForm() ? 28 : 10);
    }

    /** 当前选中条目是否是形态卷轴 */
    private boolean isCurrentForm() {
        // The lookup runs on every call, so the result always follows the current selection.
        if (currentEntryId == null) return false;
        var e = PlanetariumWiki.byId(currentEntryId);
        return e != null && e.isForm();
    }

    // ── 渲染 ────────────────────────────────────────────
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // The background is drawn first so that the panel fills cover it.
        renderBackground(g, mouseX, mouseY, pt);

        // ── 面板背景 ─────────────────────────
        g.fill(ox, oy, ox + W, oy + H, 0xF02A2A3E);
        // The outer fill becomes a 1-pixel border around this inner fill.
        g.fill(ox + 1, oy + 1, ox + W - 1, oy + H - 1, 0xF01E1E30);

        // ── 左侧导航面板 ────────────────────────────
        g.fill(ox, oy, ox + SIDEBAR_W, oy + H, 0xF034344A);
        // A 1-pixel divider on the sidebar's right edge.
        g.fill(ox + SIDEBAR_W, oy, ox + SIDEBAR_W + 1, oy + H, 0xFF555577);

        // 标题
        g.drawString(font, Component.translatable("gui.murmol.planetarium.title"),
                ox + 6, oy + 6, 0xFFFFAA00, false);

        // 右上角版本号
        String ver = "";
        // The version is looked up every frame. Any failure leaves ver empty, and nothing is
        // drawn.
        try {
            IModFileInfo mod = ModList.get().getModFileById("murmol");
            if (mod != null) ver = "v" + mod.versionString();
        } catch (Exception ignored) {}
        if (!ver.isEmpty()) {
            int vw = font.width(ver);
            // Right-aligned 6 pixels from the panel edge.
            g.drawString(font, ver, ox + W - vw - 6, oy + 6, 0x888888, false);
        }

        // ── 侧边栏（分类 + 条目） ──────────────────
        int sTop = sidebarTop();
        int sBot = sidebarBottom();
        // Hover positions are reset each frame and set again only when the mouse is over a row.
        hoverRowY = -1;
        hoverCatY = -1;

        // Clips rows that are scrolled outside the sidebar view.
        g.enableScissor(ox, sTop, ox + SIDEBAR_W, sBot);
        // The first row starts sidebarScroll pixels above the view top, so scrolling moves every
        // row up by that amount.
        int sy = sTop - sidebarScroll;
        // Recomputed from scratch while rows are laid out below. It feeds the scroll clamp and
        // mouseScrolled.
        sidebarContentHeight = 0;

        for (CategoryNode node : nodes) {
            String arrow = node.expanded ? "v" : ">";
            // The right edge is inclusive here, and the same test appears in mouseClicked.
            boolean catHover = mouseX >= ox && mouseX <= ox + SIDEBAR_W
                    && mouseY >= sy && mouseY < sy + CAT_H;
            if (catHover) hoverCatY = sy;

            g.drawString(font, arrow, ox + 3, sy, 0xFFFFDD55, false);
            g.drawString(font, node.cat.title, ox + 14, sy,
                    catHover ? 0xFFFFFF : 0xFFFFDD55, false);
            sy += CAT_H;
            sidebarContentHeight += CAT_H;

            if (node.expanded) {
                for (PlanetariumEntry entry : node.cat.entries) {
                    // A hidden entry takes no row, and mouseClicked skips it the same way so that
                    // row positions match.
                    if (!isEntryVisible(entry)) continue;
                    boolean selected = entry.id.equals(currentEntryId);
                    boolean rowHover = mouseX >= ox && mouseX <= ox + SIDEBAR_W
                            && mouseY >= sy && mouseY < sy + ROW_H;
                    if (rowHover) hoverRowY = sy;

                    // 选中高亮
                    if (selected) {
                        g.fill(ox + 2, sy, ox + SIDEBAR_W - 2, sy + ROW_H, 0x66FFAA00);
                    } else if (rowHover) {
                        g.fill(ox + 2, sy, ox + SIDEBAR_W - 2, sy + ROW_H, 0x33FFFFFF);
                    }

                    // 图标
                    ItemStack iconStack = resolveIcon(entry.icon);
                    if (!iconStack.isEmpty()) {
                        // The icon sits one pixel above the row top. The title sits 3 pixels below
                        // it.
                        g.renderItem(iconStack, ox + 4, sy - 1);
                    }

                    // 条目标题
                    int textColor = selected ? 0xFFFFFF : (rowHover ? 0xEEEEEE : 0xCCCCCC);
                    String title = entry.title;
                    // Width left for the title: 120 − 26 − 4 = 90 pixels. A longer title is cut to
                    // 84 pixels and gets an ellipsis.
                    int maxTextW = SIDEBAR_W - ICON_TEXT_GAP - 4;
                    if (font.width(title) > maxTextW) {
                        title = font.plainSubstrByWidth(title, maxTextW - 6) + "…";
                    }
                    g.drawString(font, title, ox + ICON_TEXT_GAP, sy + 3, textColor, false);
                    sy += ROW_H;
                    sidebarContentHeight += ROW_H;
                }
            }
        }
        g.disableScissor();

        // 侧边栏滚动条
        int sViewH = sBot - sTop;
        // Folding can shrink the list below the offset; the next frame draws from the clamped one.
        sidebarScroll = Math.max(0, Math.min(sidebarScroll, sidebarContentHeight - sViewH));
        // The bar size scales with view/content. For example, with view 234 and content 468, barH
        // = 234·234/468 = 117, and barY moves over 117 pixels as the scroll goes from 0 to 234.
        if (sidebarContentHeight > sViewH) {
            int barH = Math.max(14, (sViewH * sViewH) / sidebarContentHeight);
            int barY = sTop + ((sViewH - barH) * sidebarScroll) / Math.max(1, sidebarContentHeight - sViewH);
            g.fill(ox + SIDEBAR_W - 4, barY, ox + SIDEBAR_W - 1, barY + barH, 0xBBCCCCCC);
        }

        // 错误提示
        if (nodes.isEmpty()) {
            // Shown only when there are no categories, with the loader's error if it reported one.
            String err = PlanetariumWiki.error();
            g.drawString(font, "加载失败: " + (err != null ? err : "无内容"),
                    ox + 6, oy + 30, 0xFFFF6666, false);
        }

        // ── 右侧内容面板 ────────────────────────────
        renderContent(g, mouseX, mouseY, pt);
    }

    /**
     * Nothing is drawn when there is no selection or its id no longer resolves.
     */
    private void renderContent(GuiGraphics g, int mouseX, int mouseY, float pt) {
        if (currentEntryId == null) return;
        PlanetariumEntry entry = PlanetariumWiki.byId(currentEntryId);
        if (entry == null) return;

        // Content column: it starts 6 pixels right of the divider and is 360 − 120 − 12 = 228
        // pixels wide.
        int cx = ox + SIDEBAR_W + 6;
        int cw = W - SIDEBAR_W - 12;

        // 标题
        int titleY = contentTop();
        ItemStack iconStack = resolveIcon(entry.icon);
        if (!iconStack.isEmpty()) {
            g.renderItem(iconStack, cx, titleY - 2);
        }
        g.drawString(font, entry.title, cx + 20, titleY + 2, 0xFFFFEE88, false);
        // Rule under the title row, 14 pixels below contentTop.
        g.fill(cx, titleY + 14, cx + cw, titleY + 15, 0x55555577);

        // 计算内容区域边界（形态有tab预留空间）
        int bodyY = titleBottom();
        // This bottom depends on whether the entry is a form, matching the reserved tab space.
        int cBot = contentBottom();

        // 滚动区域
        g.enableScissor(cx - 2, bodyY, ox + W - 4, cBot);

        // The form check comes first. Other entries use the plain-text layout unless isItem(), in
        // which case they use the recipe layout.
        if (entry.isForm()) {
            renderFormContent(g, entry, cx, bodyY, cw);
        } else if (!entry.isItem()) {
            // 普通文本
            List<MarkdownLine> lines = parseMarkdown(entry.text, cw - 16);
            // For example, 30 lines at 11 pixels = 330 and a view of 210 give a maximum scroll of
            // 120.
            contentMaxScroll = Math.max(0, lines.stream().mapToInt(l -> l.height).sum() - (cBot - bodyY));
            int by = bodyY - contentScroll;
            for (MarkdownLine line : lines) {
                // Lines still above the view only advance the cursor. This keeps later lines at
                // the right position without drawing them.
                if (by + 10 < bodyY - 2) { by += line.height; continue; }
                // Stops at the first line below the view. Later lines cannot move back up.
                if (by > cBot + 2) break;
                int lx = cx + (line.isIndent ? 12 : 0);
                // Signature lines ignore the indent and end flush with the column's right edge.
                if (line.isRightAlign) {
                    int tw = font.width(line.text);
                    lx = cx + cw - tw;
                }
                line.render(g, lx, by, font);
                by += line.height;
            }
        } else {
            // 物品条目 — 右上角合成栏 + 正文
            renderItemContent(g, entry, cx, bodyY, cw);
        }

        // Closes the clip opened before the layout branch.
        g.disableScissor();

        // 内容滚动条
        if (contentMaxScroll > 0) {
            // For forms, the scrolling text starts below the attribute box, so the bar covers only
            // that part.
            int viewTop = entry.isForm() ? formTextTop : bodyY;
            int viewH = cBot - viewTop;
            // The bar is view²/(max + view) tall, but never under 12. For example, view 210 and
            // max 120 give 44100/330 = 133.
            int barH = Math.max(12, (viewH * viewH) / (contentMaxScroll + viewH));
            int barY = viewTop + ((viewH - barH) * contentScroll) / Math.max(1, contentMaxScroll);
            g.fill(ox + W - 4, barY, ox + W - 2, barY + barH, 0x88AAAAAA);
        }

        // ── 形态卷轴子Tab ──
        if (entry.isForm()) {
            // These two 50-pixel tabs, 4 pixels apart, use the same bounds that mouseClicked
            // tests.
            int tabY = oy + H - 20;
            int tabX = cx;
            // 简介按钮
            g.fill(tabX, tabY, tabX + 50, tabY + 12,
                    biographyTab ? 0xFF222233 : 0xFF4466AA);
            g.drawString(font, "简介", tabX + 6, tabY + 2,
                    biographyTab ? 0x888888 : 0xFFFFFF, false);
            // 传记按钮
            g.fill(tabX + 54, tabY, tabX + 104, tabY + 12,
                    biographyTab ? 0xFF4466AA : 0xFF222233);
            g.drawString(font, "传记", tabX + 60, tabY + 2,
                    biographyTab ? 0xFFFFFF : 0x888888, false);
        }
    }

    /** 形态卷轴：右上角 2×2 祭品栏 + 左侧属性区 + 下方文本 */
    private void renderFormContent(GuiGraphics g, PlanetariumEntry entry, int cx, int cy, int cw) {
        // ── 右上角：祭品栏 ─────────────
        int gridX = cx + cw - 44;
        // The offering grid shares its top with the attribute box and does not scroll.
        int gridY = cy;
        g.drawString(font, "祭物", gridX, gridY - 10, 0x88DDFF, false);
        // 2×2 祭品格
        for (int r = 0; r < 2; r++) for (int c = 0; c < 2; c++) {
            // Cells are 16 pixels wide on an 18-pixel pitch, so the 2×2 grid is 34 pixels wide
            // inside the 44 reserved for it.
            int px = gridX + c * 18;
            int py = gridY + r * 18;
            g.fill(px, py, px + 16, py + 16, 0xFF111122);
            // Offerings beyond 2×2 are ignored. Short or missing rows give an empty id, which
            // draws an empty cell.
            ItemStack stack = resolveIcon(r < entry.offering.length && c < entry.offering[r].length
                    ? entry.offering[r][c] : "");
            if (!stack.isEmpty()) g.renderItem(stack, px, py);
        }

        // ── 左侧形态属性区 ──────────────────────
        int ax = cx, ay = cy;
        // Heading 12, plus 10 per attribute, plus 4 padding. For example, three attributes make
        // the box 46 tall.
        int attrH = 12 + entry.attributes.size() * 10 + 4;
        // The box stops 60 pixels short of the column end so it stays clear of the offering grid.
        g.fill(ax - 2, ay - 2, ax + cw - 60, ay + attrH, 0xCC222238);
        g.drawString(font, "属性 / 能力", ax, ay, 0x88DDFF, false);
        int attrLineY = ay + 12;
        for (String attr : entry.attributes) {
            g.drawString(font, "• " + attr, ax + 4, attrLineY, 0xDDDDDD, false);
            attrLineY += 10;
        }

        // ── 下面：简介/传记文本 ──────────────────
        int textTop = ay + attrH + 6;
        // Stored so renderContent can start the scrollbar at this height.
        formTextTop = textTop;
        int textBottom = contentBottom();
        // The tab flag picks between the biography and the regular text.
        String body = biographyTab ? entry.biography : entry.text;
        // Narrower than the plain layout, so wrapped lines stay inside the text area.
        List<MarkdownLine> lines = parseMarkdown(body, cw - 56);
        contentMaxScroll = Math.max(0, lines.stream().mapToInt(l -> l.height).sum() - (textBottom - textTop));
        int by = textTop - contentScroll;
        // Clips the scrolling text to the area under the attribute box so it never draws over the
        // box.
        g.enableScissor(cx - 2, textTop, ox + W - 4, textBottom);
        for (MarkdownLine line : lines) {
            // Lines above the text area are skipped but still advance the cursor.
            if (by + 10 < textTop - 2) { by += line.height; continue; }
            if (by > textBottom + 2) break;
            int lx = cx + (line.isIndent ? 12 : 0);
            line.render(g, lx, by, font);
            by += line.height;
        }
        // Closes the clip opened above.
        g.disableScissor();
    }

    /** 物品正文可见区域的上界 */
    private int bodyVisibleTop() { return titleBottom() - 2; }

    /** 物品条目：右上角合成框 + 左侧说明文本 */
    private void renderItemContent(GuiGraphics g, PlanetariumEntry entry, int cx, int cy, int cw) {
        // ── 右上角合成栏 ──────────────────
        if (entry.recipe.length > 0) {
            // The widest row sets the grid width, so ragged recipe rows still line up on the left.
            int gridCols = 0;
            for (String[] row : entry.recipe) gridCols = Math.max(gridCols, row.length);
            // Right-aligns the grid with a 4-pixel margin.
            int gridX = cx + cw - gridCols * 18 - 4;
            int gridY = cy;
            g.drawString(font, "合成", gridX, gridY - 10, 0x88DDFF, false);
            for (int r = 0; r < entry.recipe.length; r++)
                for (int c = 0; c < entry.recipe[r].length; c++) {
                    int px = gridX + c * 18;
                    int py = gridY + r * 18;
                    g.fill(px, py, px + 16, py + 16, 0xFF111122);
                    String itemId = entry.recipe[r][c];
                    // Null or empty ids are left as blank cells.
                    if (itemId != null && !itemId.isEmpty()) {
                        ItemStack stack = resolveIcon(itemId);
                        if (!stack.isEmpty()) g.renderItem(stack, px, py);
                    }
                }
        }

        // ── 左侧说明文本（宽度让出合成栏） ──────
        List<MarkdownLine> lines = parseMarkdown(entry.text, cw - 80);
        // Text starts at the body top, alongside the grid rather than below it.
        int textY = cy;
        int textBottom = contentBottom();
        contentMaxScroll = Math.max(0, lines.stream().mapToInt(l -> l.height).sum() - (textBottom - textY));
        int by = textY - contentScroll;
        for (MarkdownLine line : lines) {
            // The skip test uses the body top minus 2, like the plain layout.
            if (by + 10 < bodyVisibleTop()) { by += line.height; continue; }
            if (by > textBottom + 2) break;
            int lx = cx + (line.isIndent ? 12 : 0);
            line.render(g, lx, by, font);
            by += line.height;
        }
    }

    // ── Markdown 解析 ───────────────────────────────────
    private static class MarkdownLine {
        final Component text;
        final int height;
        final boolean isIndent;
        final boolean isRightAlign;
        final int color;

        MarkdownLine(Component text, int height, boolean isIndent, boolean isRightAlign, int color) {
            this.text = text; this.height = height; this.isIndent = isIndent;
            this.isRightAlign = isRightAlign; this.color = color;
        }

        /**
         * No shadow. The caller has already applied indent or right alignment to x.
         */
        void render(GuiGraphics g, int x, int y, net.minecraft.client.gui.Font font) {
            g.drawString(font, text, x, y, color, false);
        }
    }

    /** 轻量 Markdown 处理：**带色**、# 标题、### 落款、换行、$(...) 丢弃 */
    private List<MarkdownLine> parseMarkdown(String md, int maxWidth) {
        // Null or empty text gives no lines, so the layouts compute a maximum scroll of 0.
        List<MarkdownLine> result = new ArrayList<>();
        if (md == null || md.isEmpty()) return result;

        // 丢弃 $(...) 标记和换行转义
        String text = md.replace("$(br)", "\n").replace("$(li)", "\n• ");
        text = text.replaceAll("\\$\\([^)]*\\)", "");

        // Each source line is handled separately, and each may wrap into several display lines.
        String[] rawLines = text.split("\n");
        for (String raw : rawLines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                // A blank source line becomes a 5-pixel spacer.
                result.add(new MarkdownLine(Component.literal(""), 5, false, false, 0xFFFFFF));
                continue;
            }

            // A "### " line becomes a signature: its prefix is stripped and it is right-aligned
            // later.
            boolean isSignature = line.startsWith("### ");
            if (isSignature) {
                line = line.substring(4).trim();
            }

            // The bullet prefix usually comes from expanding $(li) above.
            boolean isList = line.startsWith("• ");
            // The heading check is skipped for signatures.
            boolean isHeading = line.startsWith("# ") && !isSignature;

            String content = isList ? line.substring(2) :
                             isHeading ? line.substring(2) :
                             line;

            MutableComponent comp = parseInlineColor(content);
            int color;
            if (isSignature) color = 0xBBAA88;
            else if (isHeading) color = 0xFF88DDFF;
            else if (isList) color = 0xCCCCCC;
            else color = 0xDDDDDD;

            // Only plain paragraphs are indented, and only on their first wrapped line.
            boolean indent = !isList && !isHeading && !isSignature;
            // Wraps the styled text by pixel width, keeping the inline styles on each piece.
            List<FormattedCharSequence> wrapped = font.split(comp, maxWidth);
            for (int i = 0; i < wrapped.size(); i++) {
                // The signature flag turns into right alignment for every wrapped piece.
                result.add(new MarkdownLine(fcsToComponent(wrapped.get(i)), 11,
                        indent && i == 0, isSignature, color));
            }
        }
        return result;
    }

    /** 解析 **高亮** 为着色文本 */
    private MutableComponent parseInlineColor(String text) {
        // Example: "a **b** c" becomes "a ", then "b" in the highlight color, then " c". An
        // unmatched "**" and the text after it stay literal.
        MutableComponent result = Component.empty();
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf("**", i);
            if (start < 0) {
                result.append(Component.literal(text.substring(i)));
                break;
            }
            if (start > i) {
                result.append(Component.literal(text.substring(i, start)));
            }
            int end = text.indexOf("**", start + 2);
            if (end < 0) {
                result.append(Component.literal(text.substring(start)));
                break;
            }
            String inner = text.substring(start + 2, end);
            result.append(Component.literal(inner).setStyle(Style.EMPTY.withColor(0xFFFFCC66)));
            // Continues after the closing marker. Pairs are found left to right with no nesting.
            i = end + 2;
        }
        return result;
    }

    // ── 条目显示条件 ────────────────────────────────────
    private boolean isEntryVisible(PlanetariumEntry entry) {
        // Entries with no advancement are always listed.
        if (entry.advancement == null || entry.advancement.isEmpty()) return true;
        Minecraft mc = Minecraft.getInstance();
        // Without a player there is no advancement data, so the entry is shown.
        if (mc.player == null) return true; // 没有玩家信息时放行
        try {
            // Looks the advancement up in the client's received advancement tree.
            AdvancementHolder adv = mc.player.connection.getAdvancements()
                    .get(ResourceLocation.parse(entry.advancement));
            // An advancement the client does not know about hides the entry.
            if (adv == null) return false;
            AdvancementProgress prog = mc.player.connection.getAdvancements().progress.get(adv);
            // Only completed progress shows the entry.
            return prog != null && prog.isDone();
        } catch (Exception e) {
            // Any failure, such as ResourceLocation.parse rejecting a malformed id, shows the
            // entry.
            return true;
        }
    }

    // ── 图标解析 ────────────────────────────────────────
    private ItemStack resolveIcon(String id) {
        // A null or empty id gives no icon, and callers skip drawing.
        if (id == null || id.isEmpty()) return ItemStack.EMPTY;
        try {
            // The text after "#" is passed to FormSoulItem.forForm as the form.
            if (id.startsWith("murmol:form_soul#")) {
                return FormSoulItem.forForm(id.substring("murmol:form_soul#".length()));
            }
            // Any other id is treated as an item registry key.
            return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
        } catch (Exception e) {
            // A failed parse or build gives an empty stack, so no icon is drawn.
            return ItemStack.EMPTY;
        }
    }

    // ── FormattedCharSequence → Component（保留样式） ──────────────
    private static Component fcsToComponent(FormattedCharSequence fcs) {
        // Rebuilds the line one code point at a time, each with its own style, so inline
        // highlights survive wrapping.
        MutableComponent result = Component.empty();
        fcs.accept((index, style, cp) -> {
            result.append(Component.literal(new String(Character.toChars(cp))).setStyle(style));
            return true;
        });
        return result;
    }

    // ── 鼠标滚轮 ────────────────────────────────────────
    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Scroll moves 12 pixels per unit of dy. The cast truncates, so a delta below 1 does not
        // move anything.
        int sViewH = sidebarBottom() - sidebarTop();
        // The sidebar scrolls only when the pointer is over it and its rows overflow the view.
        if (mx >= ox && mx <= ox + SIDEBAR_W && sidebarContentHeight > sViewH) {
            sidebarScroll = Math.max(0, Math.min(sidebarContentHeight - sViewH,
                    sidebarScroll - (int) dy * 12));
            return true;
        }
        // Content scrolling uses the limit from the last frame, so it always follows the layout
        // most recently drawn.
        if (mx > ox + SIDEBAR_W && contentMaxScroll > 0) {
            contentScroll = Math.max(0, Math.min(contentMaxScroll, contentScroll - (int) dy * 12));
            return true;
        }
        return super.mouseScrolled(mx, my, dx, dy);
    }

    // ── 鼠标点击 ────────────────────────────────────────
    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // 侧边栏点击（行位置与渲染一致）
        int cy = sidebarTop() - sidebarScroll;
        // Rows scrolled out of the scissored sidebar take no clicks.
        boolean inSidebar = mx >= ox && mx <= ox + SIDEBAR_W && my >= sidebarTop() && my < sidebarBottom();
        // Walks rows with the same heights, folding and visibility rules as render, so each click
        // maps to the row drawn there.
        for (CategoryNode node : nodes) {
            if (inSidebar && my >= cy && my < cy + CAT_H) {
                // Clicking a header folds or unfolds it. The scroll clamp in render corrects the
                // offset on the next frame.
                node.expanded = !node.expanded;
                return true;
            }
            cy += CAT_H;
            if (node.expanded) {
                for (PlanetariumEntry entry : node.cat.entries) {
                    if (!isEntryVisible(entry)) continue;
                    if (inSidebar && my >= cy && my < cy + ROW_H) {
                        // Selects the entry and remembers it for the next opening. It also resets
                        // the tab and scroll so the new text starts at its top.
                        currentEntryId = entry.id;
                        lastEntryId = currentEntryId;
                        biographyTab = false;
                        contentScroll = 0;
                        return true;
                    }
                    cy += ROW_H;
                }
            }
        }
        // 形态Tab点击
        if (currentEntryId != null) {
            // Tabs are hit-tested only while a form entry is shown, using the geometry drawn in
            // renderContent.
            PlanetariumEntry e = PlanetariumWiki.byId(currentEntryId);
            if (e != null && e.isForm()) {
                int cx = ox + SIDEBAR_W + 6;
                int tabY = oy + H - 20;
                if (my >= tabY && my < tabY + 12) {
                    if (mx >= cx && mx < cx + 50) {
                        // The left tab shows the regular text, from the top.
                        biographyTab = false; contentScroll = 0; return true;
                    }
                    if (mx >= cx + 54 && mx < cx + 104) {
                        // The right tab shows the biography, from the top.
                        biographyTab = true; contentScroll = 0; return true;
                    }
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    // ── 不暂停游戏 ─────────────────────────────────────
    @Override public boolean isPauseScreen() { return false; }
}
