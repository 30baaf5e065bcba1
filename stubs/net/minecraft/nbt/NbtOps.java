// Stand-in.
package net.minecraft.nbt;

/**
 * Implements no DynamicOps methods, unlike Minecraft's NbtOps.
 */
public enum NbtOps {
  INSTANCE
}
