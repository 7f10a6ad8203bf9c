// Stand-in for TouhouLittleMaid's EntityMaid: task, favorability, YSM names, home mode, and a core brain running the extra brains.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityMaid extends TamableAnimal {
    public static final EntityType<EntityMaid> TYPE =
            EntityType.Builder.<EntityMaid>of(EntityMaid::new, MobCategory.CREATURE).sized(0.6F, 1.5F).build("maid");

    private final FavorabilityManager favorabilityManager = new FavorabilityManager();
    private IMaidTask task;
    private List<BehaviorControl<? super EntityMaid>> coreBehaviors;
    private boolean homeModeEnable;
    private String ysmModelId = "";
    private Component ysmModelName = Component.empty();

    public EntityMaid(EntityType<? extends EntityMaid> type, Level level) { super(type, level); }

    public IMaidTask getTask() { return task; }
    public void setTask(IMaidTask task) { this.task = task; }
    public FavorabilityManager getFavorabilityManager() { return favorabilityManager; }
    public boolean isHomeModeEnable() { return homeModeEnable; }
    public void setHomeModeEnable(boolean enable) { homeModeEnable = enable; }
    public String getYsmModelId() { return ysmModelId; }
    public Component getYsmModelName() { return ysmModelName; }
    // Stand-in: what TLM sets when a YSM model is chosen for the maid.
    public void spawnExplosionParticle() {}

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) return;
        if (coreBehaviors == null) {
            // The extra brains' core behaviours, made once per maid, lowest priority number first.
            List<Pair<Integer, BehaviorControl<? super EntityMaid>>> all = new ArrayList<>();
            for (IExtraMaidBrain brain : ExtraMaidBrainManager.getExtraMaidBrains()) all.addAll(brain.getCoreBehaviors());
            all.sort(Comparator.comparing(Pair::getFirst));
            coreBehaviors = all.stream().<BehaviorControl<? super EntityMaid>>map(Pair::getSecond).toList();
        }
        // Only the extra brains' core behaviours run here; unlike in the real mod, the task's
        // createBrainTasks and TLM's own maid brain never do.
        for (BehaviorControl<? super EntityMaid> b : coreBehaviors) {
            if (b.getStatus() == Behavior.Status.RUNNING) b.tickOrStop(level, this, level.getGameTime());
            else b.tryStart(level, this, level.getGameTime());
        }
        // Stand-in walking: straight steps (0.25 blocks x speed) to WALK_TARGET, erased once close enough.
        WalkTarget target = getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
        if (target == null) return;
        Vec3 to = target.getTarget().currentPosition();
        double dx = to.x - getX(), dz = to.z - getZ(), dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= target.getCloseEnoughDist()) {
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }
        // Steps straight toward the target by moveTo, with no pathfinding or collision, where
        // vanilla brains walk to WALK_TARGET by path navigation. At speed 0.6 a far target comes
        // 0.15 blocks closer per tick.
        double step = Math.min(dist, 0.25 * target.getSpeedModifier());
        moveTo(getX() + dx / dist * step, getY(), getZ() + dz / dist * step, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F, getXRot());
    }

    // Owner (TamableAnimal), task uid and home mode, as in a smart slab's MAID_INFO.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Loads only the task and home mode; the real maid also reads its favorability and other
        // saved data.
        TaskManager.findTask(ResourceLocation.parse(tag.getString("MaidTask"))).ifPresent(this::setTask);
        homeModeEnable = tag.getBoolean("HomeModeEnable");
    }
}
