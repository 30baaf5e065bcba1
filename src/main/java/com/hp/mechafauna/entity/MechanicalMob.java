package com.hp.mechafauna.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A mechanical monster. The spider and the prism sentinel are plain mechanical mobs.
 */
public class MechanicalMob extends Monster {

    public MechanicalMob(EntityType<? extends MechanicalMob> type, Level level) {
        super(type, level);
    }
}
