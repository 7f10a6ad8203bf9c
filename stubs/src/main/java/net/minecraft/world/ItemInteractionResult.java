// Stand-in for Minecraft 1.21.1's ItemInteractionResult.
package net.minecraft.world;

public enum ItemInteractionResult {
    /**
     * The game also has CONSUME_PARTIAL.
     */
    SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION, FAIL;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
    public InteractionResult result() { return this == SUCCESS ? InteractionResult.SUCCESS : this == CONSUME ? InteractionResult.CONSUME : this == FAIL ? InteractionResult.FAIL : InteractionResult.PASS; }
}
