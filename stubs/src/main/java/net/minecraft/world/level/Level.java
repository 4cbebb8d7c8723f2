// Stand-in for Minecraft's Level: client or server side, holding and ticking entities.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * A concrete level keyed by id in insertion order, while Minecraft's Level is abstract, with
 * client and server subclasses.
 */
public class Level {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(int id) { entities.remove(id); }
    public Entity getEntity(int id) { return entities.get(id); }

    public List<Player> players() {
        return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public void tickEntities() { entities.values().forEach(Entity::tick); }
}
