/*
 * Boots the shared test host and checks that starting the mod left every expected registration in
 * place: network payload ids in the murmol namespace, items and blocks from both the murmol and
 * richi namespaces, a block entity type, an entity type, a mob effect, a recipe serializer, an
 * armor material, and each rule listed in MurmolGameRulePayloads.RULES. It then checks two setup
 * side effects by their results: a newly created maid resolves to a TlmMaidParticipant, and the
 * First Person Model handler list holds exactly one FeralOffsetHandler. Both checks rely on
 * TestHost.boot marking the two compat mods as loaded.
 */
package mcr.murmol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitEntities;

import dev.tr7zw.firstperson.api.FirstPersonAPI;

import java.util.List;

import mcr.murmol.compat.FPMCompat;
import mcr.murmol.compat.tlm.TlmMaidParticipant;
import mcr.murmol.network.MurmolGameRulePayloads;
import mcr.richi.game.MahjongParticipantRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The host loads MurmolMod and everything it registers is in place. */
class ModStartTest {

    @Test
    void bootRegistersPayloadsEntriesAndSetupHooks() {
        // On its first call boot also starts the local voice server and sets the murmol.voiceHost
        // property, so every test class that boots gets the same host.
        Host host = TestHost.boot();

        // Payload ids are looked up by namespace and bare path, so each entry here is only the
        // path; the id doubles as the failure message, which names the missing payload.
        for (String id : List.of("astral_compass_target", "feral_flight_sync", "feral_form_sync", "gamerules_request",
                "gamerules_set", "gamerules_sync", "npc_dialogue_open", "npc_dialogue_select", "richi_lobby_sync",
                "richi_voice_event", "richi_voice_set", "soulbind_confirm", "soulbind_open"))
            assertNotNull(PayloadRegistrar.PAYLOADS.get(ResourceLocation.fromNamespaceAndPath("murmol", id)), id);
        // The item ids span the murmol and richi namespaces, so each is parsed whole rather than
        // built from a fixed namespace.
        for (String id : List.of("murmol:astral_compass", "murmol:strange_letter", "murmol:planetarium", "murmol:form_soul",
                "murmol:reshape_vow", "murmol:beast_soul", "murmol:fish_bubble", "richi:stick_1000", "richi:feng_pan",
                "richi:mahjong_tile"))
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(id)), id);
        // The feng pan and the mahjong tile must exist as blocks as well as items, and the tile
        // also needs its block entity type.
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("richi:feng_pan")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("richi:mahjong_tile")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(ResourceLocation.parse("richi:mahjong_tile")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.parse("murmol:npc")));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ResourceLocation.parse("murmol:reveal")));
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(ResourceLocation.parse("murmol:fish_bubble_repair")));
        assertTrue(BuiltInRegistries.ARMOR_MATERIAL.containsKey(ResourceLocation.parse("murmol:fish_bubble")));
        // The rules are read from the running server's GameRules, so this checks that registration
        // reached the live instance and not just a static key.
        GameRules rules = host.server().getGameRules();
        // Each RuleDef carries its key untyped, hence the raw GameRules.Key cast; a missing rule
        // fails with the def's id as the message.
        for (MurmolGameRulePayloads.RuleDef def : MurmolGameRulePayloads.RULES)
            assertNotNull(rules.getRule((GameRules.Key) def.key()), def.id());

        // Common setup ran TlmCompatBridge.init: maids are mahjong participants.
        EntityMaid maid = InitEntities.MAID.get().create(host.server().overworld());
        // The participant is resolved from the entity itself, so this fails unless the bridge
        // registered maids during setup.
        assertTrue(MahjongParticipantRegistry.of(maid) instanceof TlmMaidParticipant);
        // Client setup ran FPMCompat.register.
        assertEquals(1, FirstPersonAPI.getPlayerOffsetHandlers().stream()
                .filter(h -> h instanceof FPMCompat.FeralOffsetHandler).count());
    }
}
