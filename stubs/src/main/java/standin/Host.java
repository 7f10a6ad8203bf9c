// Stand-in for FML's mod loader and the game's main loops: boots the mods, runs one integrated server and one client in this JVM.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/*
 * One host per JVM; everything runs at once on the calling thread.
 *   static Host boot(String... otherLoadedModIds)  first call loads (below); later calls only mark the extra ids loaded.
 *   static Host get()  the booted host or null. server(), client(), payloads() (the sent log).
 *   ServerPlayer login(String name)   offline UUID from the name; an online player is logged out first; after logout the same
 *                                     object joins again (data kept, as if saved); Minecraft.player = a LocalPlayer with its UUID and id; PlayerLoggedInEvent.
 *   void logout(ServerPlayer)         PlayerLoggedOutEvent; leaves the player list and level.
 *   ServerPlayer respawn(ServerPlayer) after death: new player (same profile, id) with PlayerPersisted; the old one leaves; Clone;
 *                                     the new one joins; PlayerRespawnEvent.
 *   void tick() / tick(int n)         server: tickCount+1, ServerTickEvent.Pre, each entity's tick(), ServerTickEvent.Post;
 *                                     client: block updates (overworld) and payloads sent to it arrive, ClientTickEvent.Pre,
 *                                     queued hotbar keys select the slot, ClientTickEvent.Post.
 *   InteractionResult useItem(sp, hand)  Item.use on the client (LocalPlayer, ClientLevel) then the server; a use that starts
 *                                     holding (isUsingItem) is held to its end (finishUsingItem).
 *   InteractionResult rightClickBlock(sp, pos, hand)  each side: RightClickBlock event (cancel ends it), block useItemOn,
 *                                     useWithoutItem (main hand), item useOn (top face); if none took it, useItem.
 *   InteractionResult interactEntity(sp, e, hand)  server only (the sides share entity objects): at a pickable target
 *                                     EntityInteract event, then its interact; else useItem.
 *   boolean breakBlock(Level, BlockPos)  level.destroyBlock(pos, false).
 *   ItemStack anvil(left, right)      the anvil's result: AnvilUpdateEvent's output, empty when a listener cancels it (as NeoForge).
 *   void pressKey(int glfwKey)        open screen: keyPressed; else Esc opens PauseScreen, other keys click their KeyMappings;
 *                                     then InputEvent.Key (press).
 *   GuiGraphics renderFrame()         HUD layers (with a player) then the open screen, into a new GuiGraphics.
 * Before each client side the LocalPlayer gets the ServerPlayer's position, rotation, scale, inventory (copies), op level and
 * advancements that have a display.
 * Loading: mod files = classpath roots with META-INF/neoforge.mods.toml; their ids and the extra ids go in ModList; Minecraft
 * is made (game dir: -Dstandin.gameDir or a temp dir); the files' classes are scanned; @Mod classes get the one mod bus;
 * @EventBusSubscriber classes (not excluding CLIENT) get each static @SubscribeEvent method on its event's bus (IModBusEvent:
 * mod bus, else NeoForge.EVENT_BUS); TouhouLittleMaid.init(classes) if loaded; RegisterEvent per registry;
 * RegisterPayloadHandlersEvent; FMLCommonSetupEvent; FMLClientSetupEvent; RegisterGuiLayersEvent; RegisterRenderers; then the
 * MinecraftServer and a ClientLevel on its overworld.
 */
public final class Host {
    private static final List<String> REGISTRY_ORDER = List.of("sound_event", "armor_material", "mob_effect", "attribute",
            "data_component_type", "block", "entity_type", "item", "block_entity_type", "recipe_serializer");
    private static Host instance;
    private static Throwable failure;

    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final List<Class<?>> modClasses = new ArrayList<>();
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();
    private final Map<UUID, ServerPlayer> offline = new HashMap<>();
    private Minecraft client;
    private MinecraftServer server;

    private Host() {}

    public static synchronized Host boot(String... otherLoadedModIds) {
        if (failure != null) throw new IllegalStateException("Boot failed before", failure);
        if (instance == null) {
            ModList.create();
            for (String id : otherLoadedModIds) ModList.get().setLoaded(id, "0");
            instance = new Host();
            try { instance.load(); } catch (IOException | RuntimeException | Error e) { throw new IllegalStateException(failure = e); }
        }
        for (String id : otherLoadedModIds) if (!ModList.get().isLoaded(id)) ModList.get().setLoaded(id, "0");
        return instance;
    }

    public static Host get() { return instance; }
    public MinecraftServer server() { return server; }
    public Minecraft client() { return client; }
    public List<PacketDistributor.Sent> payloads() { return PacketDistributor.LOG; }

    private void load() throws IOException {
        String dir = System.getProperty("standin.gameDir");
        client = new Minecraft(dir != null ? Paths.get(dir).toFile() : Files.createTempDirectory("standin-game").toFile());
        ClassLoader loader = Host.class.getClassLoader();
        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\""), version = Pattern.compile("version\\s*=\\s*\"([^\"]+)\"");
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            String toml;
            try (InputStream in = url.openStream()) { toml = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            for (String mod : toml.split("\\[\\[mods]]")) {
                Matcher id = modId.matcher(mod), v = version.matcher(mod);
                if (id.find()) ModList.get().setLoaded(id.group(1), v.find() ? v.group(1) : "0");
            }
            scan(url, names);
        }
        for (String name : names) {
            try { modClasses.add(Class.forName(name, false, loader)); } catch (Throwable skipped) { /* not loadable here */ }
        }
        for (Class<?> c : modClasses) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) construct(c);
        }
        for (Class<?> c : modClasses) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) subscribe(c);
        }
        if (ModList.get().isLoaded("touhou_little_maid")) // its stand-in finds its extensions among the mod classes
            call(() -> Class.forName("com.github.tartaricacid.touhoulittlemaid.TouhouLittleMaid").getMethod("init", List.class).invoke(null, modClasses));
        List<ResourceLocation> ids = new ArrayList<>();
        REGISTRY_ORDER.forEach(n -> ids.add(ResourceLocation.withDefaultNamespace(n)));
        BuiltInRegistries.REGISTRY.keySet().forEach(id -> { if (!ids.contains(id)) ids.add(id); });
        for (ResourceLocation id : ids) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.getOptional(id).orElse(null);
            if (registry != null) modBus.post(new RegisterEvent(registry.key(), registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterGuiLayersEvent(layers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        server = new MinecraftServer();
        client.level = new ClientLevel(server.overworld());
    }

    // Class names under the root holding this mods.toml (a directory or a jar).
    private static void scan(URL toml, List<String> names) throws IOException {
        Path root;
        FileSystem jar = null;
        try {
            if (toml.getProtocol().equals("jar")) {
                jar = FileSystems.newFileSystem(Paths.get(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI()), (ClassLoader) null);
                root = jar.getPath("/");
            } else root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            Path r = root;
            files.map(p -> r.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class") && !n.contains("-"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().forEach(names::add);
        } finally {
            if (jar != null) jar.close();
        }
    }

    // The constructor may take the mod bus and the Dist.
    private void construct(Class<?> c) {
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? modBus : t == Dist.class ? Dist.CLIENT : null).toArray();
        call(() -> ctor.newInstance(args));
    }

    // Each static @SubscribeEvent method listens on the bus its event type belongs to.
    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must be static with one Event parameter");
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS)
                    .addListener(s.priority(), s.receiveCanceled(), type, e -> call(() -> m.invoke(null, e)));
        }
    }

    private interface Call { Object run() throws ReflectiveOperationException; }

    private static void call(Call call) {
        try { call.run(); } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Like a server, a second login of an online player ends the first session.
        server.getPlayerList().getPlayers().stream().filter(p -> p.getUUID().equals(uuid)).findFirst().ifPresent(this::logout);
        ServerPlayer sp = offline.remove(uuid);
        if (sp == null) {
            sp = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name));
            sp.moveTo(0.5, 64, 0.5, 0, 0);
        }
        join(sp, true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        return sp;
    }

    public void logout(ServerPlayer sp) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(sp));
        leave(sp);
        if (clientOf(sp) != null) client.player = null;
        offline.put(sp.getUUID(), sp);
    }

    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer sp = new ServerPlayer(server, server.overworld(), old.getGameProfile());
        sp.setId(old.getId());
        sp.moveTo(0.5, 64, 0.5, 0, 0);
        if (old.getPersistentData().contains("PlayerPersisted"))
            sp.getPersistentData().put("PlayerPersisted", old.getPersistentData().getCompound("PlayerPersisted").copy());
        boolean local = clientOf(old) != null;
        leave(old);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(old, sp, true)); // as in the game, neither player is in the list
        join(sp, local);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp, false));
        return sp;
    }

    private void join(ServerPlayer sp, boolean withClient) {
        server.getPlayerList().getPlayers().add(sp);
        sp.serverLevel().addFreshEntity(sp);
        if (!withClient) return;
        LocalPlayer lp = new LocalPlayer(client.level, sp.getGameProfile());
        lp.setId(sp.getId());
        client.player = lp;
        syncClient(sp);
    }

    private void leave(ServerPlayer sp) {
        server.getPlayerList().getPlayers().remove(sp);
        sp.serverLevel().removeEntity(sp);
    }

    // The client's LocalPlayer when it belongs to this server player, else null.
    private LocalPlayer clientOf(Player sp) {
        LocalPlayer lp = client.player;
        return lp != null && lp.getUUID().equals(sp.getUUID()) ? lp : null;
    }

    // What the game's sync packets would bring: position, rotation, scale, inventory (copies), selected slot, op level, advancements.
    private LocalPlayer syncClient(ServerPlayer sp) {
        LocalPlayer lp = clientOf(sp);
        if (lp == null) return null;
        lp.moveTo(sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot());
        lp.getAttribute(Attributes.SCALE).replaceFrom(sp.getAttribute(Attributes.SCALE));
        for (int i = 0; i < sp.getInventory().getContainerSize(); i++) lp.getInventory().setItem(i, sp.getInventory().getItem(i).copy());
        lp.getInventory().selected = sp.getInventory().selected;
        lp.permissionLevel = sp.permissionLevel; // the op level the game sends in an entity event
        // Only advancements with a display reach the client, as the game's visibility rules let them.
        sp.getAdvancements().progress.forEach((id, p) -> {
            AdvancementHolder a = server.getAdvancements().get(id);
            if (a != null && a.hasDisplay()) lp.connection.getAdvancements().progress.put(a, p);
        });
        return lp;
    }

    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    public void tick() {
        server.tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        for (ServerLevel level : server.getAllLevels())
            for (Entity e : level.getAllEntities())
                if (!e.isRemoved()) e.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        server.getPlayerList().getPlayers().forEach(this::syncClient);
        server.overworld().changedBlocks.forEach(client.level::blockChanged);
        server.overworld().changedBlocks.clear();
        PacketDistributor.deliver();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        LocalPlayer lp = client.player;
        for (int i = 0; i < 9; i++) {
            while (client.options.keyHotbarSlots[i].consumeClick()) {
                if (lp == null) continue;
                lp.getInventory().selected = i;
                for (ServerPlayer sp : server.getPlayerList().getPlayers()) if (clientOf(sp) != null) sp.getInventory().selected = i;
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public InteractionResult useItem(ServerPlayer sp, InteractionHand hand) {
        LocalPlayer lp = syncClient(sp);
        if (lp != null) use(lp, client.level, hand);
        return use(sp, sp.level(), hand);
    }

    private static InteractionResult use(Player p, Level level, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        if (stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.getItem().use(level, p, hand);
        ItemStack held = r.getObject();
        if (held != stack) p.setItemInHand(hand, held);
        if (p.isUsingItem()) {
            p.setItemInHand(hand, held.getItem().finishUsingItem(held, level, p));
            p.stopUsingItem();
        }
        return r.getResult();
    }

    public InteractionResult rightClickBlock(ServerPlayer sp, BlockPos pos, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
        LocalPlayer lp = syncClient(sp);
        if (lp != null) clickBlock(lp, client.level, hand, hit);
        InteractionResult r = clickBlock(sp, sp.level(), hand, hit);
        return r.consumesAction() || r == InteractionResult.FAIL ? r : useItem(sp, hand);
    }

    private static InteractionResult clickBlock(Player p, Level level, InteractionHand hand, BlockHitResult hit) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, hit.getBlockPos())).isCanceled()) return InteractionResult.PASS;
        ItemStack stack = p.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemInteractionResult r = state.useItemOn(stack, level, p, hand, hit);
        if (r.consumesAction()) return r.result();
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult r2 = state.useWithoutItem(level, p, hit);
            if (r2.consumesAction()) return r2;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(p, hand, hit));
    }

    public InteractionResult interactEntity(ServerPlayer sp, Entity target, InteractionHand hand) {
        syncClient(sp);
        if (!target.isPickable()) return useItem(sp, hand); // the crosshair passes through it
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(sp, hand, target));
        InteractionResult r = target.interact(sp, hand);
        return r.consumesAction() || r == InteractionResult.FAIL ? r : useItem(sp, hand);
    }

    public boolean breakBlock(Level level, BlockPos pos) { return level.destroyBlock(pos, false); }

    public ItemStack anvil(ItemStack left, ItemStack right) {
        AnvilUpdateEvent e = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, 0));
        return e.isCanceled() ? ItemStack.EMPTY : e.getOutput();
    }

    public void pressKey(int key) {
        if (client.screen != null) client.screen.keyPressed(key, 0, 0);
        else if (key == 256) client.setScreen(new PauseScreen(true));
        else KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 1, 0));
    }

    public GuiGraphics renderFrame() {
        GuiGraphics g = new GuiGraphics();
        if (client.player != null) layers.values().forEach(l -> l.render(g, DeltaTracker.ZERO));
        if (client.screen != null) client.screen.render(g, -1, -1, 0f);
        return g;
    }
}
