// Stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
  private final HashMap<String, Object> tags = new HashMap<>();

  public Object get(String key) {
    return tags.get(key);
  }

  public void put(String key, Object value) {
    tags.put(key, value);
  }

  public boolean contains(String key) {
    return tags.containsKey(key);
  }

  public void putShort(String key, short value) {
    tags.put(key, value);
  }

  public short getShort(String key) {
    return tags.get(key) instanceof Number number ? number.shortValue() : 0;
  }

  public String getString(String key) {
    return tags.get(key) instanceof String string ? string : "";
  }

  public CompoundTag getCompound(String key) {
    return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
  }

  public List<?> getList(String key) {
    return tags.get(key) instanceof List<?> list ? list : List.of();
  }

  /**
   * The copy is shallow, so nested values are shared; Minecraft's copy copies each nested tag.
   */
  public CompoundTag copy() {
    CompoundTag copy = new CompoundTag();
    copy.tags.putAll(tags);
    return copy;
  }
}
