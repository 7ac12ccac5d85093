// Stand-in for the game: an example fight. It loads the mod with the stand-in loader, sets the
// player's attributes as "/attribute <player> <id> base set <value>" would, has the player hit a
// zombie and prints what each mob goes through. Arguments: id=value pairs, hits=N and ticks=N.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class Fight {
    private static final String DEFAULT = "burning_chance=100 upgrade_burning=1 melt_up=50 shock_chance=100 shock_chain_up=1";

    public static void main(String[] args) {
        ModLoader.load();
        ServerLevel level = new ServerLevel();
        Player player = spawn(level, EntityType.PLAYER, 0, 0);
        Map<LivingEntity, String> mobs = new LinkedHashMap<>();
        mobs.put(spawn(level, EntityType.ZOMBIE, 2, 0), "zombie");
        mobs.put(spawn(level, EntityType.ZOMBIE, 3.5, 1.5), "zombie2");
        mobs.put(spawn(level, EntityType.PIG, 2, 2), "pig");
        LivingEntity target = mobs.keySet().iterator().next();
        for (LivingEntity mob : mobs.keySet()) {
            mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
            mob.heal(200);
        }
        List<String> damage = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, event -> damage.add(String.format("  t=%d %s took %.2f %s",
                level.getGameTime(), mobs.getOrDefault(event.getEntity(), "player"), event.getNewDamage(), event.getSource())));

        int hits = 3;
        int ticks = 90;
        List<String> pairs = new ArrayList<>(List.of(String.join(" ", args).trim().split("\\s+")));
        pairs.remove("");
        if (pairs.stream().allMatch(pair -> pair.startsWith("hits=") || pair.startsWith("ticks="))) pairs.addAll(List.of(DEFAULT.split(" ")));
        for (String pair : pairs) {
            String[] idValue = pair.split("=", 2);
            try {
                double value = Double.parseDouble(idValue[1]);
                if (idValue[0].equals("hits")) {
                    hits = (int) value;
                } else if (idValue[0].equals("ticks")) {
                    ticks = (int) value;
                } else {
                    ResourceLocation id = idValue[0].contains(":") ? ResourceLocation.parse(idValue[0]) : ResourceLocation.fromNamespaceAndPath("elementattributeaddon", idValue[0]);
                    player.getAttribute(level.registryAccess().holderOrThrow(ResourceKey.create(Registries.ATTRIBUTE, id))).setBaseValue(value);
                    System.out.println("Set " + id + " to " + value);
                }
            } catch (RuntimeException e) {
                System.out.println("Skipped " + pair + ": " + e.getMessage());
            }
        }
        // Past the mod's first 40-tick roll cooldown.
        for (int t = 0; t < 40; t++) level.tick();

        for (int hit = 1; hit <= hits; hit++) {
            target.hurt(level.damageSources().playerAttack(player), 4);
            print("Hit " + hit + " (4 melee damage)", level, mobs, damage);
            for (int t = 0; t < ticks; t++) level.tick();
            print(ticks + " ticks later", level, mobs, damage);
        }
    }

    private static <T extends LivingEntity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private static void print(String step, ServerLevel level, Map<LivingEntity, String> mobs, List<String> damage) {
        System.out.println("== " + step + ", game time " + level.getGameTime());
        mobs.forEach((mob, name) -> {
            List<String> effects = new ArrayList<>();
            for (MobEffectInstance instance : mob.getActiveEffects()) {
                effects.add(instance.getEffect().unwrapKey().orElseThrow().location().path() + " " + instance.getAmplifier() + " (" + instance.getDuration() + "t)");
            }
            System.out.printf("%-8s health %6.2f/%.0f effects %s fire=%s frozen=%s motion %s armor %.1f speed %.3f%n", name,
                    mob.getHealth(), mob.getMaxHealth(), effects, mob.isOnFire(), mob.isFreezing(), mob.getDeltaMovement(),
                    mob.getAttribute(Attributes.ARMOR).getValue(), mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
        });
        damage.forEach(System.out::println);
        System.out.println("  particles " + level.particles + " sounds " + level.sounds);
        damage.clear();
        level.particles.clear();
        level.sounds.clear();
    }
}
