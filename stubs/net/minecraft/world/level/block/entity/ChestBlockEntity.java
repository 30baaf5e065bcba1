// Stand-in.
package net.minecraft.world.level.block.entity;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;

public class ChestBlockEntity extends BlockEntity {
  private final List<String> items = new ArrayList<>();
  private ResourceKey<JsonObject> lootTable;

  public ChestBlockEntity(ServerLevel level) {
    super(level);
  }

  @Override
  public void load(CompoundTag tag) {
    if (tag.contains("LootTable")) {
      lootTable = new ResourceKey<>(ResourceLocation.parse(tag.getString("LootTable")));
    }
  }

  public ResourceKey<JsonObject> getLootTable() {
    return lootTable;
  }

  /** Rolls the loot table once; item entries only. */
  public boolean isEmpty() {
    JsonObject table = lootTable == null ? null : level.registryAccess().registryOrThrow(Registries.LOOT_TABLE).get(lootTable.location());
    lootTable = null;
    // Conditions, functions, bonus rolls and non-item entries are skipped, so each roll adds one
    // item name; Minecraft's loot system applies them all and fills chest slots.
    for (JsonElement pool : table == null ? new JsonArray() : table.getAsJsonArray("pools")) {
      List<String> weighted = new ArrayList<>();
      for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
        JsonObject entry = element.getAsJsonObject();
        if (entry.get("type").getAsString().equals("minecraft:item")) {
          weighted.addAll(Collections.nCopies(entry.has("weight") ? entry.get("weight").getAsInt() : 1, entry.get("name").getAsString()));
        }
      }
      JsonElement rolls = pool.getAsJsonObject().get("rolls");
      int count = rolls.isJsonObject() ? level.random.nextInt(rolls.getAsJsonObject().get("min").getAsInt(),
          rolls.getAsJsonObject().get("max").getAsInt() + 1) : rolls.getAsInt();
      for (int i = 0; i < count && !weighted.isEmpty(); i++) {
        items.add(weighted.get(level.random.nextInt(weighted.size())));
      }
    }
    return items.isEmpty();
  }
}
