// Stand-in for Minecraft's Team, for the stand-in host.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_268 {
    private final String name;
    private final Set<String> playerList = new HashSet<>();
    /**
     * Null until set, whereas a real team starts with the reset formatting.
     */
    private class_124 color;
    private boolean friendlyFire = true;
    private boolean showFriendlyInvisibles;

    public class_268(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getPlayerList() {
        return playerList;
    }

    public void method_1141(class_124 color) { // setColor
        this.color = color;
    }

    public class_124 getColor() {
        return color;
    }

    public void method_1135(boolean allowed) { // setFriendlyFireAllowed
        this.friendlyFire = allowed;
    }

    public void method_1143(boolean show) { // setShowFriendlyInvisibles
        this.showFriendlyInvisibles = show;
    }
}
