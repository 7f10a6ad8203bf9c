// Stand-in for Minecraft 1.21.1's Minecraft (the client): a singleton the host makes with new Minecraft(gameDirectory).
package net.minecraft.client;

import java.io.File;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    // Stand-in: the scaled window every screen is initialised with.
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final File gameDirectory;
    private final ResourceManager resourceManager = ResourceManager.CLASSPATH;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Clearing the screen leaves it null here, unlike Minecraft, which opens the title screen when
     * no level is loaded and the death screen when the player is dead.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    // The stand-in has one thread: the task runs at once.
    public void execute(Runnable task) { task.run(); }

    public ResourceManager getResourceManager() { return resourceManager; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }
}
