// Stand-in for Minecraft's VoxelShape: a list of boxes (minX, minY, minZ, maxX, maxY, maxZ).
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public record class_265(List<double[]> boxes) {
	public class_265 method_1097() {
		return this;
	}

	@Override
	public String toString() {
		return boxes.stream().map(Arrays::toString).collect(Collectors.joining(" "));
	}
}
