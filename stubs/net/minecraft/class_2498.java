// Stand-in for Minecraft's BlockSoundGroup: named constants only.
package net.minecraft;

public final class class_2498 {
	public static final String field_17734 = "lantern";
}
