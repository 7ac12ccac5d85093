/*
 * Checks that loading the mod registers its effects, attributes and attachments, and writes the
 * config file with its sections and defaults. It checks that every living entity type gets each
 * attribute at 0, with values clamped. It also checks that config values are read back, with
 * out-of-range entries replaced by the defaults.
 */
package com.mileren.elementattributeaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.effect.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    @SuppressWarnings("unchecked")
    static List<DeferredHolder<Attribute, Attribute>> attributes() throws IllegalAccessException {
        List<DeferredHolder<Attribute, Attribute>> holders = new ArrayList<>();
        for (Field field : AttributeRegister.class.getFields()) holders.add((DeferredHolder<Attribute, Attribute>) field.get(null));
        return holders;
    }

    @Test
    void loadingRegistersEverythingAndWritesTheConfig() throws Exception {
        assertInstanceOf(ShockEffect.class, EffectRegister.SHOCK.get());
        assertInstanceOf(MeltingEffect.class, EffectRegister.MELTING.get());
        assertInstanceOf(ScorchEffect.class, EffectRegister.SCORCH.get());
        assertInstanceOf(FatalPoisonEffect.class, EffectRegister.FATALPOISON.get());
        assertInstanceOf(FrostbiteEffect.class, EffectRegister.FROSTBITE.get());
        assertInstanceOf(FrozenEffect.class, EffectRegister.FROZEN.get());
        // 41 must match the number of public fields in AttributeRegister, so adding an attribute
        // means changing it.
        assertEquals(41, attributes().size());
        for (DeferredHolder<Attribute, Attribute> attribute : attributes()) assertNotNull(attribute.get());
        for (var attachment : List.of(EffectAttachment.FIRE_CAUSER, EffectAttachment.SCORCH_CAUSER, EffectAttachment.SHOCK_CAUSER,
                EffectAttachment.FATAL_POISON_CAUSER, EffectAttachment.FROZEN_CAUSER)) assertNotNull(attachment.get());
        // An entity that was never written to reads the attachment's default of 0.
        assertEquals(0L, zombie.getData(EffectAttachment.EFFECT_TRYTICK));
        String config = Files.readString(config());
        // Each key is matched as a substring of the written TOML, so its spacing and quoting must
        // match the file exactly.
        for (String key : List.of("[\"Damage Settings\"]", "effect_onlyattack_hostile = false", "frozen_damage = 50", "scorch_damage = 100",
                "[\"Range Settings\"]", "frozen_range = 2", "scorch_range = 4", "shock_maxrange = 6", "[\"Amplifier Settings\"]",
                "up_amplifier = 0.5", "max_up_amplifier = 2.0", "[\"Convert Damage Type Settings\"]", "covert_damageTypes_blacklist = [",
                "conv_melt = [\"minecraft:in_fire\", \"minecraft:on_fire\"]", "conv_fatalpoison = [\"neoforge:poison\"]")) {
            assertTrue(config.contains(key), key);
        }
    }

    @Test
    void everyLivingEntityHasEveryAttributeAtItsDefaultAndClamped() throws Exception {
        for (EntityType<? extends LivingEntity> type : EntityType.LIVING_TYPES) {
            LivingEntity entity = spawn(type, 5, 5);
            for (DeferredHolder<Attribute, Attribute> attribute : attributes()) {
                assertEquals(0, entity.getAttribute(attribute).getValue(), attribute.unwrapKey().toString());
            }
            // Base values above the allowed range are clamped when read. 150 reads as 100 for
            // BURNING_CHANCE, and 5 reads as 1 for UPGRADE_BURNING.
            entity.getAttribute(AttributeRegister.BURNING_CHANCE).setBaseValue(150);
            entity.getAttribute(AttributeRegister.UPGRADE_BURNING).setBaseValue(5);
            assertEquals(100, entity.getAttribute(AttributeRegister.BURNING_CHANCE).getValue());
            assertEquals(1, entity.getAttribute(AttributeRegister.UPGRADE_BURNING).getValue());
        }
    }

    @Test
    void aValueFromTheFileIsUsedAndOneOutOfRangeFallsBackToTheDefault() {
        // With scorch_damage set to 250, SCORCH at amplifier 10 leaves the zombie at 750 of its
        // 1000 health.
        withConfig("scorch_damage = 100", "scorch_damage = 250", () -> {
            zombie.addEffect(new MobEffectInstance(EffectRegister.SCORCH, 100, 10), null);
            assertEquals(750, zombie.getHealth(), 1e-3);
        });
        withConfig("scorch_range = 4", "scorch_range = 0", () -> {
            // A range of 0 is not accepted: the value read is the default 4, and the file again
            // holds the default line.
            assertEquals(4, EAAConfig.SCORCH_RANGE.get());
            assertDoesNotThrow(() -> assertTrue(Files.readString(config()).contains("scorch_range = 4")));
        });
        // 99999 is outside the accepted range, so the default 100 is used.
        withConfig("scorch_damage = 100", "scorch_damage = 99999", () -> assertEquals(100, EAAConfig.SCORCH_POWER.get()));
    }
}
