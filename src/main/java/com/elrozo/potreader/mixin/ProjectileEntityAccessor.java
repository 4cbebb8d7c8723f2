/*
 * Exposes Projectile's owner reference through a mixin-generated getter, so a projectile's thrower
 * can be read from outside its class hierarchy.
 */
package com.elrozo.potreader.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Projectile.class)
public interface ProjectileEntityAccessor {

    @Accessor("owner")
    EntityReference<Entity> potreader$getOwnerRef();
}
