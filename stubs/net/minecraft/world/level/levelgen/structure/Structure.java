// Stand-in: only jigsaw structures are modelled, and biomes are not.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class Structure {
  public static Structure fromJson(JsonObject json) {
    return json.get("type").getAsString().equals("minecraft:jigsaw") ? new JigsawStructure(json) : null;
  }

  /**
   * Always empty in this stub, unlike Minecraft, where a structure gives the biomes it may
   * generate in.
   */
  public List<Object> biomes() {
    return List.of();
  }

  public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, Object biomeSource, Object randomState,
      StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, Object heightAccessor, Predicate<Object> validBiome) {
  }

  public record GenerationStub(List<?> getPiecesBuilder) {
  }
}
