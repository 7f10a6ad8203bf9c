/*
 * Keeps a client told of the nearest astral infection biome while its player holds the astral
 * compass. On the server, Tracker runs after each tick and searches again from the player's block
 * position once the cached search is 40 or more ticks old or the player has moved more than 16
 * blocks. It sends a Message only when the found position differs from the one last sent. The
 * client handler stores the carried GlobalPos in clientTarget, where null means no target. Putting
 * the compass away drops the cache and sends a null target if one had been sent.
 */
package mcr.murmol.network;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import mcr.murmol.MurmolMod;
import mcr.murmol.init.MurmolModBiomes;
import mcr.murmol.init.MurmolModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class AstralCompassPayload {

	public record Message(GlobalPos target) implements CustomPacketPayload {

		public static final CustomPacketPayload.Type<Message> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "astral_compass_target"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Message> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, Message message) -> {
			GlobalPos t = message.target();
			// A leading flag encodes null: false means nothing follows, while true is followed by
			// the dimension id and then the block position, read back in that order.
			buffer.writeBoolean(t != null);
			if (t != null) {
				buffer.writeResourceLocation(t.dimension().location());
				buffer.writeBlockPos(t.pos());
			}
		}, (RegistryFriendlyByteBuf buffer) -> {
			if (!buffer.readBoolean())
				return new Message(null);
			ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, buffer.readResourceLocation());
			return new Message(GlobalPos.of(dim, buffer.readBlockPos()));
		});

		@Override
		public Type<Message> type() {
			return TYPE;
		}

		public static void handleData(final Message message, final IPayloadContext context) {
			// Only client-bound messages are applied, and the update is queued onto the main
			// thread instead of being set on the network thread.
			if (context.flow() == PacketFlow.CLIENTBOUND) {
				context.enqueueWork(() -> clientTarget = message.target());
			}
		}
	}

	public static void register() {
		MurmolMod.addNetworkMessage(Message.TYPE, Message.STREAM_CODEC, Message::handleData);
	}

	/** Latest target pushed by the server. */
	public static volatile GlobalPos clientTarget;

	/** Server-side tracker that periodically re-searches the nearest astral biome and pushes updates. */
	@EventBusSubscriber
	public final static class Tracker {
		private final static long RESEARCH_INTERVAL = 40L; // ticks between re-searches
		private final static double RESEARCH_MOVE_SQR = 16.0 * 16.0; // re-search sooner if the holder moved this far
		private final static int SEARCH_RADIUS = 6400; // block search radius

		private record State(long lastTick, BlockPos lastCenter, GlobalPos sent) {
		}

		/**
		 * Per-player cache holding the tick and origin of the last search and the target last sent
		 * to that player.
		 */
		private final static Map<UUID, State> STATES = new HashMap<>();

		@SubscribeEvent
		public static void onServerTick(ServerTickEvent.Post event) {
			final MinecraftServer server = event.getServer();
			final long tick = server.getTickCount();
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				final boolean holding = player.getMainHandItem().is(MurmolModItems.ASTRAL_COMPASS.get()) || player.getOffhandItem().is(MurmolModItems.ASTRAL_COMPASS.get());
				final State st = STATES.get(player.getUUID());
				if (!holding) {
					if (st != null) {
						STATES.remove(player.getUUID());
						// A null target is sent only if the client had been given a target to
						// clear.
						if (st.sent() != null)
							PacketDistributor.sendToPlayer(player, new Message(null));
					}
					continue;
				}
				final BlockPos center = player.blockPosition();
				// Example: after a search at tick 100 from (0,64,0), standing at (10,64,10) on
				// tick 139 gives distSqr 200 ≤ 256, so the result is reused. At tick 140, or at
				// (12,64,12) with distSqr 288, it searches again.
				final boolean fresh = st != null && tick - st.lastTick() < RESEARCH_INTERVAL && center.distSqr(st.lastCenter()) <= RESEARCH_MOVE_SQR;
				if (fresh)
					continue; // Still fresh and near the search origin — reuse the cached result.
				final GlobalPos found = findNearest(player.serverLevel(), center);
				final GlobalPos last = st == null ? null : st.sent();
				// The new state is stored even when nothing is sent, which resets the interval and
				// origin and records found as the value the client holds.
				STATES.put(player.getUUID(), new State(tick, center, found));
				// Objects.equals handles null, so a first search that finds nothing sends nothing,
				// since the client's target is already null.
				if (!Objects.equals(found, last))
					PacketDistributor.sendToPlayer(player, new Message(found));
			}
		}

		/** A player who comes back has a fresh client, so nothing counts as sent any more. */
		@SubscribeEvent
		public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
			STATES.remove(event.getEntity().getUUID());
		}

		private static GlobalPos findNearest(ServerLevel level, BlockPos center) {
			// Searches the player's current dimension within 6400 blocks of center, stepping 32
			// blocks horizontally and 64 vertically; a null pair means no astral biome was found.
			Pair<BlockPos, ?> hit = level.findClosestBiome3d(holder -> holder.is(MurmolModBiomes.ASTRAL_INFECTION_BIOME), center, SEARCH_RADIUS, 32, 64);
			return hit == null ? null : GlobalPos.of(level.dimension(), hit.getFirst());
		}
	}
}
