// Stand-in for TouhouLittleMaid's TaskManager: the registered maid tasks by uid.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class TaskManager {
    private static final Map<ResourceLocation, IMaidTask> TASK_MAP = new LinkedHashMap<>();

    public void add(IMaidTask task) {
        TASK_MAP.put(task.getUid(), task);
    }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) {
        return Optional.ofNullable(TASK_MAP.get(uid));
    }
}
