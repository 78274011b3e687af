// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values under dotted paths, kept as nested maps and stored as YAML. */
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map<?, ?> map)) {
				return null;
			}
			node = map.get(key);
		}
		return node;
	}

	/** Sets the value at the path; null removes it. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.compute(keys[i], (key, child) -> child instanceof Map ? child : new LinkedHashMap<>());
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * This stub has no defaults section, so a missing path always gives false.
	 */
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean value ? value : def;
	}

	@SuppressWarnings("unchecked")
	public void load(File file) {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Object data = convert(new Yaml().load(reader));
				root = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Unlike Bukkit, this stub does not create missing parent folders before writing.
	 */
	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(convert(root), writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Turns stacks into marked maps to save, and marked maps back into stacks on load. */
	private static Object convert(Object node) {
		if (node instanceof ItemStack stack) {
			return stack.serialize();
		}
		if (node instanceof Map<?, ?> map) {
			if (map.containsKey("==")) {
				return ItemStack.deserialize(map);
			}
			Map<String, Object> copy = new LinkedHashMap<>();
			map.forEach((key, value) -> copy.put(String.valueOf(key), convert(value)));
			return copy;
		}
		return node;
	}
}
