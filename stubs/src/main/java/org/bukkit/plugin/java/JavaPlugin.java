// Stand-in for the Paper API: a plug-in's server, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private ConfigurationSection config;

    /** Called by the stand-in host before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    /** Reads config.yml from the data folder once; a missing file reads as empty. */
    public ConfigurationSection getConfig() {
        if (config == null) {
            try (Reader in = Files.newBufferedReader(configFile.toPath())) {
                config = new ConfigurationSection(new Yaml().load(in));
            } catch (IOException e) {
                config = new ConfigurationSection(null);
            }
        }
        return config;
    }

    /** Copies the jar's config.yml to the data folder when it is not there yet. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
