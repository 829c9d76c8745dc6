// Stand-in for Minecraft's Item and its settings (class_1793), keeping the registry key.
package net.minecraft;

public class class_1792 {
	private final class_5321<class_1792> key;

	public class_1792(class_1793 settings) {
		key = settings.key;
	}

	@Override
	public String toString() {
		return key.value().toString();
	}

	public static class class_1793 {
		private class_5321<class_1792> key;

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		public class_1793 method_7889(int maxCount) {
			return this;
		}

		public class_1793 method_63685() {
			return this;
		}
	}
}
