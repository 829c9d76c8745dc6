// Stand-in for Minecraft's SoundCategory: named constants only.
package net.minecraft;

public final class class_3419 {
	public static final String field_15245 = "blocks";
}
