/*
 * Holds registry keys for the addon's three custom damage types, built from the mod id and a path.
 * These are only keys: they are resolved against the damage-type registry when used, for example
 * in damageSources().source(DamageTypeRegister.FATALPOISON).
 */
package com.mileren.elementattributeaddon.damage;

import com.mileren.elementattributeaddon.ElementAttributeAddon;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeRegister {
public static final ResourceKey<DamageType> MELT = ResourceKey.create(Registries.DAMAGE_TYPE , ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID ,"melt_damage" ));
public static final ResourceKey<DamageType> ELECTRIC = ResourceKey.create(Registries.DAMAGE_TYPE , ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID ,"electric_damage" ));
public static final ResourceKey<DamageType> FATALPOISON = ResourceKey.create(Registries.DAMAGE_TYPE , ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID ,"fatalpoison_damage" ));
}
