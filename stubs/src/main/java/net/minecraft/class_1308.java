// Stand-in for Minecraft's MobEntity, for the stand-in host: AI flag, target, persistence, daylight burning.
package net.minecraft;

import java.util.Set;

public class class_1308 extends class_1309 {
    private static final Set<String> BURNS_IN_DAYLIGHT = Set.of("zombie", "skeleton", "stray", "drowned", "phantom", "zombie_villager");
    private final class_1408 navigation = new class_1408();
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void tick() {
        super.tick();
        // Any listed type burns here whenever the daylight check holds, whereas in Minecraft a
        // worn helmet takes the sun instead.
        if (method_5864() != null && BURNS_IN_DAYLIGHT.contains(class_7923.field_41177.method_10221(method_5864()).method_12832())
                && method_5972()) {
            method_5639(8.0F);
        }
    }

    /** True in daylight under open sky, the check that sets daylight-burning mobs on fire. */
    public boolean method_5972() { // isAffectedByDaylight
        class_1937 world = method_37908();
        if (!world.isDay()) {
            return false;
        }
        class_2338 pos = method_24515();
        return pos.method_10264() >= world.method_8598(class_2902.class_2903.field_13203, pos).method_10264();
    }

    public class_1408 method_5942() { // getNavigation
        return navigation;
    }

    public class_1309 method_5968() { // getTarget
        return target;
    }

    public void method_5980(class_1309 target) { // setTarget
        this.target = target;
    }

    public boolean method_5947() { // isPersistent
        return persistent;
    }

    public void method_5971() { // setPersistent
        persistent = true;
    }

    public boolean method_17326() { // cannotDespawn
        return false;
    }

    public void method_5977(boolean disabled) { // setAiDisabled
        aiDisabled = disabled;
    }

    public boolean isAiDisabled() {
        return aiDisabled;
    }
}
