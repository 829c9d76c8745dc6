// Stand-in for Minecraft's MinecraftClient: its world and player.
package net.minecraft;

public class class_310 {
	public class_638 field_1687;
	public class_1657 field_1724;
}
