package com.hp.mechafauna;

import com.hp.mechafauna.registry.ModEntities;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point. The loader constructs it with the mod event bus, on which it registers
 * the entity types and their attributes.
 */
@Mod(MechaFauna.MODID)
public final class MechaFauna {

    public static final String MODID = "mechafauna";

    public MechaFauna(IEventBus modEventBus) {
        ModEntities.ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(ModEntities::registerAttributes);
    }
}
