/*
 * Runs a Bukkit plugin that lets each player file one open bug report and lets admins list and
 * delete reports. Reports live in the plugin's main config, keyed by lowercased player name. On
 * enable it registers two permissions, makes sure messages.yml exists, and writes a default text
 * for each message key missing from that file. It then loads every top-level key into the static
 * messageData map. onCommand takes its user-facing texts from that map, so onEnable must finish
 * before commands run, and every report change is saved to disk at once.
 */
package me.dradatec;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BugReports extends JavaPlugin
{	
	/**
	 * Holds the message texts read from messages.yml in onEnable, including any keys an admin
	 * added or edited there; the values still carry & colour codes.
	 */
	public static HashMap<String, String> messageData = new HashMap<>();
	public Permission reportBugsPermission = new Permission("bugreports.report");
	public Permission adminBugsPermission = new Permission("bugreports.admin");
	
	@Override
	public void onEnable()
	{		
		PluginManager pm = this.getServer().getPluginManager();
		pm.addPermission(this.reportBugsPermission);
		pm.addPermission(this.adminBugsPermission);
		// Saving the config before messages.yml is created leaves the data folder in place for the
		// file below.
		saveConfig();
		File f = new File(this.getDataFolder() + File.separator + "messages.yml");
		if (!f.exists())
		{
		    try { f.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
		}
		// Each call only writes a key that is absent, so texts an admin has edited survive
		// restarts.
		setMessage("noPermission", "&cNo permission!");
		setMessage("bugCommandUsage", "&cTo report a bug: /bug <message>");
		setMessage("delbugCommandUsage", "&cTo delete a bug from the list: /delbug <username>");
		setMessage("emptyBugList", "&aThere are no bug reports!");
		setMessage("bugNotFound", "&cThat player has not submitted a bug!");
		setMessage("bugDeleted", "&aThe bug report was successfully deleted.");
		setMessage("bugAlreadySubmitted", "&cYou have already submitted a bug that has not been resolved! You can only submit one bug at a time.");
		setMessage("bugListHeader", "&eBug Reports:");
		setMessage("bugCommandHelp", "&2To submit a bug report: /bug <message>");
		setMessage("viewbugsCommandHelp", "&6[Admin Only] &eTo view the list of bug reports: /viewbugs");
		setMessage("delbugCommandHelp", "&6[Admin Only] &eTo delete a bug report: /delbug <username> where <username> is the username of the player whose bug you want to delete.");
		// The file is read only after all defaults are written, so the map gets both defaults and
		// edited texts; the root section's getKeys(false) yields top-level keys only.
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		for (String message : config.getConfigurationSection("").getKeys(false))
		  messageData.put(message, config.getString(message));
	}
	
	@Override
	public void onDisable()
	{

	}
	
	/**
	 * Reloads and rewrites messages.yml on every call, once for each missing key.
	 */
	private void setMessage(String name, String message)
	{
		    File f = new File(this.getDataFolder() + File.separator + "messages.yml");
		    FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		    if (!config.isSet(name))
		    {
		      config.set(name, message);
		      try { config.save(f); } catch (IOException e) { e.printStackTrace(); }
		    }
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Console and other non-player senders get false, which makes Bukkit show the command's
		// usage text.
		if (!(sender instanceof Player)) return false;
		Player player = (Player)sender;
		// Each key is a lowercased player name and its value is that player's report text.
		FileConfiguration config = getConfig();
		if (cmd.getName().equalsIgnoreCase("bug") && sender instanceof Player)
		{
		  if (!(player.hasPermission("bugreports.report")) && !(player.hasPermission("bugreports.admin")))
			  player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("noPermission")));
		  else if (args.length >= 1)
		  {
		    // Joins the arguments with a space after each, so "/bug sky is red" stores "sky is red
		    // " with a trailing space.
		    String bugReportMessage = "";
		    for (String arg : args)
		    {
		      bugReportMessage = bugReportMessage + arg + " ";
		    }
		    // Only one open report per player: a second /bug is refused until an admin runs
		    // /delbug, and lowercasing makes the name's case irrelevant.
		    if (!config.contains(player.getName().toLowerCase()))
		    {
		      config.set(player.getName().toLowerCase(), bugReportMessage);
		      player.sendMessage(ChatColor.GREEN + "You submitted a bug: " + ChatColor.AQUA + bugReportMessage);
		      saveConfig();
		    }
		    else
		    {
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugAlreadySubmitted")));
		    }
		  }
		  else
		  {
			  player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugCommandUsage")));
		  }
		  return true;
		}
		if (cmd.getName().equalsIgnoreCase("viewbugs") && sender instanceof Player)
		{
		  if (player.hasPermission("bugreports.admin"))
		  {
		    // Prints the header once above the stored reports; an empty config prints only the
		    // emptyBugList message below.
		    if (!config.getKeys(false).isEmpty()) player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugListHeader")));
		    // Lists each stored report as "name: text", with names in their lowercased stored
		    // form.
		    for (String playerName : config.getKeys(false))
		    {
		    	player.sendMessage(ChatColor.YELLOW + playerName + ": " + ChatColor.AQUA + config.getString(playerName));
		    }
		    if (config.getKeys(false).isEmpty()) player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("emptyBugList")));
		  }
		  else player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("noPermission")));
		  return true;
		}
		if (cmd.getName().equalsIgnoreCase("delbug") && sender instanceof Player)
		{
		  if (player.hasPermission("bugreports.admin"))
		  {
		    if (args.length == 1)
		    {
		      // The username argument is lowercased to match the stored key, and setting it to
		      // null removes the entry.
		      if (config.contains(args[0].toLowerCase()))
		      {
		        config.set(args[0].toLowerCase(), null);
		        saveConfig();
		        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugDeleted")));
		      }
		      else
		      {
		        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugNotFound")));
		      }
		    }
		    else
		    {
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("delbugCommandUsage")));
		    }
		  }
		  else player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("noPermission")));
		  return true;
		}
		// Anyone may run this, but the help lines shown depend on which permissions the player
		// holds.
		if (cmd.getName().equalsIgnoreCase("bugreports"))
		{
		  player.sendMessage(ChatColor.AQUA + "Running " + ChatColor.GOLD + "BugReports v1.3.1 " + ChatColor.AQUA + "written by " + ChatColor.GREEN + "ExampleDev" + ChatColor.AQUA + "!");
		  if ((player.hasPermission("bugreports.report")) || (player.hasPermission("bugreports.admin"))) player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("bugCommandHelp")));
		  if (player.hasPermission("bugreports.admin"))
		  {
			  player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("viewbugsCommandHelp")));
			  player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.messageData.get("delbugCommandHelp")));
		  }
		  return true;
		}
		// Commands not handled above return false.
		return false;
	  }
}
