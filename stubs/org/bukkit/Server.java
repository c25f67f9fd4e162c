// Stand-in for the server API: the server that runs a plugin.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server
{
	PluginManager getPluginManager();
}
