/*
 * Runs the world boss through its whole cycle on the shared host by ticking the server and typing
 * commands, and reads the manager's private active boss by reflection. Each test starts with wave
 * spawns and elite rolls off, then ends with no boss and nobody online before the mob config is
 * reloaded. The tests cover the countdown and dormant spawn, the vote prompt and battle with its
 * leash and rewards, and reward eligibility. They also cover the unfought boss leaving and
 * orphaned tagged entities being discarded. spawnRavagerBeside fixes the world's random seed so
 * that the admin spawn picks the ravager.
 */
package com.garnovel.worldology.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.StandInTest;
import com.garnovel.worldology.mob.WorldBossManager;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J34: the world boss cycle, from the server tick, the vote command and the damage and death events. */
class WorldBossCycleTest extends StandInTest {
    /**
     * Tag the tests expect on every world boss, also added to cows to imitate an orphaned one.
     */
    static final String TAG = "garnovel_worldology_worldboss";
    /**
     * spawnRavagerBeside searches for a seed whose first method_43048(6) draw returns this index.
     */
    static final int RAVAGER = 3; // index in the boss pool: wither, warden, elder guardian, ravager, evoker, dragon

    /** No wave spawns or elite rolls, so only the boss and its fight's own lines appear. */
    @BeforeEach
    void quiet() {
        // These are static config fields, so they persist across tests until leave reloads them.
        WorldologyMobConfig.WAVE_SPAWNS_ENABLED = false;
        WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT = WorldologyMobConfig.SUPER_MONSTER_CHANCE_PERCENT = 0;
    }

    /** Each test ends with no boss and nobody online, so the next starts clean. */
    @AfterEach
    void leave() throws Exception {
        endBoss();
        // A copy is iterated because each disconnect may change the list being read.
        for (class_3222 player : List.copyOf(host.server.method_3760().method_14571())) {
            host.server.disconnect(player);
        }
        // Reloading undoes the overrides set in quiet and by any test.
        WorldologyMobConfig.reload(host.server);
    }

    @Test
    void countdownBroadcastsThenSpawnsADormantBossNearThePlayer() throws Exception {
        class_3222 player = join("Cora", 4);
        // Spawning and then ending a boss restarts the countdown, so the tick numbers below count
        // from here.
        restartCountdown(player);
        List<String> heard = new ArrayList<>();
        // 36000 ticks is the whole countdown, 30 minutes at 20 ticks a second.
        for (int tick = 1; tick <= 36000; tick++) {
            int before = player.chat().size();
            host.tick(1);
            for (String line : strings(player.chat().subList(before, player.chat().size()))) {
                // Leaving out the first letter matches both "World boss" and "world boss".
                if (line.contains("orld boss")) {
                    heard.add(tick + " " + line);
                }
            }
        }
        class_1309 boss = trackedBoss();
        // The one-minute warning comes 1200 ticks before the end: 36001 - 1200 = 34801.
        List<String> expected = new ArrayList<>(List.of("34801 A world boss will appear in 1 minute!"));
        for (int seconds = 10; seconds >= 1; seconds--) {
            // At 20 ticks a second, seconds = 10 is heard at 36001 - 200 = 35801 and seconds = 1
            // at 35981.
            expected.add((36001 - 20 * seconds) + " World boss appears in " + seconds + "...");
        }
        // The spawn line arrives on the last tick, 36000.
        expected.add("36000 " + spawnedLine(boss));
        assertEquals(expected, heard);

        // It survived its own ENTITY_LOAD, within 128 blocks of the player on the ground; one tick later it is dormant.
        assertTrue(host.server.method_30002().getEntities().contains(boss));
        assertTrue(Math.abs(boss.getX() - player.getX()) <= 128 && Math.abs(boss.getZ() - player.getZ()) <= 128);
        // The boss is placed at Y 65, the ground height the other tests also stand on.
        assertEquals(65.0, boss.method_23318());
        assertTrue(((class_1308) boss).method_5947(), "persistent, so the dormant boss does not despawn far from players");
        host.tick(1);
        assertTrue(boss.method_5655() && (!(boss instanceof class_1308 mob) || mob.isAiDisabled()));
        // Besides the boss tag it carries level 200 and LORD tier tags.
        assertTrue(boss.method_5752().containsAll(Set.of(TAG, "garnovel_worldology_level_200", "garnovel_worldology_tier_LORD")));
        // Fixed attribute values and a status effect at amplifier 4 are applied at spawn.
        assertEquals(3.0, boss.method_5996(class_5134.field_47760).getValue());
        assertEquals(1.0, boss.method_5996(class_5134.field_23718).getValue());
        assertEquals(4, boss.getStatusEffect(class_1294.field_5910).getAmplifier());
        // Max health is at least five times that of a fresh entity of the same type, capped at
        // 1024: a base of 100 requires 500, a base of 300 requires 1024.
        assertTrue(boss.method_6063() >= Math.min(1024, 5 * ((class_1309) boss.method_5864().method_5883(boss.method_37908())).method_6063()));
        // The boss starts at full health.
        assertEquals(boss.method_6063(), boss.method_6032());
        String name = boss.method_5797().getString();
        // The name is "World Boss: ", the type name, then one or two lowercase words in brackets
        // separated by a comma.
        assertTrue(name.matches("World Boss: " + boss.method_5864().method_5897().getString() + " \\[[a-z_]+(, [a-z_]+)?]"), name);
        boolean vanillaBar = boss.method_5864() == class_1299.field_6119 || boss.method_5864() == class_1299.field_6116;
        // For the two types compared above the player sees no boss bar from the mod; for any other
        // type, exactly one bar named after the boss.
        assertEquals(vanillaBar ? Set.of() : Set.of(name), player.bossBars().stream().map(bar -> bar.getName().getString()).collect(Collectors.toSet()));
        endBoss();
    }

    @Test
    void promptVoteBattleAndKill() throws Exception {
        class_3222 bram = join("Bram", 4);
        class_3222 faye = join("Faye", 0);
        // Bram is teleported onto the boss; Faye then stands 30 blocks off along x.
        class_1308 boss = spawnRavagerBeside(bram);
        run(bram, "worldology worldboss lootpool add minecraft:nether_star");
        faye.setPosition(boss.getX() + 30, 65, boss.getZ());
        // Twenty ticks give the periodic check time to send the prompt and fill in the bar.
        host.tick(20);
        List<class_2561> prompts = prompts(bram);
        assertEquals(1, prompts.size());
        // The prompt's clickable parts run accept and decline, in that order.
        assertEquals(List.of("/worldbossvote accept", "/worldbossvote decline"), prompts.get(0).getSiblings().stream()
                .filter(part -> part.getStyle().clickEvent() != null).map(part -> part.getStyle().clickEvent().getValue()).toList());
        // Faye at 30 blocks gets no prompt but is on the bar, so the bar reaches farther than the
        // prompt.
        assertTrue(prompts(faye).isEmpty());
        class_3213 bar = bram.bossBars().iterator().next();
        assertEquals(class_1259.class_1260.field_5784, bar.getColor());
        assertEquals(Set.of(bram, faye), bar.getPlayers());

        // Accepting also requires nearness, so Faye is refused.
        assertEquals(List.of("You are too far from the world boss."), run(faye, "worldbossvote accept"));
        assertEquals(List.of("You declined the world boss battle."), run(bram, "worldbossvote decline"));
        host.tick(20);
        // After a decline the prompt returns on the next check, while the boss stays dormant and
        // cleanup is not suspended.
        assertEquals(1, prompts(bram).size());
        assertTrue(boss.isAiDisabled() && boss.method_5655() && !WorldBossManager.isCleanupSuspended());
        // One accept starts the battle for everyone, and the announcement reaches Faye too.
        assertTrue(run(bram, "worldbossvote accept").contains("The world boss battle has begun!"));
        assertTrue(strings(faye.chat()).contains("The world boss battle has begun!"));
        // The fight wakes the boss, keeps it persistent and makes Bram its target, and cleanup
        // stays suspended until the battle ends.
        assertTrue(!boss.isAiDisabled() && !boss.method_5655() && boss.method_5947() && boss.method_5968() == bram);
        assertTrue(WorldBossManager.isCleanupSuspended());

        // Leash: 49 blocks from its spawn it stays, past 50 it is put back; it targets the nearest player again.
        double x = boss.getX();
        boss.setPosition(x + 49, 65, boss.getZ());
        host.tick(1);
        assertEquals(x + 49, boss.getX());
        boss.setPosition(x + 51, 65, boss.getZ());
        // Targeting Faye forces the next check to switch back to Bram, the nearer player.
        boss.method_5980(faye);
        host.tick(1);
        // Past 50 blocks the boss returns to its spawn x exactly.
        assertEquals(x, boss.getX());
        host.tick(20);
        assertSame(bram, boss.method_5968());

        // kill deals twice max health and credits Bram with a player attack.
        kill(boss, boss.method_48923().playerAttack(bram));
        // The killer gets 20000, double the 10000 paid to each other participant.
        assertTrue(strings(bram.chat()).contains("World boss defeated! +20000 EXP"));
        assertTrue(strings(faye.chat()).contains("World boss defeated! +10000 EXP"));
        List<String> last = strings(faye.chat()).subList(faye.chat().size() - 2, faye.chat().size());
        assertEquals("Bram dealt the final blow to the world boss!", last.get(0));
        // Participant order is not fixed, so both orders are accepted.
        assertTrue(Set.of("Participants: @Bram, @Faye", "Participants: @Faye, @Bram").contains(last.get(1)), last.get(1));
        Map<String, Long> drops = drops(boss);
        // Two weapons from the set in weapons drop, plus 1 to 3 emeralds, 1 to 2 diamonds and the
        // pool's nether star once.
        assertEquals(2L, weapons(drops));
        assertTrue(drops.get("emerald") >= 1 && drops.get("emerald") <= 3 && drops.get("diamond") >= 1 && drops.get("diamond") <= 2);
        assertEquals(1L, drops.get("nether_star"));
        // Ending the fight clears the players' bars and hides the bar.
        assertTrue(bram.bossBars().isEmpty() && !bar.isVisible());
        assertFalse(WorldBossManager.isCleanupSuspended());
        assertNull(trackedBoss());
        // The star is removed so later tests draw no extra loot.
        run(bram, "worldology worldboss lootpool remove minecraft:nether_star");
    }

    @Test
    void rewardsGoToLivingParticipantsInTheBossWorldWithin192Blocks() throws Exception {
        List<class_3222> players = new ArrayList<>();
        for (String name : List.of("Kai", "Bo", "Cy", "Dee", "Eve", "Oz")) {
            players.add(join(name, 4));
        }
        class_1308 boss = spawnRavagerBeside(players.get(0));
        run(players.get(0), "worldbossvote accept");
        for (class_3222 player : players) {
            // Everyone stands 5 blocks from the boss through the 20-tick check, which enrols them
            // as participants.
            player.setPosition(boss.getX() + 5, 65, boss.getZ());
        }
        host.tick(20);
        // All six joined the fight; at the kill Bo, 192 blocks away, is eligible; Cy at 193, Dee in the Nether, Eve dead
        // and Oz offline are not. The killer gets double.
        players.get(1).setPosition(boss.getX() + 192, 65, boss.getZ());
        // Cy at 193 blocks is one past the 192 limit.
        players.get(2).setPosition(boss.getX() + 193, 65, boss.getZ());
        players.get(3).method_14251(host.server.method_3847(class_1937.field_25180), boss.getX(), 65, boss.getZ(), 0, 0);
        // A 1000-point hit kills Eve before the boss dies.
        players.get(4).method_5643(boss.method_48923().method_48831(), 1000);
        host.server.disconnect(players.get(5));
        kill(boss, boss.method_48923().playerAttack(players.get(0)));
        List<String> rewards = players.stream().map(player -> strings(player.chat()).stream()
                .filter(line -> line.startsWith("World boss defeated")).collect(Collectors.joining())).toList();
        // Only Kai, the killer at double, and Bo at exactly 192 blocks are rewarded.
        assertEquals(List.of("World boss defeated! +20000 EXP", "World boss defeated! +10000 EXP", "", "", "", ""), rewards);
        // With the killer in range, the weapon drops still fall even though four participants are
        // ineligible.
        assertEquals(2L, weapons(drops(boss)));

        // The killer out of reach: the others are rewarded, but nothing drops and no final blow is announced.
        host.server.disconnect(players.get(3));
        // A second boss is spawned beside Bo; Kai joins it 5 blocks away for the check, then moves
        // 200 blocks off before the final blow.
        class_1308 second = spawnRavagerBeside(players.get(1));
        run(players.get(1), "worldbossvote accept");
        players.get(0).setPosition(second.getX(), 65, second.getZ() + 5);
        host.tick(20);
        players.get(0).setPosition(second.getX(), 65, second.getZ() + 200);
        int seen = players.get(1).chat().size();
        kill(second, second.method_48923().playerAttack(players.get(0)));
        List<String> heard = strings(players.get(1).chat().subList(seen, players.get(1).chat().size()));
        assertTrue(heard.contains("World boss defeated! +10000 EXP") && heard.stream().noneMatch(line -> line.contains("final blow")), heard.toString());
        // Kai keeps the single reward line from the first boss.
        assertEquals(1, strings(players.get(0).chat()).stream().filter(line -> line.startsWith("World boss defeated")).count());
        assertTrue(drops(second).isEmpty());
    }

    @Test
    void withoutParticipantsTheBossLeaves() throws Exception {
        class_3222 ivo = join("Ivo", 4);
        class_1308 boss = spawnRavagerBeside(ivo);
        // At 11999 ticks the unfought boss is still alive; on the 12000th it leaves.
        host.tick(11999);
        assertTrue(boss.method_5805());
        host.tick(1);
        assertTrue(boss.method_31481());
        assertNull(trackedBoss());
        assertTrue(strings(ivo.chat()).contains("The world boss left: nobody fought it."));

        // A started fight whose only participant went away: the boss dies to magic, nobody is rewarded, nothing drops.
        boss = spawnRavagerBeside(ivo);
        run(ivo, "worldbossvote accept");
        // Ivo, the only participant, is 200 blocks away when the boss dies.
        ivo.setPosition(boss.getX() + 200, 65, boss.getZ());
        kill(boss, boss.method_48923().method_48831());
        // The death is settled on the next tick and gives the same leaving line a second time.
        host.tick(1);
        assertEquals(2, Collections.frequency(strings(ivo.chat()), "The world boss left: nobody fought it."));
        assertTrue(drops(boss).isEmpty());
        assertNull(trackedBoss());
    }

    @Test
    void orphanedBossesAreDiscardedOnLoadAndBySweep() throws Exception {
        class_3222 otto = join("Otto", 4);
        restartCountdown(otto);
        class_3218 world = host.server.method_30002();
        // None tracked: a tagged invulnerable entity that loads is discarded; untagged or vulnerable ones stay.
        assertFalse(loads(cow(world, true, true)));
        assertTrue(loads(cow(world, false, true)) && loads(cow(world, true, false)));
        // This advances to 10 ticks before the next multiple of 12000: from tick 5000 it waits
        // (11990 - 5000 + 12000) % 12000 = 6990, and from 11995 it waits 11995.
        host.tick((11990 - host.server.method_3780() % 12000 + 12000) % 12000);
        class_1308 boss = spawnRavagerBeside(otto);
        // One tick makes the tracked boss dormant before the load checks.
        host.tick(1);
        // Tracked and dormant (invulnerable), the boss is kept; another tagged invulnerable one loading is not.
        assertTrue(boss.method_5655() && world.getEntities().contains(boss));
        assertFalse(loads(cow(world, true, true)));
        // The sweep at the next multiple of 12000 ticks takes tagged invulnerable entities aged 12000 or more.
        int wait = 12000 - host.server.method_3780() % 12000;
        class_1309 old = cow(world, true, false);
        class_1309 young = cow(world, true, false);
        world.method_8649(old);
        world.method_8649(young);
        old.method_5684(true);
        young.method_5684(true);
        // The ages are set so that, growing one per tick over wait ticks, old reaches 12000 and
        // young 11999 when the sweep runs.
        old.field_6012 = 12000 - wait;
        young.field_6012 = 11999 - wait;
        // The tracked boss is well over the age limit, yet the sweep keeps it.
        boss.field_6012 = 20000;
        host.tick(wait);
        assertTrue(old.method_31481());
        assertFalse(young.method_31481() || boss.method_31481());
        // young is discarded here so no tagged entity stays behind in the world.
        young.method_31472();
    }

    /**
     * Builds a cow at 3, 64, 3 with the two properties the discard rules test: the boss tag and
     * invulnerability.
     */
    private static class_1309 cow(class_3218 world, boolean tagged, boolean invulnerable) {
        class_1309 cow = class_1299.COW.method_5883(world);
        cow.setPosition(3, 64, 3);
        if (tagged) {
            cow.method_5752().add(TAG);
        }
        cow.method_5684(invulnerable);
        return cow;
    }

    private static boolean loads(class_1309 entity) {
        ((class_1937) entity.method_37908()).method_8649(entity);
        // True only if the entity is still in the world and not removed after its own load.
        return !entity.method_31481() && ((class_1937) entity.method_37908()).getEntities().contains(entity);
    }

    private static long weapons(Map<String, Long> drops) {
        // Sums the counts of the five weapon item paths among the drops.
        return drops.keySet().stream().filter(id -> id.matches("netherite_sword|netherite_axe|bow|crossbow|trident")).mapToLong(drops::get).sum();
    }

    private static List<class_2561> prompts(class_3222 player) {
        // Chat lines sent as the vote prompt, found by their fixed opening text.
        return player.chat().stream().filter(line -> line.getString().startsWith("A world boss is nearby")).toList();
    }

    /** Items lying on the block above where the boss stood, counted by item path. */
    private static Map<String, Long> drops(class_1297 boss) {
        // Item entities close to the boss, grouped by item id path such as emerald.
        return ((class_1937) boss.method_37908()).getEntities().stream()
                .filter(e -> e instanceof class_1542 && e.method_5858(boss) <= 2.0)
                .collect(Collectors.groupingBy(e -> class_7923.field_41178.method_10221(((class_1542) e).method_6983().method_7909()).method_12832(),
                        Collectors.counting()));
    }

    static String spawnedLine(class_1309 boss) {
        // Builds the broadcast the manager sends on spawn, using the boss's block coordinates in
        // the overworld.
        return "World boss " + boss.method_5864().method_5897().getString() + " has appeared in minecraft:overworld at "
                + boss.method_31477() + ", " + boss.method_31478() + ", " + boss.method_31479() + "!";
    }

    /** Spawns a ravager boss with the admin command and teleports the player above it. */
    static class_1308 spawnRavagerBeside(class_3222 player) throws Exception {
        // Any current boss is ended first, because a second spawn fails while one is tracked.
        endBoss();
        class_3218 world = host.server.method_30002();
        long seed = 0;
        // Seeds 1, 2 and onward are tried until the first draw would select RAVAGER.
        do {
            world.field_9229.setSeed(++seed);
        } while (world.field_9229.method_43048(6) != RAVAGER);
        // The random is reseeded so the spawn command's own draw repeats that value.
        world.field_9229.setSeed(seed);
        run(player, "worldology worldboss spawn");
        // The player is moved onto the boss so the periodic checks find them near it.
        run(player, "worldology worldboss tp");
        class_1308 boss = (class_1308) trackedBoss();
        assertSame(class_1299.field_6134, boss.method_5864());
        return boss;
    }

    /** The boss the manager tracks, or null. */
    /** A blow past the boss's health even within its damage cooldown (safe-area burns hit it too). */
    static void kill(class_1309 boss, class_1282 source) {
        boss.method_5643(source, 2 * boss.method_6063());
    }

    static class_1309 trackedBoss() throws Exception {
        // active is a private static field of the manager, and its value holds the boss in its own
        // private entity field.
        Field active = WorldBossManager.class.getDeclaredField("active");
        active.setAccessible(true);
        Object boss = active.get(null);
        if (boss == null) {
            return null;
        }
        Field entity = boss.getClass().getDeclaredField("entity");
        entity.setAccessible(true);
        return (class_1309) entity.get(boss);
    }

    /** A tracked boss that is gone is settled on the next tick (a player must be online), which restarts the countdown. */
    static void endBoss() throws Exception {
        class_1309 boss = trackedBoss();
        if (boss != null) {
            // Removing the entity is not enough on its own; the manager settles it on the next
            // tick.
            boss.method_31472();
            host.tick(1);
        }
    }

    static void restartCountdown(class_3222 admin) throws Exception {
        // A boss is spawned if none is tracked, so that ending it restarts the countdown.
        if (trackedBoss() == null) {
            run(admin, "worldology worldboss spawn");
        }
        endBoss();
    }
}
