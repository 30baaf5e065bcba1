// Stand-in.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
  /**
   * Public and mutable here, unlike Minecraft's fixed map.
   */
  public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

  public static boolean hasSupplier(EntityType<?> type) {
    return SUPPLIERS.containsKey(type);
  }
}
