// Stand-in server: loads the plugin as a server does, then runs each line typed on standard input,
// "<player> [<permission>...] /<command> [<arg>...]" or, from the console, "/<command> [<arg>...]".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager
{
	private final List<Permission> permissions = new ArrayList<>();

	@Override
	public PluginManager getPluginManager()
	{
		return this;
	}

	@Override
	public void addPermission(Permission perm)
	{
		// Duplicates are kept here, whereas the real plugin manager throws
		// IllegalArgumentException for a permission that is already defined.
		permissions.add(perm);
	}

	public static void main(String[] args) throws Exception
	{
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new StandInServer(), new File(args.length > 0 ? args[0] : "plugins", (String) description.get("name")));
		plugin.onEnable();
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			List<String> words = Arrays.asList(line.trim().split("\\s+"));
			int slash = 0;
			while (slash < words.size() && !words.get(slash).startsWith("/")) slash++;
			if (slash == words.size()) continue;
			CommandSender sender = message -> out.println("[console] " + message);
			if (slash > 0)
			{
				String name = words.get(0);
				List<String> held = words.subList(1, slash);
				sender = new Player()
				{
					public String getName() { return name; }
					// Only the permissions listed on the line count here; unlike a real server,
					// operator status and permission defaults are ignored.
					public boolean hasPermission(String permission) { return held.contains(permission); }
					public void sendMessage(String message) { out.println("[" + name + "] " + message); }
				};
			}
			String label = words.get(slash).substring(1);
			String declared = null;
			for (String command : commands.keySet())
				if (command.equalsIgnoreCase(label)) declared = command;
			String[] rest = words.subList(slash + 1, words.size()).toArray(new String[0]);
			if (declared == null) sender.sendMessage("Unknown command: /" + label);
			else if (!plugin.onCommand(sender, new Command(declared), label, rest))
				sender.sendMessage(commands.get(declared).get("usage").replace("<command>", label));
		}
		plugin.onDisable();
	}
}
