/*
 * Declares six monster entity types on one deferred register and gives all of them the default
 * monster attributes. Each type is built by the same helper, which takes its hitbox size.
 * MechaFauna attaches the register to the mod event bus and listens for the attribute event. A
 * holder's get only resolves once registration has run, so registerAttributes depends on that
 * order.
 */
package com.hp.mechafauna.registry;

import com.hp.mechafauna.MechaFauna;
import com.hp.mechafauna.entity.FlameCrawler;
import com.hp.mechafauna.entity.HeavyMech;
import com.hp.mechafauna.entity.MechanicalMob;
import com.hp.mechafauna.entity.MechanicalTank;
import com.hp.mechafauna.entity.MechanicalWolf;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types, all monsters, sized in blocks as width x height.
 */
public final class ModEntities {

    /**
     * Ids take their namespace from MechaFauna.MODID, for example mechafauna:heavy_mech, and the
     * tests look these ids up in the entity registry.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MechaFauna.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<HeavyMech>> HEAVY_MECH = register("heavy_mech", HeavyMech::new, 2.0F, 3.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<FlameCrawler>> FLAME_CRAWLER = register("flame_crawler", FlameCrawler::new, 1.0F, 0.6F);
    public static final DeferredHolder<EntityType<?>, EntityType<MechanicalTank>> MECHANICAL_TANK = register("mechanical_tank", MechanicalTank::new, 3.5F, 2.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<MechanicalWolf>> MECHANICAL_WOLF = register("mechanical_wolf", MechanicalWolf::new, 0.6F, 0.85F);
    /**
     * The spider and the sentinel both use MechanicalMob::new, so only their ids and sizes tell
     * them apart.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MechanicalMob>> MECHANICAL_SPIDER = register("mechanical_spider", MechanicalMob::new, 1.4F, 0.9F);
    public static final DeferredHolder<EntityType<?>, EntityType<MechanicalMob>> PRISM_SENTINEL = register("prism_sentinel", MechanicalMob::new, 0.8F, 1.8F);

    private static <T extends MechanicalMob> DeferredHolder<EntityType<?>, EntityType<T>> register(
            String name, EntityType.EntityFactory<T> factory, float width, float height) {
        // The lambda runs when the register fires, not when the class loads, and build receives
        // the same name as the registry id.
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MONSTER).sized(width, height).build(name));
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // A type left out of this list gets no default attributes, and the registration test
        // catches that through hasSupplier.
        for (var holder : List.of(HEAVY_MECH, FLAME_CRAWLER, MECHANICAL_TANK, MECHANICAL_WOLF, MECHANICAL_SPIDER, PRISM_SENTINEL)) {
            event.put(holder.get(), Monster.createMonsterAttributes().build());
        }
    }

    private ModEntities() {
    }
}
