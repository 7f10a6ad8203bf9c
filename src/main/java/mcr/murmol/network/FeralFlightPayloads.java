/*
 * Mirrors the server's FERAL_ELYTRA_FLIGHT game rule into CLIENT_ELYTRA on clients. syncTo reads
 * the rule from the player's current level and sends it to that one player, while syncToAll reads
 * it from the overworld and broadcasts it. The client handler applies only client-bound messages,
 * on the main thread. register hands the type, codec and handler to MurmolMod.addNetworkMessage.
 */
package mcr.murmol.network;

import mcr.murmol.MurmolMod;
import mcr.murmol.init.MurmolModGameRules;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class FeralFlightPayloads {

	public record SyncMessage(boolean elytra) implements CustomPacketPayload {

		public static final CustomPacketPayload.Type<SyncMessage> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "feral_flight_sync"));
		/**
		 * The whole message is one boolean, written and read back as such.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, SyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SyncMessage message) -> buffer.writeBoolean(message.elytra()), (RegistryFriendlyByteBuf buffer) -> new SyncMessage(buffer.readBoolean()));

		@Override
		public Type<SyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final SyncMessage message, final IPayloadContext context) {
			if (context.flow() == PacketFlow.CLIENTBOUND) {
				// CLIENT_ELYTRA stays false until the first sync message reaches this client.
				context.enqueueWork(() -> CLIENT_ELYTRA = message.elytra());
			}
		}
	}

	/** Pushes the current feral elytra flight rule value to a single player. */
	public static void syncTo(ServerPlayer player) {
		boolean elytra = player.serverLevel().getGameRules().getBoolean(MurmolModGameRules.FERAL_ELYTRA_FLIGHT);
		PacketDistributor.sendToPlayer(player, new SyncMessage(elytra));
	}

	/** Broadcasts the current feral elytra flight rule value to all players. */
	public static void syncToAll(MinecraftServer server) {
		// No single player's level is at hand for a broadcast, so the overworld's game rules are
		// read.
		boolean elytra = server.overworld().getGameRules().getBoolean(MurmolModGameRules.FERAL_ELYTRA_FLIGHT);
		PacketDistributor.sendToAllPlayers(new SyncMessage(elytra));
	}

	/** Registers the feral flight sync message */
	public static void register() {
		MurmolMod.addNetworkMessage(SyncMessage.TYPE, SyncMessage.STREAM_CODEC, SyncMessage::handleData);
	}

	/** Client-side mirror of the server feral elytra flight gamerule. */
	public static volatile boolean CLIENT_ELYTRA = false;
}
