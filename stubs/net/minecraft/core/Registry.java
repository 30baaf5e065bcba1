// Stand-in.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
  private final Map<ResourceLocation, T> entries = new HashMap<>();
  private final String kind;
  private final Function<JsonObject, T> parser;

  /** With a parser, the entries are read from data/namespace/kind/path.json. */
  public Registry(String kind, Function<JsonObject, T> parser) {
    this.kind = kind;
    this.parser = parser;
  }

  public void register(ResourceLocation id, T value) {
    entries.put(id, value);
  }

  public T get(ResourceLocation id) {
    // Minecraft fills its registries up front; this one reads a missing id's JSON on the first get
    // and caches the result, even when it is null.
    if (parser != null && !entries.containsKey(id)) {
      String path = "data/" + id.getNamespace() + "/" + kind + "/" + id.getPath() + ".json";
      try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
        entries.put(id, in == null ? null : parser.apply(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject()));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return entries.get(id);
  }
}
