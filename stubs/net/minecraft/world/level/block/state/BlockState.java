// Stand-in: block properties are not modelled, so a block is its one state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Blocks;

public record BlockState(String id) {
  public boolean is(BlockState block) {
    return equals(block);
  }

  public boolean isAir() {
    return is(Blocks.AIR);
  }

  public int getLightEmission() {
    return id.equals("minecraft:lantern") ? 15 : id.equals("minecraft:torch") ? 14 : 0;
  }
}
