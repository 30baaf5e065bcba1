// Stand-in: a mob can't be made without its type's attributes; AI is not modelled.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class Monster extends Entity {
  private boolean persistenceRequired;

  protected Monster(EntityType<? extends Monster> type, Level level) {
    super(type, level);
    if (!DefaultAttributes.hasSupplier(type)) {
      throw new IllegalStateException("No attributes for " + type);
    }
  }

  public static AttributeSupplier.Builder createMonsterAttributes() {
    return new AttributeSupplier.Builder();
  }

  @Override
  public void load(CompoundTag tag) {
    // Reads only this flag; Minecraft's load restores much more.
    persistenceRequired = tag.getShort("PersistenceRequired") != 0;
  }

  public boolean isPersistenceRequired() {
    return persistenceRequired;
  }

  public void setNoAi(boolean noAi) {
  }

  /**
   * Fixed here; Minecraft derives the scale from an attribute.
   */
  public float getScale() {
    return 1.0F;
  }
}
