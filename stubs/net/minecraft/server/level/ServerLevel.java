// Stand-in.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
  public final Random random;
  private final long seed;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
  private final List<Entity> entities = new ArrayList<>();
  private final RegistryAccess registryAccess = new RegistryAccess();
  private final StructureTemplateManager structureManager = new StructureTemplateManager();
  private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator(), null);

  public ServerLevel(long seed) {
    this.seed = seed;
    this.random = new Random(seed);
  }

  public long getSeed() {
    return seed;
  }

  public RegistryAccess registryAccess() {
    return registryAccess;
  }

  public StructureTemplateManager getStructureManager() {
    return structureManager;
  }

  public ServerChunkCache getChunkSource() {
    return chunkSource;
  }

  public BlockState getBlockState(BlockPos pos) {
    return blocks.getOrDefault(pos, Blocks.AIR);
  }

  public BlockEntity getBlockEntity(BlockPos pos) {
    return blockEntities.get(pos);
  }

  /**
   * Only spawners and chests get block entities and neighbours get no updates, unlike in
   * Minecraft.
   */
  public void setBlockAndUpdate(BlockPos pos, BlockState state) {
    blocks.remove(pos);
    blockEntities.remove(pos);
    if (!state.isAir()) {
      blocks.put(pos, state);
    }
    if (state.is(Blocks.SPAWNER)) {
      blockEntities.put(pos, new SpawnerBlockEntity(this));
    } else if (state.is(Blocks.CHEST)) {
      blockEntities.put(pos, new ChestBlockEntity(this));
    }
  }

  public int getBlockLight(BlockPos pos) {
    // Light ignores walls: each stored block gives its emission minus the Manhattan distance,
    // unlike Minecraft's light engine.
    return Math.max(0, blocks.entrySet().stream()
        .mapToInt(block -> block.getValue().getLightEmission() - block.getKey().distManhattan(pos)).max().orElse(0));
  }

  public int getSkyLight(BlockPos pos) {
    // Any stored block above, even glass, gives 0 here; Minecraft lets sky light through
    // transparent blocks.
    return blocks.keySet().stream().anyMatch(at -> at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() > pos.getY()) ? 0 : 15;
  }

  public boolean noCollision(AABB box) {
    // Every stored block counts as a full cube; Minecraft uses each block's collision shape.
    return blocks.keySet().stream().noneMatch(pos -> new AABB(pos).intersects(box));
  }

  public boolean noCollision(Entity entity, AABB box) {
    return noCollision(box);
  }

  public void addFreshEntity(Entity entity) {
    entities.add(entity);
  }

  public void addNewPlayer(Entity player) {
    entities.add(player);
  }

  public boolean hasNearbyAlivePlayer(double x, double y, double z, double range) {
    return !getEntities(EntityType.PLAYER, player -> player.isAlive() && player.position().distanceTo(x, y, z) < range).isEmpty();
  }

  @SuppressWarnings("unchecked")
  public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
    return entities.stream().filter(entity -> entity.getType() == type).map(entity -> (T) entity).filter(filter).toList();
  }

  public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
    return getEntities(type, entity -> entity.getBoundingBox().intersects(box) && filter.test(entity));
  }

  /** Terrain noise is not modelled, so there is no random state. */
  public record ServerChunkCache(ChunkGenerator getGenerator, Object randomState) {
  }
}
