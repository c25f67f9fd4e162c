// Stand-in for the server API: the chat colours that the plugin sends.
package org.bukkit;

public enum ChatColor
{
	/**
	 * This stub has only four of the library's chat colours.
	 */
	GREEN('a'), AQUA('b'), YELLOW('e'), GOLD('6');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++)
		{
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0)
			{
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
