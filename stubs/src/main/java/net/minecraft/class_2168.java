// Stand-in for Minecraft's class_2168, for the stand-in host.
package net.minecraft;

public class class_2168 {
    public class_3222 method_9207() { throw new UnsupportedOperationException("getPlayerOrThrow"); } // getPlayerOrThrow
    public net.minecraft.server.MinecraftServer method_9211() { throw new UnsupportedOperationException("getServer"); } // getServer
    public void method_9213(class_2561 a0) { throw new UnsupportedOperationException("sendError"); } // sendError
    public boolean method_9259(int a0) { throw new UnsupportedOperationException("hasPermissionLevel"); } // hasPermissionLevel
    public class_3222 method_44023() { throw new UnsupportedOperationException("getPlayer"); } // getPlayer
    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) { throw new UnsupportedOperationException(); } // sendFeedback
}
