// Stand-in for Minecraft's ItemGroups: named tab keys only.
package net.minecraft;

public final class class_7706 {
	public static final String field_40197 = "functional";
}
