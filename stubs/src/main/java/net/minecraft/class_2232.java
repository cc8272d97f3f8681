// Stand-in for Minecraft's IdentifierArgumentType, for the stand-in host: one id, a bare path in the minecraft namespace.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2232 implements ArgumentType<class_2960> {
    /**
     * This is a fixed English message, while Minecraft reports an invalid id with a translatable
     * one.
     */
    private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));

    public static class_2232 method_9441() { // identifier
        return new class_2232();
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isIdChar(reader.peek())) {
            reader.skip();
        }
        try {
            return class_2960.method_60654(reader.getString().substring(start, reader.getCursor()));
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw INVALID_ID.createWithContext(reader);
        }
    }

    private static boolean isIdChar(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) { // getIdentifier
        return context.getArgument(name, class_2960.class);
    }
}
