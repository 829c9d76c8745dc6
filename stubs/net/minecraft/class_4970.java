// Stand-in for Minecraft's AbstractBlock and its settings (class_2251), keeping the registry key.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1077();
	}

	@Override
	public String toString() {
		return settings.key.value().toString();
	}

	public static class class_2251 {
		private class_5321<class_2248> key;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_63500(class_5321<class_2248> key) {
			this.key = key;
			return this;
		}

		/**
		 * This and the settings below return this unchanged, so strength, sound, opacity, light
		 * level and solidity have no effect here, unlike in Minecraft.
		 */
		public class_2251 method_9632(float strength) {
			return this;
		}

		public class_2251 method_9626(String soundGroup) {
			return this;
		}

		public class_2251 method_22488() {
			return this;
		}

		public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
			return this;
		}

		public class_2251 method_26236(class_4973 solidBlock) {
			return this;
		}
	}

	public interface class_4973 {
		boolean test(class_2680 state, class_1922 world, class_2338 pos);
	}
}
