// Stand-in for Minecraft's InputConstants: keys by type and GLFW code.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type {
        KEYSYM;

        public Key getOrCreate(int code) { return new Key(this, code); }
    }

    public record Key(Type type, int getValue) {
        public Component getDisplayName() { return Component.literal(String.valueOf((char) getValue)); }
    }
}
