// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
  /**
   * The constants are block states here; Minecraft's Blocks holds blocks.
   */
  public static final BlockState AIR = new BlockState("minecraft:air");
  public static final BlockState STONE_BRICK_STAIRS = new BlockState("minecraft:stone_brick_stairs");
  public static final BlockState SPAWNER = new BlockState("minecraft:spawner");
  public static final BlockState CHEST = new BlockState("minecraft:chest");
}
