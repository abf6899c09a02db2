/*
 * Bukkit plugin that replaces the join and quit broadcast messages with templates from its config,
 * fills in placeholders for player name, display name, world, server name and MOTD, and turns '&'
 * codes into colours. The jlm command is gated by a permission node named in the config and either
 * shows a help text or reloads the config. The event handlers read the config on every event, so a
 * reload applies from the next join or quit.
 */
package Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		//Register Events
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		//Config
		this.getConfig().options().copyDefaults(true);
		// copyDefaults followed by saveConfig writes any keys from the bundled default config that
		// the saved config.yml lacks.
		saveConfig();
	}
	
	//Join
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Placeholders are replaced one after another; for example, template '&e%player% joined
        // %world%' for player Steve in world 'world' becomes yellow 'Steve joined world'.
        event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Join-Message").replace("%player%", player.getName()).replace("%motd%", Bukkit.getServer().getMotd()).replace("%world%", player.getWorld().getName()).replace("%playerdisplayname%", player.getDisplayName())).replace("%server%", Bukkit.getServer().getName()));
    }
	//Leave
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Same substitution chain as the join message, using the Leave-Message template.
		event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Leave-Message").replace("%player%", player.getName()).replace("%motd%", Bukkit.getServer().getMotd()).replace("%world%", player.getWorld().getName()).replace("%playerdisplayname%", player.getDisplayName())).replace("%server%", Bukkit.getServer().getName()));
	}
	//Command
	String Prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix") + " ");
	
	/**
	 * Senders without the configured permission get only the No-Permission text; others get Help
	 * when there are no arguments or the argument is unknown, and 'reload' re-reads config.yml
	 * before sending the Reload text.
	 */
	public boolean onCommand(CommandSender player, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("jlm")) {
			if(!player.hasPermission(this.getConfig().getString("Permission"))) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix+this.getConfig().getString("No-Permission")));
			}
			if(player.hasPermission(this.getConfig().getString("Permission"))) {
				if (args.length == 0) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix+this.getConfig().getString("Help")));
				} else if (args[0].equalsIgnoreCase("reload")) {
					this.reloadConfig();
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix+this.getConfig().getString("Reload")));
					
				} else {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix+this.getConfig().getString("Help")));
				}
			}
		} else {
			return false;
		}
		return false;
	}
}
