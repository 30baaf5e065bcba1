/*
 * Adds nothing to MechanicalMob; ModEntities registers its type as flame_crawler, 1.0 wide and 0.6
 * high.
 */
package com.hp.mechafauna.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FlameCrawler extends MechanicalMob {

    public FlameCrawler(EntityType<? extends FlameCrawler> type, Level level) {
        super(type, level);
    }
}
