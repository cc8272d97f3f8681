/*
 * Exercises territories through chat commands on a hosted server: a Lord-level player marks a
 * start and an end corner, confirms the plan and gets a numeric id, then manages flags, admins,
 * visitors, borders and deletion, while a pass each second pushes out players and hostiles who do
 * not belong and sets an ability flag on the owner while inside. lord prepares an owner, plan
 * sends the two corner commands from the two corners, and territory adds the confirm and parses
 * the id. tryAll runs one fixed list of twelve actions for a player and maps each to the flag
 * named in its denial, so the guest and owner rounds compare against one expected list.
 */
package com.garnovel.worldology.zone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1258;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1588;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** J40-J42: territories planned and confirmed, managed through their commands and links, and enforced each second. */
class TerritoryTest extends ZoneTest {
    /**
     * Every denial on the action bar starts with this prefix; tryAll strips it to leave just the
     * flag label.
     */
    private static final String DENIED = "Guests may not do this here: ";

    /** A Lord-tier player (world level 160) without operator rights. */
    static class_3222 lord(String name) {
        // Level 2 is needed to run setlevel 160; the permission is dropped to 0 afterwards.
        class_3222 player = join(name, 2);
        run(player, "worldology setlevel 160");
        player.setPermissionLevel(0);
        return player;
    }

    static List<String> plan(class_3222 player, String name, int x1, int z1, int x2, int z2) {
        // at moves the player and returns it, so each corner command is sent standing at its
        // corner; only the end reply is returned, as it holds the plan or the first failure.
        run(at(player, x1, z1), "worldology territory create " + name + " start");
        return run(at(player, x2, z2), "worldology territory create " + name + " end");
    }

    /** Plans and confirms a territory; returns its id. */
    static int territory(class_3222 owner, String name, int x1, int z1, int x2, int z2) {
        plan(owner, name, x1, z1, x2, z2);
        String confirmed = run(owner, "worldology territory create " + name + " confirm").get(0);
        // Stripping every non-digit from "Territory created (id N)." leaves N, since the line
        // carries no other digits.
        return Integer.parseInt(confirmed.replaceAll("\\D", ""));
    }

    @Test
    void planConfirmAndList() {
        class_3222 owner = lord("TeLord");
        // Home spans x 2000 to 2010 and z 2000 to 2012; the plan and the list both number it 1,
        // while the confirmed id is matched only as digits.
        assertEquals(List.of("Territory start corner set at 2000, 2000. Go to the opposite corner and mark the end."),
                run(at(owner, 2000, 2000), "worldology territory create Home start"));
        assertEquals(List.of("Planned territory 1, \"Home\", from (2000, 2000) to (2010, 2012). Confirm to create it."),
                run(at(owner, 2010, 2012), "worldology territory create Home end"));
        assertTrue(run(owner, "worldology territory confirm").get(0).matches("Territory created \\(id \\d+\\)\\."));
        assertEquals(List.of("1. Home: (2000, 2000) to (2010, 2012) [Settings]"), run(owner, "worldology territory list"));
        // Confirming uses up the plan, so a second confirm has nothing left.
        assertEquals(List.of("You have no planned territory to confirm."), run(owner, "worldology territory confirm"));
    }

    @Test
    void planValidationReportsTheFirstFailureInOrder() {
        String failed = "Cannot plan the territory: ";
        class_3222 novice = join("TeNovice", 0);
        // The novice fails on tier even with a 1 by 1 area, so tier is checked before size.
        assertEquals(List.of(failed + "only Lord and Ruler players can own territories."), plan(novice, "a", 3000, 3000, 3000, 3000));
        class_3222 lord = lord("TeOrder");
        // With no start corner set, end gives the same message as an area that is too small.
        assertEquals(List.of(failed + "the area is too small, or no start corner is set."),
                run(lord, "worldology territory create a end"));
        // Both plans from (0, 0) also touch the spawn area yet report size first: 4 by 11 is too
        // small and 36 by 11 too large for a Lord.
        assertEquals(List.of(failed + "the area is too small, or no start corner is set."), plan(lord, "a", 0, 0, 3, 10));
        assertEquals(List.of(failed + "the area is too large for your tier."), plan(lord, "a", 0, 0, 35, 10));
        // 49 to 60 passes the size rules and overlaps the square of 100 around spawn at 49.
        assertEquals(List.of(failed + "it overlaps the 100-block area around world spawn."), plan(lord, "a", 49, 49, 60, 60));
        territory(lord, "One", 3100, 3100, 3110, 3110);
        // a at x 3115 is 5 past One's edge 3110 and too close; at 3116, 6 past, the spacing passes
        // and "one" clashes with "One" regardless of case, and Two then fits there.
        assertEquals(List.of(failed + "it is too close to another territory."), plan(lord, "a", 3115, 3100, 3125, 3110));
        assertEquals(List.of(failed + "you already have a territory with this name."), plan(lord, "one", 3116, 3100, 3125, 3110));
        territory(lord, "Two", 3116, 3100, 3125, 3110);
        // A Lord owns at most two: the count is checked before the size.
        assertEquals(List.of(failed + "you already own the maximum number of territories."), plan(lord, "c", 3300, 3300, 3300, 3300));
    }

    @Test
    void manageThroughCommandsAndLinks() {
        class_3222 owner = lord("TeManager");
        class_3222 guest = join("TeGuest", 0);
        // Yard spans 4000 to 4010 on both axes; the list's last line carries its settings link
        // with the id.
        int id = territory(owner, "Yard", 4000, 4000, 4010, 4010);
        run(owner, "worldology territory list");
        String link = clicks(lastLine(owner)).get(0);
        assertEquals("/worldology territory settings " + id, link);
        List<String> settings = run(owner, link);
        // A new territory lists the seven flags after a header, all OFF.
        assertEquals(List.of("Settings of territory Yard (click to toggle):", "Public Entry: OFF", "Build: OFF", "Interact: OFF",
                "Open Containers: OFF", "Take Items: OFF", "Use Items: OFF", "Attack: OFF"), settings);
        // The seven flag lines are the last seven chat lines, so size minus 7 is the first of
        // them.
        String toggle = clicks(owner.chat().get(owner.chat().size() - 7)).get(0); // the Public Entry line
        assertEquals("/worldology territory set " + id + " public on", toggle);
        // The toggle answers with the refreshed list, whose second line is the flag just switched
        // on.
        assertEquals("Public Entry: ON", run(owner, toggle).get(1));
        // Both the view and the change are owner-only, even through the same links.
        assertEquals(List.of("Only the territory owner can change its settings."), run(guest, link));
        assertEquals(List.of("Only the territory owner can change its settings."), run(guest, toggle));

        assertEquals(List.of("Territory borders shown."), run(owner, "worldology territory border on"));
        // Particles are counted before the 20 ticks so only new ones are searched; x 4010.5 is the
        // centre of the east edge column 4010.
        int before = world().getParticles().size();
        host.tick(20);
        assertTrue(world().getParticles().subList(before, world().getParticles().size()).stream()
                .anyMatch(p -> p.effect() == class_2398.field_11207 && p.x() == 4010.5 && p.z() == 4008.5));
        assertEquals(List.of("Territory borders hidden."), run(owner, "worldology territory border off"));
        before = world().getParticles().size();
        host.tick(20);
        // With borders hidden, 20 ticks add no particle at all to the world's list.
        assertEquals(before, world().getParticles().size());

        // admin and visitor commands act on the territory the sender stands in, so both players
        // are moved inside Yard first.
        at(owner, 4005, 4005);
        at(guest, 4006, 4006);
        assertEquals(List.of("TeGuest is now an admin of this territory."), run(owner, "worldology territory admin add TeGuest"));
        // As admin the guest may add a visitor but not remove an admin; once demoted the guest
        // cannot remove a visitor either.
        assertEquals(List.of("TeManager may now visit this territory."), run(guest, "worldology territory visitor add TeManager"));
        assertEquals(List.of("Stand in a territory you own to do this."), run(guest, "worldology territory admin remove TeManager"));
        assertEquals(List.of("TeGuest is no longer an admin of this territory."), run(owner, "worldology territory admin remove TeGuest"));
        assertEquals(List.of("Stand in a territory you manage to do this."), run(guest, "worldology territory visitor remove TeManager"));
        assertEquals(List.of("TeManager may no longer visit this territory."), run(owner, "worldology territory visitor remove TeManager"));
        class_3222 neighbour = lord("TeNeighbour");
        // The neighbour's own Yard at x 4100 to 4110 shares the name; delete picks the sender's
        // own one, and the owner's later delete matches yard in lower case.
        territory(neighbour, "Yard", 4100, 4000, 4110, 4010);
        assertEquals(List.of("Territory Yard deleted."), run(neighbour, "worldology territory delete Yard"), "their own, not the first of that name");
        assertEquals(List.of("You do not own any territories."), run(neighbour, "worldology territory list"));
        // The guest gets the owner-only reply, not a missing-name one.
        assertEquals(List.of("Only the owner can delete this territory."), run(guest, "worldology territory delete Yard"));
        assertEquals(List.of("Territory Yard deleted."), run(owner, "worldology territory delete yard"));
        assertEquals(List.of("You do not own any territories."), run(owner, "worldology territory list"));
    }

    @Test
    void enforcementPushesOutsidersFliesManagersEvictsHostiles() {
        class_3222 owner = lord("TeKeeper");
        class_3222 outsider = join("TeOutsider", 0);
        class_3222 visitor = join("TeVisitor", 0);
        // Keep spans 5000 to 5010; the outsider and the visitor both stand at x 5003, 3 blocks
        // from the west edge and 7 from the east.
        territory(owner, "Keep", 5000, 5000, 5010, 5010);
        at(owner, 5005, 5005);
        run(owner, "worldology territory visitor add TeVisitor");
        at(outsider, 5003, 5005);
        at(visitor, 5003, 5005);
        // The zombie is spawned outside, then moved in to (5009, 5004), one block from the east
        // edge.
        class_1588 zombie = spawn(class_1299.ZOMBIE, 5030, 5005);
        at(zombie, 5009, 5004);
        host.tick(20);
        // The nearest edge is the west one (x 5000): two blocks past it.
        assertEquals(4998.5, outsider.getX());
        assertEquals("This territory belongs to TeKeeper. You may not enter.", last(outsider.actionBar()));
        // The visitor stays put, and the owner inside has field_7478 set.
        assertEquals(5003.5, visitor.getX());
        assertTrue(owner.method_31549().field_7478);
        // The zombie goes two blocks past the nearest, east edge: 5010 plus 2 is 5012, read at the
        // block centre, with z unchanged.
        assertEquals(5012.5, zombie.getX());
        assertEquals(5004.5, zombie.getZ());

        // At x 5020 the owner is outside, and the next pass clears the flag.
        at(owner, 5020, 5005);
        host.tick(20);
        assertFalse(owner.method_31549().field_7478);
    }

    /** Each action as the player; the flag label of the denial it met, or "" when it went through. */
    static List<String> tryAll(class_3222 p, class_1296 cow, class_1531 stand) {
        host.tick(10); // the cow's and the stand's damage cooldown from the last round runs out
        // Placing stone on this ground fills (6001, 64, 6001), which the caller checks after each
        // round.
        class_2338 ground = new class_2338(6001, 63, 6001);
        // The order is fixed and matched by the expected lists: break, place stone, use a water
        // bucket, use bread, open the chest bare-handed, use the crafting table, lever and door,
        // use the cow, hit the cow, hit the armor stand, and sneak-place against the chest.
        List<BooleanSupplier> actions = List.of(
                () -> p.breakBlock(ground),
                () -> hold(p, class_1802.STONE) && p.useBlock(ground, class_1268.field_5808) != class_1269.field_5814,
                () -> hold(p, class_1802.WATER_BUCKET) && p.useItem(class_1268.field_5808).getResult() != class_1269.field_5814,
                () -> hold(p, class_1802.BREAD) && p.useItem(class_1268.field_5808).getResult() != class_1269.field_5814,
                () -> hold(p, null) && p.useBlock(new class_2338(6002, 64, 6002), class_1268.field_5808) != class_1269.field_5814,
                () -> p.useBlock(new class_2338(6004, 64, 6002), class_1268.field_5808) != class_1269.field_5814,
                () -> p.useBlock(new class_2338(6006, 64, 6002), class_1268.field_5808) != class_1269.field_5814,
                () -> p.useBlock(new class_2338(6008, 64, 6002), class_1268.field_5808) != class_1269.field_5814,
                () -> p.useEntity(cow, class_1268.field_5808) != class_1269.field_5814,
                () -> p.attack(cow),
                () -> p.attack(stand),
                () -> {
                    // Sneaking with a block in hand places against the chest instead of opening it.
                    p.setSneaking(hold(p, class_1802.STONE));
                    boolean allowed = p.useBlock(new class_2338(6002, 64, 6002), class_1268.field_5808) != class_1269.field_5814;
                    // Sneaking is reset so it does not carry into the next action or round.
                    p.setSneaking(false);
                    return allowed;
                });
        List<String> results = new ArrayList<>();
        for (BooleanSupplier action : actions) {
            int before = p.actionBar().size();
            boolean allowed = action.getAsBoolean();
            // A new action-bar line during the action is read as its denial, and the assertion
            // ties it to the action's own result, so a silent refusal or a message on success
            // fails.
            String label = p.actionBar().size() > before ? last(p.actionBar()).replace(DENIED, "") : "";
            assertEquals(allowed, label.isEmpty(), label);
            results.add(label);
        }
        return results;
    }

    static boolean hold(class_3222 player, class_1792 item) {
        // null gives a bare hand for the chest and block clicks; returning true lets the call head
        // an && chain.
        player.setStackInHand(class_1268.field_5808, item == null ? class_1799.EMPTY : new class_1799(item, 1));
        return true;
    }

    @Test
    void guestFlagsChosenPerAction() {
        class_3222 owner = lord("TeHost");
        class_3222 guest = join("TeFlagGuest", 0);
        int id = territory(owner, "Hall", 6000, 6000, 6010, 6010);
        at(owner, 6005, 6005);
        run(owner, "worldology territory visitor add TeFlagGuest");
        put(6002, 64, 6002, class_2246.CHEST);
        // The chest gets a block entity of its own; the other three blocks are placed as block
        // states only.
        world().addBlockEntity(new ChestBlockEntity(new class_2338(6002, 64, 6002)));
        put(6004, 64, 6002, class_2246.CRAFTING_TABLE);
        put(6006, 64, 6002, class_2246.LEVER);
        put(6008, 64, 6002, class_2246.OAK_DOOR);
        class_1296 cow = spawn(class_1299.COW, 6003, 6006);
        class_1531 stand = spawn(class_1299.ARMOR_STAND, 6005, 6006);
        at(guest, 6003, 6003);

        // A guest with no flags meets Build for the armor stand and the sneaking placement, and
        // Open Containers for the crafting table; the stone never appears and the guest's menu is
        // not the chest's.
        assertEquals(List.of("Build", "Build", "Build", "Use Items", "Open Containers", "Open Containers", "Interact", "Interact",
                "Interact", "Attack", "Build", "Build"), tryAll(guest, cow, stand));
        assertEquals(class_2246.AIR, world().method_8320(new class_2338(6001, 64, 6001)).method_26204());
        assertFalse(guest.field_7512.field_7761.get(0).field_7871 instanceof ChestBlockEntity);
        // The owner passes all twelve; the owner's stone is removed so the final round can place
        // it again.
        assertEquals(List.of("", "", "", "", "", "", "", "", "", "", "", ""), tryAll(owner, cow, stand));
        world().removeBlock(new class_2338(6001, 64, 6001));
        // These five flags cover every label met above; take and public stay off.
        for (String flag : List.of("build", "interact", "containers", "use_items", "attack")) {
            run(owner, "worldology territory set " + id + " " + flag + " on");
        }
        assertEquals(List.of("", "", "", "", "", "", "", "", "", "", "", ""), tryAll(guest, cow, stand));
        assertEquals(class_2246.STONE, world().method_8320(new class_2338(6001, 64, 6001)).method_26204());
    }

    @Test
    void takeFlagGuardsSlotClicksOfADoubleChest() {
        class_3222 owner = lord("TeChestOwner");
        class_3222 guest = join("TeTaker", 0);
        // With containers on and take off, the guest may open the chest but not move its items
        // out.
        int id = territory(owner, "Store", 7000, 7000, 7010, 7010);
        at(owner, 7005, 7005);
        run(owner, "worldology territory visitor add TeTaker");
        run(owner, "worldology territory set " + id + " containers on");
        // Two chests side by side at x 7002 and 7003 form one menu; the right one holds 3 of
        // field_8477 in slot 0 and 2 bread in slot 5.
        ChestBlockEntity left = new ChestBlockEntity(new class_2338(7002, 64, 7002));
        ChestBlockEntity right = new ChestBlockEntity(new class_2338(7003, 64, 7002));
        put(7002, 64, 7002, class_2246.CHEST);
        put(7003, 64, 7002, class_2246.CHEST);
        world().addBlockEntity(left);
        world().addBlockEntity(right);
        right.setStack(0, new class_1799(class_1802.field_8477, 3));
        right.setStack(5, new class_1799(class_1802.BREAD, 2));
        at(guest, 7004, 7004).method_31548().field_7547.set(0, new class_1799(class_1802.BREAD, 1));

        assertNotEquals(class_1269.field_5814, guest.useBlock(left.method_11016(), class_1268.field_5808));
        // Slot 27 follows the 27 slots of one chest half and is backed by class_1258; neither the
        // field_7794 click nor PICKUP moves its 3 items, and the cursor stays empty.
        assertTrue(guest.field_7512.field_7761.get(27).field_7871 instanceof class_1258);
        guest.clickSlot(27, 0, class_1713.field_7794);
        guest.clickSlot(27, 0, class_1713.PICKUP);
        assertEquals(3, right.getStack(0).method_7947());
        assertTrue(guest.field_7512.getCursorStack().method_7960());
        // A click on the guest's own inventory slot goes through; gathering from every slot does not.
        guest.clickSlot(54, 0, class_1713.PICKUP);
        assertSame(class_1802.BREAD, guest.field_7512.getCursorStack().method_7909());
        // With the bread on the cursor, the field_7793 click must leave the right chest's 2 bread;
        // the next PICKUP puts the bread back.
        guest.clickSlot(54, 0, class_1713.field_7793);
        assertEquals(2, right.getStack(5).method_7947());
        guest.clickSlot(54, 0, class_1713.PICKUP);

        run(owner, "worldology territory set " + id + " take on");
        // With take on, the same click empties right slot 0 and puts the 3 items into the guest's
        // inventory slot 1.
        guest.clickSlot(27, 0, class_1713.field_7794);
        assertTrue(right.getStack(0).method_7960());
        assertEquals(3, guest.method_31548().field_7547.get(1).method_7947());
    }
}
