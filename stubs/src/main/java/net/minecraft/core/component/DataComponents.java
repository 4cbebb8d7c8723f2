// Stand-in for Minecraft's DataComponents: the potion contents, keyed by their class.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final Class<PotionContents> POTION_CONTENTS = PotionContents.class;
}
