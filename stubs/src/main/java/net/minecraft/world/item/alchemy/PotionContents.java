// Stand-in for Minecraft's PotionContents.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Holds only custom effects, while Minecraft's also counts the base potion's.
 */
public record PotionContents(List<MobEffectInstance> customEffects) {
    public boolean hasEffects() { return !customEffects.isEmpty(); }
    public Iterable<MobEffectInstance> getAllEffects() { return customEffects; }
}
