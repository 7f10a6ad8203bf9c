// Stand-in for TouhouLittleMaid's FavorabilityManager: a maid's favorability points, never below 0.
package com.github.tartaricacid.touhoulittlemaid.entity.favorability;

public class FavorabilityManager {
    private int favorability;

    public void add(int points) { favorability = Math.max(0, favorability + points); }

    public int getFavorability() { return favorability; }
}
