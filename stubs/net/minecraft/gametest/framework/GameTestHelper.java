// Stand-in.
package net.minecraft.gametest.framework;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
  private final ServerLevel level;
  private final BlockPos origin;
  private final int rotationSteps;
  boolean succeeded;

  public GameTestHelper(ServerLevel level, BlockPos origin, int rotationSteps) {
    this.level = level;
    this.origin = origin;
    this.rotationSteps = rotationSteps;
  }

  public ServerLevel getLevel() {
    return level;
  }

  /** A quarter turn takes (x, z) to (1 - z, x), so a point in a block lands in the turned block. */
  public Vec3 absoluteVec(Vec3 relative) {
    double x = relative.x;
    double z = relative.z;
    for (int i = 0; i < rotationSteps; i++) {
      double turned = 1.0 - z;
      z = x;
      x = turned;
    }
    return new Vec3(origin.getX() + x, origin.getY() + relative.y, origin.getZ() + z);
  }

  public BlockPos absolutePos(BlockPos relative) {
    Vec3 centre = absoluteVec(new Vec3(relative.getX() + 0.5, relative.getY() + 0.5, relative.getZ() + 0.5));
    return BlockPos.containing(centre.x, centre.y, centre.z);
  }

  public <T extends Entity> List<T> getEntities(EntityType<T> type) {
    return level.getEntities(type, Entity::isAlive);
  }

  public void assertTrue(boolean condition, String message) {
    if (!condition) {
      // Minecraft's helper throws GameTestAssertException; this one throws IllegalStateException,
      // which the lane test expects.
      throw new IllegalStateException(message);
    }
  }

  public void assertBlockPresent(BlockState block, BlockPos relative) {
    assertTrue(level.getBlockState(absolutePos(relative)).is(block), "Expected " + block.id() + " at " + relative);
  }

  public void succeed() {
    succeeded = true;
  }
}
