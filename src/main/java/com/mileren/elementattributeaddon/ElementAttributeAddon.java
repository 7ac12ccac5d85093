package com.mileren.elementattributeaddon;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.effect.EffectAttachment;
import com.mileren.elementattributeaddon.effect.EffectRegister;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(ElementAttributeAddon.MODID)
public class ElementAttributeAddon {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "elementattributeaddon";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public ElementAttributeAddon(IEventBus modEventBus, ModContainer modContainer) {
        // The mod bus is handed over here, in the constructor, because registry events fire after
        // mod construction. A register hooked on later would miss them.
        EffectRegister.register(modEventBus); //注册效果
        // Calling this also loads AttributeRegister, so all its attribute fields are queued before
        // the registry event.
        AttributeRegister.register(modEventBus); //注册属性
        EffectAttachment.register(modEventBus); //注册附件

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, EAAConfig.SPEC);
    }
}
