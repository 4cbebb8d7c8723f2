// Stand-in for Minecraft's ItemStack: only its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemStack {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> T get(Class<T> type) { return type.cast(components.get(type)); }
    public <T> void set(Class<T> type, T value) { components.put(type, value); }
}
