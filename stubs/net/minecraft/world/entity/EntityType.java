// Stand-in.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntityType<T extends Entity> {
  public static final EntityType<Entity> PLAYER = new EntityType<>(null, 0.6F, 1.8F);
  private final EntityFactory<T> factory;
  final float width;
  final float height;

  private EntityType(EntityFactory<T> factory, float width, float height) {
    this.factory = factory;
    this.width = width;
    this.height = height;
  }

  public static Optional<Entity> create(CompoundTag tag, Level level) {
    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")));
    Optional<Entity> entity = Optional.ofNullable(type == null ? null : type.create(level));
    entity.ifPresent(created -> created.load(tag));
    return entity;
  }

  private T create(Level level) {
    return factory.create(this, level);
  }

  public AABB getSpawnAABB(double x, double y, double z) {
    return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
  }

  public interface EntityFactory<T extends Entity> {
    T create(EntityType<T> type, Level level);
  }

  public record Builder<T extends Entity>(EntityFactory<T> factory, float width, float height) {
    /**
     * The category is dropped and an unsized builder is 0 by 0, and build ignores the id;
     * Minecraft's builder keeps the category and defaults to 0.6 by 1.8.
     */
    public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
      return new Builder<>(factory, 0.0F, 0.0F);
    }

    public Builder<T> sized(float width, float height) {
      return new Builder<>(factory, width, height);
    }

    public EntityType<T> build(String id) {
      return new EntityType<>(factory, width, height);
    }
  }
}
