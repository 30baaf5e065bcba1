// Stand-in.
package net.minecraft.world.level;

import com.mojang.serialization.*;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public record SpawnData(CompoundTag getEntityToSpawn, Optional<CustomSpawnRules> getCustomSpawnRules) {
  /**
   * Reads a CompoundTag directly and ignores ops and the equipment field, and it never checks that
   * limits lie within 0 to 15 as Minecraft's codec does.
   */
  public static final Codec<SpawnData> CODEC = (ops, input) -> {
    CompoundTag tag = (CompoundTag) input;
    CompoundTag rules = tag.getCompound("custom_spawn_rules");
    return new DataResult<>(new SpawnData(tag.getCompound("entity"), !tag.contains("custom_spawn_rules") ? Optional.empty()
        : Optional.of(new CustomSpawnRules(lightLimit(rules.get("block_light_limit")), lightLimit(rules.get("sky_light_limit"))))));
  };

  /** A light limit is an int or [min, max], 0 to 15 when absent. */
  private static InclusiveRange lightLimit(Object limit) {
    int[] range = limit == null ? new int[] {0, 15} : limit instanceof Number value ? new int[] {value.intValue(), value.intValue()} : (int[]) limit;
    return new InclusiveRange(range[0], range[1]);
  }

  public record CustomSpawnRules(InclusiveRange blockLightLimit, InclusiveRange skyLightLimit) {
    public boolean isValidPosition(BlockPos pos, ServerLevel level) {
      return blockLightLimit.contains(level.getBlockLight(pos)) && skyLightLimit.contains(level.getSkyLight(pos));
    }
  }

  public record InclusiveRange(int minInclusive, int maxInclusive) {
    boolean contains(int value) {
      return value >= minInclusive && value <= maxInclusive;
    }
  }
}
