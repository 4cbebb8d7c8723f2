// Stand-in for Minecraft's Screen: keeps its widgets in order, draws nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Keeps added widgets in insertion order and rebuilds them on init, but draws nothing, and
 * keyPressed always returns false, while Minecraft's Screen closes on Escape.
 */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Object> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected <T> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void rebuildWidgets() {
        children.clear();
        init();
    }

    public List<Object> children() { return children; }
    public boolean keyPressed(KeyEvent event) { return false; }
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}
    public boolean isPauseScreen() { return true; }
    public void onClose() { minecraft.setScreen(null); }
}
