// Stand-in for Minecraft's Text, with its JSON serialization, for the stand-in host.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization here knows only text and translate content and only color, bold, underlined, click
 * and show-text hover styling, where the real codec covers more kinds of content and every style
 * field.
 */
public interface class_2561 extends class_5348, com.mojang.brigadier.Message {
    class_7417 method_10851(); // getContent

    class_2583 getStyle();

    List<class_2561> getSiblings();

    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : getSiblings()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    default class_5250 method_27661() { // copy
        class_5250 copy = new class_5250(method_10851());
        copy.method_10862(getStyle());
        for (class_2561 sibling : getSiblings()) {
            copy.method_10852(sibling);
        }
        return copy;
    }

    static class_5250 method_43470(String text) { // literal
        return new class_5250(new class_7417.Literal(text));
    }

    static class_5250 method_43471(String key) { // translatable
        return new class_5250(new class_2588(key, null, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) { // translatable
        return new class_5250(new class_2588(key, null, args));
    }

    static class_5250 method_48321(String key, String fallback) { // translatableWithFallback
        return new class_5250(new class_2588(key, fallback, new Object[0]));
    }

    static class_5250 method_43473() { // empty
        return method_43470("");
    }

    class class_2562 { // Serialization
        /**
         * Unlike the real method, this stub ignores the registries argument, here and in the
         * reading method below.
         */
        public static String method_10867(class_2561 text, class_7225.class_7874 registries) { // toJsonString
            return toJson(text).toString();
        }

        public static class_5250 method_10877(String json, class_7225.class_7874 registries) { // fromJson
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonElement toJson(class_2561 text) {
            JsonObject object = new JsonObject();
            if (text.method_10851() instanceof class_2588 content) {
                object.addProperty("translate", content.method_11022());
                if (content.getFallback() != null) {
                    object.addProperty("fallback", content.getFallback());
                }
                if (content.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : content.getArgs()) {
                        if (arg instanceof class_2561 t) {
                            with.add(toJson(t));
                        } else if (arg instanceof Number n) {
                            with.add(n);
                        } else if (arg instanceof Boolean b) {
                            with.add(b);
                        } else {
                            with.add(String.valueOf(arg));
                        }
                    }
                    object.add("with", with);
                }
            } else {
                object.addProperty("text", text.method_10851().asString());
            }
            class_2583 style = text.getStyle();
            if (style.color() != null) {
                object.addProperty("color", style.color().method_537());
            }
            if (style.bold() != null) {
                object.addProperty("bold", style.bold());
            }
            if (style.underlined() != null) {
                object.addProperty("underlined", style.underlined());
            }
            if (style.clickEvent() != null) {
                JsonObject click = new JsonObject();
                click.addProperty("action", style.clickEvent().getAction().getName());
                click.addProperty("value", style.clickEvent().getValue());
                object.add("clickEvent", click);
            }
            // Hover events whose contents are not text are dropped when writing, where the real
            // codec also writes item and entity hovers.
            if (style.hoverEvent() != null && style.hoverEvent().contents() instanceof class_2561 hoverText) {
                JsonObject hover = new JsonObject();
                hover.addProperty("action", style.hoverEvent().getAction().getName());
                hover.add("contents", toJson(hoverText));
                object.add("hoverEvent", hover);
            }
            if (!text.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 sibling : text.getSiblings()) {
                    extra.add(toJson(sibling));
                }
                object.add("extra", extra);
            }
            return object;
        }

        private static class_5250 fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return method_43470(element.getAsString());
            }
            if (element.isJsonArray()) {
                class_5250 text = null;
                for (JsonElement part : element.getAsJsonArray()) {
                    if (text == null) {
                        text = fromJson(part);
                    } else {
                        text.method_10852(fromJson(part));
                    }
                }
                return text == null ? method_43473() : text;
            }
            JsonObject object = element.getAsJsonObject();
            class_5250 text;
            if (object.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (object.has("with")) {
                    for (JsonElement arg : object.getAsJsonArray("with")) {
                        if (arg.isJsonPrimitive()) {
                            JsonPrimitive p = arg.getAsJsonPrimitive();
                            args.add(p.isNumber() ? (Object) p.getAsNumber() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString());
                        } else {
                            args.add(fromJson(arg));
                        }
                    }
                }
                String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
                text = new class_5250(new class_2588(object.get("translate").getAsString(), fallback, args.toArray()));
            } else {
                text = method_43470(object.has("text") ? object.get("text").getAsString() : "");
            }
            class_2583 style = class_2583.field_24360;
            if (object.has("color")) {
                // Colors are looked up by formatting name only, so a hex color such as #FF0000,
                // which the real codec accepts, is not supported here.
                style = style.method_10977(class_124.byName(object.get("color").getAsString()));
            }
            if (object.has("bold")) {
                style = style.method_10982(object.get("bold").getAsBoolean());
            }
            if (object.has("underlined")) {
                style = style.withUnderline(object.get("underlined").getAsBoolean());
            }
            if (object.has("clickEvent")) {
                JsonObject click = object.getAsJsonObject("clickEvent");
                style = style.method_10958(new class_2558(class_2558.class_2559.byName(click.get("action").getAsString()),
                        click.get("value").getAsString()));
            }
            if (object.has("hoverEvent")) {
                JsonObject hover = object.getAsJsonObject("hoverEvent");
                // Every hover event read back becomes show_text with its contents parsed as text,
                // whatever its action says, where the real codec reads each action's own contents.
                style = style.method_10949(new class_2568(class_2568.class_5247.field_24342, (class_2561) fromJson(hover.get("contents"))));
            }
            text.method_10862(style);
            if (object.has("extra")) {
                for (JsonElement sibling : object.getAsJsonArray("extra")) {
                    text.method_10852(fromJson(sibling));
                }
            }
            return text;
        }
    }
}
