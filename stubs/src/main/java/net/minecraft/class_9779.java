// Stand-in for Minecraft's RenderTickCounter (client/render/RenderTickCounter), for the stand-in host.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreFreeze); // getTickDelta

    static class_9779 of(float tickDelta) {
        return ignoreFreeze -> tickDelta;
    }
}
