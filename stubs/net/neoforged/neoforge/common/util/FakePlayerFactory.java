// Stand-in.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public final class FakePlayerFactory {
  /**
   * Ignores the profile and builds a new plain entity on each call, unlike NeoForge, which caches
   * one FakePlayer per level and profile.
   */
  public static Entity get(ServerLevel level, GameProfile profile) {
    return new Entity(EntityType.PLAYER, level) {
    };
  }
}
