/*
 * Checks the streetlamp mod end to end through Game: what its start registers, the client colour
 * providers, and how lamps place, rotate, toggle, break, glow and take their outline. Tests drive
 * the shared world with command strings through run, then read states straight from Game.SERVER
 * and the mod's static lookups, or search the captured printout. A freshly placed lamp is lit, so
 * the first use puts it out.
 */
package belletro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belletro.block.ModelPartBlock;
import standin.Game;

/**
 * Starts the mod once, as the game does, and plays each job through the start's commands. The mod
 * keeps its state in statics, so each test has its own positions.
 */
class VictorianStreetlampTest {
	@BeforeAll
	static void start() throws Exception {
		// Runs once per class, because each start fills the same Game.FUNCTIONAL list again, and a
		// second start would push it past the one item checked below.
		Game.start();
	}

	private static String run(String... commands) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out goes to a buffer while the commands run and comes back in finally even if one
		// throws; the result holds every line that both worlds printed, in order.
		System.setOut(new PrintStream(out, true));
		try {
			for (String command : commands) Game.command(command);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	/** Asserts that the part at x y z is block, faces facing and belongs to the lamp at main. */
	private static void assertPart(class_2248 block, class_2350 facing, class_2338 main, int x, int y, int z) {
		class_2338 pos = new class_2338(x, y, z);
		class_2680 state = Game.SERVER.method_8320(pos);
		assertSame(block, state.method_26204(), pos.toString());
		assertEquals(facing, state.method_11654(ModelPartBlock.FACING));
		assertEquals(main, ModelPartBlock.getMainBlockPos(pos));
	}

	@Test
	void modStartRegistersEveryPartAndOffersTheMainItem() {
		// The block registry keeps insertion order, so this also fixes lamp_base as the first part
		// registered.
		assertEquals(List.of("lamp_base", "lamp_post_lower", "lamp_post_upper", "lamp_head"),
				class_7923.field_41175.entries.keySet().stream().map(key -> key.value().path()).toList());
		assertSame(VictorianStreetlamp.MODEL_BLOCKS.get("lamp_base"), VictorianStreetlamp.MAIN_BLOCK);
		assertEquals(List.of(VictorianStreetlamp.MAIN_ITEM), List.copyOf(class_7923.field_41178.entries.values()));
		assertEquals(List.of(VictorianStreetlamp.MAIN_ITEM), Game.FUNCTIONAL.items);
		assertSame(VictorianStreetlamp.MAIN_BLOCK, ((class_1747) VictorianStreetlamp.MAIN_ITEM).method_7711());
	}

	@Test
	void clientStartGivesEveryPartAColourProvider() {
		for (class_2248 block : VictorianStreetlamp.MODEL_BLOCKS.values()) {
			// Tint index -1, with no world and no position: the provider must give white without
			// them.
			assertEquals(0xFFFFFF, ColorProviderRegistry.BLOCK.get(block).method_1697(block.method_9564(), null, null, -1));
		}
	}

	@Test
	void placingBuildsTheLampFacingAwayFromThePlayer() {
		run("place 100 64 0 south");
		class_2338 main = new class_2338(100, 64, 0);
		for (var part : VictorianStreetlamp.getStructurePlacements()) {
			// A player facing south gives parts facing north with unrotated offsets, so a part at
			// offset 1 1 1 would sit at 101 65 1.
			assertPart(part.block(), class_2350.field_11043, main, 100 + part.offsetX(), 64 + part.offsetY(), part.offsetZ());
		}
	}

	@Test
	void placingRotatesPartsAndLeavesOccupiedPositionsAlone() {
		run("place 200 64 0 west");
		class_2338 main = new class_2338(200, 64, 0);
		for (var part : VictorianStreetlamp.getStructurePlacements()) {
			// Facing west turns the parts east and rotates each offset (x, z) to (-z, x): offset 1
			// 0 1 lands at 199 64 1.
			assertPart(part.block(), class_2350.field_11034, main, 200 - part.offsetZ(), 64 + part.offsetY(), part.offsetX());
		}

		// A block set in the lamp's way beforehand must survive the placement and get no mapping,
		// while the part above it at 301 65 1 still maps to the main block.
		class_2338 taken = new class_2338(301, 64, 1);
		class_2680 other = VictorianStreetlamp.MAIN_BLOCK.method_9564();
		Game.SERVER.method_8652(taken, other, 3);
		run("place 300 64 0 south");
		assertSame(other, Game.SERVER.method_8320(taken));
		assertNull(ModelPartBlock.getMainBlockPos(taken));
		assertEquals(new class_2338(300, 64, 0), ModelPartBlock.getMainBlockPos(new class_2338(301, 65, 1)));
	}

	@Test
	void rightClickOnAnyPartTogglesTheWholeLamp() {
		run("place 400 64 0 south");
		class_2338 main = new class_2338(400, 64, 0);
		// Each use runs on the client world first, then on the server, with the same hit;
		// switching off shows only smoke on the client and only the extinguish sound on the
		// server.
		String off = run("use 401 66 1");
		assertTrue(off.contains("[client] particle smoke") && !off.contains("flame"), off);
		assertTrue(off.contains("[server] sound extinguish") && !off.contains("ignite"), off);
		assertFalse(ModelPartBlock.isLampLit(main));

		String on = run("use 400 64 0");
		assertTrue(on.contains("[client] particle flame") && on.contains("[client] particle smoke"), on);
		// The trailing space tells the ignite sound apart from ignite_flare, because each line
		// reads sound ignite at x y z.
		assertTrue(on.contains("[server] sound ignite ") && on.contains("[server] sound ignite_flare"), on);
		assertFalse(on.contains("extinguish"), on);
		assertTrue(ModelPartBlock.isLampLit(main));

		// 400 70 0 holds air, so both sides return field_5811 and nothing else is printed.
		assertEquals(List.of("client: field_5811", "server: field_5811"), run("use 400 70 0").lines().toList());
	}

	@Test
	void breakingDropsThePartsMappingAndTheMainBlocksState() {
		class_2338 main = new class_2338(500, 64, 0);
		// Place, switch off, then break a part: the part loses its mapping and the lamp stays off.
		run("place 500 64 0 south", "use 500 64 0", "break 501 65 1");
		assertNull(ModelPartBlock.getMainBlockPos(new class_2338(501, 65, 1)));
		assertFalse(ModelPartBlock.isLampLit(main));

		// Breaking the main block drops its stored state, so placing again starts lit rather than
		// off.
		run("break 500 64 0");
		assertNull(ModelPartBlock.getMainBlockPos(main));
		run("place 500 64 0 south");
		assertTrue(ModelPartBlock.isLampLit(main));
	}

	@Test
	void onlyLitLampsNearThePlayerGlowOnEveryFourthTick() {
		// The lit lamp at 1000 64 0 stands by the player, the one at 1010 is switched off, and the
		// lit one at 1000 64 100 is out of range, so only the first can glow.
		run("place 1000 64 0 south", "place 1010 64 0 south", "use 1010 64 0", "place 1000 64 100 south", "tp 1000 64 0");
		long[] glows = new long[4];
		for (int i = 0; i < 4; i++) {
			glows[i] = run("tick 1").lines().filter(line -> line.startsWith("[client] particle glow")).count();
		}
		// Which of the four ticks glows is not fixed here, so sorting compares only the counts:
		// one tick with one glow line.
		Arrays.sort(glows);
		assertArrayEquals(new long[]{0, 0, 0, 1}, glows);
	}

	@Test
	void partsTakeTheirOutlineFromShapeBoxesOrBounds() {
		run("place 600 64 0 south");
		assertTrue(run("look 600 64 0").contains("lamp_base [north] shape [0.0, 0.0, 0.0, 1.0, 0.125, 1.0] colour"));
		assertTrue(run("look 601 66 1").contains("lamp_head [north] shape [0.375, 0.0, 0.375, 0.625, 0.1875, 0.625] "
				+ "[0.1875, 0.1875, 0.1875, 0.8125, 0.75, 0.8125] [0.3125, 0.75, 0.3125, 0.6875, 1.0, 0.6875] colour"));
	}
}
