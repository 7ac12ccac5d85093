// Stand-in for the game: targeting limited to a range; a negative range has no limit.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = new TargetingConditions(-1);
    private final double range;

    private TargetingConditions(double range) {
        this.range = range;
    }

    public TargetingConditions range(double range) {
        return new TargetingConditions(range);
    }

    public boolean test(LivingEntity source, LivingEntity target) {
        return range < 0 || source.distanceToSqr(target) <= range * range;
    }
}
