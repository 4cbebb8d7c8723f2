/*
 * Counts thrown healing potions on the client. When a thrown potion's onHit runs, tryCount checks
 * that it is the client-side copy, that it has an owner and that instant health is among its
 * effects. It then marks the entity id as counted and credits the owner through PotReaderState. A
 * per-entity flag makes the count happen at most once per potion.
 */
package com.elrozo.potreader.mixin;

import com.elrozo.potreader.PotReaderState;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractThrownPotion.class)
public abstract class PotionEntityMixin extends ThrowableItemProjectile {

    /**
     * Set only after every check passes, so a rejected potion is checked again on a later hit.
     */
    @Unique
    private boolean potreader$counted = false;

    protected PotionEntityMixin(EntityType<? extends ThrowableItemProjectile> entityType, Level world) {
        super(entityType, world);
    }

    @Inject(method = "onHit", at = @At("HEAD"))
    private void potreader$onCollision(HitResult hitResult, CallbackInfo ci) {
        potreader$tryCount();
    }

    @Unique
    private void potreader$tryCount() {
        if (potreader$counted) return;

        AbstractThrownPotion self = (AbstractThrownPotion) (Object) this;
        // Server-side copies, such as the integrated server's in singleplayer, are ignored.
        if (self.level() == null || !self.level().isClientSide()) return;

        // Inherited owner reference. Without one there is nobody to credit.
        EntityReference<Entity> ownerRef = this.owner;
        if (ownerRef == null) return;

        UUID ownerUuid = ownerRef.getUUID();

        ItemStack stack = self.getItem();
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return;

        if (!contents.hasEffects()) return;

        // Only potions carrying instant health are counted
        boolean isHealingSplash = false;
        // Any instant health effect counts, even with other effects mixed in, and the loop stops
        // at the first match.
        for (MobEffectInstance instance : contents.getAllEffects()) {
            if (instance.getEffect().equals(MobEffects.INSTANT_HEALTH)) {
                isHealingSplash = true;
                break;
            }
        }
        if (!isHealingSplash) return;

        potreader$counted = true;
        PotReaderState.markCounted(self.getId());
        PotReaderState.onPotThrownBy(ownerUuid);
    }
}
