/*
 * Declares the addon's config spec with NeoForge's ModConfigSpec builder. The static initializer
 * defines every value inside one of four pushed sections and builds SPEC only at the end. Each
 * public field is a handle whose get() returns the currently loaded value, so callers read it at
 * use time. For example, FrozenEffect reads FROZEN_POWER, FROZEN_RANGE and EFFECT_ONLYATTACK_ENEMY
 * when Frozen expires.
 */
package com.mileren.elementattributeaddon.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class EAAConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Assigned at the end of the static block, after every define call, so that all values are
     * part of the built spec.
     */
    public static final ModConfigSpec SPEC;


    public static final ModConfigSpec.BooleanValue EFFECT_ONLYATTACK_ENEMY;
    public static final ModConfigSpec.IntValue SCORCH_POWER;
    public static final ModConfigSpec.IntValue FROZEN_POWER;
    public static final ModConfigSpec.IntValue SCORCH_RANGE;
    public static final ModConfigSpec.IntValue FROZEN_RANGE;
    public static final ModConfigSpec.IntValue SHOCK_MAXRANGE;

    public static final ModConfigSpec.DoubleValue UP_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue MAXUP_AMPLIFIER;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> CONVDAMAGETYPES_BLACKLIST;
    
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MELT_UPGRADE_DAMAGETYPES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FATALPOISON_UPGRADE_DAMAGETYPES;

    static {
        // Each push is paired with a pop before the next push; without the pop, the next section
        // would be nested inside this one.
        BUILDER.push("Damage Settings");
        EFFECT_ONLYATTACK_ENEMY = BUILDER.comment("Shock/Scorch Explosion/Frozen Explosion Attacks only hostile mobs").define("effect_onlyattack_hostile", false);
        // The value is limited to 0..9999 by the spec's range check, and the default is 50. When
        // Frozen expires, this value is dealt to the frozen target and half of it to each nearby
        // mob.
        FROZEN_POWER = BUILDER.comment("Frozen Crush Damage Value").defineInRange("frozen_damage", 50, 0, 9999);
        SCORCH_POWER = BUILDER.comment("Scorch Explode Damage Value").defineInRange("scorch_damage", 100, 0, 9999);

        BUILDER.pop();
        BUILDER.push("Range Settings");
        FROZEN_RANGE = BUILDER.comment("Frozen Crush Range Value").defineInRange("frozen_range", 2, 1, 100);
        SCORCH_RANGE = BUILDER.comment("Scorch Explode Range Value").defineInRange("scorch_range", 4, 1, 100);
        SHOCK_MAXRANGE = BUILDER.comment("Shock Chain Max Range Value").defineInRange("shock_maxrange", 6, 1, 100);

        BUILDER.pop();
        BUILDER.push("Amplifier Settings");
        // These are doubles in the range 0..9999, with defaults 0.5 and 2.0.
        UP_AMPLIFIER = BUILDER.comment("effect amplifier Increase in 1 EFFECT_AMP_UP Attribute").defineInRange("up_amplifier" ,0.5, 0, 9999);
        MAXUP_AMPLIFIER = BUILDER.comment("effect max amplifier Increase in 1 EFFECT_AMP_UP Attribute").defineInRange("max_up_amplifier" ,2.0, 0, 9999);
        
        BUILDER.pop();
        BUILDER.push("Convert Damage Type Settings");
        // The validator accepts only String elements. Entries are damage-type ids in
        // namespace:path form, and the last three match the paths registered in
        // DamageTypeRegister.
        CONVDAMAGETYPES_BLACKLIST = BUILDER.comment("List of damage types that are not converted").defineList("covert_damageTypes_blacklist",
         List.of("minecraft:in_fire", "minecraft:on_fire", "minecraft:freeze", "neoforge:poison","elementattributeaddon:melt_damage" , "elementattributeaddon:electric_damage", "elementattributeaddon:fatalpoison_damage"), (obj) -> obj instanceof String);
        
        // The two chained comment calls each add a line to the same entry's comment. Both upgrade
        // lists default to ids that are also in the blacklist.
        MELT_UPGRADE_DAMAGETYPES =   BUILDER
         .comment("List of damage types to convert to Melt")
         .comment("Damage types that are upgraded to MELT from the covert_damageTypes_blacklist").defineList("conv_melt" , List.of("minecraft:in_fire", "minecraft:on_fire"),(obj) -> obj instanceof String);

        FATALPOISON_UPGRADE_DAMAGETYPES =   BUILDER
         .comment("List of damage types to convert to FatalPosion")
         .comment("Damage types that are upgraded to FATAL_POISON from the covert_damageTypes_blacklist").defineList("conv_fatalpoison" , List.of("neoforge:poison"),(obj) -> obj instanceof String);   

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
