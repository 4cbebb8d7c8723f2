// Stand-in for Minecraft's entity renderers: submits a player's nametag, draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.player.Player;

/**
 * Every player's name becomes its nametag here, while Minecraft first checks whether the name
 * should show.
 */
public class EntityRenderer {
    public AvatarRenderState createRenderState(Player player) {
        AvatarRenderState state = new AvatarRenderState();
        state.id = player.getId();
        state.nameTag = player.getName();
        return state;
    }

    public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null) collector.submitNameTag(state.nameTag);
    }
}
