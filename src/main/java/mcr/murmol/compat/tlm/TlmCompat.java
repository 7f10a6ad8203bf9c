/*
 * Connects TLM maids to the mahjong game. register adds a participant factory for the maid entity
 * type and two event listeners; calling it again would add each listener a second time. Each
 * server tick advances maid participant state in every level. Right-clicking a FengPanBlock with a
 * stack that carries maid info spawns the stored maid at that table's first seat position and
 * tries to queue her. If queuing fails, she is given the mahjong task so her brain walks her in.
 */
package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.InitDataComponent;
import com.github.tartaricacid.touhoulittlemaid.init.InitEntities;
import com.github.tartaricacid.touhoulittlemaid.init.InitItems;

import java.util.UUID;

import mcr.murmol.MurmolMod;
import mcr.richi.block.FengPanBlock;
import mcr.richi.game.MahjongLobby;
import mcr.richi.game.MahjongParticipantRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * TouhouLittleMaid 兼容：把女仆注册为麻将参与者，并支持用装有女仆的智能板右键风盘召唤女仆入座。
 */
public final class TlmCompat {
    public static final String TLM_MODID = "touhou_little_maid";

    private TlmCompat() {}

    public static boolean isAvailable() {
        return ModList.get() != null && ModList.get().isLoaded(TLM_MODID);
    }

    /**
     * 注册 TLM 兼容；TLM 未加载时直接返回。
     */
    public static void register() {
        // Without TLM loaded, nothing is registered.
        if (!isAvailable()) {
            return;
        }

        /* 把女仆 EntityType 注册进 MahjongParticipantRegistry，由 TlmMaidParticipant 包装 */
        MahjongParticipantRegistry.register(EntityMaid.TYPE, e -> TlmMaidParticipant.of((EntityMaid) e));
        // The event type for each listener is inferred from the method's parameter: the post-phase
        // server tick and the right-click on a block.
        NeoForge.EVENT_BUS.addListener(TlmCompat::onServerTick);
        NeoForge.EVENT_BUS.addListener(TlmCompat::onRightClickBlock);
        MurmolMod.LOGGER.info("[TLM Compat] TouhouLittleMaid integration registered");
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        // Every loaded level is visited on each tick, so maids in any dimension are advanced.
        for (ServerLevel level : event.getServer().getAllLevels()) {
            TlmMaidParticipant.tickLevel(level);
        }
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // An event already canceled by another handler is left alone.
        if (event.isCanceled()) return;
        // Only server players pass this check, so summoning happens on the server side.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ServerLevel level = sp.serverLevel();
        BlockPos origin = event.getPos();
        if (!(level.getBlockState(origin).getBlock() instanceof FengPanBlock)) return;
        ItemStack stack = event.getItemStack();
        // Any stack carrying MAID_INFO qualifies, whatever its item. This check happens before
        // canceling, so ordinary right-clicks on the block still go through.
        if (!stack.has(InitDataComponent.MAID_INFO.get())) return;
        // Canceling stops the normal block interaction before the maid is summoned.
        event.setCanceled(true);
        summonAndQueue(sp, origin, stack, event.getHand());
    }

    private static void summonAndQueue(ServerPlayer sp, BlockPos origin, ItemStack stack, InteractionHand hand) {
        ServerLevel level = sp.serverLevel();
        CustomData data = stack.get(InitDataComponent.MAID_INFO.get());
        if (data == null) return;
        CompoundTag tag = data.copyTag();
        UUID owner = tag.getUUID("Owner");
        // Only the stored owner can summon. Anyone else gets the not-your-maid message and keeps
        // the stack unchanged.
        if (!sp.getUUID().equals(owner)) {
            sp.sendSystemMessage(Component
                    .translatable("tooltips.touhou_little_maid.smart_slab.not_your_maid"));
            return;
        }
        // If create returns null, the method exits before the stack is swapped.
        EntityMaid maid = InitEntities.MAID.get().create(level);
        if (maid == null) return;
        // moveTo runs after load, so the position placed at the seat overrides whatever position
        // the tag carried.
        maid.load(tag);
        /* 关闭家模式，让召来的女仆不被限制在家范围内 */
        maid.setHomeModeEnable(false);
        // Seat index 0 is used as the spawn point.
        Vec3 pos = FengPanBlock.seatStandPos(level, origin, 0);
        maid.moveTo(pos, 0f, 0f);
        level.addFreshEntity(maid);
        maid.spawnExplosionParticle();
        /* 召来后直接尝试排队 */
        boolean queued = MahjongLobby.npcJoinTable(level, maid, origin);
        /* 未能排队时设为麻将任务，由 brain 接管走桌入座 */
        if (!queued) {
            // If no task with this UID is registered, the maid keeps whatever task her loaded data
            // gave her.
            TaskManager.findTask(TaskMahjongPlayer.UID).ifPresent(maid::setTask);
        }
        sp.sendSystemMessage(Component.literal("§6<幻星麻雀>§r 女仆已召唤并"
                + (queued ? "加入等候队列" : "等待牌局结束自动入队（已设为雀士）")));
        /* 换回空智能板并加 20 tick 冷却 */
        sp.setItemInHand(hand, InitItems.SMART_SLAB_EMPTY.get().getDefaultInstance());
        // The cooldown is 20 ticks, which is one second at 20 ticks per second. It applies to the
        // empty slab item type, which replaced the stack in the hand that was used.
        sp.getCooldowns().addCooldown(InitItems.SMART_SLAB_EMPTY.get(), 20);
    }
}
