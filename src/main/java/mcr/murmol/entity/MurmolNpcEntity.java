package mcr.murmol.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mcr.murmol.network.NpcDialoguePayloads;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A talking NPC. Right-clicking opens its dialogue on the player's HUD; each page has a title key
 * gui.murmol.npc.page_<page> and options that name the page they lead to (gui.murmol.npc.act_<page>).
 */
public class MurmolNpcEntity extends Entity {

    /** Page to its ';'-separated options; "-" is a page with no options, only leaving. */
    private static final Map<String, String> PAGES = Map.of(
            "greet", "about;letter",
            "about", "greet",
            "letter", "-");
    /** The page each player is reading. */
    private static final Map<UUID, String> CURRENT_PAGE = new ConcurrentHashMap<>();

    public MurmolNpcEntity(EntityType<? extends MurmolNpcEntity> type, Level level) {
        super(type, level);
    }

    /** The crosshair must hit the NPC for a right-click to reach interact. */
    @Override
    public boolean isPickable() {
        return true;
    }

    // The NPC keeps no data.
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp) openPage(sp, getId(), "greet");
        return InteractionResult.SUCCESS;
    }

    private static void openPage(ServerPlayer sp, int npcId, String page) {
        CURRENT_PAGE.put(sp.getUUID(), page);
        PacketDistributor.sendToPlayer(sp,
                new NpcDialoguePayloads.OpenMessage(npcId, "gui.murmol.npc.page_" + page, PAGES.get(page)));
    }

    /** The player picked option index (1-based) of its current page; answers with the next page. */
    public static void handleDialogueSelect(ServerPlayer sp, int npcId, int index) {
        Entity npc = sp.serverLevel().getEntity(npcId);
        if (npc == null) return;
        String[] options = PAGES.get(CURRENT_PAGE.getOrDefault(sp.getUUID(), "greet")).split(";");
        if (index < 1 || index > options.length || !PAGES.containsKey(options[index - 1])) return;
        openPage(sp, npcId, options[index - 1]);
    }
}
