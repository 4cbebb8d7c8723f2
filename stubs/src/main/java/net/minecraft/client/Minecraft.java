// Stand-in for the Minecraft client; creating it loads the mods, as the game's start does.
package net.minecraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public Level level;
    public Screen screen;
    public Entity crosshairPickEntity;

    public Minecraft() throws ReflectiveOperationException {
        instance = this;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Fixed at 427 by 240 here; the game passes the window's scaled GUI width and height.
        if (screen != null) screen.init(this, 427, 240);
    }

    public void tick() {
        if (level != null && (screen == null || !screen.isPauseScreen())) level.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }
}
