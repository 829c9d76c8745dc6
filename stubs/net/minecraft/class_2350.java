// Stand-in for Minecraft's Direction, its horizontal values only.
package net.minecraft;

public enum class_2350 {
	field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

	public final String name;

	class_2350(String name) {
		this.name = name;
	}

	/** The opposite: north and south, west and east stand side by side. */
	public class_2350 method_10153() {
		return values()[ordinal() ^ 1];
	}

	@Override
	public String toString() {
		return name;
	}
}
