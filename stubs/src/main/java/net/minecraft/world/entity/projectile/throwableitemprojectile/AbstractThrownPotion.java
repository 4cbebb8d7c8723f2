// Stand-in for Minecraft's AbstractThrownPotion: every tick the potion lands where it is.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractThrownPotion extends ThrowableItemProjectile {
    protected AbstractThrownPotion(EntityType<? extends AbstractThrownPotion> type, Level level) {
        super(type, level);
    }

    @Override public void tick() { onHit(new HitResult()); }
    protected void onHit(HitResult hitResult) {}
}
