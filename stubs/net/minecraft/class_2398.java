// Stand-in for Minecraft's ParticleTypes: named constants only.
package net.minecraft;

public final class class_2398 {
	public static final String field_11240 = "flame", field_11251 = "smoke", field_27783 = "glow";
}
