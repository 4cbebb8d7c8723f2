/*
 * Runs the mod end to end on one shared client, whose creation loads the client entrypoints and so
 * registers the keys and the tick listener. Each test starts with no settings file, no screen and
 * a fresh client level. It then advances with mc.tick, which ticks entities before the end-of-tick
 * listener that tracks players and reads keys. The settings screen is driven through its child
 * widgets, found by label or, for the count field, by position.
 */
package com.elrozo.potreader;

import static net.minecraft.world.effect.MobEffects.INSTANT_HEALTH;
import static net.minecraft.world.effect.MobEffects.REGENERATION;
import static org.junit.jupiter.api.Assertions.*;

import com.elrozo.potreader.api.TextDisplayPristineBaseAccessor;
import com.elrozo.potreader.gui.PotReaderScreen;
import com.elrozo.potreader.mixin.TextDisplayEntityLineWidthAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Keys are GLFW codes, 'R' being GLFW_KEY_R.
class PotReaderTest {

    /**
     * The mod reads this path too, because the config folder resolves to config under the working
     * directory.
     */
    private static final Path CONFIG = Path.of("config/potreader.json");
    /**
     * Built once, because its constructor runs the entrypoint, and a second run would append
     * another tick listener.
     */
    private static Minecraft mc;

    @BeforeAll
    static void startGame() throws Exception {
        mc = new Minecraft();
        Files.createDirectories(CONFIG.getParent());
    }

    @BeforeEach
    void freshLevel() throws Exception {
        // Each test then starts from the defaults: count 5, colour 0, tracking on.
        Files.deleteIfExists(CONFIG);
        mc.setScreen(null);
        mc.level = new Level(true);
    }

    @Test
    void healingPotionCountsOnceHoweverOftenItHitsEvenWithOtherEffects() {
        Player steve = join("Steve");
        throwPotion(steve, INSTANT_HEALTH);
        throwPotion(steve, REGENERATION, INSTANT_HEALTH);
        // Both potions carry instant health and are counted on this tick: 5 - 2 = 3.
        mc.tick();
        // A second tick over the same potions must not subtract again.
        mc.tick();
        assertEquals(3, count(steve));
    }

    @Test
    void otherPotionsServerLevelsAndUnknownOwnersAreNotCountedUntilTheOwnerIsKnown() {
        Player steve = join("Steve");
        throwPotion(steve, REGENERATION);
        new ThrownSplashPotion(new Level(false), steve, INSTANT_HEALTH).tick();
        // Nobody owns this potion yet, so the first tick charges no one and Steve stays at 5.
        ThrownSplashPotion ownerless = new ThrownSplashPotion(mc.level, null, INSTANT_HEALTH);
        mc.level.addEntity(ownerless);
        mc.tick();
        assertEquals(5, count(steve));
        ownerless.setOwner(steve);
        // With the owner set, the same potion is charged on the next tick: 5 - 1 = 4.
        mc.tick();
        assertEquals(4, count(steve));
    }

    @Test
    void nametagShowsCountInChosenColourWrappingAnIndexOutOfRange() throws Exception {
        // Written before join, since a player's colour is copied from the file when he is first
        // tracked; floorMod(10, 7) = 3 picks Green.
        Files.writeString(CONFIG, "{\"colorIndex\": 10}");
        Component tag = nametag(join("Steve"));
        assertEquals("Steve 5", tag.getString());
        assertEquals(RainbowColors.get(3), tag.getSiblings().get(2).getStyle().color());
    }

    @Test
    void nametagLeftAsItIsWhenUntrackedOutOfRangeUnderAHologramOrSwitchedOff() throws Exception {
        Player ghost = new Player(mc.level, "Ghost");
        mc.level.addEntity(ghost);
        // Added without a tick, so Ghost is not tracked yet.
        assertEquals("Ghost", nametag(ghost).getString());
        mc.tick();
        mc.level.removeEntity(ghost.getId());
        mc.tick();
        mc.level.addEntity(ghost);
        // Back in the level but not ticked, so Ghost is still marked out of range.
        assertEquals("Ghost", nametag(ghost).getString());
        Player alex = join("Alex");
        hologram(alex, "Alex");
        assertEquals("Alex", nametag(alex).getString());
        Files.writeString(CONFIG, "{\"potTrackingEnabled\": false}");
        assertEquals("Steve", nametag(join("Steve")).getString());
    }

    @Test
    void hologramNameLineGetsTheCounterOnceWhenReadAndWhenSet() throws Exception {
        Player alex = new Player(mc.level, "Alex");
        mc.level.addEntity(alex);
        Display.TextDisplay name = hologram(alex, "[VIP] Alex");
        Display.TextDisplay health = hologram(alex, "20 \u2764 Alex");
        mc.tick();
        assertEquals("[VIP] Alex 5", name.getText().getString());
        // Writing back the text that already has the count must not add a second count.
        name.setText(name.getText());
        assertEquals("[VIP] Alex 5", name.getText().getString());
        assertEquals("20 \u2764 Alex", health.getText().getString());
        assertEquals(2000, ((TextDisplayEntityLineWidthAccessor) name).potreader$getLineWidth());
        Files.writeString(CONFIG, "{\"potTrackingEnabled\": false}");
        assertEquals("[VIP] Alex", name.getText().getString());
    }

    @Test
    void pristineBaseIsReadAndOverriddenThroughTheApi() {
        Display.TextDisplay line = hologram(join("Alex"), "Alex");
        TextDisplayPristineBaseAccessor api = (TextDisplayPristineBaseAccessor) line;
        assertEquals("Alex", api.potreader$getPristineBase().getString());
        api.potreader$setPristineBase(Component.literal("Alex the Great"));
        assertEquals("Alex the Great 5", line.getText().getString());
    }

    @Test
    void playersAreTrackedAtTheStartingCountAndKeepItWhenTheyLeave() throws Exception {
        // Both values are read when Steve is first tracked, so they must be in the file before
        // join.
        Files.writeString(CONFIG, "{\"defaultCount\": 7, \"colorIndex\": 2}");
        Player steve = join("Steve");
        TrackedPlayer tracked = PotReaderState.getOrNull(steve.getUUID());
        assertEquals(List.of(7, 2, true), List.of(tracked.currentCount, tracked.colorIndex, tracked.inRange));
        throwPotion(steve, INSTANT_HEALTH);
        // Steve leaves with his potion unticked; the tick counts the potion before the listener
        // marks him gone: 7 - 1 = 6.
        mc.level.removeEntity(steve.getId());
        mc.tick();
        // The reference taken earlier shows the change, so the same object is kept.
        assertEquals(List.of(6, false), List.of(tracked.currentCount, tracked.inRange));
    }

    @Test
    void resetKeySetsOnlyThePlayerUnderTheCrosshairBack() {
        Player steve = join("Steve");
        throwPotion(steve, INSTANT_HEALTH);
        // This tick counts the potion first, 5 - 1 = 4, and the reset then leaves this Steve alone
        // because he is not under the crosshair.
        press('R');
        assertEquals(4, count(steve));
        mc.crosshairPickEntity = steve;
        press('R');
        assertEquals(5, count(steve));
    }

    @Test
    void settingsKeyOpensTheScreenWithTheGameRunningAndOnlySaveStoresAValidCount() {
        Player steve = join("Steve");
        press('O');
        assertInstanceOf(PotReaderScreen.class, mc.screen);
        throwPotion(steve, INSTANT_HEALTH);
        // The open screen does not stop entity ticks, so the potion is still counted: 4.
        mc.tick();
        assertEquals(4, count(steve));
        countField().setValue("12a");
        countField().setValue("12345");
        // Neither 12a nor 12345 is kept, and the field is expected to hold 5 still.
        assertEquals("5", countField().getValue());
        countField().setValue("12");
        // Closing discards the typed 12, so the saved count stays 5.
        button("Close").onPress();
        assertEquals(5, PotReaderConfig.load().defaultCount);
        press('O');
        countField().setValue("12");
        button("Save").onPress();
        assertNull(mc.screen);
        // Saving stores 12 and also sets the already tracked Steve to 12.
        assertEquals(List.of(12, 12), List.of(PotReaderConfig.load().defaultCount, count(steve)));
        press('O');
        countField().setValue("");
        button("Save").onPress();
        // Saving an empty field leaves the file at 5, not the 12 stored before.
        assertEquals(5, PotReaderConfig.load().defaultCount);
    }

    @Test
    void counterToggleSavesAtOnce() {
        press('O');
        button("Pot Counter").onPress();
        assertEquals("Pot Counter: OFF", button("Pot Counter").getMessage().getString());
        assertFalse(PotReaderConfig.load().potTrackingEnabled);
    }

    @Test
    void colourClickSavesAtOnceRecoloursEveryoneAndIsBracketed() {
        Player steve = join("Steve");
        press('O');
        countField().setValue("12");
        button("Blue").onPress();
        assertEquals("12", countField().getValue());
        assertEquals("[Blue]", button("Blue").getMessage().getString());
        // Blue is NAMES index 4, and both the file and the tracked Steve take it.
        assertEquals(List.of(4, 4), List.of(PotReaderConfig.load().colorIndex, PotReaderState.getOrNull(steve.getUUID()).colorIndex));
    }

    @Test
    void reboundResetKeyWorksAtOnceAndIsSavedWithTheOptions() throws Exception {
        Player steve = join("Steve");
        throwPotion(steve, INSTANT_HEALTH);
        press('O');
        button("Reset key").onPress();
        mc.screen.keyPressed(new KeyEvent('K', 0, 0));
        assertEquals("Reset key: K", button("Reset key").getMessage().getString());
        // options.txt stores the key as a number, so 'K' appears as its code.
        assertTrue(Files.readString(Path.of("options.txt")).contains("key_key.potreader.reset_target:" + (int) 'K'));
        button("Close").onPress();
        mc.crosshairPickEntity = steve;
        press('K');
        assertEquals(5, count(steve));
        // Key mappings are static and shared by all tests, so R is restored and the key lookup
        // rebuilt; without this, later R presses would reach nothing.
        PotReaderKeybinds.resetTargetKey.setKey(InputConstants.Type.KEYSYM.getOrCreate('R'));
        KeyMapping.resetMapping();
    }

    @Test
    void savedSettingsComeBackAndAMissingOrUnreadableFileGivesDefaults() throws Exception {
        PotReaderConfig config = PotReaderConfig.load();
        assertEquals(List.of(5, 0, true), List.of(config.defaultCount, config.colorIndex, config.potTrackingEnabled));
        config.defaultCount = 9;
        config.colorIndex = 6;
        config.potTrackingEnabled = false;
        config.save();
        config = PotReaderConfig.load();
        assertEquals(List.of(9, 6, false), List.of(config.defaultCount, config.colorIndex, config.potTrackingEnabled));
        Files.writeString(CONFIG, "not json {");
        assertEquals(5, PotReaderConfig.load().defaultCount);
    }

    private static Player join(String name) {
        Player player = new Player(mc.level, name);
        mc.level.addEntity(player);
        // The tick listener then tracks the player, in range, at the file's starting count.
        mc.tick();
        return player;
    }

    private static void throwPotion(Player thrower, MobEffect... effects) {
        mc.level.addEntity(new ThrownSplashPotion(mc.level, thrower, effects));
    }

    private static Display.TextDisplay hologram(Player player, String text) {
        Display.TextDisplay line = new Display.TextDisplay(mc.level);
        line.startRiding(player);
        line.setText(Component.literal(text));
        return line;
    }

    private static Component nametag(Player player) {
        EntityRenderer renderer = new EntityRenderer();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(renderer.createRenderState(player), null, collector, null);
        return collector.nameTags.get(0);
    }

    private static void press(int key) {
        // Queues a click on the mapping bound to this key, if there is one; the listener consumes
        // it during this tick.
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        mc.tick();
    }

    private static Button button(String label) {
        // Matches a substring, so [Blue] and Pot Counter: OFF still match.
        return mc.screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().contains(label))
                .map(Button.class::cast).findFirst().orElseThrow();
    }

    private static EditBox countField() {
        return (EditBox) mc.screen.children().get(0);
    }

    private static int count(Player player) {
        // Throws NullPointerException for a player who was never tracked.
        return PotReaderState.getOrNull(player.getUUID()).currentCount;
    }
}
