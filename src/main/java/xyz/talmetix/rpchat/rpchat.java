/*
 * Plug-in entry point: when enabled it stores itself as the shared instance, writes the default
 * config if none exists, records whether PlaceholderAPI is enabled and registers the seven chat
 * commands under the "rpchat" prefix.
 */
package xyz.talmetix.rpchat;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

import xyz.talmetix.rpchat.commands.CoinCommand;
import xyz.talmetix.rpchat.commands.DiceCommand;
import xyz.talmetix.rpchat.commands.DoCommand;
import xyz.talmetix.rpchat.commands.GlobalMeCommand;
import xyz.talmetix.rpchat.commands.MeCommand;
import xyz.talmetix.rpchat.commands.TryCommand;
import xyz.talmetix.rpchat.commands.WhisperCommand;

public final class rpchat extends JavaPlugin {
    private static rpchat instance;
    private boolean papiEnabled;

    /**
     * Gives null until onEnable has run.
     */
    public static rpchat getInstance(){
        return instance;
    }
    public boolean isPapiEnabled(){
        return papiEnabled;
    }
    @Override
    public void onEnable(){
        instance = this;
        saveDefaultConfig();
        // Read only once, at enable, and not updated anywhere in this class.
        papiEnabled = getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
        getServer().getCommandMap().registerAll("rpchat",List.of(new MeCommand(),new DoCommand(),new TryCommand(),
                new GlobalMeCommand(),new WhisperCommand(),new DiceCommand(),new CoinCommand()));
    }
}
