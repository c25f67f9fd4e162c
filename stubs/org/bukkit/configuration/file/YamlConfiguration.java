// Stand-in for the server API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if (!file.isFile()) return config;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			// Malformed YAML throws here, while the real method logs the error and still returns.
			Map<?, ?> values = new Yaml().load(reader);
			if (values != null)
				for (Map.Entry<?, ?> entry : values.entrySet())
					config.set(String.valueOf(entry.getKey()), entry.getValue());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return config;
	}
}
