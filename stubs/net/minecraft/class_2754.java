// Stand-in for Minecraft's EnumProperty: its values, the first the default.
package net.minecraft;

import java.util.List;

public record class_2754<T>(List<T> values) {
}
