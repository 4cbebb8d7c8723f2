/*
 * Creates the two key mappings under one potreader category and keeps them in static fields that
 * the client tick listener polls for presses.
 */
package com.elrozo.potreader;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/** The mod's keys: reset the targeted player's count (R), open the settings screen (O). */
public final class PotReaderKeybinds {

    /**
     * Null until register runs, which onInitializeClient calls before it adds the tick listener
     * that reads these fields.
     */
    public static KeyMapping resetTargetKey;
    public static KeyMapping openSettingsKey;

    public static void register() {
        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("potreader", "main"));
        resetTargetKey = KeyBindingHelper.registerKeyBinding(new KeyMapping(
                "key.potreader.reset_target", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, category));
        openSettingsKey = KeyBindingHelper.registerKeyBinding(new KeyMapping(
                "key.potreader.open_settings", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, category));
    }
}
