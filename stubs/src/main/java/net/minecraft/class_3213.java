// Stand-in for Minecraft's ServerBossBar: keeps its viewers.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) { // addPlayer
        players.add(player);
        // The bar joins bossBars even while hidden, whereas Minecraft sends a bar to a player only
        // while it is visible.
        player.bossBars().add(this);
    }

    public void method_14089(class_3222 player) { // removePlayer
        players.remove(player);
        player.bossBars().remove(this);
    }

    public void method_14094() { // clearPlayers
        players.forEach(player -> player.bossBars().remove(this));
        players.clear();
    }

    public Set<class_3222> getPlayers() {
        return players;
    }

    public void method_14091(boolean visible) { // setVisible
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
