/*
 * Points world generation at the Astral Infection range chosen for a world that is being created,
 * by hooking the head of two world-creation paths in WorldOpenFlows. Each hook reads the preset
 * number from the new world's game rules, converts it to a range with
 * MurmolModGameRules.astralInfectionRangeForPreset, and stores that range in the static
 * WorldGenRuleContext. Because both hooks run at HEAD, the range is in place before the vanilla
 * method body runs.
 */
package mcr.astralcruse.mixin;

import java.util.function.Function;

import mcr.murmol.init.MurmolModGameRules;
import mcr.murmol.worldgen.WorldGenRuleContext;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When creating a NEW world, read the Astral Infection preset from the new world's
 * game rules and push the matching infection range into {@link WorldGenRuleContext}
 * for world generation.
 */
@Mixin(WorldOpenFlows.class)
public class WorldOpenFlowsMixin {

    /**
     * The full method descriptor pins the injection to the createFreshLevel overload that takes
     * these five parameters.
     */
    @Inject(method = "createFreshLevel(Ljava/lang/String;Lnet/minecraft/world/level/LevelSettings;Lnet/minecraft/world/level/levelgen/WorldOptions;Ljava/util/function/Function;Lnet/minecraft/client/gui/screens/Screen;)V",
            at = @At("HEAD"))
    private void murmol$pushInfectionRange(String levelName, LevelSettings settings, WorldOptions options,
                                           Function<RegistryAccess, RegistryAccess.Frozen> dimensionSettings,
                                           Screen parent, CallbackInfo ci) {
        // Without settings there is no game rule to read, so the context keeps whatever range was
        // pushed last.
        if (settings == null) return;
        // The game rule holds a preset number, not the range itself; the next line maps it.
        int n = settings.gameRules().getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE);
        WorldGenRuleContext.setInfectionRange(MurmolModGameRules.astralInfectionRangeForPreset(n));
    }

    /** The create-world screen creates the level here, so the range is pushed at its head too. */
    @Inject(method = "createLevelFromExistingSettings", at = @At("HEAD"))
    private void murmol$pushInfectionRangeForCreatedWorld(LevelStorageSource.LevelStorageAccess levelStorage,
                                                           ReloadableServerResources resources,
                                                           LayeredRegistryAccess<RegistryLayer> registries,
                                                           WorldData worldData, CallbackInfo ci) {
        // On this path the rules come from the finished WorldData rather than from LevelSettings.
        int n = worldData.getGameRules().getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE);
        // Uses the same preset mapping as createFreshLevel, so both creation paths store the same
        // range for the same rule value.
        WorldGenRuleContext.setInfectionRange(MurmolModGameRules.astralInfectionRangeForPreset(n));
    }
}
