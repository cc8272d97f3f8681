/*
 * Checks the exp the mod pays and how it reports it. Each gain goes to the player as a popup
 * payload, which popups() reads back as "amount detail" text, and totals are checked against the
 * player's progress. The tests set exp config fields directly in memory. The level-up test shows
 * the notice going as a payload to a client and as chat to a player with no client.
 */
package com.garnovel.worldology.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnovel.worldology.config.WorldologyExpConfig;
import com.garnovel.worldology.mob.EliteMobManager;
import com.garnovel.worldology.mob.WorldologyMobConfig;
import com.garnovel.worldology.net.ExpPopupPayload;
import com.garnovel.worldology.net.LevelUpPayload;
import com.garnovel.worldology.net.TextWire;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** J5-J8: exp for kills, melee hits, ranged and skill hits, and the level-up notice. */
class ExpGainTest extends ProgressTest {
    static List<String> popups(class_3222 player) {
        // The detail travels encoded and is decoded with the value from player.method_56673()
        // before its text is taken.
        return sent(player, ExpPopupPayload.class).stream()
                .map(p -> p.amount() + " " + TextWire.decode(p.detail(), player.method_56673()).getString()).toList();
    }

    /** Every counted hit pays 3 exp, without a bonus. */
    static void sureHitExp() {
        WorldologyExpConfig.ATTACK_EXP_CHANCE = 100;
        WorldologyExpConfig.ATTACK_EXP_AMOUNT = 3;
        WorldologyExpConfig.ATTACK_BONUS_CHANCE = 0;
    }

    @Test
    void killExp() {
        class_3222 player = join("Kira", 2);
        player.setPosition(200, 64, 200);
        // At Lv.36 with a 10% lower-level penalty, the Lv.30 zombie 6 levels below pays 2, and the
        // nether zombie 15 above pays 20.
        run(player, "worldology setlevel 36");
        noLuck();
        WorldologyExpConfig.LOWER_LEVEL_PENALTY_PERCENT = 10;
        kill(player, class_1299.ZOMBIE, overworld(), 205, 200);   // Lv.30 (region cap), Adventurer base 5
        kill(player, class_1299.ZOMBIE, nether(), 200, 200);        // Lv.51 (nether minimum)
        kill(player, class_1299.COW, overworld(), 205, 200);
        // Each boss type pays 200 on its first kill and 70 after, so the two pairs give 200, 70,
        // 200, 70.
        kill(player, class_1299.field_6119, overworld(), 205, 200);
        kill(player, class_1299.field_6119, overworld(), 205, 200);
        kill(player, class_1299.field_6116, overworld(), 205, 200);   // the Ender Dragon, a class_1308
        kill(player, class_1299.field_6116, overworld(), 205, 200);
        // With the elite chance at 100 the zombie gets a rank; its popup appends the rank label
        // and pays 6 against the plain zombie's 2.
        WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT = 100;
        class_1588 elite = kill(player, class_1299.ZOMBIE, overworld(), 205, 200);
        WorldologyMobConfig.SPECIAL_ELITE_CHANCE_PERCENT = 0;
        // A zombie moved to (10, 64, 10) after spawning still pays when killed there: 1 exp with
        // the same -6 level detail.
        class_1588 intruder = spawn(class_1299.ZOMBIE, overworld(), 205, 200);
        intruder.setPosition(10, 64, 10);                        // walked into the spawn safe zone
        intruder.method_5643(player.method_48923().playerAttack(player), 100000f);
        assertEquals(List.of("2 Kill (Mob -6 Lv)", "20 Kill (Mob +15 Lv)", "1 Passive Mob",
                "200 Kill (First Boss Kill)", "70 Kill (Boss Kill)", "200 Kill (First Boss Kill)", "70 Kill (Boss Kill)",
                "6 Kill (Mob -6 Lv) " + EliteMobManager.getRank(elite).label(), "1 Kill (Mob -6 Lv)"), popups(player));
        assertEquals(18f, player.method_6032());
        // The total is 2 + 20 + 1 + 200 + 70 + 200 + 70 + 6 + 1 = 570.
        assertEquals(570, progress(player).getExp());
    }

    @Test
    void meleeAttackExpWithWeapons() {
        class_3222 player = join("Mel", 0);
        player.setPosition(300, 64, 300);
        sureHitExp();
        class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 302, 300);
        // Six items are swung but only five "3 Attack" popups come back, so one of them earns no
        // attack exp. A forced bonus of 2 then makes the seventh hit pay 5, for 5 * 3 + 5 = 20 in
        // all.
        for (class_1792 item : List.of(class_1802.STICK, class_1802.field_8371, class_1802.field_8475, class_1802.field_8547,
                class_1802.MACE, class_1802.IRON_HOE)) {
            player.setStackInHand(class_1268.field_5808, new class_1799(item));
            player.attack(zombie);
        }
        WorldologyExpConfig.ATTACK_BONUS_CHANCE = 100;
        WorldologyExpConfig.ATTACK_BONUS_MIN = WorldologyExpConfig.ATTACK_BONUS_MAX = 2;
        player.attack(zombie);
        assertEquals(List.of("3 Attack", "3 Attack", "3 Attack", "3 Attack", "3 Attack", "5 Attack + Bonus"), popups(player));
        assertEquals(20, progress(player).getExp());
    }

    @Test
    void rangedAndSkillHitExp() {
        class_3222 player = join("Robin", 0);
        player.setPosition(400, 64, 400);
        sureHitExp();
        class_2960 staffId = class_2960.method_60655("testmod", "fire_staff");
        // The id check keeps a second run from registering the staff twice in the shared registry.
        if (!class_7923.field_41178.method_10250(staffId)) class_2378.register(class_7923.field_41178, staffId, new class_1792());
        class_1588 zombie = spawn(class_1299.ZOMBIE, overworld(), 410, 400);
        // Arrows fired with field_8102 in the main hand or field_8399 in the off hand count as
        // ranged hits. A snowball with both hands empty pays nothing, and a snowball while holding
        // the registered staff counts as a skill hit.
        player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8102));
        player.shoot(zombie, class_1299.ARROW.method_5883(overworld()), 1);
        player.setStackInHand(class_1268.field_5808, class_1799.EMPTY);
        player.setStackInHand(class_1268.OFF_HAND, new class_1799(class_1802.field_8399));
        host.tick(10); // each hit after the zombie's damage cooldown
        player.shoot(zombie, class_1299.ARROW.method_5883(overworld()), 1);
        player.setStackInHand(class_1268.OFF_HAND, class_1799.EMPTY);
        host.tick(10);
        player.shoot(zombie, class_1299.SNOWBALL.method_5883(overworld()), 1);
        player.setStackInHand(class_1268.field_5808, new class_1799(class_7923.field_41178.method_10223(staffId)));
        host.tick(10);
        player.shoot(zombie, class_1299.SNOWBALL.method_5883(overworld()), 1);
        assertEquals(List.of("3 Ranged Hit", "3 Ranged Hit", "3 Skill Hit"), popups(player));
    }

    @Test
    void levelUpNoticeAsPayloadOrChat() {
        class_3222 client = join("Rise", 2);
        // Both players have their level set; the client gets exactly one LevelUpPayload(1, 5),
        // while the player without a client gets the notice as a chat line naming its tier.
        class_3222 other = host.server.connect("Quiet");     // no client behind it: cannot receive payloads
        other.setPermissionLevel(2);
        host.tick(1);
        run(client, "worldology setlevel 5");
        run(other, "worldology setlevel 40");
        host.tick(1);
        assertEquals(List.of(new LevelUpPayload(1, 5)), sent(client, LevelUpPayload.class));
        assertTrue(sent(other, LevelUpPayload.class).isEmpty());
        assertTrue(strings(other.chat()).contains("Level up! Your tier: Adventurer"));
        host.server.disconnect(other);
    }
}
