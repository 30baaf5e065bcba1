// Stand-in.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;

public class RegistryAccess {
  private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>(Map.of(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));

  @SuppressWarnings("unchecked")
  public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
    // Never throws: an unknown key gets a new registry, unlike Minecraft's registryOrThrow.
    return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<Object>(k.location().getPath(),
        k == Registries.STRUCTURE ? Structure::fromJson : json -> json));
  }
}
