// Stand-in for Minecraft's BlockColorProvider.
package net.minecraft;

public interface class_322 {
	int method_1697(class_2680 state, class_1922 world, class_2338 pos, int tintIndex);
}
