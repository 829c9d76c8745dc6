// Stand-in for the game and Fabric Loader: starts the mod's entrypoints from fabric.mod.json, then turns typed player commands into the game's calls.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

public final class Game {
	/**
	 * Both worlds share this one map, so a block set on one side shows on the other at once; in
	 * Minecraft each side keeps its own world.
	 */
	private static final Map<class_2338, class_2680> BLOCKS = new HashMap<>();
	public static final class_3218 SERVER = new class_3218(BLOCKS);
	public static final class_638 CLIENT = new class_638(BLOCKS);
	public static final class_1657 PLAYER = new class_1657();
	public static final FabricItemGroupEntries FUNCTIONAL = new FabricItemGroupEntries();
	private static final class_310 MINECRAFT = new class_310();

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) command(line);
	}

	/** The loader's part: each `main` entrypoint, then each `client` one; then the Functional tab is filled. */
	public static void start() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"))) {
			entrypoints = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("entrypoints");
		}
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(FUNCTIONAL);
		MINECRAFT.field_1687 = CLIENT;
		MINECRAFT.field_1724 = PLAYER;
		System.out.println("Blocks: " + class_7923.field_41175.entries.keySet().stream().map(class_5321::value).toList());
		System.out.println("Items: " + class_7923.field_41178.entries.keySet().stream().map(class_5321::value).toList());
		System.out.println("Functional tab: " + FUNCTIONAL.items);
	}

	private static Object create(JsonElement className) throws Exception {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	/** One player command: place, use, break, tick, tp or look. */
	public static void command(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "place" -> place(pos(words), facing(words[4]));
				case "use" -> {
					class_3965 hit = new class_3965(pos(words));
					for (class_1937 world : List.of(CLIENT, SERVER)) System.out.println((world.method_8608() ? "client: " : "server: ")
							+ UseBlockCallback.EVENT.invoker().interact(PLAYER, world, class_1268.field_5808, hit));
				}
				case "break" -> {
					class_2338 pos = pos(words);
					class_2680 old = SERVER.method_8320(pos);
					// Breaking only sets air and fires AFTER with no block entity, whereas
					// Minecraft also runs the block's break hooks and drops.
					SERVER.method_8652(pos, class_2680.AIR, 3);
					PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(SERVER, PLAYER, pos, old, null);
				}
				case "tick" -> {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MINECRAFT);
				}
				case "tp" -> {
					PLAYER.x = Double.parseDouble(words[1]);
					PLAYER.y = Double.parseDouble(words[2]);
					PLAYER.z = Double.parseDouble(words[3]);
				}
				case "look" -> look(pos(words));
				default -> System.out.println("Unknown command: " + line);
			}
		} catch (IndexOutOfBoundsException | NumberFormatException | NoSuchElementException e) {
			System.out.println("Cannot read '" + line + "': " + e.getMessage());
		}
	}

	/**
	 * Sets the state at any position, occupied or not, without Minecraft's check that the spot can
	 * be replaced.
	 */
	private static void place(class_2338 pos, class_2350 playerFacing) {
		class_1747 item = (class_1747) FUNCTIONAL.items.get(0);
		class_2248 block = item.method_7711();
		class_2680 state = block.method_9605(new class_1750(playerFacing));
		SERVER.method_8652(pos, state, 3);
		block.method_9567(SERVER, pos, state, PLAYER, new class_1799(item));
	}

	private static void look(class_2338 pos) {
		class_2680 state = SERVER.method_8320(pos);
		class_2248 block = state.method_26204();
		if (block == null) {
			System.out.println("air");
			return;
		}
		int colour = ColorProviderRegistry.BLOCK.get(block).method_1697(state, SERVER, pos, 0);
		System.out.printf("%s shape %s colour %06X%n", state, block.method_9530(state, SERVER, pos, null), colour);
	}

	private static class_2338 pos(String[] words) {
		return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private static class_2350 facing(String name) {
		for (class_2350 direction : class_2350.values()) if (direction.name.equals(name)) return direction;
		throw new NoSuchElementException("no facing " + name);
	}
}
