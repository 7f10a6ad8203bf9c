/*
 * A confirmation dialog for binding to a form given by its id. init adds two buttons below the
 * centre: Confirm sends the form id to the server with SoulbindPayloads.sendConfirm and then
 * closes, while Cancel only closes. renderBackground darkens a panel under the widgets, and render
 * draws the title, the form's name and a warning on top.
 */
package mcr.murmol.client.screen;

import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralForms;
import mcr.murmol.network.SoulbindPayloads;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 灵魂绑定确认界面：确认后向服务器发送绑定请求。
 */
public class SoulbindConfirmScreen extends Screen {

    private static final int BTN_W = 90;
    private static final int BTN_H = 20;

    /**
     * Set once in the constructor and used both for the name shown and for the request sent.
     */
    private final String formId;

    public SoulbindConfirmScreen(String formId) {
        super(Component.translatable("screen.murmol.soulbind.title"));
        this.formId = formId;
    }

    @Override
    protected void init() {
        // The buttons sit 30 pixels below the centre with a 10-pixel gap between them: Confirm to
        // the left, Cancel to the right.
        int cx = width / 2;
        int cy = height / 2;

        addRenderableWidget(Button.builder(
                Component.translatable("screen.murmol.soulbind.confirm"),
                b -> {
                    SoulbindPayloads.sendConfirm(formId);
                    onClose();
                }).bounds(cx - BTN_W - 5, cy + 30, BTN_W, BTN_H).build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.murmol.soulbind.cancel"),
                b -> onClose()).bounds(cx + 5, cy + 30, BTN_W, BTN_H).build());
    }

    /** The panel is filled with the background, so the buttons drawn after it stay on top. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        int bw = 260;
        int bh = 126;
        int bx = width / 2 - bw / 2;
        // The panel spans from 60 above the centre to 66 below it, which covers the text lines and
        // the buttons at +30 to +50.
        int by = height / 2 - 60;
        graphics.fill(bx, by, bx + bw, by + bh, 0xC0101010);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(font, title, width / 2, height / 2 - 48, 0xFFFFFF);

        FeralForm form = FeralForms.byId(formId);
        // An unknown id falls back to showing the raw id.
        Component formName = form != null ? form.getDisplayName() : Component.literal(formId);
        graphics.drawCenteredString(font,
                Component.translatable("screen.murmol.soulbind.form_text", formName),
                width / 2, height / 2 - 26, 0xFFFF55);

        graphics.drawCenteredString(font,
                Component.translatable("screen.murmol.soulbind.warn"),
                width / 2, height / 2 - 6, 0xCCCCCC);
    }

    /**
     * The game keeps running while the dialog is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
