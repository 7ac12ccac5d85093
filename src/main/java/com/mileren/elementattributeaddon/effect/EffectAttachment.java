/*
 * Registers the mod's entity data attachments with NeoForge. Five UUID attachments are built
 * through one helper, each with a fixed default, and one long attachment defaults to 0. All
 * entries share a single deferred register, and the mod hands that register its event bus through
 * register.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.ElementAttributeAddon;

import java.util.UUID;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data attached to entities. The causer types hold the UUID of the player who caused that state,
 * read back through ElementEffect.getCauserPlayer. EFFECT_TRYTICK holds the game tick of a
 * player's last roll.
 */
public class EffectAttachment {
    /**
     * This field is declared above the fields that register into it because static initializers
     * run in textual order. If it were moved below them, causer would see null.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, ElementAttributeAddon.MODID);

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }

    public static final Supplier<AttachmentType<UUID>> FIRE_CAUSER = causer("fire_causer");
    public static final Supplier<AttachmentType<UUID>> SCORCH_CAUSER = causer("scorch_causer");
    public static final Supplier<AttachmentType<UUID>> SHOCK_CAUSER = causer("shock_causer");
    public static final Supplier<AttachmentType<UUID>> FATAL_POISON_CAUSER = causer("fatal_poison_causer");
    public static final Supplier<AttachmentType<UUID>> FROZEN_CAUSER = causer("frozen_causer");

    public static final Supplier<AttachmentType<Long>> EFFECT_TRYTICK = ATTACHMENT_TYPES.register(
            "effect_trytick", () -> AttachmentType.builder(() -> 0L).build());

    /**
     * Each call adds one entry under the given name, so names must be unique within this register.
     */
    private static Supplier<AttachmentType<UUID>> causer(String name) {
        return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(() -> new UUID(0L, 0L)).build());
    }
}
