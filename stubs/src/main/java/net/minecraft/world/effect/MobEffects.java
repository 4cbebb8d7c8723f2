// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

/**
 * Bare objects, not Minecraft's registered holders.
 */
public final class MobEffects {
    public static final MobEffect INSTANT_HEALTH = new MobEffect();
    public static final MobEffect REGENERATION = new MobEffect();
}
