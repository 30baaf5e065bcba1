// Stand-in for NeoForge 21.1's game-test server on Minecraft 1.21.1.
package net.minecraft.gametest.framework;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.gametest.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameTestServer {
  /** Starts the mod, the first class named, then runs the others' game tests: each test's failure, or null. */
  public static Map<String, String> run(String... classNames) throws ReflectiveOperationException {
    IEventBus modEventBus = BusBuilder.builder().build();
    Class.forName(classNames[0]).getConstructor(IEventBus.class).newInstance(modEventBus);
    // Only the entity-type registry event is posted; NeoForge posts one for every registry.
    modEventBus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
    modEventBus.post(new EntityAttributeCreationEvent());
    Map<String, String> results = new TreeMap<>();
    for (int i = 1; i < classNames.length; i++) {
      for (Method test : Class.forName(classNames[i]).getMethods()) {
        if (test.isAnnotationPresent(GameTest.class)) {
          try {
            GameTestHelper helper = prepare(test);
            test.invoke(null, helper);
            results.put(test.getName(), helper.succeeded ? null : "did not succeed");
          } catch (ReflectiveOperationException | RuntimeException e) {
            results.put(test.getName(), String.valueOf(e.getCause() == null ? e : e.getCause()));
          }
        }
      }
    }
    return results;
  }

  /** A new level holding the test's template, namespace:template with the class prefix unless turned off. */
  public static GameTestHelper prepare(Method test) {
    GameTest gameTest = test.getAnnotation(GameTest.class);
    Class<?> holder = test.getDeclaringClass();
    PrefixGameTestTemplate prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(holder.getAnnotation(GameTestHolder.class).value(),
        (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase() + "." : "") + gameTest.template());
    ServerLevel level = new ServerLevel(id.hashCode());
    // Every test gets the same fixed origin in a level of its own, whereas the real server lays
    // tests out together in one level.
    GameTestHelper helper = new GameTestHelper(level, new BlockPos(0, 64, 0), gameTest.rotationSteps());
    level.getStructureManager().get(id).orElseThrow(() -> new IllegalStateException("No template " + id)).placeInWorld(helper);
    return helper;
  }

  public static void main(String... classNames) throws ReflectiveOperationException {
    Map<String, String> results = run(classNames);
    results.forEach((name, failure) -> System.out.println(name + (failure == null ? ": passed" : ": failed: " + failure)));
    long failed = results.values().stream().filter(Objects::nonNull).count();
    System.out.println((results.size() - failed) + " passed, " + failed + " failed");
    System.exit(failed > 0 ? 1 : 0);
  }
}
