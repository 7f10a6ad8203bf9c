/*
 * Lists the voice characters and lets the player pick one for the table at origin, showing the
 * current voice read from the client lobby-sync cache keyed by origin.asLong(). Render and
 * mouseClicked each lay out the same geometry from left(), top() and rowY(), so a change to one
 * must be mirrored in the other. A row click starts selectVoice and locks that character in
 * downloading until the callback, run on the client thread, unlocks it. The callback records the
 * voice only if the cache reports it ready. A new sync object for the table refreshes the shown
 * voice during render.
 */
package mcr.richi.client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mcr.richi.network.MahjongLobbyPayloads;
import mcr.richi.network.VoicePayloads;
import mcr.richi.voice.VoiceCache;
import mcr.richi.voice.VoiceCharacters;
import mcr.richi.voice.VoiceClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * 音声キャラクター選択画面。
 * 一覧から選ぶとselectVoice経由で準備し、完了後に現在の音声として表示する。
 */
public class VoiceSettingsScreen extends Screen {
    private static final int PANEL_W = 250;
    private static final int VISIBLE = 14;
    private static final int ROW_H = 18;
    /**
     * The pitch is two pixels taller than a row, so clicks in the gap between rows match no row.
     */
    private static final int ROW_PITCH = 20;

    private final BlockPos origin;
    private final List<VoiceCharacters.Character> chars;
    // ダウンロード中のキャラID（選択時にロック）
    private final Set<String> downloading = new HashSet<>();
    /**
     * An empty string here means no voice, as returned by ownVoice when the sync or its voice is
     * null.
     */
    private String currentVoice;
    // The table's LobbySync that currentVoice was read from.
    private MahjongLobbyPayloads.LobbySync shownSync;
    /**
     * Index of the first visible row, kept within 0..maxScroll().
     */
    private int scroll;

    public VoiceSettingsScreen(BlockPos origin) {
        super(Component.translatable("gui.richi.voice.title"));
        this.origin = origin;
        this.chars = VoiceCharacters.all();
    }

    public static void open(BlockPos origin) {
        Minecraft.getInstance().setScreen(new VoiceSettingsScreen(origin));
    }

    private int left() { return this.width / 2 - PANEL_W / 2; }
    private int top() { return this.height / 2 - 150; }
    /**
     * For example, 20 characters give a limit of 6, while 10 characters give 0, so the list cannot
     * scroll.
     */
    private int maxScroll() { return Math.max(0, chars.size() - VISIBLE); }

    private String ownVoice() {
        // Storing the sync in shownSync as a side effect lets render detect a replaced sync by
        // reference comparison.
        var sync = shownSync = MahjongLobbyPayloads.CLIENT_SYNC.get(origin.asLong());
        return (sync != null && sync.ownVoice() != null) ? sync.ownVoice() : "";
    }

    @Override
    protected void init() {
        currentVoice = ownVoice();
        // Clearing here drops any lock left from before init, so every row starts clickable.
        downloading.clear();
    }

    /**
     * Rows start 54 pixels below top(), just under the 14-pixel up button at top+38. Row 0 sits at
     * top+54 and row 13 at top+314, and rowY(VISIBLE) = top+334 places the down button.
     */
    private int rowY(int row) { return top() + 38 + 16 + row * ROW_PITCH; }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(g, mouseX, mouseY, partialTick);
        // A LobbySync for this table that arrived while the screen is open brings the player's voice.
        if (MahjongLobbyPayloads.CLIENT_SYNC.get(origin.asLong()) != shownSync) currentVoice = ownVoice();
        int left = left();
        int top = top();
        g.drawCenteredString(font, this.title, this.width / 2, top - 14, 0xFFFFFF);
        String cur = currentVoice.isEmpty()
                ? Component.translatable("gui.richi.voice.none").getString()
                : VoiceCharacters.displayName(currentVoice);
        g.drawCenteredString(font,
                Component.translatable("gui.richi.voice.current", cur).getString(),
                this.width / 2, top + 2, 0xAAAAAA);

        // 先頭行: [音声OFF][戻る]
        drawBtn(g, left, top + 16, PANEL_W / 2 - 2, 18,
                Component.translatable("gui.richi.voice.btn_off").getString(), mouseX, mouseY, true);
        drawBtn(g, left + PANEL_W / 2 + 2, top + 16, PANEL_W / 2 - 2, 18,
                Component.translatable("gui.richi.voice.btn_back").getString(), mouseX, mouseY, true);

        // スクロール上
        drawBtn(g, left, top + 38, PANEL_W, 14, "▲", mouseX, mouseY, scroll > 0);
        // Clamps scroll before drawing so the indexes below stay within range.
        if (scroll > maxScroll()) scroll = maxScroll();
        for (int i = 0; i < VISIBLE; i++) {
            int idx = scroll + i;
            if (idx >= chars.size()) break;
            var c = chars.get(idx);
            int y = rowY(i);
            boolean dl = downloading.contains(c.id());
            boolean ready = VoiceCache.isReady(c.id());
            boolean selected = c.id().equals(currentVoice);
            // A row that is downloading gets no hover highlight and is drawn grey.
            boolean enabled = !dl;
            boolean hovered = enabled && mouseX >= left && mouseX < left + PANEL_W
                    && mouseY >= y && mouseY < y + ROW_H;
            g.fill(left, y, left + PANEL_W, y + ROW_H,
                    hovered ? 0x509090C0 : 0x30A0A0A0);
            StringBuilder label = new StringBuilder(selected ? "✔ " : "");
            label.append(c.displayName());
            if (dl) label.append(Component.translatable("gui.richi.voice.tag_downloading").getString());
            else if (c.offline()) label.append(Component.translatable("gui.richi.voice.tag_offline").getString());
            else label.append(ready
                    ? Component.translatable("gui.richi.voice.tag_ready").getString()
                    : Component.translatable("gui.richi.voice.tag_online").getString());
            // Grey for downloading takes precedence over the gold used for the selected voice.
            int color = dl ? 0x808080 : (selected ? 0xFFCC66 : 0xFFFFFF);
            g.drawString(font, label.toString(), left + 8, y + 5, color, false);
        }
        // スクロール下
        int downY = rowY(VISIBLE);
        drawBtn(g, left, downY, PANEL_W, 14, "▼", mouseX, mouseY, scroll < maxScroll());

        g.drawCenteredString(font, Component.translatable("gui.richi.voice.hint").getString(),
                this.width / 2, downY + 16, 0x808080);
    }

    private void drawBtn(GuiGraphics g, int x, int y, int w, int h, String label,
                         int mouseX, int mouseY, boolean enabled) {
        // Disabled buttons never highlight. mouseClicked ignores the enabled flag, but its
        // clamping turns a click on a disabled scroll button into a no-op.
        boolean hov = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        g.fill(x, y, x + w, y + h, hov ? 0x509090C0 : 0x30A0A0A0);
        g.drawString(font, label, x + (w - font.width(label)) / 2, y + 4, enabled ? 0xFFFFFF : 0x808080,
                false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; the others go to the base screen.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int left = left();
        int top = top();
        // The off button clears the player's voice with NONE and closes the screen.
        if (inBtn(mouseX, mouseY, left, top + 16, PANEL_W / 2 - 2, 18)) {
            VoiceClient.setOwnVoice(VoicePayloads.NONE);
            this.onClose();
            return true;
        }
        if (inBtn(mouseX, mouseY, left + PANEL_W / 2 + 2, top + 16, PANEL_W / 2 - 2, 18)) {
            this.onClose();
            return true;
        }
        if (inBtn(mouseX, mouseY, left, top + 38, PANEL_W, 14)) {
            // Pages up by a full window. For example, a scroll of 10 becomes max(0, -4) = 0.
            scroll = Math.max(0, scroll - VISIBLE);
            return true;
        }
        int downY = rowY(VISIBLE);
        if (inBtn(mouseX, mouseY, left, downY, PANEL_W, 14)) {
            // Pages down. With 20 characters and a scroll of 0, this gives min(6, 14) = 6.
            scroll = Math.min(maxScroll(), scroll + VISIBLE);
            return true;
        }
        for (int i = 0; i < VISIBLE; i++) {
            int idx = scroll + i;
            if (idx >= chars.size()) break;
            int y = rowY(i);
            // Uses the same half-open row bounds as render's hover test.
            if (mouseY < y || mouseY >= y + ROW_H || mouseX < left || mouseX >= left + PANEL_W) continue;
            var c = chars.get(idx);
            // A click on a locked row is consumed without starting a second preparation.
            if (downloading.contains(c.id())) return true; // ロック中は無視
            downloading.add(c.id());
            // The callback is handed to the client thread before it touches the screen's fields.
            // If preparation did not leave the voice ready, the previous currentVoice stays.
            VoiceClient.selectVoice(c.id(), () -> Minecraft.getInstance().execute(() -> {
                downloading.remove(c.id());
                if (VoiceCache.isReady(c.id())) currentVoice = c.id();
            }));
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // A negative dy moves one row down; any other value, including zero, moves one row up,
        // clamped to 0..maxScroll().
        if (dy < 0) scroll = Math.min(maxScroll(), scroll + 1);
        else scroll = Math.max(0, scroll - 1);
        return true;
    }

    private boolean inBtn(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
