// Stand-in for Fabric API's UseItemCallback, for the stand-in host.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    /**
     * If every listener passes, this invoker returns the last listener's result, or null when
     * there are no listeners. Fabric API's invoker returns a pass result holding an empty stack
     * instead.
     */
    Event<UseItemCallback> EVENT = EventFactory.create(UseItemCallback.class);

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
