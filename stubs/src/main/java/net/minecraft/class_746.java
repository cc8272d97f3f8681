// Stand-in for Minecraft's ClientPlayerEntity (client/network/ClientPlayerEntity), for the stand-in host.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client's own player; messages shown to it locally are kept, chat apart from the action bar. */
public class class_746 extends class_742 {
    private final List<class_2561> chat = new CopyOnWriteArrayList<>();
    private final List<class_2561> actionBar = new CopyOnWriteArrayList<>();

    public class_746(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        (overlay ? actionBar : chat).add(message);
    }

    public List<class_2561> chat() { return chat; }
    public List<class_2561> actionBar() { return actionBar; }
}
