// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
  private final EntityType<?> type;
  private Vec3 position = new Vec3(0.0, 0.0, 0.0);
  private float yRot;
  private boolean removed;

  protected Entity(EntityType<?> type, Level level) {
    this.type = type;
  }

  public EntityType<?> getType() {
    return type;
  }

  /**
   * Reads nothing here; Minecraft's load restores position, rotation, UUID and other saved fields.
   */
  public void load(CompoundTag tag) {
  }

  public void moveTo(double x, double y, double z, float yRot, float xRot) {
    position = new Vec3(x, y, z);
    this.yRot = yRot;
  }

  public Vec3 position() {
    return position;
  }

  public float getYRot() {
    return yRot;
  }

  public AABB getBoundingBox() {
    return type.getSpawnAABB(position.x, position.y, position.z);
  }

  public float getBbWidth() {
    return type.width;
  }

  public float getBbHeight() {
    return type.height;
  }

  public boolean isAlive() {
    return !removed;
  }

  public void discard() {
    removed = true;
  }
}
