// Stands in for a Minecraft server and players: the spigot jar's server runs only once a
// person accepts its licence, and players need a client.
package stubs;

import static org.mockito.Mockito.mock;
import java.io.File;
import java.util.HashSet;
import java.util.Scanner;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The static state is shared by start and run, so start must come first.
 */
public class StandIn {
	static SimpleCommandMap commandMap;
	static SimplePluginManager pluginManager;
	static HashSet<String> ops = new HashSet<>();
	public static void start(String folder) {
		// One answer handles every Server call: the plugin manager, the global logger, a fixed
		// motd, and the string StandIn for anything else.
		Server server = mock(Server.class, call -> {
			String method = call.getMethod().getName();
			return method.equals("getPluginManager") ? pluginManager : method.equals("getLogger") ? Logger.getGlobal() : method.equals("getMotd") ? "A Minecraft Server" : "StandIn";
		});
		// Bukkit holds a single server, so start can succeed only once per JVM.
		Bukkit.setServer(server);
		commandMap = new SimpleCommandMap(server);
		pluginManager = new SimplePluginManager(server, commandMap);
		pluginManager.registerInterface(JavaPluginLoader.class);
		for (Plugin plugin : pluginManager.loadPlugins(new File(folder))) {
			pluginManager.enablePlugin(plugin);
		}
	}
	public static void run(String line) {
		// Splits once, on a space and an optional slash: "A /jlm reload" gives A and "jlm reload",
		// while "A join" gives A and join.
		String[] words = line.split(" /?", 2);
		Player player = mock(Player.class, call -> {
			String method = call.getMethod().getName();
			if (method.equals("sendMessage")) {
				System.out.println(call.getArguments()[0]);
				return null;
			}
			// hasPermission is true only after an op line for that name, and every other call,
			// such as the player's name or display name, returns the name.
			return method.equals("getWorld") ? mock(World.class, world -> "world") : method.equals("hasPermission") ? ops.contains(words[0]) : words[0];
		});
		if (words[1].equals("join")) {
			PlayerJoinEvent event = new PlayerJoinEvent(player, null);
			pluginManager.callEvent(event);
			System.out.println(event.getJoinMessage());
		} else if (words[1].equals("quit")) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, null);
			pluginManager.callEvent(event);
			System.out.println(event.getQuitMessage());
		} else if (words[1].equals("op")) {
			ops.add(words[0]);
		} else {
			// Any other line goes to the command map as a command sent by this player.
			commandMap.dispatch(player, words[1]);
		}
	}
	public static void main(String[] args) {
		start(args[0]);
		// Each line from standard input runs as one step.
		new Scanner(System.in).useDelimiter("\n").forEachRemaining(StandIn::run);
	}
}
