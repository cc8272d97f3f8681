/*
 * Finds dropped item entities in a server world that qualify for removal, and either counts them
 * or discards them. Both sweepWorld and countTargetItems test items through shouldRemove with
 * safe-zone protection on, so a count previews what a sweep would remove under the same config
 * state. The whitelist and blacklist are shared mutable sets in WorldologyMobConfig, and the add
 * and remove helpers lowercase ids so they match the output of normalize. While WorldBossManager
 * reports suspension, no item qualifies at all.
 */
package com.garnovel.worldology.mob;

import com.garnovel.worldology.region.RegionSnapshot;
import com.garnovel.worldology.safezone.SafeZoneManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class ItemCleanupManager {
    /**
     * Compared with the region snapshot's source label, so an item standing in a village structure
     * is treated like one in a safe zone.
     */
    private static final String VILLAGE_STRUCTURE_LABEL = "region.garnovel_worldology.structure.village";

    private ItemCleanupManager() {
    }

    /**
     * Returns how many item entities were discarded; this is zero when none qualify or cleanup is
     * suspended.
     */
    public static int sweepWorld(class_3218 world) {
        int removed = 0;
        // Collected first, since a discard removes the entity from the world's live collection.
        List<class_1297> entities = new ArrayList<>();
        world.method_27909().forEach(entities::add);
        for (class_1297 entity : entities) {
            if (entity instanceof class_1542 itemEntity && shouldRemove(itemEntity)) {
                itemEntity.method_31472();
                removed++;
            }
        }
        return removed;
    }

    /**
     * Nothing is discarded here, so the live collection can be iterated directly; a later sweep
     * can still differ if items age or the lists change in between.
     */
    public static int countTargetItems(class_3218 world) {
        int count = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1542 itemEntity && shouldRemove(itemEntity)) {
                count++;
            }
        }
        return count;
    }

    public static boolean shouldRemove(class_1542 itemEntity) {
        return shouldRemove(itemEntity, true);
    }

    /**
     * With protectSafeZones false, items in safe zones and village structures can be removed; the
     * one-argument overload always passes true.
     */
    public static boolean shouldRemove(class_1542 itemEntity, boolean protectSafeZones) {
        if (WorldBossManager.isCleanupSuspended()) {
            return false;
        }
        // Order matters: suspension, dead or empty stacks, age and safe zones spare an item
        // regardless of either list. After that, the blacklist is checked before the custom-name check, so
        // a blacklisted item is removed even when that check would spare it. Anything else not
        // whitelisted is removed.
        if (!itemEntity.method_5805() || itemEntity.method_6983().method_7960()) {
            return false;
        }
        if (itemEntity.method_6985() < WorldologyMobConfig.ITEM_CLEANUP_MIN_AGE_TICKS) {
            return false;
        }
        if (protectSafeZones && isInsideSafeZone(itemEntity)) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(itemEntity.method_6983().method_7909());
        // An item with no registry id is spared rather than matched against either list.
        if (id == null) {
            return false;
        }
        // Lowercased with Locale.ROOT so list lookups give the same result whatever the server's
        // default locale is.
        String normalized = normalize(id);
        if (WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST.contains(normalized)) {
            return true;
        }
        if (itemEntity.method_16914()) {
            return false;
        }

        // Example: an unnamed stack whose id is on neither list returns true here; once that id is
        // whitelisted, it returns false.
        return !WorldologyMobConfig.ITEM_CLEANUP_WHITELIST.contains(normalized);
    }

    private static boolean isInsideSafeZone(class_1542 itemEntity) {
        // An item that is not in a server world is never treated as being in a safe zone.
        if (itemEntity.method_37908() instanceof class_3218 world) {
            // Because of the short-circuit, the region snapshot is captured only when the position
            // is not already a safe zone.
            return SafeZoneManager.isSafeZone(world, itemEntity.method_24515())
                    || VILLAGE_STRUCTURE_LABEL.equals(RegionSnapshot.capture(world, itemEntity.method_24515()).sourceLabel());
        }
        return false;
    }

    public static String normalize(class_1792 item) {
        return normalize(class_7923.field_41178.method_10221(item));
    }

    public static String normalize(class_2960 id) {
        return id.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The id is lowercased but not validated, so a mistyped id is stored as given and simply never
     * matches.
     */
    public static void addToWhitelist(String id) {
        WorldologyMobConfig.ITEM_CLEANUP_WHITELIST.add(id.toLowerCase(Locale.ROOT));
    }

    public static void removeFromWhitelist(String id) {
        WorldologyMobConfig.ITEM_CLEANUP_WHITELIST.remove(id.toLowerCase(Locale.ROOT));
    }

    public static void addToBlacklist(String id) {
        WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST.add(id.toLowerCase(Locale.ROOT));
    }

    public static void removeFromBlacklist(String id) {
        WorldologyMobConfig.ITEM_CLEANUP_BLACKLIST.remove(id.toLowerCase(Locale.ROOT));
    }

    /**
     * An empty set becomes the translated empty-list text; otherwise the ids are joined with a
     * comma and space in the set's iteration order.
     */
    public static String joined(Set<String> ids) {
        return ids.isEmpty() ? class_2561.method_43471("text.garnovel_worldology.empty").getString() : String.join(", ", ids);
    }
}
