// Stand-in: the block entity is its own spawner, run on its saved NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.AABB;

/**
 * The block entity runs the spawner itself on a copy of its saved NBT, so getSpawner gives the
 * block entity back, unlike Minecraft, where a separate BaseSpawner holds the spawner state.
 */
public class SpawnerBlockEntity extends BlockEntity {
  private CompoundTag tag = new CompoundTag();

  public SpawnerBlockEntity(ServerLevel level) {
    super(level);
  }

  @Override
  public void load(CompoundTag tag) {
    this.tag = tag.copy();
  }

  public void load(Level level, BlockPos pos, CompoundTag tag) {
    load(tag);
  }

  public CompoundTag saveWithoutMetadata(RegistryAccess registries) {
    return tag.copy();
  }

  public SpawnerBlockEntity getSpawner() {
    return this;
  }

  public void serverTick(ServerLevel level, BlockPos pos) {
    if (!level.hasNearbyAlivePlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, get("RequiredPlayerRange", 16))) {
      return;
    }
    if (tag.getShort("Delay") > 0) {
      tag.putShort("Delay", (short) (tag.getShort("Delay") - 1));
      return;
    }
    SpawnData data = SpawnData.CODEC.parse(NbtOps.INSTANCE, tag.getCompound("SpawnData")).getOrThrow();
    int range = get("SpawnRange", 4);
    boolean spawned = false;
    for (int i = 0; i < tag.getShort("SpawnCount"); i++) {
      double x = pos.getX() + (level.random.nextDouble() - level.random.nextDouble()) * range + 0.5;
      double y = pos.getY() + level.random.nextInt(3) - 1;
      double z = pos.getZ() + (level.random.nextDouble() - level.random.nextDouble()) * range + 0.5;
      Entity entity = EntityType.create(data.getEntityToSpawn(), level).orElse(null);
      if (entity != null && level.noCollision(entity.getType().getSpawnAABB(x, y, z))
          && data.getCustomSpawnRules().map(rules -> rules.isValidPosition(BlockPos.containing(x, y, z), level)).orElse(true)
          && level.getEntities(entity.getType(), new AABB(pos).inflate(range), Entity::isAlive).size() < tag.getShort("MaxNearbyEntities")) {
        entity.moveTo(x, y, z, level.random.nextFloat() * 360.0F, 0.0F);
        level.addFreshEntity(entity);
        spawned = true;
      }
    }
    if (spawned) {
      tag.putShort("Delay", (short) level.random.nextInt(tag.getShort("MinSpawnDelay"), tag.getShort("MaxSpawnDelay") + 1));
    }
  }

  private int get(String key, int fallback) {
    return tag.contains(key) ? tag.getShort(key) : fallback;
  }
}
