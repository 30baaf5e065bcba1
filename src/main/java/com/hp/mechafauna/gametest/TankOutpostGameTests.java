/*
 * Verifies the tank outpost template and its worldgen registration at all four rotations, through
 * one shared check run after five setup ticks. The check asserts the structure, template pool and
 * structure set are registered and that jigsaw generation yields pieces at the test origin. It
 * then checks the tank's size and placement and the two fixed wolf guards. The tank is moved to
 * probe points along a straight lane and around a circle, then put back. Finally every block of
 * the template volume is scanned to validate the chests and the single spawner.
 */
package com.hp.mechafauna.gametest;

import com.hp.mechafauna.entity.MechanicalTank;
import com.hp.mechafauna.entity.MechanicalWolf;
import com.hp.mechafauna.registry.ModEntities;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("mechafauna")
@PrefixGameTestTemplate(false)
public final class TankOutpostGameTests {

    /**
     * Shared id for the structure, template pool and structure set lookups.
     */
    private static final ResourceLocation STRUCTURE = ResourceLocation.fromNamespaceAndPath("mechafauna", "tank_outpost");

    /**
     * setupTicks = 5 waits five ticks after placement before the test body runs; the four tests
     * differ only in rotation.
     */
    @GameTest(template = "tank_outpost", setupTicks = 5, timeoutTicks = 160)
    public static void outpostNorth(GameTestHelper helper) {
        verifyOutpost(helper);
    }

    @GameTest(template = "tank_outpost", rotationSteps = 1, setupTicks = 5, timeoutTicks = 160)
    public static void outpostEast(GameTestHelper helper) {
        verifyOutpost(helper);
    }

    @GameTest(template = "tank_outpost", rotationSteps = 2, setupTicks = 5, timeoutTicks = 160)
    public static void outpostSouth(GameTestHelper helper) {
        verifyOutpost(helper);
    }

    @GameTest(template = "tank_outpost", rotationSteps = 3, setupTicks = 5, timeoutTicks = 160)
    public static void outpostWest(GameTestHelper helper) {
        verifyOutpost(helper);
    }

    private static void verifyOutpost(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Looked up once; the instanceof check below also fails when the lookup returns null.
        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(STRUCTURE);
        helper.assertTrue(structure instanceof JigsawStructure,
                "Tank outpost worldgen structure is missing");
        helper.assertTrue(level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(STRUCTURE) != null,
                "Tank outpost template pool is missing");
        helper.assertTrue(level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET).get(STRUCTURE) != null,
                "Tank outpost structure set is missing");

        ChunkGenerator generator = level.getChunkSource().getGenerator();
        var context = new Structure.GenerationContext(level.registryAccess(), generator,
                generator.getBiomeSource(), level.getChunkSource().randomState(), level.getStructureManager(),
                level.getSeed(), new ChunkPos(helper.absolutePos(BlockPos.ZERO)), level,
                biome -> structure.biomes().contains(biome));
        // The cast is backed by the instanceof assertion above.
        Optional<Structure.GenerationStub> start = ((JigsawStructure) structure).findGenerationPoint(context);
        helper.assertTrue(start.isPresent() && !start.orElseThrow().getPiecesBuilder().isEmpty(),
                "Tank outpost jigsaw generation produced no pieces");

        List<MechanicalTank> tanks = helper.getEntities(ModEntities.MECHANICAL_TANK.get());
        helper.assertTrue(tanks.size() == 1,
                "Tank outpost must contain exactly one tank");
        MechanicalTank tank = tanks.getFirst();
        // Disables the tank's AI before the probing below, so it cannot move between the
        // placements this method makes.
        tank.setNoAi(true);
        helper.assertTrue(tank.isPersistenceRequired(),
                "The outpost tank must not naturally despawn");
        // Bounding box thresholds: width above 3.4 and height above 2.7. The message includes the
        // scale to help diagnose a tank that loaded at the wrong size.
        helper.assertTrue(tank.getBbWidth() > 3.4F && tank.getBbHeight() > 2.7F,
                "Tank scale was lost during template loading: width=" + tank.getBbWidth()
                        + ", height=" + tank.getBbHeight() + ", scale=" + tank.getScale());
        // Passing the tank lets the collision check leave out its own box.
        helper.assertTrue(level.noCollision(tank, tank.getBoundingBox()),
                "Tank spawn intersects the building");
        List<MechanicalWolf> wolves = helper.getEntities(ModEntities.MECHANICAL_WOLF.get());
        helper.assertTrue(wolves.size() == 2, "Tank outpost must contain two fixed wolf guards");
        for (MechanicalWolf wolf : wolves) {
            wolf.setNoAi(true);
            helper.assertTrue(wolf.isPersistenceRequired(),
                    "Outpost wolf guard must not naturally despawn");
            helper.assertTrue(level.noCollision(wolf, wolf.getBoundingBox()),
                    "Wolf guard intersects the building");
        }
        // The starting pose is saved so the tank can be put back after the probes.
        Vec3 startPosition = tank.position();
        float startYaw = tank.getYRot();
        // Sixteen probes at relative z = 9, 12, ..., 54 along x = 28.5, kept at the tank's
        // absolute starting height, so the whole lane must fit the tank's box.
        for (int relativeZ = 9; relativeZ <= 54; relativeZ += 3) {
            Vec3 probe = helper.absoluteVec(new Vec3(28.5, 0.0, relativeZ + 0.5));
            tank.moveTo(probe.x, startPosition.y, probe.z, startYaw, 0.0F);
            helper.assertTrue(level.noCollision(tank, tank.getBoundingBox()),
                    "Tank cannot clear the garage-to-gate lane at z=" + relativeZ);
        }
        // Sixteen points 22.5 degrees apart on a radius-8 circle around (28.5, 29.5); step 4 gives
        // angle pi/2, which places the probe at (28.5, 37.5).
        for (int step = 0; step < 16; step++) {
            double angle = Math.PI * step / 8.0D;
            Vec3 probe = helper.absoluteVec(new Vec3(
                    28.5D + 8.0D * Math.cos(angle),
                    0.0D,
                    29.5D + 8.0D * Math.sin(angle)));
            tank.moveTo(probe.x, startPosition.y, probe.z, startYaw, 0.0F);
            helper.assertTrue(level.noCollision(tank, tank.getBoundingBox()),
                    "Tank cannot clear its eight-block combat ring at step=" + step);
        }
        // Restores the saved pose so the tank ends where the template placed it.
        tank.moveTo(startPosition.x, startPosition.y, startPosition.z, startYaw, 0.0F);

        int chests = 0;
        int armoryChests = 0;
        int spawners = 0;
        // Scans 57 x 20 x 61 relative positions, each raised one block before conversion.
        for (BlockPos relative : BlockPos.betweenClosed(0, 0, 0, 56, 19, 60)) {
            BlockPos absolute = helper.absolutePos(relative.above());
            BlockState state = level.getBlockState(absolute);
            if (state.is(Blocks.CHEST)) {
                chests++;
                helper.assertTrue(level.getBlockEntity(absolute) instanceof ChestBlockEntity,
                        "Outpost loot chest block entity is missing");
                ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(absolute);
                helper.assertTrue(chest.getLootTable() != null,
                        "Outpost chest lost its loot table");
                ResourceLocation lootTableId = chest.getLootTable().location();
                // Only the armory id is compared; other chests are counted without checking their
                // namespace.
                if (lootTableId.equals(ResourceLocation.fromNamespaceAndPath(
                        "mechafauna", "chests/fortress_armory"))) {
                    armoryChests++;
                }
                helper.assertTrue(!chest.isEmpty(),
                        "Outpost loot table generated an empty chest");
                helper.assertTrue(level.getBlockState(absolute.above()).isAir(),
                        "Outpost chest lid is obstructed");
            } else if (state.is(Blocks.SPAWNER)) {
                spawners++;
                helper.assertTrue(level.getBlockEntity(absolute) instanceof SpawnerBlockEntity,
                        "Outpost spawner block entity is missing");
                SpawnerBlockEntity spawner = (SpawnerBlockEntity) level.getBlockEntity(absolute);
                // Only the mob id, the light rules and the population limits are checked here; the
                // cooldown values are not.
                var nbt = spawner.saveWithoutMetadata(level.registryAccess());
                SpawnData data = SpawnData.CODEC.parse(NbtOps.INSTANCE, nbt.getCompound("SpawnData"))
                        .getOrThrow();
                helper.assertTrue(data.getEntityToSpawn().getString("id")
                                .equals("mechafauna:mechanical_wolf"),
                        "Outpost spawner contains an unexpected entity");
                helper.assertTrue(data.getCustomSpawnRules().isPresent()
                                && data.getCustomSpawnRules().orElseThrow()
                                        .isValidPosition(absolute, level),
                        "Outpost spawner rejects workshop lighting");
                helper.assertTrue(nbt.getShort("SpawnCount") == 1
                                && nbt.getShort("MaxNearbyEntities") == 2,
                        "Outpost spawner population limits are incorrect");
            }
        }
        // Four chests in all, exactly one of them using the armory table.
        helper.assertTrue(chests == 4 && armoryChests == 1,
                "Outpost must contain three supply chests and one armory chest");
        // Exactly one spawner, which the loop has already checked to hold mechanical wolves.
        helper.assertTrue(spawners == 1, "Outpost must contain one reinforcement spawner");
        // Spot checks at template-relative positions, converted by the helper for the current
        // rotation.
        helper.assertBlockPresent(Blocks.AIR, new BlockPos(28, 5, 53));
        helper.assertBlockPresent(Blocks.AIR, new BlockPos(28, 13, 10));
        helper.assertBlockPresent(Blocks.STONE_BRICK_STAIRS, new BlockPos(9, 5, 12));
        helper.succeed();
    }

    /**
     * Holds only static test methods, so instances are never needed.
     */
    private TankOutpostGameTests() {
    }
}
