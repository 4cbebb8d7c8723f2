package com.elrozo.potreader.mixin;

import com.elrozo.potreader.PotReaderConfig;
import com.elrozo.potreader.PotReaderState;
import com.elrozo.potreader.RainbowColors;
import com.elrozo.potreader.TrackedPlayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends the pot counter to the vanilla player nametag (e.g. "Steve 3") for
 * tracked, in-range players, by modifying the nametag text in the render state
 * before it is submitted.
 *
 * <p>If the player carries a {@code TextDisplay} passenger (a hologram nametag),
 * the vanilla nametag is left untouched.
 */
@Mixin(EntityRenderer.class)
public abstract class PlayerEntityRendererMixin {

    /**
     * Runs at the head of submit for every entity. Only avatar render states that have a nametag
     * go further.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void potreader$appendCounterToNameTag(EntityRenderState rawState, PoseStack matrices,
            SubmitNodeCollector queue, CameraRenderState cameraRenderState, CallbackInfo ci) {
        // Any exception is caught so rendering continues without the counter. Only the first one
        // is logged.
        try {
        if (!(rawState instanceof AvatarRenderState state)) return;
        if (state.nameTag == null) return;

        Minecraft client = Minecraft.getInstance();
        if (client.level == null) return;

        Entity entity = client.level.getEntity(state.id);
        if (!(entity instanceof Player player)) return;

        TrackedPlayer tp = PotReaderState.getOrNull(player.getUUID());
        if (tp == null || !tp.inRange) return; // skip untracked / out of range

        // When tracking is turned off, the vanilla nametag is left as it is.
        PotReaderConfig cfg = PotReaderConfig.load();
        if (!cfg.potTrackingEnabled) return; // pot counter globally disabled

        // ── Hologram coexistence logic ────────────────────────────────────
        // If a hologram (TextDisplay) is a recursive passenger of the player,
        // do NOT touch the nametag.
        boolean hasHologramPassenger = potreader$hasHologramRecursive(player, 0);

        // The text display mixin appends the counter to that hologram's name line, so adding it
        // here as well would show it twice.
        if (hasHologramPassenger) {
            // We leave the nametag completely untouched.
            return;
        }

        // ── No hologram: inject the counter into the nametag text ───
        String countText = String.valueOf(Math.max(0, tp.currentCount));
        int color = RainbowColors.get(tp.colorIndex);

        // Original text: "Steve"
        // Final text: "Steve 3" with rainbow color on the number only
        state.nameTag = Component.empty()
                .append(state.nameTag)
                .append(Component.literal(" "))
                .append(Component.literal(countText).withStyle(s -> s.withColor(color)));
        } catch (Exception e) {
            if (!potreader$loggedError) {
                potreader$loggedError = true;
                LoggerFactory.getLogger("potreader").error("[potreader] Error while rendering counter, skipping this frame", e);
            }
        }
    }

    /**
     * Static, so it is shared by all renderers and the error is logged at most once per run.
     */
    @Unique private static boolean potreader$loggedError = false;

    @Unique
    private static boolean potreader$hasHologramRecursive(Entity entity, int depth) {
        // Looks at passengers up to 5 levels deep, with the player's own passengers at depth 0.
        if (depth > 4) return false;
        for (Entity passenger : entity.getPassengers()) {
            if (passenger instanceof Display.TextDisplay) return true;
            if (potreader$hasHologramRecursive(passenger, depth + 1)) return true;
        }
        return false;
    }
}
