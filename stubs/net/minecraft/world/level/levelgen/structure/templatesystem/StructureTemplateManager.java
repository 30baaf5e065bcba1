// Stand-in: reads templates, gzipped NBT, from data/namespace/structure/path.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.*;
import java.util.*;
import java.util.zip.GZIPInputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class StructureTemplateManager {
  public Optional<StructureTemplate> get(ResourceLocation id) {
    String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
    // Looks only on the classpath, unlike Minecraft's manager, which also searches generated files
    // and loaded data packs.
    try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
      if (in == null) {
        return Optional.empty();
      }
      DataInputStream data = new DataInputStream(new GZIPInputStream(in));
      int rootType = data.readByte();
      data.readUTF();
      return Optional.of(new StructureTemplate((CompoundTag) read(data, rootType)));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Long, byte-array and long-array tags throw an IOException in this stub, while Minecraft reads
   * every standard NBT tag type.
   */
  private static Object read(DataInputStream in, int type) throws IOException {
    switch (type) {
      case 1: return in.readByte();
      case 2: return in.readShort();
      case 3: return in.readInt();
      case 5: return in.readFloat();
      case 6: return in.readDouble();
      case 8: return in.readUTF();
      case 9:
        int elementType = in.readByte();
        List<Object> list = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
          list.add(read(in, elementType));
        }
        return list;
      case 10:
        CompoundTag tag = new CompoundTag();
        for (int tagType = in.readByte(); tagType != 0; tagType = in.readByte()) {
          tag.put(in.readUTF(), read(in, tagType));
        }
        return tag;
      case 11:
        int[] array = new int[in.readInt()];
        for (int i = 0; i < array.length; i++) {
          array[i] = in.readInt();
        }
        return array;
      default: throw new IOException("Unsupported NBT tag type " + type);
    }
  }

  public record StructureTemplate(CompoundTag tag) {
    /** Places the template through the helper's rotation; its (x, y, z) is the helper's (x, y + 1, z). */
    public void placeInWorld(GameTestHelper helper) {
      ServerLevel level = helper.getLevel();
      for (Object element : tag.getList("blocks")) {
        CompoundTag block = (CompoundTag) element;
        List<?> at = block.getList("pos");
        BlockPos pos = helper.absolutePos(new BlockPos((Integer) at.get(0), (Integer) at.get(1) + 1, (Integer) at.get(2)));
        CompoundTag state = (CompoundTag) tag.getList("palette").get(block.getShort("state"));
        level.setBlockAndUpdate(pos, new BlockState(state.getString("Name")));
        if (level.getBlockEntity(pos) != null) {
          level.getBlockEntity(pos).load(block.getCompound("nbt"));
        }
      }
      for (Object element : tag.getList("entities")) {
        CompoundTag entity = (CompoundTag) element;
        List<?> at = entity.getList("pos");
        Vec3 pos = helper.absoluteVec(new Vec3((Double) at.get(0), (Double) at.get(1) + 1, (Double) at.get(2)));
        EntityType.create(entity.getCompound("nbt"), level).ifPresent(created -> {
          // Yaw is always zero in this stub, unlike Minecraft, which keeps each entity's saved
          // rotation turned by the placement rotation.
          created.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
          level.addFreshEntity(created);
        });
      }
    }
  }
}
