// Stand-in for Minecraft's EntityType, which the stand-in entities ignore.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {}
