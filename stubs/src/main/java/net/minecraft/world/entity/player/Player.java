// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Named directly, not through a game profile.
 */
public class Player extends Entity {
    private final String name;

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }
}
