/*
 * Runs the soul-binding confirmation round trip. The server sends OpenMessage with a form id, and
 * the client opens SoulbindConfirmScreen for it. sendConfirm sends ConfirmMessage back with an id.
 * The server checks, in order, that the id names a feral form, that the player is not yet
 * soulbound, that the player's current form is that form, and that the player holds a vow or is in
 * creative, before calling FeralFormManager.bindSoul. On success one vow is used up, a chat
 * message is shown and an enchanting-table sound plays at the player.
 */
package mcr.murmol.network;

import mcr.murmol.MurmolMod;
import mcr.murmol.client.screen.SoulbindConfirmScreen;
import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FeralForms;
import mcr.murmol.init.MurmolModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 혼 결속 본심 선언 패킷. 서버가 OpenMessage 를 보내면 클라이언트가
 * {@link SoulbindConfirmScreen} 을 연다. 플레이어가 확인하면 ConfirmMessage 를
 * 서버로 보내 결속을 시도한다.
 */
public class SoulbindPayloads {

    /** S→C: 본심 선언 화면 열기. formId 는 결속 대상 feral 폼 id. */
    public record OpenMessage(String formId) implements CustomPacketPayload {
        public static final Type<OpenMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "soulbind_open"));
        public static final StreamCodec<FriendlyByteBuf, OpenMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<OpenMessage> type() { return TYPE; }

        public static void handleData(OpenMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.CLIENTBOUND) return;
            context.enqueueWork(() -> {
                // Runs on the client main thread, where screen changes belong, and replaces
                // whatever screen is open.
                Minecraft mc = Minecraft.getInstance();
                mc.setScreen(new SoulbindConfirmScreen(message.formId()));
            });
        }

        /**
         * Form ids are capped at 64 characters in both directions, so encode and decode must keep
         * the same limit.
         */
        private static OpenMessage decode(FriendlyByteBuf buf) {
            return new OpenMessage(buf.readUtf(64));
        }

        private static void encode(FriendlyByteBuf buf, OpenMessage msg) {
            buf.writeUtf(msg.formId(), 64);
        }
    }

    /** C→S: 본심 선언 확정. formId 는 현재 폼과 일치해야 한다. */
    public record ConfirmMessage(String formId) implements CustomPacketPayload {
        public static final Type<ConfirmMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "soulbind_confirm"));
        public static final StreamCodec<FriendlyByteBuf, ConfirmMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<ConfirmMessage> type() { return TYPE; }

        public static void handleData(ConfirmMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.SERVERBOUND) return;
            // The sender type is checked before queuing. Everything else is checked inside the
            // task, on the server thread.
            if (!(context.player() instanceof ServerPlayer sp)) return;
            context.enqueueWork(() -> {
                FeralForm form = FeralForms.byId(message.formId());
                // An unknown or non-feral id stops here.
                if (form == null || !form.isFeral()) return;
                if (FeralFormManager.isSoulbound(sp)) return;
                // The check compares by identity, so the confirmed id must resolve to the same
                // object the manager holds as the player's form.
                if (FeralFormManager.getForm(sp) != form) return;
                // Creative players (instabuild) need no vow.
                if (!sp.getAbilities().instabuild && !hasVow(sp)) return;
                // If bindSoul returns false, no vow is used and nothing is announced.
                if (!FeralFormManager.bindSoul(sp, form)) return;
                // 결속에 성공하면 서약 아이템 하나를 소모한다 (창작 모드 제외).
                consumeVow(sp);
                sp.displayClientMessage(Component.translatable(
                        "message.murmol.soulbind.bound", form.getDisplayName()), false);
                if (sp.level() instanceof ServerLevel lv) {
                    // A null player argument makes the sound play for everyone nearby, including
                    // the player who bound.
                    lv.playSound(null, sp.blockPosition(),
                            SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            });
        }

        private static ConfirmMessage decode(FriendlyByteBuf buf) {
            return new ConfirmMessage(buf.readUtf(64));
        }

        private static void encode(FriendlyByteBuf buf, ConfirmMessage msg) {
            buf.writeUtf(msg.formId(), 64);
        }

        /**
         * Checks the main hand, then the off hand, then each inventory slot, and returns true at
         * the first stack that is a reshape vow.
         */
        private static boolean hasVow(ServerPlayer sp) {
            if (sp.getMainHandItem().is(MurmolModItems.RESHAPE_VOW.get())) return true;
            if (sp.getOffhandItem().is(MurmolModItems.RESHAPE_VOW.get())) return true;
            Inventory inv = sp.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                if (inv.getItem(i).is(MurmolModItems.RESHAPE_VOW.get())) return true;
            }
            return false;
        }

        private static void consumeVow(ServerPlayer sp) {
            // Creative players still go through the search, but nothing shrinks. Example: a
            // main-hand stack of 3 vows becomes 2 in survival and stays 3 in creative.
            boolean consume = !sp.getAbilities().instabuild;
            ItemStack main = sp.getMainHandItem();
            if (main.is(MurmolModItems.RESHAPE_VOW.get())) {
                if (consume) main.shrink(1);
                return;
            }
            ItemStack off = sp.getOffhandItem();
            if (off.is(MurmolModItems.RESHAPE_VOW.get())) {
                if (consume) off.shrink(1);
                return;
            }
            // If neither hand holds a vow, the first slot in slot order that does is shrunk by
            // one, and only that stack.
            Inventory inv = sp.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack st = inv.getItem(i);
                if (st.is(MurmolModItems.RESHAPE_VOW.get())) {
                    if (consume) st.shrink(1);
                    return;
                }
            }
        }
    }

    /** ConfirmMessage 를 서버로 보낸다. */
    public static void sendConfirm(String formId) {
        // Sent from the client. The server handler checks every condition again before binding.
        PacketDistributor.sendToServer(new ConfirmMessage(formId));
    }

    public static void register() {
        MurmolMod.addNetworkMessage(OpenMessage.TYPE, OpenMessage.STREAM_CODEC, OpenMessage::handleData);
        MurmolMod.addNetworkMessage(ConfirmMessage.TYPE, ConfirmMessage.STREAM_CODEC, ConfirmMessage::handleData);
    }
}
