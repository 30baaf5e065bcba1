// Stand-in.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
  private final ResourceKey<?> registryKey;
  private final Registry<?> registry;

  public <T> RegisterEvent(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry) {
    this.registryKey = registryKey;
    this.registry = registry;
  }

  @SuppressWarnings("unchecked")
  public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> value) {
    if (registryKey.equals(this.registryKey)) {
      ((Registry<T>) registry).register(name, value.get());
    }
  }
}
