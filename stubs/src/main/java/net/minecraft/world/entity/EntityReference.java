// Stand-in for Minecraft's EntityReference.
package net.minecraft.world.entity;

import java.util.UUID;

/**
 * Keeps only the UUID, while Minecraft's can also hold the entity.
 */
public record EntityReference<T>(UUID getUUID) {
    public static <T extends Entity> EntityReference<T> of(T entity) {
        return new EntityReference<>(entity.getUUID());
    }
}
