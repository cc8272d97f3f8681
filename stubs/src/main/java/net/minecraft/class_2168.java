// Stand-in for Minecraft's ServerCommandSource, for the stand-in host.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final net.minecraft.server.MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(net.minecraft.server.MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public net.minecraft.server.MinecraftServer method_9211() { // getServer
        return server;
    }

    public class_3222 method_44023() { // getPlayer
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException { // getPlayerOrThrow
        if (player == null) {
            throw REQUIRES_PLAYER.create();
        }
        return player;
    }

    public boolean method_9259(int level) { // hasPermissionLevel
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored here, and the feedback reaches only the player or standard output,
     * while Minecraft's sendFeedback can also relay it to other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { // sendFeedback
        class_2561 text = feedback.get();
        if (player != null) {
            player.method_7353(text, false);
        } else {
            System.out.println(text.getString());
        }
    }

    public void method_9213(class_2561 message) { // sendError
        class_2561 text = message.method_27661().method_27692(class_124.field_1061);
        if (player != null) {
            player.method_7353(text, false);
        } else {
            System.out.println(text.getString());
        }
    }
}
