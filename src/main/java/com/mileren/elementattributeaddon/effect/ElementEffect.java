/*
 * Base class for the addon's harmful effects. It provides a damage multiplier that subclasses set
 * before dealing damage, and a helper that finds the player who caused the effect from a UUID
 * stored in an entity data attachment.
 */
package com.mileren.elementattributeaddon.effect;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ElementEffect extends MobEffect {

    /**
     * エフェクトにダメージブースト設定がある場合は入れる
     */
    protected double damageUp=1;

    /**
     * Returns null if the entity is null, has no such attachment, or the player with that UUID is
     * not in the server's player list.
     */
    public static Player getCauserPlayer(LivingEntity livingEntity , Supplier<AttachmentType<UUID>> attachmentTypeSupplier){
        if(livingEntity != null && livingEntity.hasData(attachmentTypeSupplier)){
            UUID uuid = livingEntity.getData(attachmentTypeSupplier);
            return livingEntity.level().getServer().getPlayerList().getPlayer(uuid);
        }

        return null;
    }


    @SuppressWarnings("deprecation")
    protected ElementEffect(MobEffectCategory category, int color) {
        super(MobEffectCategory.HARMFUL, color);
    }
}
