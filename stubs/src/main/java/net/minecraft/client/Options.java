// Stand-in for Minecraft's Options: saves each key mapping's key to options.txt.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Options {
    public void save() {
        StringBuilder lines = new StringBuilder();
        // Writes key codes; the game saves names like key.keyboard.r.
        KeyMapping.ALL.values().forEach(m -> lines.append("key_").append(m.name).append(':').append(m.key.getValue()).append('\n'));
        try {
            Files.writeString(Path.of("options.txt"), lines);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
