// Stand-in for Fabric API's ColorProviderRegistry: keeps each block's colour provider.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_322;

public final class ColorProviderRegistry {
	public static final ColorProviderRegistry BLOCK = new ColorProviderRegistry();
	private final Map<class_2248, class_322> providers = new HashMap<>();

	public void register(class_322 provider, class_2248... blocks) {
		for (class_2248 block : blocks) providers.put(block, provider);
	}

	public class_322 get(class_2248 block) {
		return providers.get(block);
	}
}
