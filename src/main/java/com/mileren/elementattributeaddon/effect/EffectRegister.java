/*
 * Registers the addon's six mob effects through one DeferredRegister bound to the mod id.
 * register(modEventBus) must be called with the mod event bus so that the entries are added when
 * registration runs. Until then the DeferredHolder fields are unresolved, and the effect classes
 * look each other up through them, for example getEffect(EffectRegister.FROSTBITE).
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.ElementAttributeAddon;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectRegister {
    /**
     * Static fields initialize in textual order, so this register must be declared above the
     * holder fields that call register on it.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECT_DEFERRED_REGISTER =
            DeferredRegister.create(Registries.MOB_EFFECT , ElementAttributeAddon.MODID);


    public static void register(IEventBus modEventBus) {
        MOB_EFFECT_DEFERRED_REGISTER.register(modEventBus);
    }

    /**
     * Each supplier is invoked by the deferred register during registration, so the effect
     * constructors run then and not when this class loads.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SHOCK =  MOB_EFFECT_DEFERRED_REGISTER.register("shock", () -> new ShockEffect());
    public static final DeferredHolder<MobEffect, MobEffect> MELTING =  MOB_EFFECT_DEFERRED_REGISTER.register("melting", () -> new MeltingEffect());
    public static final DeferredHolder<MobEffect, MobEffect> SCORCH =  MOB_EFFECT_DEFERRED_REGISTER.register("scorch", () -> new ScorchEffect());
    public static final DeferredHolder<MobEffect, MobEffect> FATALPOISON =  MOB_EFFECT_DEFERRED_REGISTER.register("fatalpoison", () -> new FatalPoisonEffect());
    public static final DeferredHolder<MobEffect, MobEffect> FROSTBITE =  MOB_EFFECT_DEFERRED_REGISTER.register("frostbite", () -> new FrostbiteEffect());
    public static final DeferredHolder<MobEffect, MobEffect> FROZEN =  MOB_EFFECT_DEFERRED_REGISTER.register("frozen", () -> new FrozenEffect());
}
