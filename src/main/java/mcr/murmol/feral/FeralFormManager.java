package mcr.murmol.feral;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mcr.murmol.MurmolMod;
import mcr.murmol.init.MurmolModGameRules;
import mcr.murmol.network.FeralFlightPayloads;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Keeps each player's form. The server stores it in the player's persistent data under
 * PlayerPersisted; clients keep the synced form of every player in CLIENT_FORMS.
 */
@EventBusSubscriber(modid = "murmol")
public final class FeralFormManager {

    private static final String PERSISTED = "PlayerPersisted";
    private static final String KEY_FORM = "murmol_form";
    private static final String KEY_BOUND = "murmol_bound_form";

    /** Client side: player UUID to form id, filled by SyncMessage. */
    public static final Map<UUID, String> CLIENT_FORMS = new ConcurrentHashMap<>();

    private FeralFormManager() {}

    /** S->C: a player's current form. */
    public record SyncMessage(UUID player, String formId) implements CustomPacketPayload {
        public static final Type<SyncMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "feral_form_sync"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncMessage> STREAM_CODEC = StreamCodec.of(
                (buf, msg) -> {
                    buf.writeLong(msg.player().getMostSignificantBits());
                    buf.writeLong(msg.player().getLeastSignificantBits());
                    buf.writeUtf(msg.formId(), 64);
                },
                buf -> new SyncMessage(new UUID(buf.readLong(), buf.readLong()), buf.readUtf(64)));

        @Override public Type<SyncMessage> type() { return TYPE; }

        public static void handleData(SyncMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.CLIENTBOUND) return;
            context.enqueueWork(() -> CLIENT_FORMS.put(message.player(), message.formId()));
        }
    }

    /** Registers the form sync message. */
    public static void register() {
        MurmolMod.addNetworkMessage(SyncMessage.TYPE, SyncMessage.STREAM_CODEC, SyncMessage::handleData);
    }

    private static CompoundTag persisted(Player player) {
        return player.getPersistentData().getCompound(PERSISTED);
    }

    /** getCompound hands out a fresh tag when the key is missing, so the tag is always put back. */
    private static void save(Player player, String key, String value) {
        CompoundTag tag = persisted(player);
        tag.putString(key, value);
        player.getPersistentData().put(PERSISTED, tag);
    }

    /** The player's form; the human form when none is set or the id is unknown. */
    public static FeralForm getForm(Player player) {
        String id = player.level().isClientSide()
                ? CLIENT_FORMS.get(player.getUUID())
                : persisted(player).getString(KEY_FORM);
        FeralForm form = FeralForms.byId(id);
        return form == null ? FeralForms.HUMAN : form;
    }

    public static boolean isSoulbound(Player player) {
        return getBoundForm(player) != null;
    }

    /** The form the player's soul is bound to, or null. */
    public static FeralForm getBoundForm(Player player) {
        return FeralForms.byId(persisted(player).getString(KEY_BOUND));
    }

    /** Binds the player's soul to the form; false when already bound or the form is not feral. */
    public static boolean bindSoul(ServerPlayer player, FeralForm form) {
        if (form == null || !form.isFeral() || isSoulbound(player)) return false;
        save(player, KEY_BOUND, form.getId());
        return true;
    }

    /**
     * Why the player may not take the form by a soul item, or null when allowed. On the server the
     * reason is also shown on the action bar. The unlock advancement is only checked on the server.
     */
    public static Component checkSoulItemUse(Level level, Player player, ItemStack stack, FeralForm form) {
        Component reason = null;
        if (form == null) reason = Component.translatable("message.murmol.form.unknown");
        else if (getForm(player) == form) reason = Component.translatable("message.murmol.form.already", form.getDisplayName());
        else if (isSoulbound(player)) reason = Component.translatable("message.murmol.form.soulbound");
        else if (player instanceof ServerPlayer sp && form.unlockAdvancement != null
                && level.getGameRules().getBoolean(MurmolModGameRules.REQUIRE_FORM_UNLOCKED)
                && !hasAdvancement(sp, form.unlockAdvancement))
            reason = Component.translatable("message.murmol.form.locked", form.getDisplayName());
        if (reason != null && !level.isClientSide()) player.displayClientMessage(reason, true);
        return reason;
    }

    private static boolean hasAdvancement(ServerPlayer sp, ResourceLocation id) {
        AdvancementHolder holder = sp.server.getAdvancements().get(id);
        return holder != null && sp.getAdvancements().getOrStartProgress(holder).isDone();
    }

    /**
     * Turns a player into the form after a soul item was used up; false when refused. The client
     * only checks, the server changes the form and tells every client.
     */
    public static boolean transformFromItem(Level level, double x, double y, double z, LivingEntity entity,
                                            FeralForm form, ItemStack stack) {
        if (!(entity instanceof Player player) || checkSoulItemUse(level, player, stack, form) != null) return false;
        if (level.isClientSide()) return true;
        setForm(player, form);
        level.playSound(null, x, y, z, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.displayClientMessage(Component.translatable("message.murmol.form.changed", form.getDisplayName()), true);
        return true;
    }

    /** Server side: saves the form, swaps the attribute modifiers and syncs the form to every client. */
    public static void setForm(Player player, FeralForm form) {
        swapModifiers(player, getForm(player), form);
        save(player, KEY_FORM, form.getId());
        PacketDistributor.sendToAllPlayers(new SyncMessage(player.getUUID(), form.getId()));
    }

    /** Removes the old form's modifiers, then adds the new form's (replacing any with the same id). */
    private static void swapModifiers(LivingEntity entity, FeralForm from, FeralForm to) {
        from.modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = entity.getAttribute(attribute);
            if (inst != null) inst.removeModifier(modifier.id());
        });
        to.modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = entity.getAttribute(attribute);
            if (inst == null) return;
            inst.removeModifier(modifier.id());
            inst.addPermanentModifier(modifier);
        });
    }

    /** A player with a hover-flight form glides like with an elytra while the feral elytra rule is on. */
    public static boolean useElytraFlight(LivingEntity entity) {
        if (!(entity instanceof Player player) || !getForm(player).hoverFlight) return false;
        Level level = player.level();
        return level.isClientSide() ? FeralFlightPayloads.CLIENT_ELYTRA
                : level.getGameRules().getBoolean(MurmolModGameRules.FERAL_ELYTRA_FLIGHT);
    }

    /** At login: the flight rule and every player's form to the new player, its form to the others. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        FeralFlightPayloads.syncTo(sp);
        SyncMessage own = new SyncMessage(sp.getUUID(), getForm(sp).getId());
        for (ServerPlayer other : sp.server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(sp, new SyncMessage(other.getUUID(), getForm(other).getId()));
            if (other != sp) PacketDistributor.sendToPlayer(other, own);
        }
    }

    /**
     * After death the form is kept only while the retain rule is on or the soul is bound; the bound
     * form always carries over. The new player object gets the kept form's modifiers again.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal(), player = event.getEntity();
        if (player.level().isClientSide()) return;
        FeralForm form = getForm(original);
        FeralForm bound = getBoundForm(original);
        boolean keep = !event.isWasDeath() || bound != null
                || player.level().getGameRules().getBoolean(MurmolModGameRules.RETAIN_FORM_ON_DEATH);
        if (bound != null) save(player, KEY_BOUND, bound.getId());
        save(player, KEY_FORM, form.getId());
        setForm(player, keep ? form : FeralForms.HUMAN);
    }

    /** Clone runs while the player is out of the player list, so its own client gets the kept form now. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp)
            PacketDistributor.sendToPlayer(sp, new SyncMessage(sp.getUUID(), getForm(sp).getId()));
    }

    /**
     * On the server an empty hand on a player in the Chen Huang form mounts it; the rideable mixin
     * lets it carry the rider.
     */
    @SubscribeEvent
    public static void onInteractPlayer(PlayerInteractEvent.EntityInteract event) {
        if (!event.getLevel().isClientSide() && event.getItemStack().isEmpty()
                && event.getTarget() instanceof Player target && getForm(target) == FeralForms.CHEN_HUANG)
            event.getEntity().startRiding(target);
    }
}
