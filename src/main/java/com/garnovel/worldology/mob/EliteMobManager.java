/*
 * Gives mobs that pass the class_1588 and MobLevelManager checks a special rank on spawn, then
 * carries out what each rank means: stronger stats, a colored team, on-hit effects, extra kill
 * experience, reward drops and, for SUPER mobs, a bar shown to nearby players. A rank is stored
 * only as a string in the mob's tag set, so getRank reads it back from tags wherever it is needed.
 * Two static maps keyed by entity UUID hold the live bars and the remaining bleed ticks.
 * onServerTick must run every tick to count bleeds down and to refresh or end bars. Affix rewards
 * are found through reflection on external affix classes and fall back to a fixed item list or a
 * plain stack when that throws.
 */
package com.garnovel.worldology.mob;

import com.garnovel.worldology.progress.PlayerProgress;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class EliteMobManager {
    /**
     * Elite ranks are stored as this prefix plus the lowercase enum name, e.g.
     * garnovel_worldology_elite_heavy; getRank and applyRank must build the string the same way or
     * ranks stop being recognised.
     */
    private static final String ELITE_PREFIX = "garnovel_worldology_elite_";
    /**
     * SUPER uses its own fixed tag instead of the elite prefix, and getRank checks it before any
     * elite tag, so it wins if a mob carries both.
     */
    private static final String SUPER_TAG = "garnovel_worldology_super";
    /**
     * Bleed tags carry the remaining tick count after this prefix, e.g.
     * garnovel_worldology_bleed_199; clearPrefix removes the old one before each new value is
     * written.
     */
    private static final String BLEED_PREFIX = "garnovel_worldology_bleed_";
    /**
     * Marks a mob that has been given a bar, so restoreBossbar can rebuild it when the mob is
     * loaded again.
     */
    private static final String BOSSBAR_TAG = "garnovel_worldology_super_bossbar";

    /**
     * Per-thread flag, false by default, set only while applyPowerfulHit deals its extra hit.
     */
    private static final ThreadLocal<Boolean> EXTRA_DAMAGE_GUARD = ThreadLocal.withInitial(() -> false);

    /**
     * One bar per SUPER mob UUID; entries are added by ensureBossbar and dropped by tickBossbars
     * or removeBossbar, which both call method_14094 on the bar as they remove it.
     */
    private static final Map<UUID, class_3213> SUPER_BARS = new HashMap<>();
    /**
     * Remaining bleed ticks per entity UUID; the concurrent map lets tickBleeds remove and update
     * entries through its iterator while walking it.
     */
    private static final Map<UUID, Integer> BLEEDING_ENTITIES = new ConcurrentHashMap<>();

    /**
     * Each rank pairs a translation key for its label, a team color and the factor adjustKillExp
     * applies to kill experience.
     */
    public enum Rank {
        /**
         * The three elite ranks all triple experience; SUPER multiplies it by ten.
         */
        ANOMALOUS("rank.garnovel_worldology.anomalous", class_124.field_1075, 3.0f),
        POWERFUL("rank.garnovel_worldology.powerful", class_124.field_1061, 3.0f),
        HEAVY("rank.garnovel_worldology.heavy", class_124.field_1065, 3.0f),
        SUPER("rank.garnovel_worldology.super", class_124.field_1054, 10.0f);

        private final String translationKey;
        private final class_124 color;
        private final float expMultiplier;

        Rank(String translationKey, class_124 color, float expMultiplier) {
            this.translationKey = translationKey;
            this.color = color;
            this.expMultiplier = expMultiplier;
        }

        /**
         * Resolves the key to a plain string for the string kill-detail path; labelText keeps it
         * as text so it can be appended to other text.
         */
        public String label() {
            return class_2561.method_43471(translationKey).getString();
        }

        public class_2561 labelText() {
            return class_2561.method_43471(translationKey);
        }

        public class_124 color() {
            return color;
        }

        public float expMultiplier() {
            return expMultiplier;
        }
    }

    /**
     * Only static members; no instances are made.
     */
    private EliteMobManager() {
    }

    /**
     * Builds a readable name from the registry path by splitting on underscores and capitalising
     * each non-blank part, e.g. cave_spider becomes Cave Spider; a type with no registry id uses
     * method_5897's string instead.
     */
    private static String entityFallbackName(class_1299<?> type) {
        var id = class_7923.field_41177.method_10221(type);
        if (id == null) {
            return type.method_5897().getString();
        }

        String path = id.method_12832();
        return Arrays.stream(path.split("_"))
                .filter(part -> !part.isBlank())
                .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1))
                .reduce((a, b) -> a + " " + b)
                .orElse(path);
    }

    private static class_2561 localizedEntityName(class_1299<?> type) {
        // Pairs the type's translation key from method_5882 with entityFallbackName as the
        // fallback text.
        return class_2561.method_48321(type.method_5882(), entityFallbackName(type));
    }

    /**
     * Same named-rank format as decorateBaseName; updateBossbar rebuilds it on every refresh.
     */
    private static class_2561 buildSuperBossbarName(class_1308 mob) {
        return class_2561.method_43469(
                "text.garnovel_worldology.special_mob.named",
                Rank.SUPER.labelText(),
                localizedEntityName(mob.method_5864()));
    }

    public static void tryApplySpecialSpawn(class_3218 level, class_1308 mob, int worldLevel) {
        if (!(mob instanceof class_1588)) return;
        if (hasAnySpecialRank(mob)) return;
        if (!MobLevelManager.isSupported(mob)) return;
        // Mobs tagged as world bosses never get a rank.
        if (mob.method_5752().contains("garnovel_worldology_worldboss")) return;

        // Rolls 0..99 against the percent, so a value of 5 gives a 5% chance; the cap counts only
        // SUPER mobs near the spawn, and the spawning mob has no rank yet, so it is not part of
        // its own count.
        if (level.method_8409().method_43048(100) < WorldologyMobConfig.SUPER_MONSTER_CHANCE_PERCENT
                && countNearby(level, mob.method_24515(), Rank.SUPER) < WorldologyMobConfig.SUPER_MONSTER_CAP_PER_100) {
            applyRank(level, mob, Rank.SUPER, worldLevel);
            return;
        }

        // Reached when the SUPER roll fails or the SUPER cap is full: a separate roll, capped by
        // the count of nearby mobs with an elite rank.
        if (level.method_8409().method_43048(100) < WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT
                && countNearby(level, mob.method_24515(), null) < WorldologyMobConfig.SPECIAL_ELITE_CAP_PER_100) {
            Rank[] elitePool = {Rank.ANOMALOUS, Rank.POWERFUL, Rank.HEAVY};
            // Each elite rank is picked with equal odds, one in three.
            Rank rank = elitePool[level.method_8409().method_43048(elitePool.length)];
            applyRank(level, mob, rank, worldLevel);
        }
    }

    /**
     * Must run once per server tick, since bleed countdowns and bar refreshes are both counted in
     * these calls.
     */
    public static void onServerTick(MinecraftServer server) {
        tickBleeds(server);
        tickBossbars(server);
    }

    /**
     * Only a mob attacker with a rank and a positive damage amount triggers anything; HEAVY has no
     * on-hit effect and falls to the empty default.
     */
    public static void onMobDamagedTarget(class_1309 target, class_1297 attackerEntity, float damageTaken) {
        if (!(attackerEntity instanceof class_1308 mob)) return;
        if (damageTaken <= 0.0f) return;

        Rank rank = getRank(mob);
        if (rank == null) return;

        switch (rank) {
            case ANOMALOUS -> applyAnomalousHit(target, mob);
            case POWERFUL -> applyPowerfulHit(target, mob, damageTaken);
            case SUPER -> applySuperHit(target, mob);
            default -> {
            }
        }
    }

    public static int adjustKillExp(class_1308 entity, int baseAmount) {
        Rank rank = getRank(entity);
        if (rank == null) return baseAmount;
        // Scales by the rank's multiplier and rounds, never below 1: base 5 gives 15 for an elite
        // and 50 for SUPER; base 0 still gives 1.
        return Math.max(1, Math.round(baseAmount * rank.expMultiplier()));
    }

    public static String appendKillDetail(class_1308 entity, String detail) {
        Rank rank = getRank(entity);
        if (rank == null) return detail;
        return detail + " " + rank.label();
    }

    public static class_2561 appendKillDetail(class_1308 entity, class_5250 detail) {
        Rank rank = getRank(entity);
        if (rank == null) return detail;
        // Same as the string overload but keeps the label as text, joined after a single space.
        return detail.method_27693(" ").method_10852(rank.labelText());
    }

    public static void onKilledByPlayer(class_3222 player, PlayerProgress progress, class_1308 entity) {
        Rank rank = getRank(entity);
        if (rank == null) return;

        // SUPER kills always give the 100-tick effect and roll for an affix drop; other ranks give
        // an 80-tick one on a 50% roll of the player's random.
        if (rank == Rank.SUPER) {
            player.method_6092(new class_1293(class_1294.field_5924, 100, 0));
            tryDropSuperMobAffixGear(entity);
        } else if (player.method_59922().method_43048(100) < 50) {
            player.method_6092(new class_1293(class_1294.field_5924, 80, 0));
        }
        // Runs for every ranked kill; a non-SUPER mob has no bar entry, so removeBossbar then does
        // nothing.
        removeBossbar(entity);
    }

    public static String decorateBaseName(class_1308 entity, String baseName) {
        Rank rank = getRank(entity);
        if (rank == null) return baseName;
        // Wraps the base name in the same named-rank translation as the bar title and flattens it
        // to a string; unranked mobs keep the base name unchanged.
        return class_2561.method_43469(
                "text.garnovel_worldology.special_mob.named",
                rank.labelText(),
                class_2561.method_43470(baseName)).getString();
    }

    public static Rank getRank(class_1308 entity) {
        // Reads the rank only from tags: SUPER first, then ANOMALOUS, POWERFUL and HEAVY in that
        // order, so the first matching tag wins; null means no rank.
        Set<String> tags = entity.method_5752();
        if (tags.contains(SUPER_TAG)) return Rank.SUPER;
        for (Rank rank : new Rank[]{Rank.ANOMALOUS, Rank.POWERFUL, Rank.HEAVY}) {
            if (tags.contains(ELITE_PREFIX + rank.name().toLowerCase(Locale.ROOT))) return rank;
        }
        return null;
    }

    public static boolean hasAnySpecialRank(class_1308 entity) {
        return getRank(entity) != null;
    }

    /**
     * Настраиваемый шанс ({@link WorldologyMobConfig#SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT})
     * дропнуть одну вещь garnovel_affixes с аффиксами с мобов ранга {@link Rank#SUPER}.
     */
    private static void tryDropSuperMobAffixGear(class_1308 entity) {
        // Stops for a null mob or when the mob's level reports method_8608 as true.
        if (entity == null || entity.method_37908().method_8608()) {
            return;
        }
        // Checked again here so the drop only ever comes from SUPER mobs, whatever the caller.
        if (getRank(entity) != Rank.SUPER) {
            return;
        }
        // The 0..99 roll must be below the percent, so a percent of 0 never drops and 100 always
        // does.
        if (entity.method_59922().method_43048(100) >= WorldologyMobConfig.SUPER_MONSTER_AFFIX_DROP_CHANCE_PERCENT) {
            return;
        }
        class_1792 item = pickAffixItemForSuperMob(entity);
        if (item == null) {
            return;
        }
        class_1799 stack = createAffixReward(item, entity.method_59922());
        // An empty stack is not dropped.
        if (stack != null && !stack.method_7960()) {
            entity.method_5775(stack);
        }
    }

    private static class_1792 pickAffixItemForSuperMob(class_1308 entity) {
        // Chooses gear categories from words in the lowercased translation key, tested in this
        // order so a key holding several words uses the first; a key with none of them gives no
        // drop.
        String translationKey = entity.method_5864().method_5882().toLowerCase(Locale.ROOT);
        if (translationKey.contains("zombie")) {
            return selectByCategory(entity, true, false, false, false, false, false);
        }
        if (translationKey.contains("skeleton")) {
            return selectByCategory(entity, false, false, false, true, false, false);
        }
        if (translationKey.contains("spider")) {
            return selectByCategory(entity, true, false, false, false, false, true);
        }
        if (translationKey.contains("creeper")) {
            return selectByCategory(entity, false, false, true, false, false, true);
        }
        if (translationKey.contains("witch")) {
            return selectByCategory(entity, false, false, true, false, true, false);
        }
        if (translationKey.contains("pillager")) {
            return selectByCategory(entity, false, true, false, false, false, false);
        }
        if (translationKey.contains("vindicator")) {
            return selectByCategory(entity, true, true, false, false, false, false);
        }
        return null;
    }

    /**
     * Each flag adds a category; an item is a candidate if it fits any enabled one, and one
     * candidate is chosen with equal odds.
     */
    private static class_1792 selectByCategory(class_1308 entity, boolean melee, boolean armor, boolean accessory, boolean bow, boolean staff, boolean shield) {
        // All checks go through reflection, so a missing class or method, or a throw inside any
        // call, lands in the catch and uses the fixed fallback list.
        try {
            Class<?> affixHelperClass = Class.forName("com.garnovel.garnovel_affixes.AffixHelper");
            Class<?> accessoriesCompatClass = Class.forName("com.garnovel.garnovel_affixes.compat.AccessoriesCompat");
            Class<?> rpgClassCompatClass = Class.forName("com.garnovel.garnovel_affixes.compat.RpgClassCompat");
            Method isWeapon = affixHelperClass.getMethod("isWeapon", class_1799.class);
            Method isArmor = affixHelperClass.getMethod("isArmorItem", class_1799.class);
            Method isAccessory = accessoriesCompatClass.getMethod("isAccessory", class_1799.class);
            Method isStaff = rpgClassCompatClass.getMethod("isStaff", class_1799.class);
            Method isShield = rpgClassCompatClass.getMethod("isShield", class_1799.class);

            List<class_1792> candidates = new ArrayList<>();
            // Walks the whole item registry and builds a fresh stack of each item to test, on
            // every drop.
            for (class_1792 item : class_7923.field_41178) {
                class_1799 stack = new class_1799(item);
                class_2960 rl = class_7923.field_41178.method_10221(item);
                if (rl == null) {
                    continue;
                }
                String path = rl.method_12832().toLowerCase(Locale.ROOT);

                boolean matches = false;
                // The weapon check runs once per item and is shared by the melee and bow tests.
                boolean weapon = Boolean.TRUE.equals(isWeapon.invoke(null, stack));

                // Melee means a weapon that is neither a class_1753 nor a class_1764 instance and
                // is not reported as a staff or shield.
                if (melee && weapon && !(item instanceof class_1753) && !(item instanceof class_1764)
                        && !Boolean.TRUE.equals(isStaff.invoke(null, stack)) && !Boolean.TRUE.equals(isShield.invoke(null, stack))) {
                    matches = true;
                }
                if (armor && Boolean.TRUE.equals(isArmor.invoke(null, stack))) {
                    matches = true;
                }
                if (accessory && Boolean.TRUE.equals(isAccessory.invoke(null, stack))) {
                    matches = true;
                }
                // The bow category takes weapons that are class_1753 or class_1764 instances or
                // whose registry path contains bow.
                if (bow && weapon && (item instanceof class_1753 || item instanceof class_1764 || path.contains("bow"))) {
                    matches = true;
                }
                if (staff && Boolean.TRUE.equals(isStaff.invoke(null, stack))) {
                    matches = true;
                }
                if (shield && Boolean.TRUE.equals(isShield.invoke(null, stack))) {
                    matches = true;
                }

                if (matches) {
                    candidates.add(item);
                }
            }
            if (candidates.isEmpty()) {
                return null;
            }
            return candidates.get(entity.method_59922().method_43048(candidates.size()));
        } catch (Throwable ignored) {
            // Fixed items per enabled flag, picked with equal odds; with no flag set the list
            // stays empty and null is returned.
            List<class_1792> fallback = new ArrayList<>();
            if (melee) {
                fallback.addAll(List.of(class_1802.field_8371, class_1802.field_8475));
            }
            if (armor) {
                fallback.addAll(List.of(class_1802.field_8743, class_1802.field_8523));
            }
            if (accessory) {
                fallback.add(class_1802.field_8288);
            }
            if (bow) {
                fallback.addAll(List.of(class_1802.field_8102, class_1802.field_8399));
            }
            if (staff) {
                fallback.add(class_1802.field_8894);
            }
            if (shield) {
                fallback.add(class_1802.field_8255);
            }
            if (fallback.isEmpty()) {
                return null;
            }
            return fallback.get(entity.method_59922().method_43048(fallback.size()));
        }
    }

    /**
     * Picks one of four rarity names with equal odds (0 RARE, 1 EPIC, 2 MYTHIC, 3 LEGENDARY
     * through the default), then clears, sets the rarity, rolls affixes and colors the name, in
     * that order.
     */
    private static class_1799 createAffixReward(class_1792 item, class_5819 random) {
        try {
            Class<?> rarityClass = Class.forName("com.garnovel.garnovel_affixes.Rarity");
            Class<?> affixHelperClass = Class.forName("com.garnovel.garnovel_affixes.AffixHelper");
            class_1799 stack = new class_1799(item);
            Method rarityValueOf = rarityClass.getMethod("valueOf", String.class);
            Object rarity = rarityValueOf.invoke(null, switch (random.method_43048(4)) {
                case 0 -> "RARE";
                case 1 -> "EPIC";
                case 2 -> "MYTHIC";
                default -> "LEGENDARY";
            });
            affixHelperClass.getMethod("clearAffixes", class_1799.class).invoke(null, stack);
            affixHelperClass.getMethod("setRarity", class_1799.class, rarityClass).invoke(null, stack, rarity);
            affixHelperClass.getMethod("rollAffixes", class_1799.class, rarityClass).invoke(null, stack, rarity);
            affixHelperClass.getMethod("applyRarityNameColor", class_1799.class, rarityClass).invoke(null, stack, rarity);
            return stack;
        } catch (Throwable ignored) {
            return new class_1799(item);
        }
    }

    private static void applyRank(class_3218 level, class_1308 mob, Rank rank, int worldLevel) {
        switch (rank) {
            // The tag goes on first so getRank already sees the rank while the later steps run.
            case ANOMALOUS, POWERFUL, HEAVY -> mob.method_5752().add(ELITE_PREFIX + rank.name().toLowerCase(Locale.ROOT));
            case SUPER -> mob.method_5752().add(SUPER_TAG);
        }

        // The team color comes from the rank.
        applyGlowTeam(level.method_8503(), mob, rank.color());
        mob.method_5834(true);

        if (rank == Rank.SUPER) {
            // SUPER doubles the scale and elites grow to 1.3; ANOMALOUS gets nothing beyond that.
            setScale(mob, 2.0D);
            applySuperStats(mob, worldLevel);
            ensureBossbar(level.method_8503(), mob);
        } else {
            setScale(mob, 1.3D);
            switch (rank) {
                case POWERFUL -> boostAttack(mob, 1.5D);
                case HEAVY -> applyHeavyStats(mob);
                default -> {
                }
            }
        }

        // Tier spawn effects for the mob's assigned tier are applied last, after the rank's own
        // stat changes.
        MobLevelManager.applyTierSpawnEffects(mob, MobLevelManager.getAssignedTier(mob));
    }

    /**
     * Counts ranked mobs in a box reaching 100 blocks from pos on every axis; a null exactRank
     * counts elite ranks only, otherwise only that rank.
     */
    private static int countNearby(class_3218 level, class_2338 pos, Rank exactRank) {
        int radius = 100;
        class_238 box = new class_238(pos).method_1009(radius, radius, radius);
        return level.method_8390(class_1308.class, box, mob -> {
            Rank rank = getRank(mob);
            if (rank == null) {
                return false;
            }
            if (exactRank == null) {
                return rank != Rank.SUPER;
            }
            return rank == exactRank;
        }).size();
    }

    /**
     * One team per color, named from color.method_537(); it is created and set up only the first
     * time, and later mobs join the existing team as it stands.
     */
    private static void applyGlowTeam(MinecraftServer server, class_1308 mob, class_124 color) {
        class_269 scoreboard = server.method_3845();
        String teamName = "worldology_" + color.method_537();
        class_268 team = scoreboard.method_1153(teamName);
        if (team == null) {
            team = scoreboard.method_1171(teamName);
            team.method_1141(color);
            team.method_1135(true);
            team.method_1143(false);
        }
        // The mob joins under its method_5845 string.
        scoreboard.method_1172(mob.method_5845(), team);
    }

    private static void setScale(class_1308 mob, double scale) {
        // Sets the base value outright; a mob without this attribute is left unchanged.
        class_1324 attr = mob.method_5996(class_5134.field_47760);
        if (attr != null) {
            attr.method_6192(scale);
        }
    }

    private static void boostAttack(class_1308 mob, double mult) {
        // Multiplies the current base with a floor of 1: base 3 at 1.5 gives 4.5, base 0 gives 1.
        class_1324 attack = mob.method_5996(class_5134.field_23721);
        if (attack != null) {
            attack.method_6192(Math.max(1.0D, attack.method_6201() * mult));
        }
    }

    private static void applyHeavyStats(class_1308 mob) {
        // Doubles the base with a floor of 4, e.g. 20 becomes 40 and 1 becomes 4; method_6033 is
        // then called with method_6063() so the mob starts at the raised value.
        class_1324 hp = mob.method_5996(class_5134.field_23716);
        if (hp != null) {
            hp.method_6192(Math.max(4.0D, hp.method_6201() * 2.0D));
            mob.method_6033(mob.method_6063());
        }
        class_1324 armor = mob.method_5996(class_5134.field_23724);
        if (armor != null) {
            // Doubles the armor base; the max keeps the old value if doubling would lower it.
            armor.method_6192(Math.max(armor.method_6201(), armor.method_6201() * 2.0D));
        }
        // 10% of HEAVY mobs also get a class_1294.field_5907 effect at amplifier 0 to 2 for
        // Integer.MAX_VALUE ticks.
        if (mob.method_59922().method_43048(100) < 10) {
            int amplifier = mob.method_59922().method_43048(3);
            mob.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, amplifier));
        }
    }

    private static void applySuperStats(class_1308 mob, int worldLevel) {
        class_1324 hp = mob.method_5996(class_5134.field_23716);
        if (hp != null) {
            // Triples the base with a floor of 8, e.g. 20 becomes 60.
            hp.method_6192(Math.max(8.0D, hp.method_6201() * 3.0D));
            mob.method_6033(mob.method_6063());
        }

        class_1324 armor = mob.method_5996(class_5134.field_23724);
        if (armor != null) {
            // Armor grows with world level, counting a level below 1 as 1: level 1 gives about
            // 8.33, level 3 gives 25, level 6 or more reaches the cap of 50; a higher existing
            // base is kept.
            double armorValue = Math.min(50.0D, 10.0D * Math.max(1, worldLevel) / 1.2D);
            armor.method_6192(Math.max(armor.method_6201(), armorValue));
        }

        class_1324 attack = mob.method_5996(class_5134.field_23721);
        if (attack != null) {
            // Doubles the attack base with a floor of 2, e.g. 3 becomes 6.
            attack.method_6192(Math.max(2.0D, attack.method_6201() * 2.0D));
        }

        // Two effects at amplifier 1 for Integer.MAX_VALUE ticks.
        mob.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 1));
        mob.method_6092(new class_1293(class_1294.field_5898, Integer.MAX_VALUE, 1));
    }

    private static void applyAnomalousHit(class_1309 target, class_1308 mob) {
        // 20% of hits apply one of five effects with equal odds, so any single effect comes on 4%
        // of hits.
        if (mob.method_59922().method_43048(100) >= 20) return;
        class_1293 effect = switch (mob.method_59922().method_43048(5)) {
            case 0 -> new class_1293(class_1294.field_5909, 100, 1);
            case 1 -> new class_1293(class_1294.field_5911, 100, 0);
            case 2 -> new class_1293(class_1294.field_5899, 80, 0);
            case 3 -> new class_1293(class_1294.field_5919, 60, 0);
            default -> new class_1293(class_1294.field_5901, 100, 0);
        };
        target.method_6092(effect);
    }

    private static void applyPowerfulHit(class_1309 target, class_1308 mob, float damageTaken) {
        // 40% of hits deal a second hit of the same amount the first one reported.
        if (mob.method_59922().method_43048(100) >= 40) return;
        // Prevents the extra hit from re-triggering itself through the damage callback
        if (EXTRA_DAMAGE_GUARD.get()) return;
        // The flag is cleared in finally, so a throw from the extra hit cannot leave this thread
        // unable to trigger again.
        EXTRA_DAMAGE_GUARD.set(true);
        try {
            // The hit that triggered this has just started the target's damage cooldown, in which
            // an equal hit would be ignored, so the cooldown is cleared first.
            target.field_6008 = 0;
            // The source is built from the mob through method_48812.
            target.method_5643(mob.method_48923().method_48812(mob), damageTaken);
        } finally {
            EXTRA_DAMAGE_GUARD.set(false);
        }
    }

    private static void applySuperHit(class_1309 target, class_1308 mob) {
        // 10% of hits trigger one of four outcomes, each on 2.5% of hits; case 0 starts a 200-tick
        // bleed instead of an effect.
        if (mob.method_59922().method_43048(100) >= 10) return;
        switch (mob.method_59922().method_43048(4)) {
            case 0 -> applyBleed(target, 200);
            case 1 -> target.method_6092(new class_1293(class_1294.field_5916, 200, 0));
            case 2 -> target.method_6092(new class_1293(class_1294.field_38092, 160, 0));
            default -> target.method_6092(new class_1293(class_1294.field_5920, 100, 0));
        }
    }

    private static void applyBleed(class_1309 target, int ticks) {
        // A new bleed replaces any running one and restarts at ticks instead of adding to it; the
        // tag and the map hold the same count.
        clearPrefix(target.method_5752(), BLEED_PREFIX);
        target.method_5752().add(BLEED_PREFIX + ticks);
        BLEEDING_ENTITIES.put(target.method_5667(), ticks);
    }

    private static void tickBleeds(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Integer>> it = BLEEDING_ENTITIES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            class_1297 entity = null;
            // Each entry is looked up by UUID in every level; if it is not found or method_5805 is
            // false, the bleed is dropped.
            for (class_3218 level : server.method_3738()) {
                entity = level.method_14190(entry.getKey());
                if (entity != null) break;
            }
            if (!(entity instanceof class_1309 living) || !living.method_5805()) {
                it.remove();
                continue;
            }

            // Counts down one tick and rewrites the tag with the new number; at zero the entry
            // ends without a last hit.
            int remaining = entry.getValue() - 1;
            clearPrefix(living.method_5752(), BLEED_PREFIX);
            if (remaining <= 0) {
                it.remove();
                continue;
            }

            // Starting from 200, the first tick leaves 199 and hits land at 180, 160 and so on
            // down to 20, nine in all.
            entry.setValue(remaining);
            living.method_5752().add(BLEED_PREFIX + remaining);
            // One point of damage per second of bleeding
            if (remaining % 20 == 0) {
                living.method_5643(living.method_48923().method_48831(), 1.0f);
            }
        }
    }

    private static int bleedTicks(class_1309 entity) {
        for (String tag : entity.method_5752()) {
            if (tag.startsWith(BLEED_PREFIX)) {
                try {
                    return Integer.parseInt(tag.substring(BLEED_PREFIX.length()));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static void ensureBossbar(MinecraftServer server, class_1308 mob) {
        // computeIfAbsent keeps one bar per UUID, so repeat calls reuse it; the tag lets the mob
        // get its bar back later, and the first update sets the title, progress and viewers right
        // away.
        class_3213 bar = SUPER_BARS.computeIfAbsent(mob.method_5667(), uuid -> {
            class_3213 created = new class_3213(buildSuperBossbarName(mob), class_1259.class_1260.field_5782, class_1259.class_1261.field_5795);
            created.method_5406(false);
            created.method_5411(false);
            return created;
        });
        mob.method_5752().add(BOSSBAR_TAG);
        updateBossbar(server, mob, bar);
    }

    /**
     * A SUPER mob loaded again, with its chunk or after a restart, gets back the bar its tag
     * records.
     */
    public static void restoreBossbar(class_3218 level, class_1308 mob) {
        // Needs both the bar tag and a SUPER rank; ensureBossbar reuses the bar if the UUID
        // already has one.
        if (mob.method_5752().contains(BOSSBAR_TAG) && getRank(mob) == Rank.SUPER) {
            ensureBossbar(level.method_8503(), mob);
        }
    }

    private static void tickBossbars(MinecraftServer server) {
        Iterator<Map.Entry<UUID, class_3213>> it = SUPER_BARS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, class_3213> entry = it.next();
            class_1297 entity = null;
            for (class_3218 level : server.method_3738()) {
                entity = level.method_14190(entry.getKey());
                if (entity != null) break;
            }
            // A bar whose mob is not found in any level, has method_5805 false or has lost SUPER
            // is ended with method_14094 and removed; every other bar is refreshed.
            if (!(entity instanceof class_1308 mob) || !mob.method_5805() || getRank(mob) != Rank.SUPER) {
                entry.getValue().method_14094();
                it.remove();
                continue;
            }
            updateBossbar(server, mob, entry.getValue());
        }
    }

    private static void updateBossbar(MinecraftServer server, class_1308 mob, class_3213 bar) {
        bar.method_5413(buildSuperBossbarName(mob));
        // Progress is method_6032 over method_6063, clamped to 0..1, e.g. 30 of 60 gives 0.5.
        bar.method_5408(Math.max(0.0f, Math.min(1.0f, mob.method_6032() / mob.method_6063())));
        for (class_3222 player : server.method_3760().method_14571()) {
            // Compares squared distance with 96 squared (9216), so a player 100 blocks away
            // (10000) is removed and one at 90 (8100) is added; players in another level are
            // always removed.
            boolean near = player.method_37908() == mob.method_37908() && player.method_5858(mob) <= 96.0D * 96.0D;
            if (near) {
                bar.method_14088(player);
            } else {
                bar.method_14089(player);
            }
        }
    }

    public static void removeBossbar(class_1308 mob) {
        // A UUID with no bar does nothing.
        class_3213 bar = SUPER_BARS.remove(mob.method_5667());
        if (bar != null) {
            bar.method_14094();
        }
    }

    private static void clearPrefix(Set<String> tags, String prefix) {
        // Removes every tag starting with prefix through the iterator, which lets the set change
        // while it is being walked.
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (tag.startsWith(prefix)) {
                iterator.remove();
            }
        }
    }
}
