package mcr.murmol.init;

import mcr.murmol.network.FeralFlightPayloads;

import net.minecraft.world.level.GameRules;

/** The mod's game rules; the keys are registered when this class initialises. */
public class MurmolModGameRules {
    /** The preset a new world starts with; it maps to range 2, WorldGenRuleContext's default. */
    public static final int DEFAULT_INFECTION_PRESET = 5;

    public static final GameRules.Key<GameRules.BooleanValue> REQUIRE_FORM_UNLOCKED = GameRules.register(
            "murmolRequireFormUnlocked", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.BooleanValue> ALLOW_SCRAP_SOUL_RECIPE = GameRules.register(
            "murmolAllowScrapSoulRecipe", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SPIRIT_TABLE_XP_COST = GameRules.register(
            "murmolSpiritTableXpCost", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
    /** Clients mirror this rule, so every change is sent to all players. */
    public static final GameRules.Key<GameRules.BooleanValue> FERAL_ELYTRA_FLIGHT = GameRules.register(
            "murmolFeralElytraFlight", GameRules.Category.PLAYER,
            GameRules.BooleanValue.create(true, (server, value) -> FeralFlightPayloads.syncToAll(server)));
    public static final GameRules.Key<GameRules.BooleanValue> RETAIN_FORM_ON_DEATH = GameRules.register(
            "murmolRetainFormOnDeath", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.BooleanValue> STRICT_DIET = GameRules.register(
            "murmolStrictDiet", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
    /** A preset 1..10, turned into a generation range by astralInfectionRangeForPreset. */
    public static final GameRules.Key<GameRules.IntegerValue> ASTRAL_INFECTION_RANGE = GameRules.register(
            "murmolAstralInfectionRange", GameRules.Category.SPAWNING, GameRules.IntegerValue.create(DEFAULT_INFECTION_PRESET));

    /** Preset (clamped to 1..10) times 0.4, rounded, at least 1: 1-3 give 1, 4-6 give 2, 7-8 give 3, 9-10 give 4. */
    public static int astralInfectionRangeForPreset(int preset) {
        int p = Math.max(1, Math.min(10, preset));
        return Math.max(1, Math.round(p * 0.4F));
    }
}
