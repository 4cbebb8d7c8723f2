/*
 * Builds a settings screen for the pot counter. The config is loaded once on construction, and its
 * count, color and tracking flag are copied into fields; init then lays out a count box, an on/off
 * toggle, seven color swatches, a key rebind button, and Save and Close buttons around the screen
 * center. The toggle and swatches write the config and push their change at once, while the typed
 * count is stored and applied to tracked players only when Save is pressed. Rebinding sets a
 * listening flag so that the next key press goes to the reset key instead of the screen.
 */
package com.elrozo.potreader.gui;

import com.elrozo.potreader.PotReaderConfig;
import com.elrozo.potreader.PotReaderKeybinds;
import com.elrozo.potreader.PotReaderState;
import com.elrozo.potreader.RainbowColors;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class PotReaderScreen extends Screen {

    private final Screen parent;
    private EditBox countField;
    /**
     * Last text the count box accepted. It is kept across widget rebuilds, so a typed but unsaved
     * count survives when a color click calls rebuildWidgets and init recreates the box.
     */
    private String lastValidCount = "";
    private int selectedColor;
    private boolean listeningForKeybind = false;
    private Button rebindButton;
    private Button potToggleButton;
    private boolean potEnabled;

    private final PotReaderConfig config;

    public PotReaderScreen() {
        this(null);
    }

    public PotReaderScreen(Screen parent) {
        super(Component.literal("Pot Counter Nametag"));
        this.parent = parent;
        this.config = PotReaderConfig.load();
        this.selectedColor = config.colorIndex;
        this.potEnabled = config.potTrackingEnabled;
        this.lastValidCount = String.valueOf(config.defaultCount);
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Vertical anchor for the whole layout, 100 pixels above center. extractRenderState draws
        // the title and label from the same value.
        int top = this.height / 2 - 100;

        // Pot count field
        this.countField = new EditBox(this.font, centerX - 60, top, 120, 20, Component.literal("Pot count"));
        this.countField.setValue(this.lastValidCount);
        // Read back so the stored string matches what the box actually holds after setValue.
        this.lastValidCount = this.countField.getValue();
        // Any string that is not at most four digits is undone by restoring lastValidCount. That
        // restore calls this responder again with a passing value, so it stops there.
        this.countField.setResponder(s -> {
            // Allow empty, otherwise only digits (max 4) are permitted
            if (s.isEmpty() || s.matches("\\d{0,4}")) {
                this.lastValidCount = s;
            } else {
                // Reject invalid input by reverting to last valid string
                this.countField.setValue(this.lastValidCount);
            }
        });
        this.addRenderableWidget(this.countField);

        // Pot tracking toggle button — placed to the right of the count field
        this.potToggleButton = Button.builder(Component.literal(potToggleLabel()), b -> togglePot())
                .bounds(centerX + 66, top, 90, 20)
                .build();
        this.addRenderableWidget(this.potToggleButton);

        // Color palette — 7 swatches
        int swatchW = 78, swatchH = 20, gap = 6;
        int swatchY1 = top + 34;
        int swatchY2 = top + 58;

        // Row 1: 4 colors
        int row1Count = 4;
        // Worked example: 4 × 78 + 3 × 6 = 330 pixels wide, so the row starts at centerX − 165 and
        // is centered.
        int row1Total = row1Count * swatchW + (row1Count - 1) * gap;
        int row1StartX = centerX - row1Total / 2;

        for (int i = 0; i < row1Count; i++) {
            addColorButton(i, row1StartX + i * (swatchW + gap), swatchY1, swatchW, swatchH);
        }

        // Row 2: 3 colors
        int row2Count = 3;
        // 3 × 78 + 2 × 6 = 246 pixels wide, so this row starts at centerX − 123.
        int row2Total = row2Count * swatchW + (row2Count - 1) * gap;
        int row2StartX = centerX - row2Total / 2;

        for (int i = 0; i < row2Count; i++) {
            // The second row continues the palette at indices 4 to 6, so RainbowColors.NAMES needs
            // at least seven entries.
            addColorButton(row1Count + i, row2StartX + i * (swatchW + gap), swatchY2, swatchW, swatchH);
        }

        // Keybind rebind button
        this.rebindButton = Button.builder(Component.literal(rebindLabel()), b -> startListeningForKeybind())
                .bounds(centerX - 100, swatchY2 + 30, 200, 20)
                .build();
        this.addRenderableWidget(this.rebindButton);

        // Save & close
        Button applyButton = Button.builder(Component.literal("Save"), b -> saveSettings())
                .bounds(centerX - 60, swatchY2 + 60, 120, 20)
                .build();
        this.addRenderableWidget(applyButton);

        // Close without saving
        Button closeButton = Button.builder(Component.literal("Close"), b -> this.onClose())
                .bounds(centerX - 50, swatchY2 + 88, 100, 20)
                .build();
        this.addRenderableWidget(closeButton);
    }

    private void addColorButton(int index, int x, int y, int w, int h) {
        String name = RainbowColors.NAMES[index];
        // The selected swatch is marked with brackets, and the marker only moves when all widgets
        // are rebuilt.
        String label = (index == selectedColor) ? "[" + name + "]" : name;
        Button btn = Button.builder(
                Component.literal(label).withStyle(s -> s.withColor(RainbowColors.get(index))),
                        b -> onColorSelected(index))
                .bounds(x, y, w, h)
                .build();
        this.addRenderableWidget(btn);
    }

    /**
     * Reads the live key mapping each time, so the label shows the current binding after a rebind.
     */
    private String rebindLabel() {
        return "Reset key: " + PotReaderKeybinds.resetTargetKey.getTranslatedKeyMessage().getString()
                + (listeningForKeybind ? " (press a key...)" : "");
    }

    private String potToggleLabel() {
        return "Pot Counter: " + (potEnabled ? "ON" : "OFF");
    }

    /**
     * Unlike the count, the tracking flag is written to disk as soon as it is toggled, without
     * waiting for Save.
     */
    private void togglePot() {
        potEnabled = !potEnabled;
        config.potTrackingEnabled = potEnabled;
        config.save();
        potToggleButton.setMessage(Component.literal(potToggleLabel()));
    }

    /**
     * Color is saved and applied to tracked players immediately. rebuildWidgets reruns init so the
     * brackets move to the new swatch.
     */
    private void onColorSelected(int index) {
        selectedColor = index;
        config.colorIndex = index;
        config.save();

        // Apply instantly to all tracked players
        PotReaderState.applyColorToAll(index);

        // Rebuild widgets to highlight selection
        this.rebuildWidgets();
    }

    private void startListeningForKeybind() {
        listeningForKeybind = true;
        rebindButton.setMessage(Component.literal("Press a key..."));
    }

    /**
     * A blank box fails to parse and falls back to 5. Because the responder allows only up to four
     * digits, a parsed count lies between 0 and 9999.
     */
    private void saveSettings() {
        int count;
        try {
            count = Integer.parseInt(countField.getValue().trim());
        } catch (NumberFormatException e) {
            count = 5;
        }
        config.defaultCount = count;
        config.colorIndex = selectedColor;
        config.save();

        // Apply to all tracked players instantly
        PotReaderState.applyCountToAll(count);

        // Closes only after the config is saved and the count has been pushed to every tracked
        // player.
        onClose();
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // While listening, every key, Escape included, is consumed and bound, so Escape does not
        // close the screen in this state.
        if (listeningForKeybind) {
            // Rebind the key
            PotReaderKeybinds.resetTargetKey.setKey(
                    InputConstants.Type.KEYSYM.getOrCreate(input.key()));
            // Rebuilds the key lookup so the new binding takes effect. options.save then writes it
            // to the options file.
            KeyMapping.resetMapping();
            if (minecraft != null) {
                minecraft.options.save();
            }
            listeningForKeybind = false;
            rebindButton.setMessage(Component.literal(rebindLabel()));
            return true;
        }
        return super.keyPressed(input);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Drawn after super so the title and label sit over the background and widgets.
        super.extractRenderState(context, mouseX, mouseY, delta);

        int centerX = this.width / 2;
        int top = this.height / 2 - 100;

        // Title
        context.centeredText(this.font, this.title, centerX, top - 20, 0xFFFFFFFF);

        // Label above count field
        context.centeredText(this.font, Component.literal("Starting pot count:"), centerX, top - 10, 0xFFA0A0A0);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps a singleplayer world running while the screen is open.
        return false;
    }

    @Override
    public void onClose() {
        // A null parent, which the no-argument constructor supplies, makes setScreen close this
        // screen back to the game.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }
}
