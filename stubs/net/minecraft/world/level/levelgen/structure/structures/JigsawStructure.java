// Stand-in.
package net.minecraft.world.level.levelgen.structure.structures;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class JigsawStructure extends Structure {
  private final ResourceLocation startPool;

  public JigsawStructure(JsonObject json) {
    startPool = ResourceLocation.parse(json.get("start_pool").getAsString());
  }

  /** One piece: a start pool element's template; jigsaw joints are not followed. */
  public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
    JsonObject pool = context.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(startPool);
    JsonArray elements = pool == null ? new JsonArray() : pool.getAsJsonArray("elements");
    // Picks a start element uniformly and ignores each entry's weight, unlike Minecraft's template
    // pools, which choose by weight.
    JsonObject element = elements.isEmpty() ? new JsonObject()
        : elements.get(new Random(context.seed()).nextInt(elements.size())).getAsJsonObject().getAsJsonObject("element");
    return Optional.ofNullable(element.get("location")).flatMap(location -> context.structureTemplateManager()
        .get(ResourceLocation.parse(location.getAsString()))).map(template -> new GenerationStub(List.of(template)));
  }
}
