// Stand-in for the game: the entity types, their sizes and their attributes: their own defaults
// plus those that EntityAttributeModificationEvent adds.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(Player::new, 0.6f, 1.8f, 20, 0.1, 0);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, 0.6f, 1.95f, 20, 0.23, 2);
    public static final EntityType<Mob> PIG = new EntityType<>(Mob::new, 0.9f, 0.9f, 10, 0.25, 0);
    /** Every living type, as the loader lists them in EntityAttributeModificationEvent. */
    public static final List<EntityType<? extends LivingEntity>> LIVING_TYPES = List.of(PLAYER, ZOMBIE, PIG);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;
    private final Map<Holder<Attribute>, Double> attributes = new LinkedHashMap<>();

    /**
     * The game keeps default attributes in a separate map of suppliers keyed by type, not on the
     * type itself; this stub gives each type only health, speed and armour.
     */
    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height, double maxHealth, double speed, double armor) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        attributes.put(Attributes.MAX_HEALTH, maxHealth);
        attributes.put(Attributes.MOVEMENT_SPEED, speed);
        attributes.put(Attributes.ARMOR, armor);
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Map<Holder<Attribute>, Double> getAttributes() {
        return attributes;
    }

    /** Gives the type an attribute at its default value. */
    public void addAttribute(Holder<Attribute> attribute) {
        attributes.putIfAbsent(attribute, attribute.value().getDefaultValue());
    }
}
