// Stand-in.
package net.minecraft.core;

import java.util.*;

public record BlockPos(int getX, int getY, int getZ) {
  public static final BlockPos ZERO = new BlockPos(0, 0, 0);

  public static BlockPos containing(double x, double y, double z) {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  /**
   * Returns new positions with z changing fastest; Minecraft reuses one mutable position and steps
   * x fastest.
   */
  public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
    List<BlockPos> positions = new ArrayList<>();
    for (int x = x1; x <= x2; x++) {
      for (int y = y1; y <= y2; y++) {
        for (int z = z1; z <= z2; z++) {
          positions.add(new BlockPos(x, y, z));
        }
      }
    }
    return positions;
  }

  public int distManhattan(BlockPos pos) {
    return Math.abs(getX - pos.getX) + Math.abs(getY - pos.getY) + Math.abs(getZ - pos.getZ);
  }

  public BlockPos above() {
    return new BlockPos(getX, getY + 1, getZ);
  }
}
