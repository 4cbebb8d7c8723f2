package com.elrozo.potreader.mixin;

import com.elrozo.potreader.PotReaderConfig;
import com.elrozo.potreader.PotReaderState;
import com.elrozo.potreader.RainbowColors;
import com.elrozo.potreader.TrackedPlayer;
import com.elrozo.potreader.api.TextDisplayPristineBaseAccessor;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injected into {@code Display.TextDisplay}.
 *
 * <p>For text displays riding a tracked, in-range player (e.g. hologram
 * nametags), the line containing the player's username gets the pot counter
 * appended, both when the text is set and when it is read. Health lines and
 * other lines are left alone.
 *
 * <p>The name line without a trailing number is kept as the "pristine base",
 * so the counter is always appended to the clean text and never twice. It is
 * exposed through {@link TextDisplayPristineBaseAccessor}.
 */
@Mixin(Display.TextDisplay.class)
public abstract class TextDisplayEntityMixin implements TextDisplayPristineBaseAccessor {

    /**
     * Last known "pristine" nametag base component (e.g. {@code "Steve"}),
     * before we append our own suffix. Exposed over the accessor interface.
     */
    @Unique
    private Component potreader$pristineBase;

    /**
     * Getter and setter for the stored base, exposed through the public accessor interface.
     */
    @Override
    public Component potreader$getPristineBase() {
        return this.potreader$pristineBase;
    }

    @Override
    public void potreader$setPristineBase(Component base) {
        this.potreader$pristineBase = base;
    }

    // =======================================================================
    //  String utilities
    // =======================================================================

    /**
     * Strips a trailing whitespace-separated number (our suffix form) from a
     * raw nametag. Returns an empty string for null.
     */
    @Unique
    private static String potreader$stripOwnSuffix(String rawText) {
        // Worked example: "Steve 12" becomes "Steve", while "Steve" is returned unchanged. A name
        // that ends in a separate number, such as "Team 7", is also treated as suffixed.
        if (rawText == null) return "";
        return rawText.replaceAll("\\s+\\d+\\s*$", "");
    }

    // =======================================================================
    //  Hologram predicates
    // =======================================================================

    /**
     * Returns true if the hologram line is a health line: a number followed
     * by a heart.
     */
    @Unique
    private static boolean potreader$isHealthLine(String rawText) {
        if (rawText == null) return false;
        // Worked example: "20 ❤" and " 18❤ HP" match, but "Steve 20 ❤" does not.
        return rawText.matches("^\\s*\\d+\\s*\\u2764.*");
    }

    @Unique
    private static boolean potreader$isNameLine(String rawText, Player player) {
        if (rawText == null || rawText.isBlank()) return false;
        if (potreader$isHealthLine(rawText)) return false;
        String username = player.getName().getString();
        if (username == null || username.isEmpty()) return false;
        // This is a substring check, so "[VIP] Steve" counts as Steve's name line.
        return rawText.contains(username);
    }

    @Unique
    private static Player potreader$findOwningPlayer(Entity self) {
        // Starts at the vehicle and climbs at most 5 vehicles. Returns null when none of them is a
        // Player.
        Entity current = self.getVehicle();
        int depth = 0;
        while (current != null && depth < 5) {
            if (current instanceof Player player) return player;
            current = current.getVehicle();
            depth++;
        }
        return null;
    }

    // =======================================================================
    //  setText
    // =======================================================================

    @ModifyVariable(method = "setText", at = @At("HEAD"), argsOnly = true)
    private Component potreader$interceptSetText(Component newText) {
        // A null value passes through unchanged.
        if (newText == null) return null;

        Entity self = (Entity) (Object) this;
        Player player = potreader$findOwningPlayer(self);
        if (player == null) return newText;

        TrackedPlayer tp = PotReaderState.getOrNull(player.getUUID());
        if (tp == null || !tp.inRange) return newText;

        String rawText = newText.getString();
        if (!potreader$isNameLine(rawText, player)) return newText;

        // Only text without a trailing number replaces the base. Text that already ends in a
        // number keeps the earlier base, so the counter is never appended twice.
        if (potreader$stripOwnSuffix(rawText).equals(rawText)) {
            this.potreader$pristineBase = newText;
        }

        // Widen the line width so that "PlayerName pots" text is never
        // truncated.
        try {
            var accessor = (TextDisplayEntityLineWidthAccessor) self;
            int currentWidth = accessor.potreader$getLineWidth();
            // The width is raised to 2000 but never lowered. Any failure is ignored and the text
            // is still returned.
            if (currentWidth < 2000) accessor.potreader$setLineWidth(2000);
        } catch (Throwable t) {}

        return potreader$buildCombinedText(newText, rawText, tp);
    }

    @Unique
    private Component potreader$buildCombinedText(Component base, String rawText, TrackedPlayer tp) {
        // A stored base wins over the incoming text. Once a base exists, a changed name line only
        // updates it when that line has no trailing number.
        Component cleanBaseText = this.potreader$pristineBase != null ? this.potreader$pristineBase : base;

        PotReaderConfig cfg = PotReaderConfig.load();
        boolean showPot = cfg.potTrackingEnabled;

        // Copies the base so that appending cannot change the stored pristine base.
        Component resultText = cleanBaseText.copy();

        // When tracking is off, the clean base is returned, which removes any shown counter.
        if (showPot) {
            String potText = String.valueOf(Math.max(0, tp.currentCount));
            int color = RainbowColors.get(tp.colorIndex);
            resultText = resultText.copy()
                    .append(Component.literal(" "))
                    .append(Component.literal(potText).withStyle(s -> s.withColor(color)));
        }

        return resultText;
    }

    // =======================================================================
    //  getText
    // =======================================================================

    /**
     * Appends the counter to the name line returned by {@code getText()}, and
     * captures the pristine base from it if none has been stored yet.
     */
    @Inject(method = "getText", at = @At("RETURN"), cancellable = true)
    private void potreader$appendCounters(CallbackInfoReturnable<Component> cir) {
        Entity self = (Entity) (Object) this;
        Player player = potreader$findOwningPlayer(self);
        if (player == null) return;

        TrackedPlayer tp = PotReaderState.getOrNull(player.getUUID());
        if (tp == null || !tp.inRange) return;

        Component base = cir.getReturnValue();
        if (base == null) return;

        String rawText = base.getString();
        if (!potreader$isNameLine(rawText, player)) return;

        // getText captures a base only when none is stored yet. setText replaces it on every clean
        // update.
        if (this.potreader$pristineBase == null && potreader$stripOwnSuffix(rawText).equals(rawText)) {
            this.potreader$pristineBase = base;
        }

        // Widen the line width so that "PlayerName pots" text is never
        // truncated.
        try {
            var accessor = (TextDisplayEntityLineWidthAccessor) self;
            int currentWidth = accessor.potreader$getLineWidth();
            if (currentWidth < 2000) accessor.potreader$setLineWidth(2000);
        } catch (Throwable t) {}

        Component combined = potreader$buildCombinedText(base, rawText, tp);
        // Replaces only the returned value. The display's stored text is left unchanged here.
        cir.setReturnValue(combined);
    }
}
