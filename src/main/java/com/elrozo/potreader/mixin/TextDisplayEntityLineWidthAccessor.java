/*
 * Generates invokers for the line width getter and setter of Display.TextDisplay, which
 * TextDisplayEntityMixin uses to raise narrow lines to 2000.
 */
package com.elrozo.potreader.mixin;

import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invokers for the line width of {@code Display.TextDisplay}.
 */
@Mixin(Display.TextDisplay.class)
public interface TextDisplayEntityLineWidthAccessor {

    @Invoker("setLineWidth")
    void potreader$setLineWidth(int width);

    @Invoker("getLineWidth")
    int potreader$getLineWidth();
}
