/*
 * Hooks the mod into the client: the keys are registered once, then at each tick end tracking is
 * refreshed before any key press is acted on.
 */
package com.elrozo.potreader;

import com.elrozo.potreader.gui.PotReaderScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Client entrypoint: registers the keys and, each client tick, tracks players and handles the keys. */
public class PotReaderClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        PotReaderKeybinds.register();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PotReaderState.update(client);
            // A loop, since each consumeClick takes one queued press, so two presses in one tick
            // both act.
            while (PotReaderKeybinds.openSettingsKey.consumeClick()) {
                client.setScreen(new PotReaderScreen());
            }
            while (PotReaderKeybinds.resetTargetKey.consumeClick()) {
                PotReaderState.resetTarget(client);
            }
        });
    }
}
