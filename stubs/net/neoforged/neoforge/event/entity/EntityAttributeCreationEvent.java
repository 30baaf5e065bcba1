// Stand-in.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
  /**
   * Accepts only monster types, unlike NeoForge's event, which takes any living entity type.
   */
  public void put(EntityType<? extends Monster> type, AttributeSupplier attributes) {
    DefaultAttributes.SUPPLIERS.put(type, attributes);
  }
}
