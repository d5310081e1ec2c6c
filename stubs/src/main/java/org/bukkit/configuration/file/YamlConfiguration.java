// Stand-in for the game server's YAML file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	Map<String, Object> map = new LinkedHashMap<>();

	// a missing file is empty
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try (Reader r = new FileReader(file)) {
			c.map = new Yaml().load(r);
		} catch (IOException e) {
		}
		return c;
	}

	public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(map)); }

	/**
	 * Ignores deep, so nested keys are never listed, unlike Bukkit; set and get likewise treat a
	 * dotted path as one key.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
	public void set(String path, Object value) { map.put(path, value); }
	public double getDouble(String path) { return map.get(path) instanceof Number n ? n.doubleValue() : 0; }
	public int getInt(String path, int def) { return map.get(path) instanceof Number n ? n.intValue() : def; }

	public Object get(String path) { return map.get(path) instanceof Map m ? (ConfigurationSection) deep -> m : map.get(path); }

	public List<Byte> getByteList(String path) {
		return ((List<?>) map.getOrDefault(path, List.of())).stream().map(o -> ((Number) o).byteValue()).toList();
	}
}
