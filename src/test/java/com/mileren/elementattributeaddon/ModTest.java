package com.mileren.elementattributeaddon;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once, as the stand-in loader does, and gives each test a level with a player and a zombie. */
abstract class ModTest {
    /** The game directory, where the loader writes the config file. */
    @TempDir
    static Path gameDir;
    /** Every damage taken in the current test, as LivingDamageEvent.Pre saw it. */
    static final List<LivingDamageEvent.Pre> HURTS = new ArrayList<>();

    static {
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, HURTS::add);
    }

    @BeforeAll
    static void loadMod() {
        ModLoader.load(gameDir);
    }

    static Path config() {
        return gameDir.resolve("config/elementattributeaddon-common.toml");
    }

    final ServerLevel level = new ServerLevel();
    final Player player;
    Zombie zombie;

    ModTest() {
        HURTS.clear();
        // Past the first 40-tick roll cooldown.
        tick(40);
        player = spawn(EntityType.PLAYER, 0, 0);
        zombie = spawn(EntityType.ZOMBIE, 2, 0);
    }

    /** A mob with 1000 health, or a player, at (x, 0, z). */
    <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 0, z);
        if (!(entity instanceof Player)) {
            entity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
            entity.heal(1000);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    void set(Holder<Attribute> attribute, double value) {
        player.getAttribute(attribute).setBaseValue(value);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The player's melee hit on the zombie, past its invulnerability. */
    void hit(float amount) {
        zombie.invulnerableTime = 0;
        zombie.hurt(level.damageSources().playerAttack(player), amount);
    }

    DamageSource source(ResourceKey<DamageType> type, LivingEntity attacker) {
        return new DamageSource(level.registryAccess().holderOrThrow(type), attacker, attacker);
    }

    /** Gives the zombie the effect, recorded as caused by the player. */
    void effect(Holder<MobEffect> effect, Supplier<AttachmentType<UUID>> causer, int duration, int amplifier) {
        zombie.setData(causer, player.getUUID());
        zombie.addEffect(new MobEffectInstance(effect, duration, amplifier), player);
    }

    /** The damage taken by an entity in this test, as "type amount" strings. */
    List<String> hurts(LivingEntity entity) {
        return HURTS.stream().filter(e -> e.getEntity() == entity)
                .map(e -> e.getSource() + " " + Math.round(e.getNewDamage() * 1000) / 1000f).toList();
    }

    /** Runs the body with a line of the config file replaced, then loads the original again. */
    static void withConfig(String line, String replacement, Runnable body) {
        try {
            String original = Files.readString(config());
            try {
                Files.writeString(config(), original.replace(line, replacement));
                ModLoader.load(gameDir);
                body.run();
            } finally {
                Files.writeString(config(), original);
                ModLoader.load(gameDir);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
