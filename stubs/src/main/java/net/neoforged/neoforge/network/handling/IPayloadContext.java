// Stand-in for NeoForge's IPayloadContext: the receiving side's flow and player; enqueued work runs at once.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    PacketFlow flow();

    // The ServerPlayer for serverbound payloads, the client's LocalPlayer for clientbound ones.
    Player player();

    // Like the game, a failing task is logged and its future fails; the sender goes on.
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        try {
            task.run();
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            return CompletableFuture.failedFuture(e);
        }
    }
}
