// Stand-in for Minecraft's EntityNavigation: keeps the requested target, no pathing.
package net.minecraft;

public class class_1408 {
    private class_1297 target;

    public boolean method_6335(class_1297 entity, double speed) { // startMovingTo
        target = entity;
        return true;
    }

    public void method_6340() { // stop
        target = null;
    }

    public class_1297 getTarget() {
        return target;
    }
}
