package mcr.murmol.client;

import java.util.ArrayList;
import java.util.List;

import mcr.murmol.network.NpcDialoguePayloads;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Draws the NPC dialogue options and handles 1-9 selection (client only). */
@EventBusSubscriber(modid = "murmol", value = Dist.CLIENT)
public class NpcDialogueHud {

    /**
     * Rebuilt from clientOptions on every render. onKey reads it, so it holds whatever the last
     * drawn frame parsed.
     */
    private static final List<String> options = new ArrayList<>();
    private static final int COLOR_OPTION = 0xFFFF55;

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("murmol", "npc_dialogue"),
                NpcDialogueHud::render
        );
    }

    /**
     * clientOptions: empty means closed, "-" means open with no options, otherwise ';'-separated
     * option keys. Empty entries are dropped, so "trade;;ask" gives two options.
     */
    private static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        options.clear();
        String raw = NpcDialoguePayloads.clientOptions;
        if (raw == null || raw.isEmpty()) return;
        if (!raw.equals("-")) {
            for (String opt : raw.split(";")) if (!opt.isEmpty()) options.add(opt);
        }
        Font font = Minecraft.getInstance().font;
        final int lineH = 14;
        final int padX = 8;
        final int padY = 5;

        // Options panel (right edge, vertically centered).
        String leaveLabel = "0·" + Component.translatable("gui.murmol.npc.act_leave").getString();
        // Width starts from the leave label, so the panel is never narrower than it.
        int optTextW = font.width(leaveLabel);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            // Labels are numbered from 1 so they match the key idx sent in onKey.
            String label = (i + 1) + "·" + Component.translatable("gui.murmol.npc.act_" + options.get(i)).getString();
            labels.add(label);
            optTextW = Math.max(optTextW, font.width(label));
        }
        int optW = optTextW + padX * 2;
        // Two options give 10 + 3 * 14 = 52 px.
        int optH = padY * 2 + (options.size() + 1) * lineH; // +1 line for the leave option
        int optX = guiGraphics.guiWidth() - optW - 4;
        int optY = (guiGraphics.guiHeight() - optH) / 2;
        // Translucent background first, then four 1 px border strips on top of it.
        guiGraphics.fill(optX, optY, optX + optW, optY + optH, 0x99000000);
        int oc = 0xFFB8860B;
        guiGraphics.fill(optX, optY, optX + optW, optY + 1, oc);
        guiGraphics.fill(optX, optY + optH - 1, optX + optW, optY + optH, oc);
        guiGraphics.fill(optX, optY, optX + 1, optY + optH, oc);
        guiGraphics.fill(optX + optW - 1, optY, optX + optW, optY + optH, oc);
        int y = optY + padY;
        for (String label : labels) {
            // The +3 offset places the text inside its 14 px row.
            guiGraphics.drawString(font, label, optX + padX, y + 3, COLOR_OPTION, true);
            y += lineH;
        }
        guiGraphics.drawString(font, leaveLabel, optX + padX, y + 3, 0xAAAAAA, true);

        // Speech bubble (bottom, word-wrapped), sized to its text and kept
        // clear of the options panel on the right.
        String title = Component.translatable(NpcDialoguePayloads.clientTitle).getString();
        String hint = Component.translatable(options.isEmpty()
                ? "gui.murmol.npc.hint_leave" : "gui.murmol.npc.hint_keys").getString();
        // Room left of the options panel, minus a 20 px gap.
        int availW = guiGraphics.guiWidth() - optW - 20; // keep clear of options
        int panelW = Math.min(Math.max(font.width(title), font.width(hint)) + padX * 2, availW);
        // The 200 px floor is applied after the availW cap, so the floor wins on narrow screens.
        panelW = Math.max(panelW, 200);
        int textW = panelW - padX * 2;
        List<FormattedCharSequence> wrapped =
                font.split(Component.translatable(NpcDialoguePayloads.clientTitle), textW);
        // Three wrapped lines give 10 + 42 + 14 = 66 px.
        int panelH = padY * 2 + wrapped.size() * lineH + lineH; // lines + hint row
        // The bubble's bottom edge sits 30 px above the screen bottom.
        int panelY = guiGraphics.guiHeight() - 30 - panelH;
        // Centred unless that would run under the options panel.
        int panelX = Math.max(0, Math.min((guiGraphics.guiWidth() - panelW) / 2, availW - panelW));
        guiGraphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0x99000000);
        int bc = 0xFF4466CC;
        guiGraphics.fill(panelX, panelY, panelX + panelW, panelY + 1, bc);
        guiGraphics.fill(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, bc);
        guiGraphics.fill(panelX, panelY, panelX + 1, panelY + panelH, bc);
        guiGraphics.fill(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, bc);
        int ty = panelY + padY;
        for (FormattedCharSequence wl : wrapped) {
            guiGraphics.drawString(font, wl, panelX + padX, ty, 0xFFFFFF, false);
            ty += lineH;
        }
        guiGraphics.drawString(font, hint, panelX + padX, ty + 3, 0xAAAAAA, false);
    }

    /** Auto-close when out of range or when the source NPC is gone. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (NpcDialoguePayloads.clientOptions.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        // Close as soon as any other screen is open, so this HUD doesn't keep
        // consuming the number keys.
        if (mc.screen != null) { NpcDialoguePayloads.clientOptions = ""; return; }
        // A missing level or entity counts as gone and closes the dialogue.
        Entity npc = mc.level == null ? null : mc.level.getEntity(NpcDialoguePayloads.clientNpcId);
        // 36 is 6 blocks squared.
        if (npc == null || mc.player == null || mc.player.distanceToSqr(npc) > 36.0D)
            NpcDialoguePayloads.clientOptions = "";

        // While the HUD is open, swallow the hotbar number keys so they don't change
        // the selected slot. A dialogue without options gets no lock, so the player
        // can still switch hotbar slots.
        if (!NpcDialoguePayloads.clientOptions.isEmpty()
                && !NpcDialoguePayloads.clientOptions.equals("-")) {
            // Runs after the close checks, so a dialogue closed this tick no longer holds the
            // hotbar keys.
            drainHotbarClicks();
        }
    }

    private static void drainHotbarClicks() {
        for (KeyMapping key : Minecraft.getInstance().options.keyHotbarSlots) {
            // consumeClick returns true once per queued press. Loop until empty so no press
            // reaches the hotbar.
            while (key.consumeClick()) { /* discard */ }
        }
    }

    /** Number keys 1..9 (main + numpad) select the matching option. */
    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Action 1 is a press; repeats and releases are ignored.
        if (event.getAction() != 1) return; // press only
        if (Minecraft.getInstance().screen != null) return;
        if (NpcDialoguePayloads.clientOptions.isEmpty()) return;
        int key = event.getKey();
        // Leave works even for a "-" dialogue with no options.
        if (key == 256 || key == 48 || key == 320) { // ESC, 0, numpad-0 -> leave
            drainHotbarClicks();
            close();
            return;
        }
        int idx = -1;
        // GLFW key codes 49..57 are the digit keys 1..9.
        if (key >= 49 && key <= 57) {
            idx = key - 48; // 49..57 -> 1..9
        } else if (key >= 321 && key <= 329) {
            idx = key - 320; // numpad 1..9
        }
        if (idx < 1) return;
        // options comes from the last render, so for a "-" dialogue it is empty and digits do
        // nothing.
        if (options.isEmpty()) return; // nothing to pick (0 handled above)
        // Drain before sending so the same press does not also change the hotbar slot.
        drainHotbarClicks();
        // A digit past the listed options picks nothing and leaves the dialogue open.
        if (idx > options.size()) return;
        PacketDistributor.sendToServer(new NpcDialoguePayloads.SelectMessage(
                NpcDialoguePayloads.clientNpcId, idx));
        close();
    }

    /**
     * The empty string is the closed state checked by render, the tick handler and onKey.
     */
    private static void close() { NpcDialoguePayloads.clientOptions = ""; }
}
