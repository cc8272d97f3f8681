/*
 * Counts kills whose method_5864() value equals a stored bossType, up to the inherited target, and
 * renders and saves that count. WorldAscensionQuest hands each kill to onKill, which stops
 * counting once isComplete holds, so kills alone never push progress past target. displayText
 * prefers bossType.method_5897() and builds a name string only when that is null. writeNbt and
 * fromNbt round-trip the type id, target and progress.
 */
package com.garnovel.worldology.quest;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class BossKillObjective extends WorldQuestObjective {
    private final class_1299<?> bossType;

    public BossKillObjective(class_1299<?> bossType, int target) {
        super(target);
        this.bossType = bossType;
    }

    @Override
    public ObjectiveType getType() {
        return ObjectiveType.BOSS_KILL;
    }

    /**
     * The match uses ==, so only the stored bossType instance counts, and kills after progress
     * reaches target are ignored.
     */
    public void onKill(class_1297 entity) {
        if (entity.method_5864() == bossType && !isComplete()) {
            progress++;
        }
    }

    /**
     * Left empty because progress changes only through onKill, although WorldAscensionQuest.tick
     * still calls it on every objective.
     */
    @Override
    public void update(class_3222 player) {
    }

    @Override
    public class_2561 displayText() {
        class_2561 bossName = bossType.method_5897();
        return class_2561.method_43469("quest.garnovel_worldology.kill_boss",
                bossName == null ? class_2561.method_43470(resolveBossNameString()) : bossName,
                progress, target);
    }

    /**
     * Runs only when method_5897() returned null. With a registry id, it title-cases the id path
     * and resolves a key built from that id, using the title-cased text as the fallback. Without
     * an id, it uses method_5897() or else method_43473(), and a null or blank result becomes
     * "Boss".
     */
    private String resolveBossNameString() {
        class_2960 id = class_7923.field_41177.method_10221(bossType);

        if (id != null) {
            String path = id.method_12832();

            // Example: the path "big_red_boss" splits into big, red and boss and becomes "Big Red
            // Boss". The rest of each part is lowercased with Locale.ROOT, so the result does not
            // change with the default locale. A path of only underscores leaves no parts, so
            // orElse returns the raw path.
            String readable = Arrays.stream(path.split("_"))
                    .filter(part -> !part.isBlank())
                    .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1).toLowerCase(Locale.ROOT))
                    .reduce((a, b) -> a + " " + b)
                    .orElse(path);

            // Example: namespace "ns" and path "a/b-c" give the key
            // "quest.garnovel_worldology.entity.ns.a.b_c", passed with readable as the fallback.
            String translationKey = "quest.garnovel_worldology.entity." + (id.method_12836() + "." + path)
                    .replace(':', '.')
                    .replace('/', '.')
                    .replace('-', '_');

            return class_2561.method_48321(translationKey, readable).getString();
        }

        class_2561 fallback = Objects.requireNonNullElseGet(
                bossType.method_5897(),
                class_2561::method_43473
        );

        String resolved = fallback.getString();

        return (resolved == null || resolved.isBlank()) ? "Boss" : resolved;
    }

    @Override
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("type", getType().name());
        nbt.method_10582("bossType", idOf(bossType));
        nbt.method_10569("target", target);
        nbt.method_10569("progress", progress);
        return nbt;
    }

    /**
     * When method_12829 yields null, the type falls back to class_1299.field_6119, the same type
     * generateLordQuest uses. Progress is restored as stored, with no clamp to target.
     */
    public static BossKillObjective fromNbt(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("bossType"));

        class_1299<?> bossType = id != null
                ? class_7923.field_41177.method_10223(id)
                : class_1299.field_6119;

        BossKillObjective objective =
                new BossKillObjective(bossType, nbt.method_10550("target"));
        objective.progress = nbt.method_10550("progress");
        return objective;
    }
}
