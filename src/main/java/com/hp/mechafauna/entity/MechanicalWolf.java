/*
 * Adds nothing to MechanicalMob; ModEntities registers its type as mechanical_wolf, 0.6 wide and
 * 0.85 high.
 */
package com.hp.mechafauna.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MechanicalWolf extends MechanicalMob {

    public MechanicalWolf(EntityType<? extends MechanicalWolf> type, Level level) {
        super(type, level);
    }
}
