// Stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * Has no position or type, unlike Minecraft's block entity.
 */
public abstract class BlockEntity {
  protected final ServerLevel level;

  protected BlockEntity(ServerLevel level) {
    this.level = level;
  }

  public abstract void load(CompoundTag tag);
}
