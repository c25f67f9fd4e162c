// Stand-in for the server API: the server's register of permissions.
package org.bukkit.plugin;

import org.bukkit.permissions.Permission;

public interface PluginManager
{
	void addPermission(Permission perm);
}
