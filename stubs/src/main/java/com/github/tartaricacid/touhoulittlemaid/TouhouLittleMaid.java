// Stand-in for TouhouLittleMaid's mod class: registers TLM's own entries and loads the @LittleMaidExtension classes.
package com.github.tartaricacid.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.InitDataComponent;
import com.github.tartaricacid.touhoulittlemaid.init.InitItems;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class TouhouLittleMaid {
    private TouhouLittleMaid() {}

    // The host calls this once when touhou_little_maid is loaded, with the loaded mods' classes.
    public static void init(List<Class<?>> modClasses) {
        // Registers straight into the built-in registries when init runs; the real mod registers
        // its entries through deferred registers.
        Registry.register(BuiltInRegistries.ENTITY_TYPE, id("maid"), EntityMaid.TYPE);
        Registry.register(BuiltInRegistries.ITEM, id("smart_slab_empty"), InitItems.SMART_SLAB_EMPTY.get());
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id("maid_info"), InitDataComponent.MAID_INFO.get());
        TaskManager tasks = new TaskManager();
        ExtraMaidBrainManager brains = new ExtraMaidBrainManager();
        // Extensions come from the class list passed in; the real mod finds them by scanning mod
        // annotations.
        for (Class<?> c : modClasses) {
            if (!c.isAnnotationPresent(LittleMaidExtension.class)) continue;
            try {
                ILittleMaid extension = (ILittleMaid) c.getDeclaredConstructor().newInstance();
                extension.addMaidTask(tasks);
                extension.addExtraMaidBrain(brains);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load maid extension " + c.getName(), e);
            }
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", path);
    }
}
