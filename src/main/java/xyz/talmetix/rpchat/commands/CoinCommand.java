/*
 * Handles /coin. A player with rpchat.commands flips the coin set under commands.coin, and the
 * formatted result is sent to each player within the configured radius (20 blocks by default),
 * including the flipper. Any arguments are ignored.
 */
package xyz.talmetix.rpchat.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.talmetix.rpchat.Utils;
import xyz.talmetix.rpchat.rpchat;

public class CoinCommand extends Command {
    private final String section = "coin";
    public CoinCommand() {
        super("coin");
    }
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Senders that are not players get no reply.
        if(sender instanceof Player player){
            rpchat plugin = rpchat.getInstance();
            if(!sender.hasPermission("rpchat.commands")){
                player.sendMessage(Utils.parseConfig(plugin,"no-permission-message"));
                return true;
            }
            // The coin is flipped once, before the loop, so every viewer sees the same side.
            Component result = Utils.parseCoin(plugin,"commands."+section);
            int radius = plugin.getConfig().getInt("commands."+section+".radius",20);
            Utils.getNearbyPlayers(player,radius).forEach(viewer -> {
                // The format is built again for each viewer because PlaceholderAPI fills
                // placeholders for that viewer.
                Component msg = Utils.parseConfigWithPAPI(viewer,plugin,"commands."+section+".format",
                        Placeholder.component("sender",player.displayName()),
                        Placeholder.component("result",result));
                viewer.sendMessage(msg);
            });
            return false;
        }
        return true;
    }
}
