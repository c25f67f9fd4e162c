// Stand-in for the server API: a permission that a plugin registers.
package org.bukkit.permissions;

public class Permission
{
	private final String name;

	public Permission(String name)
	{
		this.name = name;
	}
}
