// Stand-in for the game: targeting limited to a range; a negative range has no limit.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range;

    private TargetingConditions(double range) {
        this.range = range;
    }

    /** New conditions, with no range limit. */
    public static TargetingConditions forCombat() {
        return new TargetingConditions(-1);
    }

    /** Sets the range on these conditions, in place, and returns them. */
    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public boolean test(LivingEntity source, LivingEntity target) {
        return range < 0 || source.distanceToSqr(target) <= range * range;
    }
}
