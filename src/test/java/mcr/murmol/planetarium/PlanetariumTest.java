/*
 * Checks the planetarium wiki screen, opened by the Planetarium item: the sidebar of categories
 * and entries, folding, scrolling, tabs, recipe grids, entries hidden until an advancement is
 * done, and the screen reopening on the last entry. The helpers click at screen coordinates and
 * then look for text at exact x positions in the next rendered frame; category names sit at x 154
 * and entries at x 166. The second test loads its own copy of the wiki and screen classes without
 * `index.json` and checks that only the load error is drawn.
 */
package mcr.murmol.planetarium;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.util.List;
import mcr.murmol.TestHost;
import mcr.murmol.client.screen.PlanetariumScreen;
import mcr.murmol.init.MurmolModItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The planetarium wiki through its item and screen (panel at 140,50; sidebar rows from y 70). */
class PlanetariumTest {
    /**
     * Matches the exact text and the exact left x, so an indented entry (166) and a category (154)
     * with the same name are told apart.
     */
    private static boolean drawn(GuiGraphics g, String text, int x) {
        return g.strings.stream().anyMatch(t -> t.text().equals(text) && t.x() == x);
    }

    /**
     * Fails unless the screen consumed the click, then returns a fresh frame.
     */
    private static GuiGraphics click(Host host, int x, int y) {
        assertTrue(host.client().screen.mouseClicked(x, y, 0));
        return host.renderFrame();
    }

    @Test
    void itemOpensTheWikiToBrowseFoldSelectTabScrollAndReopen() {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_stars");
        sp.getInventory().setItem(0, new ItemStack(MurmolModItems.PLANETARIUM.get()));
        sp.getInventory().selected = 0;
        host.useItem(sp, InteractionHand.MAIN_HAND);
        assertInstanceOf(PlanetariumScreen.class, host.client().screen);

        GuiGraphics g = click(host, 170, 90); // Welcome
        assertTrue(drawn(g, "Guide", 154) && drawn(g, "Forms", 154) && drawn(g, "Dark Fury", 166));
        assertTrue(drawn(g, "Welcome", 286) && drawn(g, "The Planetarium", 266));
        // Rust Weasel stays out of the sidebar at any x while its advancement is unknown.
        assertFalse(g.strings.stream().anyMatch(t -> t.text().equals("Rust Weasel")), "advancement unknown");
        assertFalse(drawn(g, "Murmol", 458));
        // Scrolled to the end the signature shows, right-aligned.
        assertTrue(host.client().screen.mouseScrolled(400, 200, 0, -10));
        g = host.renderFrame();
        assertTrue(drawn(g, "Murmol", 458));
        assertFalse(g.strings.stream().anyMatch(t -> t.text().equals("The Planetarium") && t.y() == 90));

        // Folding Guide hides its entries, so Forms moves up to the second row at y 85; the second
        // click unfolds it again.
        g = click(host, 150, 75); // fold Guide
        assertFalse(drawn(g, "Welcome", 166) || drawn(g, "Planetarium", 166));
        assertTrue(g.strings.stream().anyMatch(t -> t.text().equals("Forms") && t.y() == 85));
        click(host, 150, 75);

        // The mod's own advancement reaches the client, not done, then granted.
        ResourceLocation weasel = ResourceLocation.parse("murmol:get_rust_weasel");
        // Starting progress sends the advancement to the client still unfinished, and the entry
        // must not appear until it is awarded.
        sp.getAdvancements().getOrStartProgress(host.server().getAdvancements().get(weasel));
        host.tick();
        assertFalse(drawn(host.renderFrame(), "Rust Weasel", 166), "not done");
        sp.getAdvancements().award(weasel);
        host.tick();
        assertTrue(drawn(host.renderFrame(), "Rust Weasel", 166));

        g = click(host, 170, 104); // Planetarium: recipe grid
        assertTrue(drawn(g, "Planetarium", 286) && g.strings.stream().anyMatch(t -> t.text().equals("合成")));
        // Grid slots are the items drawn at x ≥ 436 and y ≥ 90, in row order: index 0 top left, 4
        // the centre, 8 bottom right.
        List<GuiGraphics.ItemAt> grid = g.items.stream().filter(i -> i.x() >= 436 && i.y() >= 90).toList();
        assertEquals(9, grid.size());
        assertTrue(grid.get(0).stack().is(Items.GLASS) && grid.get(4).stack().is(Items.REDSTONE) && grid.get(8).stack().is(Items.IRON_INGOT));

        g = click(host, 170, 132); // Dark Fury: a form with offering, attributes and two tabs
        assertTrue(drawn(g, "Dark Fury", 286) && drawn(g, "• Max health +10", 270) && drawn(g, "简介", 272) && drawn(g, "传记", 326));
        // The form page draws four items in its offering area, at x ≥ 450.
        assertEquals(4, g.items.stream().filter(i -> i.x() >= 450 && i.y() >= 90).count());
        assertTrue(g.strings.stream().anyMatch(t -> t.text().startsWith("A night-black flyer")));
        // The two tab labels are drawn at x 272 and 326 on y 295; a click at x 330 switches to the
        // second tab's text, and one at x 280 switches back.
        g = click(host, 330, 295); // biography tab
        assertTrue(g.strings.stream().anyMatch(t -> t.text().equals("Origin")));
        assertFalse(g.strings.stream().anyMatch(t -> t.text().startsWith("A night-black flyer")));
        g = click(host, 280, 295);
        assertTrue(g.strings.stream().anyMatch(t -> t.text().startsWith("A night-black flyer")));

        host.pressKey(256);
        assertNull(host.client().screen);
        host.useItem(sp, InteractionHand.MAIN_HAND);
        // Using the item again shows Dark Fury, so the screen remembers the last entry after being
        // closed.
        assertTrue(drawn(host.renderFrame(), "Dark Fury", 286), "reopens on the last entry");
        host.pressKey(256);
        host.logout(sp);
    }

    @Test
    void missingIndexShowsTheLoadError() throws Exception {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_stars");
        // A fresh copy of the wiki and screen (own cached state) behind a class loader without the index.
        ClassLoader parent = getClass().getClassLoader();
        // Defines its own copies of the wiki package and the screen classes, so their static cache
        // starts empty, and hides `index.json` from resource lookups.
        ClassLoader noIndex = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The prefix also covers the screen's nested classes; every other class comes from
                // the parent, so the copy still shares Screen and the game classes.
                if (!name.startsWith("mcr.murmol.planetarium.") && !name.startsWith(PlanetariumScreen.class.getName()))
                    return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    // Defines the class from the parent's bytes; the lock and `findLoadedClass`
                    // check stop the same class being defined twice.
                    try (var in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }

            @Override
            public URL getResource(String name) {
                // The default `getResourceAsStream` goes through `getResource`, so this one
                // override hides the index from both lookups.
                return name.endsWith("planetarium/index.json") ? null : super.getResource(name);
            }
        };
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        // The context loader is swapped only inside the try, and the `finally` block puts the old
        // one back for the rest of the thread.
        thread.setContextClassLoader(noIndex);
        try {
            // Built by reflection so the screen is the copy's class; the cast works because Screen
            // itself comes from the parent loader.
            host.client().setScreen((Screen) noIndex.loadClass(PlanetariumScreen.class.getName()).getConstructor().newInstance());
            GuiGraphics g = host.renderFrame();
            assertTrue(drawn(g, "加载失败: 找不到 index.json", 146));
            assertTrue(g.items.isEmpty());
        } finally {
            thread.setContextClassLoader(before);
            host.client().setScreen(null);
            host.logout(sp);
        }
        // The wiki loaded normally still has its categories, so the failure stayed inside the
        // copied classes.
        assertFalse(PlanetariumWiki.categories().isEmpty());
    }
}
