/*
 * Boots the mod and runs both game-test classes once, before any test, then keeps the result map
 * that every assertion reads. Most tests look up named game tests and require a null result, which
 * means passed. The registration test compares each holder with the entity registry. The lane test
 * builds its own outpost level, blocks the lane and expects outpostNorth to throw the lane
 * message.
 */
package com.hp.mechafauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mechafauna.gametest.FortressGameTests;
import com.hp.mechafauna.gametest.TankOutpostGameTests;
import com.hp.mechafauna.registry.ModEntities;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the mod on the game-test server and runs its game tests once; each test checks one job.
 */
class GameTestsTest {

    /**
     * Maps each game-test method name to its failure text, or to null for a pass; runGameTests
     * writes it once.
     */
    private static Map<String, String> failures;

    @BeforeAll
    static void runGameTests() throws ReflectiveOperationException {
        // The mod class must be named first, because the server constructs it on a new event bus
        // before it runs the other classes.
        failures = GameTestServer.run(MechaFauna.class.getName(), FortressGameTests.class.getName(), TankOutpostGameTests.class.getName());
    }

    private static void assertPassed(String... tests) {
        for (String test : tests) {
            // containsKey is needed because get gives null both for a pass and for a test that
            // never ran.
            assertTrue(failures.containsKey(test) && failures.get(test) == null, test + ": " + failures.get(test));
        }
    }

    @Test
    void startRegistersEveryEntityTypeWithAttributes() {
        Map.of("heavy_mech", ModEntities.HEAVY_MECH, "flame_crawler", ModEntities.FLAME_CRAWLER, "mechanical_tank", ModEntities.MECHANICAL_TANK,
                "mechanical_wolf", ModEntities.MECHANICAL_WOLF, "mechanical_spider", ModEntities.MECHANICAL_SPIDER,
                "prism_sentinel", ModEntities.PRISM_SENTINEL).forEach((path, holder) -> {
                    // The holder must resolve to the very object registered under mechafauna:path,
                    // not just an equal one.
                    assertSame(holder.get(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("mechafauna", path)), path);
                    assertTrue(DefaultAttributes.hasSupplier(holder.get()), path);
                });
    }

    @Test
    void fortressStandsInEveryOrientation() {
        assertPassed("fortressNorth", "fortressEast", "fortressSouth", "fortressWest");
    }

    @Test
    void fortressSpawnersProduceMobs() {
        assertPassed("fortressSpawnersProduceMobs");
    }

    @Test
    void outpostStandsInEveryOrientation() {
        assertPassed("outpostNorth", "outpostEast", "outpostSouth", "outpostWest");
    }

    @Test
    void blockInTankLaneIsReported() throws ReflectiveOperationException {
        GameTestHelper helper = GameTestServer.prepare(TankOutpostGameTests.class.getMethod("outpostNorth", GameTestHelper.class));
        // absolutePos maps the template spot through the test's origin and rotation before the
        // stairs are placed.
        helper.getLevel().setBlockAndUpdate(helper.absolutePos(new BlockPos(28, 5, 30)), Blocks.STONE_BRICK_STAIRS);
        Exception failure = assertThrows(IllegalStateException.class, () -> TankOutpostGameTests.outpostNorth(helper));
        assertEquals("Tank cannot clear the garage-to-gate lane at z=30", failure.getMessage());
    }
}
