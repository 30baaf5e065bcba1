/*
 * Verifies the heavy mech fortress template and its worldgen registration in the game test
 * framework. Four tests run one shared check at each rotation step (0 to 3). A fifth test ticks
 * the template's spawners and checks that each one produces mobs. The shared check confirms the
 * structure, template pool and structure set are registered, and that jigsaw generation yields
 * pieces at the test origin. It then checks the placed boss and flame crawlers, and scans every
 * block of the template volume to validate spawners and loot chests. Positions are
 * template-relative and go through helper.absolutePos, so one set of offsets serves every
 * rotation.
 */
package com.hp.mechafauna.gametest;

import com.hp.mechafauna.entity.FlameCrawler;
import com.hp.mechafauna.entity.HeavyMech;
import com.hp.mechafauna.entity.MechanicalMob;
import com.hp.mechafauna.registry.ModEntities;
import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("mechafauna")
@PrefixGameTestTemplate(false)
public final class FortressGameTests {

    /**
     * One id names the structure, its template pool and its structure set, so verifyFortress looks
     * it up in all three registries.
     */
    private static final ResourceLocation STRUCTURE = ResourceLocation.fromNamespaceAndPath("mechafauna", "heavy_mech_fortress");

    /**
     * With no rotationSteps the template is placed unrotated; the other three tests differ only in
     * their quarter-turn count.
     */
    @GameTest(template = "heavy_mech_fortress", timeoutTicks = 160)
    public static void fortressNorth(GameTestHelper helper) {
        verifyFortress(helper);
    }

    @GameTest(template = "heavy_mech_fortress", rotationSteps = 1, timeoutTicks = 160)
    public static void fortressEast(GameTestHelper helper) {
        verifyFortress(helper);
    }

    @GameTest(template = "heavy_mech_fortress", rotationSteps = 2, timeoutTicks = 160)
    public static void fortressSouth(GameTestHelper helper) {
        verifyFortress(helper);
    }

    @GameTest(template = "heavy_mech_fortress", rotationSteps = 3, timeoutTicks = 160)
    public static void fortressWest(GameTestHelper helper) {
        verifyFortress(helper);
    }

    /**
     * Runs only on the unrotated template, so the hardcoded spawner offsets below match the
     * template as saved.
     */
    @GameTest(template = "heavy_mech_fortress", timeoutTicks = 160)
    public static void fortressSpawnersProduceMobs(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // A fake player with a random UUID gives the spawners a nearby player, which vanilla
        // spawners need before they attempt to spawn.
        var player = FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), "FortressTest"));
        // Parks the player at a fixed spot inside the template before it joins the level.
        var safePos = helper.absolutePos(new BlockPos(10, 5, 18));
        player.moveTo(safePos.getX() + 0.5, safePos.getY(), safePos.getZ() + 0.5, 0, 0);
        // From here on the player exists in the level, so the finally block discards it even when
        // an assertion throws midway.
        level.addNewPlayer(player);
        try {
            // Template-relative spawner positions; the y + 1 below matches the one-block upward
            // shift the block scan in verifyFortress applies.
            int[][] spawners = {{8, 4, 16}, {40, 4, 16}, {8, 4, 35}, {40, 4, 35}};
            for (int i = 0; i < spawners.length; i++) {
                int[] coordinates = spawners[i];
                BlockPos spawnerPos = helper.absolutePos(new BlockPos(coordinates[0], coordinates[1] + 1, coordinates[2]));
                SpawnerBlockEntity spawner = (SpawnerBlockEntity) level.getBlockEntity(spawnerPos);
                helper.assertTrue(spawner != null, "Missing spawner during spawn test");
                // Standing 2.5 blocks off on both x and z keeps the player close to the spawner
                // under test.
                player.moveTo(spawnerPos.getX() + 2.5, spawnerPos.getY(), spawnerPos.getZ() + 2.5,
                        0, 0);
                // Round-trips the spawner through NBT with Delay forced to 0, so spawning starts
                // on the first tick instead of after the saved countdown.
                var spawnerTag = spawner.saveWithoutMetadata(level.registryAccess());
                spawnerTag.putShort("Delay", (short) 0);
                spawner.getSpawner().load(level, spawnerPos, spawnerTag);
                // A spawner with no delay keeps attempting spawns each tick until one succeeds, so
                // 100 ticks give repeated chances for a random placement to land.
                for (int tick = 0; tick < 100; tick++) {
                    spawner.getSpawner().serverTick(level, spawnerPos);
                }
                // Indexes 0 and 3 are the diagonal corners (8, 16) and (40, 35) and expect wolves;
                // indexes 1 and 2 expect spiders.
                EntityType<? extends MechanicalMob> expected = i == 0 || i == 3
                        ? ModEntities.MECHANICAL_WOLF.get()
                        : ModEntities.MECHANICAL_SPIDER.get();
                // Searches a box reaching 5 blocks past the spawner block on every side.
                var area = new AABB(spawnerPos).inflate(5.0);
                helper.assertTrue(!level.getEntities(expected, area, Entity::isAlive).isEmpty(),
                        "Spawner did not produce its configured mechanical mob");
            }
        } finally {
            player.discard();
        }
        // Reached only when all four spawners produced a living mob of the expected type.
        helper.succeed();
    }

    /**
     * Asserts the fortress registrations and a successful jigsaw start, then checks the entities.
     * Next it scans the template volume, counting spawners and chests and checking their
     * configuration. Any failed assertion ends the test before succeed.
     */
    private static void verifyFortress(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        helper.assertTrue(level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(STRUCTURE) != null,
                "Fortress worldgen structure is missing");
        helper.assertTrue(level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(STRUCTURE) != null,
                "Fortress template pool is missing");
        helper.assertTrue(level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET).get(STRUCTURE) != null,
                "Fortress structure set is missing");
        // The cast relies on the registration assertions above; a structure of another type would
        // throw here.
        JigsawStructure fortress = (JigsawStructure) level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(STRUCTURE);
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        // The context is anchored at the chunk containing the test origin, and its biome predicate
        // accepts only the fortress's own biome set.
        var context = new Structure.GenerationContext(level.registryAccess(), generator,
                generator.getBiomeSource(), level.getChunkSource().randomState(), level.getStructureManager(),
                level.getSeed(), new ChunkPos(helper.absolutePos(BlockPos.ZERO)), level,
                biome -> fortress.biomes().contains(biome));
        Optional<Structure.GenerationStub> start = fortress.findGenerationPoint(context);
        helper.assertTrue(start.isPresent() && !start.orElseThrow().getPiecesBuilder().isEmpty(),
                "Fortress jigsaw generation produced no pieces");

        // getEntities only returns entities within the test's bounds, so mobs outside the template
        // are not counted.
        List<HeavyMech> bosses = helper.getEntities(ModEntities.HEAVY_MECH.get());
        helper.assertTrue(bosses.size() == 1, "Fortress must contain exactly one heavy mech");
        HeavyMech boss = bosses.getFirst();
        helper.assertTrue(boss.isPersistenceRequired(), "Fortress guard must not naturally despawn");
        // The boss's bounding box must not overlap any collision shape, so it was not placed
        // inside a wall.
        helper.assertTrue(level.noCollision(boss.getBoundingBox()), "Fortress guard intersects the building");
        List<FlameCrawler> flameCrawlers = helper.getEntities(ModEntities.FLAME_CRAWLER.get());
        helper.assertTrue(flameCrawlers.size() == 2, "The second floor must contain exactly two flame crawlers");
        for (FlameCrawler flameCrawler : flameCrawlers) {
            helper.assertTrue(flameCrawler.isPersistenceRequired(), "Fixed flame crawlers must not naturally despawn");
            helper.assertTrue(level.noCollision(flameCrawler.getBoundingBox()), "A fixed flame crawler intersects the building");
        }
        helper.assertTrue(helper.getEntities(ModEntities.MECHANICAL_TANK.get()).isEmpty(),
                "Fortress must not contain a tank");
        // Freezes the boss so it stays still for any ticks left in the test.
        boss.setNoAi(true);

        int spawners = 0;
        int chests = 0;
        int armoryChests = 0;
        // A set, so five spawners sharing three mob ids collapse to three entries for the exact
        // comparison after the scan.
        Set<String> spawnedEntities = new HashSet<>();
        // Covers 57 x 23 x 45 relative positions, each raised one block by above() before
        // conversion.
        for (BlockPos relative : BlockPos.betweenClosed(0, 0, 0, 56, 22, 44)) {
            BlockPos absolute = helper.absolutePos(relative.above());
            BlockState state = level.getBlockState(absolute);
            if (state.is(Blocks.SPAWNER)) {
                spawners++;
                helper.assertTrue(level.getBlockEntity(absolute) instanceof SpawnerBlockEntity,
                        "Spawner block entity is missing");
                SpawnerBlockEntity spawner = (SpawnerBlockEntity) level.getBlockEntity(absolute);
                var spawnerNbt = spawner.saveWithoutMetadata(level.registryAccess());
                // Decodes the spawner's SpawnData through the vanilla codec; getOrThrow fails the
                // test with an exception if the data is malformed.
                SpawnData spawnData = SpawnData.CODEC.parse(NbtOps.INSTANCE, spawnerNbt.getCompound("SpawnData"))
                        .getOrThrow();
                String spawnedId = spawnData.getEntityToSpawn().getString("id");
                spawnedEntities.add(spawnedId);
                helper.assertTrue(spawnData.getCustomSpawnRules().isPresent(),
                        "Lit fortress requires custom spawner light rules");
                // The prism sentinel spawner has its own stricter limits: one mob at a time, a
                // 3600 to 7200 tick cooldown and a sky light cap of 7. It skips the light check
                // that the other spawners get.
                if (spawnedId.equals("mechafauna:prism_sentinel")) {
                    helper.assertTrue(spawnerNbt.getShort("SpawnCount") == 1
                                    && spawnerNbt.getShort("MaxNearbyEntities") == 1,
                            "Prism Sentinel population limit is incorrect");
                    helper.assertTrue(spawnerNbt.getShort("MinSpawnDelay") == 3600
                                    && spawnerNbt.getShort("MaxSpawnDelay") == 7200,
                            "Prism Sentinel rarity cooldown is incorrect");
                    helper.assertTrue(spawnData.getCustomSpawnRules().orElseThrow().skyLightLimit()
                                    .maxInclusive() == 7,
                            "Prism Sentinel sky light limit is incorrect");
                    continue;
                }
                // The spawner's custom light rules must accept its own position as it is lit in
                // the built fortress.
                helper.assertTrue(spawnData.getCustomSpawnRules().orElseThrow().isValidPosition(absolute, level),
                        "Spawner rejects fortress lighting");
                helper.assertTrue(spawnerNbt.getShort("SpawnCount") == 1
                                && spawnerNbt.getShort("MaxNearbyEntities") == 3,
                        "Spawner population limits are incorrect");
                helper.assertTrue(spawnerNbt.getShort("MinSpawnDelay") == 500
                                && spawnerNbt.getShort("MaxSpawnDelay") == 800,
                        "Spawner cooldown is incorrect");
            } else if (state.is(Blocks.CHEST)) {
                chests++;
                helper.assertTrue(level.getBlockEntity(absolute) instanceof ChestBlockEntity,
                        "Loot chest block entity is missing");
                ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(absolute);
                // A chest whose loot table is gone would fail here before the id is read.
                helper.assertTrue(chest.getLootTable() != null,
                        "Loot table was not retained during placement");
                ResourceLocation lootTableId = chest.getLootTable().location();
                helper.assertTrue(lootTableId.getNamespace().equals("mechafauna"),
                        "Unexpected fortress loot table");
                // The namespace was checked above, so the path alone identifies the armory table.
                if (lootTableId.getPath().equals("chests/fortress_armory")) {
                    armoryChests++;
                }
                helper.assertTrue(!chest.isEmpty(),
                        "Fortress loot table produced an empty chest");
                // The block above each chest must be air, since a solid block there keeps the
                // chest from opening.
                helper.assertTrue(level.getBlockState(absolute.above()).isAir(),
                        "Loot chest lid is obstructed");
            }
        }
        // Five spawners of three kinds, five chests of which exactly one uses the armory table.
        helper.assertTrue(spawners == 5, "Fortress must contain five spawners");
        helper.assertTrue(chests == 5 && armoryChests == 1,
                "Fortress requires four supply chests and one armory chest");
        helper.assertTrue(spawnedEntities.equals(Set.of(
                        "mechafauna:mechanical_wolf", "mechafauna:mechanical_spider", "mechafauna:prism_sentinel")),
                "Fortress spawners contain an unexpected entity");
        // Spot checks at template-relative positions, which the helper converts for the current
        // rotation.
        helper.assertBlockPresent(Blocks.AIR, new BlockPos(24, 5, 40));
        helper.assertBlockPresent(Blocks.STONE_BRICK_STAIRS, new BlockPos(9, 5, 30));
        helper.assertBlockPresent(Blocks.STONE_BRICK_STAIRS, new BlockPos(39, 11, 24));
        helper.succeed();
    }

    /**
     * Holds only static test methods, so instances are never needed.
     */
    private FortressGameTests() {
    }
}
