package com.elrozo.potreader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/** Settings kept in potreader.json in Fabric's config folder. */
public class PotReaderConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean potTrackingEnabled = true;
    public int colorIndex = 0;
    public int defaultCount = 5;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("potreader.json");
    }

    /** Returns the saved settings, or the defaults when the file is missing or unreadable. */
    public static PotReaderConfig load() {
        try (Reader reader = Files.newBufferedReader(file())) {
            PotReaderConfig config = GSON.fromJson(reader, PotReaderConfig.class);
            if (config != null) return config;
        } catch (IOException | JsonParseException e) {
            // Missing or unreadable: the defaults below
        }
        return new PotReaderConfig();
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            LoggerFactory.getLogger("potreader").error("[potreader] Could not save settings", e);
        }
    }
}
