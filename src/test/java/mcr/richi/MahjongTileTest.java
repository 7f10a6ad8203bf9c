package mcr.richi;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import mcr.murmol.TestHost;
import mcr.richi.block.MahjongTileBlock;
import mcr.richi.block.entity.MahjongTileBlockEntity;
import mcr.richi.client.MahjongTileBlockRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Placing a tile keeps its code, on clients too; the renderer draws it standing by facing or lying. */
class MahjongTileTest {

    // Places a tile at x, the player looking along yaw; checks state, saved code, and where the model's centre and front (-z) end up.
    static void place(Host host, ServerPlayer sp, int x, float yaw, boolean sneak, Direction facing, Vector3f centre, Vector3f front) {
        BlockPos pos = new BlockPos(x, 64, 0);
        int code = x - 4290;
        sp.moveTo(x + 0.5, 64, 3.5, yaw, 0);
        sp.setShiftKeyDown(sneak);
        sp.setItemInHand(InteractionHand.MAIN_HAND, MahjongTileItem.create(code));
        host.rightClickBlock(sp, pos, InteractionHand.MAIN_HAND);
        BlockState state = sp.level().getBlockState(pos);
        assertEquals(facing, state.getValue(MahjongTileBlock.FACING));
        assertEquals(!sneak, state.getValue(MahjongTileBlock.STANDING));
        // The placing client gets the code by the update packet, another client with the chunk (update tag).
        host.tick();
        MahjongTileBlockEntity be = (MahjongTileBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos);
        assertEquals(code, be.getCode());
        assertEquals(code, ((MahjongTileBlockEntity) new ClientLevel(sp.serverLevel()).getBlockEntity(pos)).getCode());

        var renderer = Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(be);
        assertInstanceOf(MahjongTileBlockRenderer.class, renderer);
        renderer.render(be, 0, new PoseStack(), null, 0, 0);
        var rendered = Minecraft.getInstance().getItemRenderer().rendered;
        ItemRenderer.Rendered r = rendered.get(rendered.size() - 1);
        assertEquals(MahjongItems.MAHJONG_TILE.get(), r.stack().getItem());
        assertEquals(code, MahjongTileItem.code(r.stack()));
        Matrix4f m = r.pose();
        assertTrue(m.transformPosition(new Vector3f()).equals(centre, 1e-5f), m.toString());
        assertTrue(m.transformDirection(new Vector3f(0, 0, -1)).equals(front, 1e-5f), m.toString());
        host.breakBlock(sp.level(), pos);
    }

    @Test
    void tilesKeepTheirCodeAndRenderByFacing() {
        Host host = TestHost.boot();
        ServerPlayer sp = MahjongTableTest.at(host, "i6_tile", 4300.5, 3.5);
        Vector3f mid = new Vector3f(0.5f, 0.5f, 0.5f);
        Direction[] facing = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int i = 0; i < 4; i++) // the player looks south, west, north, east
            place(host, sp, 4300 + i, i * 90, false, facing[i], mid, new Vector3f(facing[i].getStepX(), 0, facing[i].getStepZ()));
        // Sneaking lays the tile flat, low in its block, face up.
        place(host, sp, 4310, 0, true, Direction.NORTH, new Vector3f(0.5f, 0.1875f, 0.5f), new Vector3f(0, 1, 0));
        sp.setShiftKeyDown(false);
    }
}
