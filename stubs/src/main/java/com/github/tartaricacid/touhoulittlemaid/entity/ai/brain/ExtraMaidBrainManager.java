// Stand-in for TouhouLittleMaid's ExtraMaidBrainManager: collects the extra brains every maid runs.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;

import java.util.ArrayList;
import java.util.List;

public class ExtraMaidBrainManager {
    private static final List<IExtraMaidBrain> EXTRA_MAID_BRAINS = new ArrayList<>();

    public void addExtraMaidBrain(IExtraMaidBrain brain) {
        EXTRA_MAID_BRAINS.add(brain);
    }

    public static List<IExtraMaidBrain> getExtraMaidBrains() {
        return EXTRA_MAID_BRAINS;
    }
}
