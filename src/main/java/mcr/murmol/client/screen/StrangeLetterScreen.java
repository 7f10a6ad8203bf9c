/*
 * Shows a letter as a modal panel of fixed text that does not pause the game, since isPauseScreen
 * returns false. open() replaces the current screen with a new instance. Each frame, render()
 * draws a 330×200 bordered panel centred on the screen, then writes one LINES entry every 12
 * pixels, and finally draws a centred close hint near the bottom edge.
 */
package mcr.murmol.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class StrangeLetterScreen extends Screen {
    /**
     * Panel size in GUI pixels. render centres it, so on a screen 480 wide ox = (480 - 330) / 2 =
     * 75.
     */
    private static final int W = 330, H = 200;

    public StrangeLetterScreen() {
        super(Component.translatable("item.murmol.strange_letter"));
    }

    public static void open() {
        var mc = Minecraft.getInstance();
        mc.setScreen(new StrangeLetterScreen());
    }

    /**
     * The entries are drawn top to bottom, starting 14 px below the panel top. Empty strings act
     * as blank lines. Any entry starting with "——" is right-aligned as a signature.
     */
    private static final String[] LINES = {
            "",
            "  嗨，生还者，别来无恙？",
            "",
            "  星幻瘟疫已经席卷许多年了，你的存活不得不使人点赞。可能是标准的安全规范，",
            "  让我也成了当初与星辰矿见过面的人中唯一的在世者，这大概是一种缘分。",
            "",
            "  总之，我很想见见你，但因为没有 GPS 和北斗系统，只能等你来找我了。在此之",
            "  前，好好活着，可以吗？",
            "",
            "  最好先做一台星象仪——用红石粉、铁锭加玻璃就行，它会在旅途中帮到你的。",
            "",
            "  我在唤星学会的雀庄里等着你。祝你好运！",
            "",
            "—— Murmol",
    };

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBackground(g, mx, my, pt);
        int ox = (width - W) / 2, oy = (height - H) / 2;
        // The outer fill goes first, then an inner fill inset by 1 px. The four 2 px border strips
        // come last so they sit on top of both fills.
        g.fill(ox, oy, ox + W, oy + H, 0xFFF5E6C8);
        g.fill(ox + 1, oy + 1, ox + W - 1, oy + H - 1, 0xFFF0DDB0);
        g.fill(ox, oy, ox + W, oy + 2, 0xFF8B6914);
        g.fill(ox, oy + H - 2, ox + W, oy + H, 0xFF8B6914);
        g.fill(ox, oy, ox + 2, oy + H, 0xFF8B6914);
        g.fill(ox + W - 2, oy, ox + W, oy + H, 0xFF8B6914);
        int cy = oy + 14;
        for (String line : LINES) {
            // The signature's right edge ends 28 px inside the panel's right edge. For a text
            // width of 60, x = ox + 330 - 60 - 28 = ox + 242.
            if (line.startsWith("——")) {
                int tw = font.width(line);
                g.drawString(font, line, ox + W - tw - 28, cy, 0xFF5C3A1E, false);
            } else {
                g.drawString(font, line, ox + 16, cy, 0xFF5C3A1E, false);
            }
            // The step is a fixed 12 px. The 14 entries end at oy + 14 + 13 × 12 = oy + 170, which
            // stays above the hint at oy + 186, so adding more lines would collide with it.
            cy += 12;
        }
        g.drawCenteredString(font, "（按 Esc 关闭）", width / 2, oy + H - 14, 0xFF998866);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
