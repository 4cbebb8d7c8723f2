// Stand-in for Minecraft's Display entities: a text display with text and line width.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * Text and line width are plain fields here, while Minecraft keeps them in synced entity data.
 */
public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    public static class TextDisplay extends Display {
        private Component text = Component.empty();
        private int lineWidth = 200;

        public TextDisplay(Level level) { super(null, level); }
        public Component getText() { return text; }
        public void setText(Component text) { this.text = text; }
        private int getLineWidth() { return lineWidth; }
        private void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; }
    }
}
