/*
 * Defines a block type with a fixed outline shape, a FACING property and a model name. It also
 * shares static lamp and structure state across all instances. When a main block is placed and
 * world.method_8608() is false, placeStructure walks the placements from VictorianStreetlamp,
 * rotates each offset by the placed facing, puts sibling blocks into positions where
 * method_45474() holds, and records each filled position against the origin in BLOCK_TO_MAIN.
 * Callers then use getMainBlockPos to find the origin, and use that origin as the key for the lit
 * state in UNLIT_LAMPS.
 */
package belletro.block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

import belletro.VictorianStreetlamp;

public class ModelPartBlock extends class_2248 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;

    private final String modelName;
    private final class_265 shape;

    /**
     * Keyed by part position, valued by origin position; shared by every instance because it is
     * static.
     */
    public static final Map<class_2338, class_2338> BLOCK_TO_MAIN = new HashMap<>();

    // Shared storage for lit/unlit state across all ModelPartBlock instances
    private static final Set<class_2338> UNLIT_LAMPS = new HashSet<>();

    // Structure placement constants
    public static final int STRUCTURE_SIZE = 3;
    /**
     * Added to the main position plus 0.5 in getRotatedStructureCenter, with signs chosen per
     * facing.
     */
    public static final double STRUCTURE_CENTER_OFFSET_X = 1.0;
    public static final double STRUCTURE_CENTER_OFFSET_Y = 1.5;
    public static final double STRUCTURE_CENTER_OFFSET_Z = 1.0;

    public ModelPartBlock(class_4970.class_2251 settings, String modelName) {
        this(settings, modelName, class_259.method_1077());
    }

    public ModelPartBlock(class_4970.class_2251 settings, String modelName, class_265 shape) {
        super(settings);
        this.modelName = modelName;
        // Stores the result of method_1097() once, so method_9530 returns this same object for
        // every state and position.
        this.shape = shape.method_1097();
        this.method_9590(this.method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    public String getModelName() {
        return modelName;
    }

    public class_265 getCustomShape() { return shape; }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shape;
    }

    @Override
    public void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
    {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Placed facing is the result of method_10153 on ctx.method_8042(), not that value itself.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    // --- Lamp Light Management ---

    public static boolean isLampLit(class_2338 mainPos) {
        // A null position reads as unlit; any other position not in UNLIT_LAMPS reads as lit, so a
        // never-toggled lamp is lit.
        return mainPos != null && !UNLIT_LAMPS.contains(mainPos);
    }

    /** Toggles the lit state of the lamp identified by mainPos. Returns new lit state. */
    public static boolean toggleLamp(class_2338 mainPos) {
        // Absent means lit, so toggling adds the key and returns false; present means unlit, so it
        // removes it and returns true. A null mainPos passes the contains check and then throws on
        // method_10062().
        if (UNLIT_LAMPS.contains(mainPos)) {
            UNLIT_LAMPS.remove(mainPos);
            return true; // now lit
        } else {
            UNLIT_LAMPS.add(mainPos.method_10062());
            return false; // now unlit
        }
    }

    /** Removes cached state for a lamp. */
    public static void cleanupLamp(class_2338 mainPos) {
        // Removing an absent key changes nothing; afterwards isLampLit returns true for that
        // position.
        UNLIT_LAMPS.remove(mainPos);
    }

    /**
     * Example: mainPos x=10, z=20 facing field_11043 gives {11.5, 21.5}; facing field_11035 gives
     * {9.5, 19.5}. Facings without a case stay at the block centre {10.5, 20.5}.
     */
    public static double[] getRotatedStructureCenter(class_2338 mainPos, class_2350 facing) {
        double cx = mainPos.method_10263() + 0.5;
        double cz = mainPos.method_10260() + 0.5;
        switch (facing) {
            case field_11043: cx += STRUCTURE_CENTER_OFFSET_X; cz += STRUCTURE_CENTER_OFFSET_Z; break;
            case field_11035: cx -= STRUCTURE_CENTER_OFFSET_X; cz -= STRUCTURE_CENTER_OFFSET_Z; break;
            case field_11034: cx -= STRUCTURE_CENTER_OFFSET_X; cz += STRUCTURE_CENTER_OFFSET_Z; break;
            case field_11039: cx += STRUCTURE_CENTER_OFFSET_X; cz -= STRUCTURE_CENTER_OFFSET_Z; break;
        }
        return new double[]{cx, cz};
    }

    // --- Multi-Block Structure Placement ---

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        // Structure placement runs only when method_8608() is false and
        // VictorianStreetlamp.isMainBlock accepts this block.
        if (!world.method_8608() && VictorianStreetlamp.isMainBlock(this)) {
            class_2350 facing = state.method_11654(FACING);
            placeStructure((class_3218) world, pos, facing);
        }
    }

    private void placeStructure(class_3218 world, class_2338 origin, class_2350 facing) {
        // The origin maps to itself, so getMainBlockPos on the main block returns its own
        // position.
        BLOCK_TO_MAIN.put(origin.method_10062(), origin.method_10062());

        for (var placement : VictorianStreetlamp.getStructurePlacements()) {
            // The zero offset is the origin, which already holds the main block.
            if (placement.offsetX() == 0 && placement.offsetY() == 0 && placement.offsetZ() == 0) continue;

            int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
            class_2338 targetPos = origin.method_10069(rotated[0], placement.offsetY(), rotated[1]);

            // Occupied targets that fail method_45474() are skipped: no block is set and no
            // BLOCK_TO_MAIN entry is made.
            if (world.method_8320(targetPos).method_45474()) {
                class_2680 siblingState = placement.block().method_9564().method_11657(FACING, facing);
                world.method_8652(targetPos, siblingState, 3);
                BLOCK_TO_MAIN.put(targetPos.method_10062(), origin.method_10062());
            }
        }
    }

    /**
     * Example offset (1, 2): field_11035 gives (-1, -2), field_11034 gives (-2, 1), field_11039
     * gives (2, -1). Any other facing leaves it unchanged.
     */
    private int[] rotateOffset(int offsetX, int offsetZ, class_2350 facing) {
        return switch (facing) {
            case field_11043 -> new int[]{offsetX, offsetZ};
            case field_11035 -> new int[]{-offsetX, -offsetZ};
            case field_11034 -> new int[]{-offsetZ, offsetX};
            case field_11039 -> new int[]{offsetZ, -offsetX};
            default -> new int[]{offsetX, offsetZ};
        };
    }

    public static class_2338 getMainBlockPos(class_2338 pos) {
        // Returns null for any position that placeStructure never recorded.
        return BLOCK_TO_MAIN.get(pos);
    }
}
