/*
 * Client-side setup that tints every loaded model block and, on every fourth client tick, spawns
 * glow, flame and smoke particles at the wick of each lit lamp within 64 blocks of the player.
 * Lamps are found by scanning ModelPartBlock.BLOCK_TO_MAIN for positions that map to themselves.
 * The wick position comes from the main block's facing, worked out the same way as in the use
 * callback.
 */
package belletro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import belletro.block.ModelPartBlock;

/**
 * Depends on MODEL_BLOCKS being filled before this runs; if it is empty, no color provider is
 * registered.
 */
@Environment(EnvType.CLIENT)
public class VictorianStreetlampClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("VictorianStreetlampClient");

    // Particle spawn counter for periodic effects
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Victorian Streetlamp client...");

        // Register color provider
        for (class_2248 block : VictorianStreetlamp.MODEL_BLOCKS.values()) {
            // A tintIndex of -1 gives white (0xFFFFFF), and any other index is returned as the
            // color itself, so index 0 yields black.
            ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> tintIndex == -1 ? 0xFFFFFF : tintIndex,
                block
            );
        }

        // Register tick event for particles
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a loaded world and player nothing spawns, and the counter does not advance
            // on those ticks.
            if (client.field_1687 == null || client.field_1724 == null) return;

            // Particle effects for lit lamps (client-side)
            tickCounter++;
            // After wrapping past Integer.MAX_VALUE the remainder turns negative but is still zero
            // only on multiples of 4, so the every-fourth-tick rhythm holds.
            if (tickCounter % 4 != 0) return; // Spawn particles every 4 ticks

            class_638 world = client.field_1687;
            class_5819 random = world.method_8409();

            // Check for lit lamps near player
            for (var entry : ModelPartBlock.BLOCK_TO_MAIN.entrySet()) {
                // Every tracked part is visited, but only entries whose key equals their value are
                // main blocks.
                class_2338 blockPos = entry.getKey();
                class_2338 mainPos = entry.getValue();

                // Only process main blocks that are lit
                if (!blockPos.equals(mainPos) || !ModelPartBlock.isLampLit(mainPos)) {
                    continue;
                }

                // Check distance to player (don't render particles too far)
                double distSq = client.field_1724.method_5649(
                    mainPos.method_10263() + 0.5, mainPos.method_10264() + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Y, mainPos.method_10260() + 0.5);
                // The distance is squared, so the limit is 64 * 64 = 4096; a lamp 70 blocks away
                // (4900) is skipped.
                if (distSq > 64 * 64) continue; // 64 block render distance

                // Get block state to determine rotation
                class_2680 mainState = world.method_8320(mainPos);
                // Entries whose current block is no longer a ModelPartBlock are skipped before
                // FACING is read.
                if (!(mainState.method_26204() instanceof ModelPartBlock)) continue;
                class_2350 facing = mainState.method_11654(ModelPartBlock.FACING);
                double[] center = ModelPartBlock.getRotatedStructureCenter(mainPos, facing);
                double tipX = center[0];
                double tipY = mainPos.method_10264() + 2.7; // Top of wick
                double tipZ = center[1];

                // Spawn a glow particle at the wick
                world.method_8466(class_2398.field_27783, false, false,
                        tipX + (random.method_43058() - 0.5) * 0.15,
                        tipY + random.method_43058() * 0.15,
                        tipZ + (random.method_43058() - 0.5) * 0.15,
                        0, 0.005, 0);

                // Occasionally spawn flame particles
                if (random.method_43048(3) == 0) {
                    // Flame needs method_43048(3) to return 0 and smoke needs method_43048(5) to
                    // return 0, so both appear on fewer passes than the glow, which spawns on
                    // every pass.
                    world.method_8466(class_2398.field_11240, false, false,
                            tipX + (random.method_43058() - 0.5) * 0.1,
                            tipY + 0.05,
                            tipZ + (random.method_43058() - 0.5) * 0.1,
                            0, 0.01, 0);
                }

                // Occasionally spawn smoke
                if (random.method_43048(5) == 0) {
                    // Smoke starts 0.2 above the tip and rises at 0.02, higher than the flame's
                    // start of 0.05.
                    world.method_8466(class_2398.field_11251, false, false,
                            tipX + (random.method_43058() - 0.5) * 0.1,
                            tipY + 0.2,
                            tipZ + (random.method_43058() - 0.5) * 0.1,
                            0, 0.02, 0);
                }
            }
        });

        LOGGER.info("Victorian Streetlamp client initialized!");
    }
}
