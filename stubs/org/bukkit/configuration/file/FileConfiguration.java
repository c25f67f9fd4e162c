// Stand-in for the server API: a configuration of top-level keys that is saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration implements ConfigurationSection
{
	/**
	 * Keys are stored flat, so unlike the real class a dotted path creates no nested section, and
	 * getKeys ignores deep.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();

	public boolean contains(String path)
	{
		return values.containsKey(path);
	}

	public boolean isSet(String path)
	{
		return values.containsKey(path);
	}

	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value)
	{
		if (value == null) values.remove(path);
		else values.put(path, value);
	}

	@Override
	public Set<String> getKeys(boolean deep)
	{
		return values.keySet();
	}

	public ConfigurationSection getConfigurationSection(String path)
	{
		return path.isEmpty() ? this : null;
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes(StandardCharsets.UTF_8));
	}
}
