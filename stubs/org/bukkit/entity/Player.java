// Stand-in for the server API: a player, who sends commands and holds permissions.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
	String getName();

	boolean hasPermission(String name);
}
