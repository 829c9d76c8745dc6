/*
 * Reads a JSON structure description from the mod's resources at startup and registers one
 * ModelPartBlock per entry, each with a collision shape built from its shape_boxes, its bounds, or
 * a full cube. The first entry becomes MAIN_BLOCK and is the only block given an item, which is
 * then added to a creative tab. Each entry's offset and block are also kept in
 * STRUCTURE_PLACEMENTS for other code to read. Two event callbacks act on placed parts: using any
 * part toggles the lamp through its main position, and breaking a part drops its BLOCK_TO_MAIN
 * entry, cleaning up the lamp when the main block itself is broken.
 */
package belletro;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import belletro.block.ModelPartBlock;

/**
 * Runs once at startup; all state is static so that the client initializer can read the blocks
 * loaded here.
 */
public class VictorianStreetlamp implements ModInitializer {
	public static final String MOD_ID = "victorian-streetlamp-pfvipzr3";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	private static final Gson GSON = new Gson();

	// Model blocks registry
	public static final Map<String, class_2248> MODEL_BLOCKS = new HashMap<>();

	// Structure data
	public static final List<BlockPlacement> STRUCTURE_PLACEMENTS = new ArrayList<>();

	// Direct references
	public static class_2248 MAIN_BLOCK = null;
	/**
	 * MAIN_BLOCK and MAIN_ITEM stay null when the structure file is absent or loading fails before
	 * its first entry, and onInitialize then adds nothing to the creative tab.
	 */
	public static class_1792 MAIN_ITEM = null;

	/**
	 * Offsets are the integers copied unchanged from an entry's three-element offset array; block
	 * is the ModelPartBlock registered for that entry.
	 */
	public record BlockPlacement(int offsetX, int offsetY, int offsetZ, class_2248 block) {}

	@Override
	public void onInitialize() {
		// loadStructure must run before the MAIN_ITEM check below, because it is the only code
		// that assigns MAIN_ITEM.
		LOGGER.info("Initializing Victorian Streetlamp multiblock mod...");

		// Load structure and register all blocks
		loadStructure();

		// Register main item in creative tab
		if (MAIN_ITEM != null) {
			ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
					.register(entries -> entries.method_45421(MAIN_ITEM));
		}

		// Register interaction callback for toggling the lamp
		registerInteractionCallback();

		// Register block break callback
		registerBreakCallback();

		// Counts distinct names in MODEL_BLOCKS, which is zero if loading failed before the first
		// registration.
		LOGGER.info("Victorian Streetlamp multiblock mod initialized! {} blocks registered", MODEL_BLOCKS.size());
	}

	/**
	 * Register right-click interaction callback
	 */
	private void registerInteractionCallback() {
		// Every block use passes through here. Only a ModelPartBlock part with a known main
		// position is acted on and answered with class_1269.field_5812, and anything else gets
		// class_1269.field_5811.
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			class_2338 pos = hitResult.method_17777();
			class_2680 state = world.method_8320(pos);

			if (!(state.method_26204() instanceof ModelPartBlock)) {
				return class_1269.field_5811;
			}

			// Find the main block position
			class_2338 mainPos = ModelPartBlock.getMainBlockPos(pos);
			// A part with no known main position is left alone, so nothing is toggled and no sound
			// or particles follow.
			if (mainPos == null) {
				return class_1269.field_5811;
			}

			// Toggle the lit state on the server; the client shows the state the server is about to set
			boolean nowLit = world.method_8608() ? !ModelPartBlock.isLampLit(mainPos) : ModelPartBlock.toggleLamp(mainPos);

			// Play sound
			if (!world.method_8608()) {
				// toggleLamp runs on the server only. Sound plays only where method_8608 is false, and
				// particles only where it is true.
				if (nowLit) {
					// Lit gives two layered sounds, the second at half volume and a higher pitch
					// of 1.4. Unlit gives a single sound at the lower pitch of 0.8.
					world.method_8396(null, pos, class_3417.field_15145, class_3419.field_15245, 1.0f, 1.2f);
					world.method_8396(null, pos, class_3417.field_17743, class_3419.field_15245, 0.5f, 1.4f);
				} else {
					world.method_8396(null, pos, class_3417.field_26955, class_3419.field_15245, 1.0f, 0.8f);
				}
			}

			// Spawn particles for toggle effect (client-side)
			if (world.method_8608()) {
				// Get the main block state to determine rotation
				class_2680 mainState = world.method_8320(mainPos);
				if (mainState.method_26204() instanceof ModelPartBlock) {
					class_2350 facing = mainState.method_11654(ModelPartBlock.FACING);
					// center holds the rotated structure center as [x, z]. The wick tip is 2.7
					// blocks above the main block's y, so facing moves only the horizontal
					// position.
					double[] center = ModelPartBlock.getRotatedStructureCenter(mainPos, facing);
					double tipX = center[0];
					double tipY = mainPos.method_10264() + 2.7;
					double tipZ = center[1];
					class_5819 random = world.method_8409();

					if (nowLit) {
						// Turning ON - burst of particles
						for (int i = 0; i < 8; i++) {
							// If method_43058 yields values from 0 to 1, each (r - 0.5) * 0.4
							// spreads the burst up to 0.2 blocks either side of the tip, with an
							// upward speed of 0.03 to 0.05.
							world.method_8466(class_2398.field_11240, false, false,
									tipX + (random.method_43058() - 0.5) * 0.4,
									tipY + random.method_43058() * 0.3,
									tipZ + (random.method_43058() - 0.5) * 0.4,
									(random.method_43058() - 0.5) * 0.02,
									0.03 + random.method_43058() * 0.02,
									(random.method_43058() - 0.5) * 0.02);
						}
						// Smoke puff
						for (int i = 0; i < 4; i++) {
							// The smoke starts 0.2 to 0.4 above the tip with a fixed upward speed
							// of 0.04 and no sideways drift.
							world.method_8466(class_2398.field_11251, false, false,
									tipX + (random.method_43058() - 0.5) * 0.3,
									tipY + 0.2 + random.method_43058() * 0.2,
									tipZ + (random.method_43058() - 0.5) * 0.3,
									0, 0.04, 0);
						}
					} else {
						// Turning OFF - smoke puff
						for (int i = 0; i < 6; i++) {
							// Turning off gives six smoke particles spread over 0.4 in height,
							// rising at 0.05 to 0.08.
							world.method_8466(class_2398.field_11251, false, false,
									tipX + (random.method_43058() - 0.5) * 0.3,
									tipY + random.method_43058() * 0.4,
									tipZ + (random.method_43058() - 0.5) * 0.3,
									(random.method_43058() - 0.5) * 0.01,
									0.05 + random.method_43058() * 0.03,
									(random.method_43058() - 0.5) * 0.01);
						}
					}
				}
			}

			// Returned whenever a lamp part with a main position was found, even if the main
			// block's state is no longer a ModelPartBlock and no particles spawn.
			return class_1269.field_5812;
		});
	}

	/**
	 * Register block break callback
	 */
	private void registerBreakCallback() {
		// The removal runs for every broken ModelPartBlock part, so a player break never leaves
		// that part's BLOCK_TO_MAIN entry behind.
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			if (state.method_26204() instanceof ModelPartBlock) {
				// If this was the main block, clean up
				class_2338 mainPos = ModelPartBlock.BLOCK_TO_MAIN.remove(pos);
				// Only an entry that maps a position to itself marks the main block. Example: with
				// the main block at P, breaking P removes P->P and calls cleanupLamp(P), but
				// breaking a part at Q removes only Q->P.
				if (mainPos != null && mainPos.equals(pos)) {
					ModelPartBlock.cleanupLamp(mainPos);
				}
			}
		});
	}

	/**
	 * Any exception, including a missing key or malformed JSON, is caught and logged so startup
	 * continues. Blocks registered before the failure stay registered and listed.
	 */
	private void loadStructure() {
		String structurePath = "/assets/victorian-streetlamp-pfvipzr3/belletro_structure.json";

		// The resource is null when it is missing from the jar; try-with-resources closes it
		// otherwise.
		try (InputStream stream = getClass().getResourceAsStream(structurePath)) {
			if (stream == null) {
				LOGGER.warn("Structure file not found at {}", structurePath);
				return;
			}

			// Parse the JSON
			JsonObject structureInfo = GSON.fromJson(new InputStreamReader(stream), JsonObject.class);
			// Both model_name and blocks are required. If either is absent, a later call fails and
			// the catch below ends loading.
			String modelName = structureInfo.get("model_name").getAsString();
			JsonArray blocks = structureInfo.getAsJsonArray("blocks");

			LOGGER.info("Loading model '{}' with {} blocks", modelName, blocks.size());

			String firstBlockName = null;
			int gridSize = structureInfo.has("grid_size") ? structureInfo.get("grid_size").getAsInt() : ModelPartBlock.STRUCTURE_SIZE;

			for (int i = 0; i < blocks.size(); i++) {
				JsonObject blockInfo = blocks.get(i).getAsJsonObject();
				JsonArray offset = blockInfo.getAsJsonArray("offset");
				String blockId = blockInfo.get("block_id").getAsString();

				int ox = offset.get(0).getAsInt();
				int oy = offset.get(1).getAsInt();
				int oz = offset.get(2).getAsInt();

				// Only the segment after the first colon is kept, so "ns:part" becomes "part", and
				// a name with no colon is used whole.
				String blockName = blockId.contains(":") ? blockId.split(":")[1] : blockId;

				// The first entry in the array names the main block, which the equality test
				// further down picks out.
				if (firstBlockName == null) {
					firstBlockName = blockName;
				}

				// Create registry key
				class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254,
						class_2960.method_60655(MOD_ID, blockName));

				// Build custom collision shape from shape_boxes
				class_265 shape = class_259.method_1073();

				// Check for shape_boxes
				boolean hasCustomShape = false;
				// Each box is unioned into one shape that starts empty. An empty shape_boxes array
				// leaves hasCustomShape false, so bounds is tried next.
				if (blockInfo.has("shape_boxes")) {
					JsonArray shapeBoxes = blockInfo.getAsJsonArray("shape_boxes");
					for (JsonElement boxElement : shapeBoxes) {
						JsonObject box = boxElement.getAsJsonObject();
						double x1 = box.get("minX").getAsDouble();
						double y1 = box.get("minY").getAsDouble();
						double z1 = box.get("minZ").getAsDouble();
						double x2 = box.get("maxX").getAsDouble();
						double y2 = box.get("maxY").getAsDouble();
						double z2 = box.get("maxZ").getAsDouble();

						// Create box shape (converts from pixel coords to block coords)
						class_265 boxShape = class_259.method_1081(
								x1 / 16.0, y1 / 16.0, z1 / 16.0,
								x2 / 16.0, y2 / 16.0, z2 / 16.0
						);
						// Example: minX 4 and maxX 12 became 0.25 and 0.75 of a block above, and
						// that box now joins the running union.
						shape = class_259.method_1084(shape, boxShape);
						hasCustomShape = true;
					}
				}
				// Fallback to bounds when no shape boxes were found
				if (!hasCustomShape && blockInfo.has("bounds")) {
					// bounds gives a single box that replaces the empty shape, and it is read only
					// when no shape box was read.
					JsonObject bounds = blockInfo.getAsJsonObject("bounds");
					double x1 = bounds.get("minX").getAsDouble();
					double y1 = bounds.get("minY").getAsDouble();
					double z1 = bounds.get("minZ").getAsDouble();
					double x2 = bounds.get("maxX").getAsDouble();
					double y2 = bounds.get("maxY").getAsDouble();
					double z2 = bounds.get("maxZ").getAsDouble();

					shape = class_259.method_1081(
							x1 / 16.0, y1 / 16.0, z1 / 16.0,
							x2 / 16.0, y2 / 16.0, z2 / 16.0
					);
					hasCustomShape = true;
				}

				// No shape data: fall back to a full cube
				if (!hasCustomShape) {
					shape = class_259.method_1077();
				} else {
					// Simplification runs only on shapes built from the JSON; the full cube needs
					// none.
					shape = shape.method_1097(); // Simplify the union of all boxes
				}

				// Create block with custom shape
				class_2248 block = new ModelPartBlock(
						class_4970.class_2251.method_9637()
								.method_63500(blockKey)
								.method_9632(1.5f)
								.method_9626(class_2498.field_17734)
								.method_22488()
								.method_9631(state -> 12)
								.method_26236((state, world, pos) -> false),
						modelName,
						shape
				);

				// Register block
				class_2378.method_39197(class_7923.field_41175, blockKey, block);
				// Every block is built with method_9631 giving a constant 12 for every state, lit
				// or not, and a method_26236 predicate that is false everywhere. It is then
				// recorded by name and as a placement.
				MODEL_BLOCKS.put(blockName, block);
				STRUCTURE_PLACEMENTS.add(new BlockPlacement(ox, oy, oz, block));

				// Set main block and register item
				if (blockName.equals(firstBlockName)) {
					// Only the main block gets an item, registered under the same namespace and
					// name as the block and built with method_7889(64).
					MAIN_BLOCK = block;
					class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197,
							class_2960.method_60655(MOD_ID, blockName));
					MAIN_ITEM = new class_1747(block,
							new class_1792.class_1793()
									.method_63686(itemKey)
									.method_7889(64)
									.method_63685());
					class_2378.method_39197(class_7923.field_41178, itemKey, MAIN_ITEM);
					LOGGER.info("Registered main block item: {}", blockName);
				}

				LOGGER.debug("Registered block: {} at offset ({}, {}, {})", blockName, ox, oy, oz);
			}

			LOGGER.info("Loaded {} blocks for model '{}'", STRUCTURE_PLACEMENTS.size(), modelName);

		} catch (Exception e) {
			LOGGER.error("Failed to load structure", e);
		}
	}

	/**
	 * Returns the shared list itself, so callers see later additions and any change they make.
	 */
	public static List<BlockPlacement> getStructurePlacements() {
		return STRUCTURE_PLACEMENTS;
	}

	/**
	 * This is an identity comparison, true only for the exact registered instance. While
	 * MAIN_BLOCK is still null, isMainBlock(null) returns true.
	 */
	public static boolean isMainBlock(class_2248 block) {
		return MAIN_BLOCK == block;
	}
}
