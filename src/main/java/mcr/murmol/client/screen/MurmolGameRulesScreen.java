/*
 * Draws one row per rule definition, showing INT rules as a slider with a number and other rules
 * as a coloured on/off label, plus a back button and a hint line. Every frame it reads values from
 * the client-side rule map, so a row shows a placeholder until the server fills that map. Clicks
 * and scrolls work out the row from the same layout constants that render uses, then send a set
 * message. They rely on the server's sync to change what is shown. Editing input is acted on only
 * when canEdit was true at init.
 */
package mcr.murmol.client.screen;

import mcr.murmol.network.MurmolGameRulePayloads;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Game-rule editor for the mod's own rules. Values are requested from the
 * server when the screen opens and arrive asynchronously, so every widget
 * handles a value that has not arrived yet. Edits are sent to the server
 * rather than applied locally.
 */
public class MurmolGameRulesScreen extends Screen {

    /**
     * Each row is 30 pixels tall, and its last 2 pixels are drawn as a gap; render, mouseClicked
     * and mouseScrolled all divide by this to turn a y position into a rule index, so all three
     * move together.
     */
    private static final int ROW_HEIGHT = 30;
    private static final int ROW_WIDTH = 280;
    /**
     * The knob is 8 pixels wide, so it travels TRACK_WIDTH - 8 = 102 pixels, while the filled bar
     * spans TRACK_WIDTH - 2 = 108.
     */
    private static final int TRACK_WIDTH = 110;

    /**
     * Restored by both the back button and onClose.
     */
    private final Screen parent;
    /** Cached at init from the player's permission level. */
    private boolean canEdit = false;

    public MurmolGameRulesScreen(Screen parent) {
        super(Component.translatable("gui.murmol.game_rules.title"));
        this.parent = parent;
    }

    /** Open the screen and request the current rule values from the server. */
    public static void open(Screen parent) {
        Minecraft mc = Minecraft.getInstance();
        // The request is sent after the screen is shown; until the reply fills the client rule
        // map, every row draws its placeholder and ignores clicks.
        mc.setScreen(new MurmolGameRulesScreen(parent));
        PacketDistributor.sendToServer(new MurmolGameRulePayloads.RequestMessage());
    }

    @Override
    protected void init() {
        // Evaluated once here rather than per frame; with no player the screen is read-only.
        canEdit = minecraft != null && minecraft.player != null
                && minecraft.player.hasPermissions(2);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, this.title, this.width / 2, 16, 0xFFFFFF);

        int rows = MurmolGameRulePayloads.RULES.size();
        int left = this.width / 2 - ROW_WIDTH / 2;
        int top = 34;
        int listHeight = rows * ROW_HEIGHT;
        // The panel extends 4 pixels past the list on each side; with 3 rules the list is 90 tall,
        // so the panel spans y 30 to 128.
        g.fill(left - 4, top - 4, left + ROW_WIDTH + 4, top + listHeight + 4, 0x88000000);

        for (int i = 0; i < rows; i++) {
            MurmolGameRulePayloads.RuleDef def = MurmolGameRulePayloads.RULES.get(i);
            int y = top + i * ROW_HEIGHT;
            Object value = MurmolGameRulePayloads.CLIENT_RULES.get(def.id());
            // Highlights only when a click would act (editable and value present), and leaves out
            // the 2-pixel gap below each row.
            boolean hovered = canEdit && value != null
                    && mouseX >= left && mouseX < left + ROW_WIDTH
                    && mouseY >= y && mouseY < y + ROW_HEIGHT - 2;
            g.fill(left, y, left + ROW_WIDTH, y + ROW_HEIGHT - 2,
                    hovered ? 0x509090C0 : 0x30A0A0A0);

            g.drawString(font, Component.translatable("gamerule." + def.id()),
                    left + 6, y + 3, 0xFFFFFF, false);
            g.drawString(font, Component.translatable("gamerule." + def.id() + ".description"),
                    left + 6, y + 14, 0x999999, false);

            int right = left + ROW_WIDTH - 6;
            if (def.kind() == MurmolGameRulePayloads.Kind.INT) {
                // With no value yet, the slider is drawn at the minimum position and a grey knob.
                int intValue = value instanceof Number n ? n.intValue() : def.min();
                int trackX = right - TRACK_WIDTH;
                int trackY = y + 7;
                g.fill(trackX, trackY + 4, trackX + TRACK_WIDTH, trackY + 8, 0xFF202020);
                // The max with 1 avoids division by zero when min equals max. For min 0, max 10,
                // value 5: ratio 0.5, fill 54 pixels, knob at trackX + 51.
                float ratio = (float) (intValue - def.min()) / Math.max(def.max() - def.min(), 1);
                int fillWidth = Math.round((TRACK_WIDTH - 2) * ratio);
                g.fill(trackX + 1, trackY + 5, trackX + 1 + fillWidth, trackY + 7, 0xFF7070C0);
                int knobX = trackX + Math.round((TRACK_WIDTH - 8) * ratio);
                g.fill(knobX, trackY + 1, knobX + 8, trackY + 11,
                        value == null ? 0xFF808080 : 0xFFC0C0FF);
                String num = value == null ? "\u2026" : Integer.toString(intValue);
                // Right-aligned so the number ends 2 pixels left of the track, whatever its width.
                g.drawString(font, num,
                        trackX - 2 - font.width(num), trackY + 3, 0xFFFFFF, false);
            } else {
                // Any kind other than INT is handled as a Boolean value.
                String stateText;
                int color;
                if (value == null) {
                    stateText = "\u2026";
                    color = 0xAAAAAA;
                } else if ((Boolean) value) {
                    stateText = Component.translatable("gui.murmol.two_principles.state_enabled").getString();
                    color = 0x55FF55;
                } else {
                    stateText = Component.translatable("gui.murmol.two_principles.state_disabled").getString();
                    color = 0xFF5555;
                }
                // Right-aligned to the row's inner edge, 6 pixels in from the right.
                g.drawString(font, stateText, right - font.width(stateText), y + 8, color, false);
            }
        }

        int bw = 60;
        int bh = 20;
        int bx = this.width / 2 - bw / 2;
        // The button sits 10 pixels below the list; mouseClicked rebuilds this same rectangle, so
        // both must change together.
        int by = top + listHeight + 10;
        boolean hov = mouseX >= bx && mouseX < bx + bw && mouseY >= by && mouseY < by + bh;
        g.fill(bx, by, bx + bw, by + bh, hov ? 0x509090C0 : 0x30A0A0A0);
        String back = Component.translatable("gui.murmol.game_rules.btn_back").getString();
        g.drawString(font, back, bx + (bw - font.width(back)) / 2, by + 6, 0xFFFFFF, false);

        Component hint = canEdit
                ? Component.translatable("gui.murmol.game_rules.hint_edit")
                : Component.translatable("gui.murmol.game_rules.readonly");
        g.drawCenteredString(font, hint, this.width / 2, by + bh + 10, 0xAAAAAA);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Non-left buttons skip the row and back-button checks.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        int rows = MurmolGameRulePayloads.RULES.size();
        int left = this.width / 2 - ROW_WIDTH / 2;
        int top = 34;

        if (canEdit && mouseX >= left && mouseX < left + ROW_WIDTH && mouseY >= top) {
            // For example, with top 34 a click at y 70 gives (70 - 34) / 30 = 1, the second row;
            // unlike hover, the 2-pixel gap counts as part of the row above it.
            int index = (int) ((mouseY - top) / ROW_HEIGHT);
            if (index >= 0 && index < rows) {
                MurmolGameRulePayloads.RuleDef def = MurmolGameRulePayloads.RULES.get(index);
                Object value = MurmolGameRulePayloads.CLIENT_RULES.get(def.id());
                if (value != null) {
                    // No local update: the displayed value changes once the
                    // server sends the synced rules back.
                    if (def.kind() == MurmolGameRulePayloads.Kind.INT) {
                        // The ratio is measured along the drawn track, so the knob's centre lands
                        // where clicked. With min 0 and max 10, a click at the track's middle sends 5.
                        int knobStart = left + ROW_WIDTH - 6 - TRACK_WIDTH + 4;
                        // Clamped to 0..1, so clicks left of the knob's travel send min and clicks
                        // past it send max.
                        double ratio = Math.max(0, Math.min(1, (mouseX - knobStart) / (double) (TRACK_WIDTH - 8)));
                        // Math.round on a double returns a long, hence the cast back to int.
                        int next = (int) Math.round(def.min()
                                + ratio * (def.max() - def.min()));
                        PacketDistributor.sendToServer(
                                new MurmolGameRulePayloads.SetMessage(def.id(), next));
                    } else {
                        // Boolean rules are sent as 0 or 1, the opposite of the current value.
                        PacketDistributor.sendToServer(new MurmolGameRulePayloads.SetMessage(def.id(),
                                (Boolean) value ? 0 : 1));
                    }
                    // Consuming the click here skips the back-button check below.
                    return true;
                }
            }
        }

        int bw = 60;
        int bh = 20;
        int bx = this.width / 2 - bw / 2;
        // Must match render's top + listHeight + 10.
        int by = top + rows * ROW_HEIGHT + 10;
        if (mouseX >= bx && mouseX < bx + bw && mouseY >= by && mouseY < by + bh) {
            Minecraft.getInstance().setScreen(parent);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // Scrolling over an int row steps its value by 1, clamped to the rule's range.
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Read-only viewers fall through to the default scroll handling.
        if (canEdit) {
            int rows = MurmolGameRulePayloads.RULES.size();
            int left = this.width / 2 - ROW_WIDTH / 2;
            int top = 34;
            if (mouseX >= left && mouseX < left + ROW_WIDTH
                    && mouseY >= top && mouseY < top + rows * ROW_HEIGHT) {
                int index = (int) ((mouseY - top) / ROW_HEIGHT);
                if (index >= 0 && index < rows) {
                    MurmolGameRulePayloads.RuleDef def = MurmolGameRulePayloads.RULES.get(index);
                    if (def.kind() == MurmolGameRulePayloads.Kind.INT) {
                        Object value = MurmolGameRulePayloads.CLIENT_RULES.get(def.id());
                        // Only the sign of scrollY matters, so any wheel amount steps by exactly
                        // 1; at the limit, for example value 10 with max 10 scrolled up, 10 is
                        // still sent.
                        if (value instanceof Number n && scrollY != 0) {
                            int next = Math.max(def.min(), Math.min(def.max(),
                                    n.intValue() + (scrollY > 0 ? 1 : -1)));
                            PacketDistributor.sendToServer(
                                    new MurmolGameRulePayloads.SetMessage(def.id(), next));
                            return true;
                        }
                    }
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        // Escape returns to the parent screen instead of closing to the game.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open.
        return false;
    }
}
