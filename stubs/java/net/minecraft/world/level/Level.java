// Stand-in for the game: a level holding its entities, its clock, its random source and the
// entity queries the mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final Random random = new Random();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    protected long gameTime;

    public boolean isClientSide() {
        return false;
    }

    public abstract MinecraftServer getServer();

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getGameTime() {
        return gameTime;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The entities of that class whose box meets the given box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box)) found.add(type.cast(entity));
        }
        return found;
    }

    /** As getEntitiesOfClass, without the source and limited to the conditions' range of it. */
    public <T extends LivingEntity> List<T> getNearbyEntities(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        List<T> found = getEntitiesOfClass(type, box);
        found.removeIf(entity -> entity == source || !conditions.test(source, entity));
        return found;
    }
}
