// Stand-in for the game's main: starts the client and plays one short scene.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Main, which parses launch options and starts the game, this builds a
 * client-side level with two players and then runs a fixed script of potion throws, key presses
 * and button clicks, printing the submitted nametags after each step and the two saved files at
 * the end.
 */
public class Main {
    private static Minecraft mc;
    private static Player steve;

    public static void main(String[] args) throws Exception {
        mc = new Minecraft();
        mc.level = new Level(true);
        steve = new Player(mc.level, "Steve");
        Player alex = new Player(mc.level, "Alex");
        mc.level.addEntity(steve);
        mc.level.addEntity(alex);
        mc.tick();
        steveThrows(MobEffects.INSTANT_HEALTH, MobEffects.INSTANT_HEALTH, MobEffects.REGENERATION);
        for (String text : new String[] {"[VIP] Alex", "20 \u2764"}) {
            Display.TextDisplay line = new Display.TextDisplay(mc.level);
            line.startRiding(alex);
            line.setText(Component.literal(text));
            System.out.println("Alex's hologram line: " + line.getText().getString());
        }
        show("Steve threw two healing potions and one of regeneration");

        press('O');
        System.out.println("O opens the settings: " + mc.screen.children().stream()
                .map(w -> w instanceof Button b ? b.getMessage().getString() : ((EditBox) w).getValue()).toList());
        ((EditBox) mc.screen.children().get(0)).setValue("4");
        button("Save").onPress();
        press('O');
        button("Green").onPress();
        button("Pot Counter").onPress();
        button("Pot Counter").onPress();
        button("Reset key").onPress();
        mc.screen.keyPressed(new KeyEvent('K', 0, 0));
        System.out.println("Saved 4, picked Green, switched off and on; " + button("Reset key").getMessage().getString());
        button("Close").onPress();
        steveThrows(MobEffects.INSTANT_HEALTH);
        show("Steve threw one more");
        // Set by hand; Minecraft fills this field each frame from what the crosshair points at.
        mc.crosshairPickEntity = steve;
        press('K');
        show("K with Steve under the crosshair");
        System.out.println(Files.readString(Path.of("config/potreader.json")) + Files.readString(Path.of("options.txt")));
    }

    private static void steveThrows(MobEffect... effects) {
        for (MobEffect effect : effects) mc.level.addEntity(new ThrownSplashPotion(mc.level, steve, effect));
        mc.tick();
    }

    private static void press(int key) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        mc.tick();
    }

    private static Button button(String label) {
        return mc.screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().contains(label))
                .map(Button.class::cast).findFirst().orElseThrow();
    }

    private static void show(String what) {
        EntityRenderer renderer = new EntityRenderer();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (Player player : mc.level.players()) renderer.submit(renderer.createRenderState(player), null, collector, null);
        System.out.println(what + ". Nametags: " + collector.nameTags.stream().map(Component::getString).toList());
    }
}
