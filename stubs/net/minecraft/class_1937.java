// Stand-in for Minecraft's World: a block store, shared with the other side, that prints what happens in it.
package net.minecraft;

import java.util.Map;

public abstract class class_1937 implements class_1922 {
	private final Map<class_2338, class_2680> blocks;
	private final boolean client;
	private final class_5819 random = new class_5819();

	protected class_1937(Map<class_2338, class_2680> blocks, boolean client) {
		this.blocks = blocks;
		this.client = client;
	}

	public boolean method_8608() {
		return client;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2680.AIR);
	}

	/**
	 * Stores at any position, ignores the flags and always returns true; Minecraft's world refuses
	 * positions outside its height and uses the flags for updates.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		blocks.put(pos, state);
		print("set " + pos + " to " + state);
		return true;
	}

	public void method_8396(class_1657 player, class_2338 pos, String sound, String category, float volume, float pitch) {
		print("sound " + sound + " at " + pos);
	}

	public void method_8466(String particle, boolean force, boolean canSpawnOnTop, double x, double y, double z,
			double velocityX, double velocityY, double velocityZ) {
		print(String.format("particle %s at %.2f %.2f %.2f", particle, x, y, z));
	}

	public class_5819 method_8409() {
		return random;
	}

	private void print(String line) {
		System.out.println((client ? "[client] " : "[server] ") + line);
	}
}
