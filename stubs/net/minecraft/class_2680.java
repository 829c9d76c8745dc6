// Stand-in for Minecraft's BlockState: its block and property values; AIR has no block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2754<?>, Object> values) {
	public static final class_2680 AIR = new class_2680(null, Map.of());

	public <T> class_2680 method_11657(class_2754<T> property, T value) {
		Map<class_2754<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new class_2680(block, changed);
	}

	/**
	 * A property the state lacks gives null here; Minecraft throws.
	 */
	@SuppressWarnings("unchecked")
	public <T> T method_11654(class_2754<T> property) {
		return (T) values.get(property);
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_45474() {
		return block == null;
	}

	@Override
	public String toString() {
		return block == null ? "air" : block + " " + values.values();
	}
}
