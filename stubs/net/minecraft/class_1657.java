// Stand-in for Minecraft's PlayerEntity: a position and the squared distance from it.
package net.minecraft;

public class class_1657 extends class_1309 {
	public double x, y = 64, z;

	public double method_5649(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}
}
