package mcr.richi.game;

import net.minecraft.world.phys.Vec3;

/**
 * A non-player entity that can sit at a mahjong table (a maid, an NPC).
 * queuedTable is the packed BlockPos of the table's origin, or -1 when not queued.
 */
public interface MahjongParticipant {

    String participantName();

    /** Holds the entity at its seat while it waits for a game. */
    void pinWaiting(Vec3 pos, float yaw);

    /** Holds the entity at its seat during a game. */
    void pinForGame(Vec3 pos, float yaw);

    void unpin();

    boolean isPinned();

    long queuedTable();

    void setQueuedTable(long origin);

    /** Re-applies the pin; called every server tick by whoever owns the entity. */
    void tickPin();

    /** The entity's points at the end of a game. */
    void onGameSettled(double pt);
}
