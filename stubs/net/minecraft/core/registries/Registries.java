// Stand-in.
package net.minecraft.core.registries;

import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class Registries {
  public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
  public static final ResourceKey<Registry<Structure>> STRUCTURE = key("worldgen/structure");
  /**
   * Template pools, structure sets and loot tables are raw JSON here, not Minecraft's parsed
   * types.
   */
  public static final ResourceKey<Registry<JsonObject>> TEMPLATE_POOL = key("worldgen/template_pool");
  public static final ResourceKey<Registry<JsonObject>> STRUCTURE_SET = key("worldgen/structure_set");
  public static final ResourceKey<Registry<JsonObject>> LOOT_TABLE = key("loot_table");

  private static <T> ResourceKey<Registry<T>> key(String path) {
    return new ResourceKey<>(ResourceLocation.parse(path));
  }
}
