/*
 * Adds nothing to MechanicalMob; ModEntities registers its type as heavy_mech, 2.0 wide and 3.5
 * high.
 */
package com.hp.mechafauna.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HeavyMech extends MechanicalMob {

    public HeavyMech(EntityType<? extends HeavyMech> type, Level level) {
        super(type, level);
    }
}
