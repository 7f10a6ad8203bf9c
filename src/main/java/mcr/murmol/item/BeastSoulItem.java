/*
 * Defines a plain item with no behavior of its own that stacks to 16 and displays as rare.
 */
package mcr.murmol.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class BeastSoulItem extends Item {
    public BeastSoulItem() {
        super(new Item.Properties()
                .stacksTo(16)
                .rarity(Rarity.RARE));
    }
}
