// Stand-in for Minecraft's Scoreboard (teams only), for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * No update hooks run here, unlike the real scoreboard, whose team methods call hooks that a
 * server scoreboard uses to notify players.
 */
public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamsByHolder = new HashMap<>();

    public class_268 method_1153(String name) { // getTeam
        return teams.get(name);
    }

    public class_268 method_1171(String name) { // addTeam
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    public boolean method_1172(String holder, class_268 team) { // addScoreHolderToTeam
        class_268 old = teamsByHolder.put(holder, team);
        if (old != null) {
            old.getPlayerList().remove(holder);
        }
        team.getPlayerList().add(holder);
        return true;
    }

    public class_268 getScoreHolderTeam(String holder) {
        return teamsByHolder.get(holder);
    }
}
