/*
 * Boots a host, logs in one player and runs five ticks. It then prints the mod's entries in
 * several registries, the current value of each of the mod's game rules on the running server, and
 * what the player holds in the first inventory slot. Each registry listing passes through print,
 * which drops ids in the minecraft namespace.
 */
package example;

import java.util.Set;
import java.util.TreeSet;

import mcr.murmol.network.MurmolGameRulePayloads;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Host;

/** Boots the mod in the stand-in host, logs one player in, ticks, and prints what the mod registered. */
public final class Start {

    public static void main(String[] args) {
        Host host = Host.boot();
        ServerPlayer player = host.login("Steve");
        host.tick(5);

        // Payload ids come from the registrar's PAYLOADS map and are filtered the same way as the
        // registry keys.
        print("payloads", PayloadRegistrar.PAYLOADS.keySet());
        print("items", BuiltInRegistries.ITEM.keySet());
        print("blocks", BuiltInRegistries.BLOCK.keySet());
        print("block entities", BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet());
        print("entities", BuiltInRegistries.ENTITY_TYPE.keySet());
        print("mob effects", BuiltInRegistries.MOB_EFFECT.keySet());
        print("recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER.keySet());
        GameRules rules = host.server().getGameRules();
        // RuleDef.key() is cast to a raw GameRules.Key so that getRule accepts it, and the rule's
        // value is printed as its string form.
        for (MurmolGameRulePayloads.RuleDef def : MurmolGameRulePayloads.RULES)
            System.out.println("game rule " + def.id() + " = " + rules.getRule((GameRules.Key) def.key()));
        System.out.println(player.getName().getString() + " holds: " + player.getInventory().getItem(0).getItem());
    }

    // The mod's own ids, sorted; vanilla ids are left out.
    private static void print(String what, Set<ResourceLocation> ids) {
        // A TreeSet of strings prints the ids in alphabetical order, whatever order the registry
        // keeps them in.
        TreeSet<String> own = new TreeSet<>();
        for (ResourceLocation id : ids)
            if (!id.getNamespace().equals("minecraft")) own.add(id.toString());
        System.out.println(what + ": " + own);
    }
}
