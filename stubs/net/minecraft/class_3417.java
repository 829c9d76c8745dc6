// Stand-in for Minecraft's SoundEvents: named constants only.
package net.minecraft;

public final class class_3417 {
	public static final String field_15145 = "ignite", field_17743 = "ignite_flare", field_26955 = "extinguish";
}
