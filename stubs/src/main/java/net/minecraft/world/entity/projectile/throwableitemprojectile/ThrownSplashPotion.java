// Stand-in for Minecraft's ThrownSplashPotion, made with its potion's effects.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import java.util.stream.Stream;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Builds its item from the given effects, while Minecraft's takes an item stack, and landing
 * applies nothing because onHit is empty.
 */
public class ThrownSplashPotion extends AbstractThrownPotion {
    public ThrownSplashPotion(Level level, Entity owner, MobEffect... effects) {
        super(null, level);
        setOwner(owner);
        ItemStack item = new ItemStack();
        item.set(DataComponents.POTION_CONTENTS, new PotionContents(Stream.of(effects).map(MobEffectInstance::new).toList()));
        setItem(item);
    }
}
