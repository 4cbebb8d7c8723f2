package com.elrozo.potreader.api;

import net.minecraft.network.chat.Component;

/**
 * Mixin accessor exposed on {@code Display.TextDisplay} giving access to the
 * nametag base, i.e. the name line text as it was before the pot counter
 * suffix was appended.
 *
 * <p>Usage from another mod (compileOnly dependency is enough):
 * <pre>{@code
 * if (display instanceof TextDisplayPristineBaseAccessor accessor) {
 *     Component base = accessor.potreader$getPristineBase();
 *     // ... use base ...
 * }
 * }</pre>
 */
public interface TextDisplayPristineBaseAccessor {

    /**
     * Returns the stored nametag base without the pot counter suffix, or null
     * if none has been captured yet.
     */
    Component potreader$getPristineBase();

    /**
     * Overrides the stored nametag base. Pass null to clear it.
     */
    void potreader$setPristineBase(Component base);
}
