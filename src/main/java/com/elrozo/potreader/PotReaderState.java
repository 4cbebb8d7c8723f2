package com.elrozo.potreader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** The tracked players by UUID. Players are kept after they leave, with their count. */
public final class PotReaderState {

    private static final Map<UUID, TrackedPlayer> PLAYERS = new HashMap<>();
    private static final Set<Integer> COUNTED_POTIONS = new HashSet<>();

    public static TrackedPlayer getOrNull(UUID uuid) {
        return PLAYERS.get(uuid);
    }

    /** A player seen for the first time starts at the starting count and the chosen colour. */
    private static TrackedPlayer track(UUID uuid) {
        return PLAYERS.computeIfAbsent(uuid, id -> {
            PotReaderConfig config = PotReaderConfig.load();
            return new TrackedPlayer(config.defaultCount, config.colorIndex);
        });
    }

    public static void onPotThrownBy(UUID thrower) {
        track(thrower).currentCount--;
    }

    public static void markCounted(int potionEntityId) {
        COUNTED_POTIONS.add(potionEntityId);
    }

    public static void applyColorToAll(int colorIndex) {
        PLAYERS.values().forEach(tp -> tp.colorIndex = colorIndex);
    }

    public static void applyCountToAll(int count) {
        PLAYERS.values().forEach(tp -> tp.currentCount = count);
    }

    /** Runs every client tick: tracks each player in the level, and only those are in range. */
    public static void update(Minecraft client) {
        if (client.level == null) return;
        Set<UUID> present = new HashSet<>();
        for (Player player : client.level.players()) {
            track(player.getUUID());
            present.add(player.getUUID());
        }
        PLAYERS.forEach((uuid, tp) -> tp.inRange = present.contains(uuid));
    }

    /** Sets the player under the crosshair back to the starting count. */
    public static void resetTarget(Minecraft client) {
        if (client.crosshairPickEntity instanceof Player player) {
            track(player.getUUID()).currentCount = PotReaderConfig.load().defaultCount;
        }
    }
}
