/*
 * Draws a tile block entity by rendering the tile item's model in world space, posed from the
 * block state. Each frame it builds an item stack from the entity's code and pushes a pose. It
 * then either stands the tile at mid-height, turned by a yaw that facingYaw derives from FACING,
 * or lays it flat near the floor. Finally it renders the stack with no display-context transform
 * and pops the pose.
 */
package mcr.richi.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mcr.richi.MahjongTileItem;
import mcr.richi.block.MahjongTileBlock;
import mcr.richi.block.entity.MahjongTileBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 牌ブロックの描画。牌アイテムのモデルをワールド空間に描く:
 *   - standing=false: X軸に+90°回転して寝かせて置く。
 *   - standing=true: facing方向に合わせてY軸回転して立てて置く。
 */
public class MahjongTileBlockRenderer implements BlockEntityRenderer<MahjongTileBlockEntity> {

    public MahjongTileBlockRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(MahjongTileBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light, int overlay) {
        // The stack is rebuilt every frame from the entity's code, so the drawn face follows a
        // code change with no cached state to refresh.
        ItemStack stack = MahjongTileItem.create(be.getCode());
        // The push/pop pair keeps this block's translate and rotate from leaking into whatever is
        // drawn next with the same pose stack.
        poseStack.pushPose();
        if (be.getBlockState().getValue(MahjongTileBlock.STANDING)) {
            // 立てて置く: ブロック中央の高さ0.5へ移し、facingに合わせて回転
            poseStack.translate(0.5, 0.5, 0.5);
            poseStack.mulPose(Axis.YP.rotationDegrees(facingYaw(
                    be.getBlockState().getValue(MahjongTileBlock.FACING))));
        } else {
            // 寝かせて置く: ブロック中央の低い位置へ移動し、X軸に90°倒す
            poseStack.translate(0.5, 0.1875, 0.5);
            poseStack.mulPose(Axis.XP.rotationDegrees(90f));
        }
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack, ItemDisplayContext.NONE, light, overlay,
                poseStack, buffer, be.getLevel(), 0);
        poseStack.popPose();
    }

    /**
     * EAST maps to -90 degrees, WEST to 90 and SOUTH to 180; NORTH and any other direction fall to
     * the default of 0.
     */
    private static float facingYaw(Direction facing) {
        return switch (facing) {
            case SOUTH -> 180f;
            case EAST -> -90f;
            case WEST -> 90f;
            default -> 0f;
        };
    }
}
