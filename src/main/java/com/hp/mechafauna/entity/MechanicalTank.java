/*
 * Adds nothing to MechanicalMob; ModEntities registers its type as mechanical_tank, 3.5 wide and
 * 2.8 high.
 */
package com.hp.mechafauna.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MechanicalTank extends MechanicalMob {

    public MechanicalTank(EntityType<? extends MechanicalTank> type, Level level) {
        super(type, level);
    }
}
