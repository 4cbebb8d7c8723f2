// Stand-in for Minecraft's Entity: id, UUID, level, vehicle and passengers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.level.Level;

/**
 * startRiding skips Minecraft's ride checks and leaves any earlier vehicle still listing this
 * entity as a passenger.
 */
public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return passengers; }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void tick() {}
}
