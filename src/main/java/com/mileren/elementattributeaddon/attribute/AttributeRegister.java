/*
 * Creates the mod's entity attributes and attaches all of them to every entity type. One deferred
 * register holds a static holder per attribute: chance and conversion values range from 0 to 100,
 * boost values from 0 to 999, and mutation flags are booleans that default to false. The mod
 * constructor passes the mod event bus to register. Later, when the mod bus fires the attribute
 * modification event, every registered attribute is added to each entity type the event lists, so
 * any such entity can carry any of them.
 */
package com.mileren.elementattributeaddon.attribute;

import com.mileren.elementattributeaddon.ElementAttributeAddon;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BooleanAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = ElementAttributeAddon.MODID, bus = EventBusSubscriber.Bus.MOD)
public class AttributeRegister {
    /**
     * This must stay above every holder field, because static initializers run in textual order.
     * If it were moved below them, the first ATTRIBUTES.register call would find it still null and
     * class loading would fail.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, ElementAttributeAddon.MODID);

    /**
     * Calling this static method first runs the class's static initialization. So every holder
     * below has already been added to ATTRIBUTES before the register is attached to the bus, and
     * all entries are created when the registry event fires.
     */
    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }

    /**
     * The class-level subscriber annotation places this on the mod bus, so it is called
     * automatically and not from the constructor. It runs after the attributes exist, because
     * holders can only be read once they are registered.
     */
    @SubscribeEvent
    public static void modifyAttributes(EntityAttributeModificationEvent event) {
        // Gives every entity type the event reports all entries of ATTRIBUTES, including any added
        // here later, without listing them one by one. A new attribute only needs a holder field
        // to reach every such entity.
        event.getTypes().forEach(entity -> {
            // Calling add without a value uses the attribute's own default as the base value. That
            // makes every chance and boost start at 0.0 and every flag start at false until
            // modifiers change it.
            ATTRIBUTES.getEntries().forEach(attribute -> event.add(entity, attribute));
        });
    }

    //burning 燃烧状态
    public static final DeferredHolder<Attribute, Attribute> BURNING_CHANCE = ATTRIBUTES.register(
            "burning_chance", () -> (new RangedAttribute("attribute.elementattribute.burning_chance", 0.0, 0.0, 100.0)).setSyncable(true));
    //shock 导电状态
    public static final DeferredHolder<Attribute, Attribute> SHOCK_CHANCE = ATTRIBUTES.register(
            "shock_chance", () -> (new RangedAttribute("attribute.elementattribute.shock_chance", 0.0, 0.0, 100.0)).setSyncable(true));
    //poison 致死状态
    public static final DeferredHolder<Attribute, Attribute> POISON_CHANCE = ATTRIBUTES.register(
            "poison_chance", () -> (new RangedAttribute("attribute.elementattribute.poison_chance", 0.0, 0.0, 100.0)).setSyncable(true));
    //frostbite 霜冻状态
    public static final DeferredHolder<Attribute, Attribute> FROZEN_CHANCE = ATTRIBUTES.register(
            "frostbite_chance", () -> (new RangedAttribute("attribute.elementattribute.frostbite_chance", 0.0, 0.0, 100.0)).setSyncable(true));

    //conv 法术转换属性
    public static final DeferredHolder<Attribute, Attribute> CONVERSION_FIRE = ATTRIBUTES.register(
            "conv_fire", () -> (new RangedAttribute("attribute.elementattribute.conv_fire", 0.0, 0.0, 100.0)).setSyncable(true));

    //burning 燃烧附魔属性
    public static final DeferredHolder<Attribute, Attribute> FIREDAMAGE_UP = ATTRIBUTES.register(
            "firedamage_up", () -> (new RangedAttribute("attribute.elementattribute.firedamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * The registry path is the id kept in data and commands, and the translation key is a separate
     * string for language files. Renaming the field changes neither of them.
     */
    public static final DeferredHolder<Attribute, Attribute> BURNING_TO_FIREDAMAGE_UP = ATTRIBUTES.register("burning_to_firedamage_up",
            () -> new RangedAttribute("attribute.elementattribute.burning_to_firedamage_up", 0.0, 0.0, 999.0).setSyncable(true));
    /**
     * A BooleanAttribute behaves as an on/off switch, not a number. With a default of false, it
     * stays off on every entity until a modifier raises it.
     */
    public static final DeferredHolder<Attribute, Attribute> UPGRADE_BURNING = ATTRIBUTES.register("upgrade_burning",
            () -> (new BooleanAttribute("attribute.elementattribute.upgrade_burning", false)).setSyncable(true));

    //prt 防御属性

    //融化增益
    public static final DeferredHolder<Attribute, Attribute> MELT_AMP_UP = ATTRIBUTES.register(
            "melt_amp_up", () -> new RangedAttribute("attribute.elementattribute.melt_amp_up", 0.0, 0.0, 999.0).setSyncable(true));
    //增加融化持续时间
    public static final DeferredHolder<Attribute, Attribute> MELT_DURATION_UP = ATTRIBUTES.register(
            "melt_duration_up", () -> new RangedAttribute("attribute.elementattribute.melt_duration_up", 0.0, 0.0, 999.0).setSyncable(true));
    //火系攻击力提升
    public static final DeferredHolder<Attribute, Attribute> MELT_UP = ATTRIBUTES.register(
            "melt_up", () -> new RangedAttribute("attribute.elementattribute.melt_up", 0.0, 0.0, 999.0).setSyncable(true));
    /**
     * Shares the 0 to 999 range of the other boost attributes. RangedAttribute clamps the final
     * value, so modifiers adding up to 1200 read as 999 and a total of -5 reads as 0.
     */
    public static final DeferredHolder<Attribute, Attribute> MELT_ARMOR_UP = ATTRIBUTES.register(
            "melt_armor_up", () -> new RangedAttribute("attribute.elementattribute.melt_armor_up", 0.0, 0.0, 999.0).setSyncable(true));
    //焦化转化变异
    public static final DeferredHolder<Attribute, Attribute> SCORCH_MUT = ATTRIBUTES.register("scorch_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.scorch_mut", false)).setSyncable(true));
    /**
     * A flag like the other mutation attributes. It is synced so that clients can read the same
     * on/off state as the server.
     */
    public static final DeferredHolder<Attribute, Attribute> HEAL_MELT_MUT = ATTRIBUTES.register("heal_melt_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.heal_melt_mut", false)).setSyncable(true));

    //conv 法术转换属性
    public static final DeferredHolder<Attribute, Attribute> CONVERSION_ELECT = ATTRIBUTES.register(
            "conv_elect", () -> (new RangedAttribute("attribute.elementattribute.conv_elect", 0.0, 0.0, 100.0)).setSyncable(true));

    //shock 导电附魔属性
    public static final DeferredHolder<Attribute, Attribute> ELECTDAMAGE_UP = ATTRIBUTES.register(
            "electdamage_up", () -> (new RangedAttribute("attribute.elementattribute.electdamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * The field name and the registry path differ here. Code refers to the field, but saved data
     * and commands use the path shock_to_electdamage_up, so changing the path breaks existing
     * references to it.
     */
    public static final DeferredHolder<Attribute, Attribute> SHOCK_TO_ELECT_UP = ATTRIBUTES.register("shock_to_electdamage_up",
            () -> (new RangedAttribute("attribute.elementattribute.shock_to_electdamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    //prt 防护属性
    public static final DeferredHolder<Attribute, Attribute> SHOCK_AMP_UP = ATTRIBUTES.register(
            "shock_amp_up", () -> new RangedAttribute("attribute.elementattribute.shock_amp_up", 0.0, 0.0, 999.0).setSyncable(true));
    /**
     * A boost in the 0 to 999 range with a default of 0. An entity with no modifiers therefore
     * adds nothing from it.
     */
    public static final DeferredHolder<Attribute, Attribute> SHOCK_DURATION_UP = ATTRIBUTES.register(
            "shock_duration_up", () -> new RangedAttribute("attribute.elementattribute.shock_duration_up", 0.0, 0.0, 999.0).setSyncable(true));
    /**
     * Like the other boosts, this is clamped to 0 through 999 once all modifiers are combined.
     */
    public static final DeferredHolder<Attribute, Attribute> SHOCK_UP = ATTRIBUTES.register(
            "shock_up", () -> new RangedAttribute("attribute.elementattribute.shock_up", 0.0, 0.0, 999.0).setSyncable(true));
    //闪电链
    public static final DeferredHolder<Attribute, Attribute> SHOCK_CHAIN_UP = ATTRIBUTES.register(
            "shock_chain_up", () -> new RangedAttribute("attribute.elementattribute.shock_chain_up", 0.0, 0.0, 999.0).setSyncable(true));
    /**
     * A mutation flag that defaults to false. Its registry path and translation key share the same
     * suffix.
     */
    public static final DeferredHolder<Attribute, Attribute> SHOCK_NO_CHAIN_MUT = ATTRIBUTES.register("shock_no_chain_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.shock_no_chain_mut", false)).setSyncable(true));
    //磁暴
    public static final DeferredHolder<Attribute, Attribute> SHOCK_MAGNE_MUT = ATTRIBUTES.register("shock_magne_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.shock_magne_mut", false)).setSyncable(true));

    //conv 法术转换属性
    public static final DeferredHolder<Attribute, Attribute> CONVERSION_POISON = ATTRIBUTES.register(
            "conv_poison", () -> (new RangedAttribute("attribute.elementattribute.conv_poison", 0.0, 0.0, 100.0)).setSyncable(true));

    //poison 致死附魔属性
    public static final DeferredHolder<Attribute, Attribute> POISONDAMAGE_UP = ATTRIBUTES.register(
            "poisondamage_up", () -> (new RangedAttribute("attribute.elementattribute.poisondamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * A flag alongside the poison boosts, off by default on every entity.
     */
    public static final DeferredHolder<Attribute, Attribute> UPGRADE_POISON = ATTRIBUTES.register("upgrade_poison",
            () -> (new BooleanAttribute("attribute.elementattribute.upgrade_poison", false)).setSyncable(true));
    /**
     * The registry path fatal_to_poisondamage_up is what the game stores for this attribute. Its
     * translation key follows the same suffix.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_TO_POISONDAMAGE_UP = ATTRIBUTES.register("fatal_to_poisondamage_up",
            () -> (new RangedAttribute("attribute.elementattribute.fatal_to_poisondamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    //prt 防护属性
    public static final DeferredHolder<Attribute, Attribute> FATAL_UP = ATTRIBUTES.register(
            "fatal_up", () -> (new RangedAttribute("attribute.elementattribute.fatal_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * A boost clamped to 0 through 999, synced to clients like every entry here.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_AMP_UP = ATTRIBUTES.register(
            "fatal_amp_up", () -> (new RangedAttribute("attribute.elementattribute.fatal_amp_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * Same range and default as the other duration boosts, for example the one for shock.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_DURATION_UP = ATTRIBUTES.register(
            "fatal_duration_up", () -> (new RangedAttribute("attribute.elementattribute.fatal_duration_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * A numeric boost with a default of 0 and an upper bound of 999.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_BONUS_UP = ATTRIBUTES.register(
            "fatal_bonus_up", () -> (new RangedAttribute("attribute.elementattribute.fatal_bonus_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * A flag, off by default. A positive modifier turns it on.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_IMMEDIATE_MUT = ATTRIBUTES.register("fatal_immediate_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.fatal_immediate_mut", false)).setSyncable(true));
    /**
     * A flag registered after the poison boosts. Each holder only resolves once the register has
     * fired on the bus.
     */
    public static final DeferredHolder<Attribute, Attribute> FATAL_CORROSION_MUT = ATTRIBUTES.register("fatal_corrosion_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.fatal_corrosion_mut", false)).setSyncable(true));
    //conv 法术转换属性
    public static final DeferredHolder<Attribute, Attribute> CONVERSION_ICE = ATTRIBUTES.register(
            "conv_ice", () -> (new RangedAttribute("attribute.elementattribute.conv_ice", 0.0, 0.0, 100.0)).setSyncable(true));

    //frostbite 冰冻附魔属性
    public static final DeferredHolder<Attribute, Attribute> ICEDAMAGE_UP = ATTRIBUTES.register(
            "icedamage_up", () -> (new RangedAttribute("attribute.elementattribute.icedamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * The registry path frostbite_icedamage_up has no "to", unlike the field name. Data files must
     * use the path as written.
     */
    public static final DeferredHolder<Attribute, Attribute> FROSTBITE_TO_ICEDAMAGE_UP = ATTRIBUTES.register("frostbite_icedamage_up",
            () -> (new RangedAttribute("attribute.elementattribute.frostbite_icedamage_up", 0.0, 0.0, 999.0)).setSyncable(true));
    //prt 防护属性
    public static final DeferredHolder<Attribute, Attribute> FROSTBITE_AMP_UP = ATTRIBUTES.register(
            "frostbite_amp_up", () -> (new RangedAttribute("attribute.elementattribute.frostbite_amp_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * A boost clamped to 0 through 999, with a default of 0 on every entity.
     */
    public static final DeferredHolder<Attribute, Attribute> FROSTBITE_DURATION_UP = ATTRIBUTES.register(
            "frostbite_duration_up", () -> (new RangedAttribute("attribute.elementattribute.frostbite_duration_up", 0.0, 0.0, 999.0)).setSyncable(true));
    /**
     * Uses the same range and default as the matching melt, shock and fatal boosts.
     */
    public static final DeferredHolder<Attribute, Attribute> FROSTBITE_UP = ATTRIBUTES.register(
            "frostbite_up", () -> (new RangedAttribute("attribute.elementattribute.frostbite_up", 0.0, 0.0, 999.0)).setSyncable(true));
    //冻结
    public static final DeferredHolder<Attribute, Attribute> FROZEN_MUT = ATTRIBUTES.register("frozen_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.frozen_mut", false)).setSyncable(true));
    //霜燃
    public static final DeferredHolder<Attribute, Attribute> FROSTBURN_MUT = ATTRIBUTES.register("frostburn_mut",
            () -> (new BooleanAttribute("attribute.elementattribute.frostburn_mut", false)).setSyncable(true));

}
