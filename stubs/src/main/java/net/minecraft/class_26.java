// Stand-in for Minecraft's PersistentStateManager: one instance per id; saving writes each state's NBT to
// <world>/data/<id>.dat (as typed JSON) and a new server reads it back through the type's reader.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the real manager, which keeps compressed binary NBT, files here hold JSON in which each
 * tag is an array of its type id and its body; no data version is written, and none is checked on
 * load.
 */
public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) { // getOrCreate
        @SuppressWarnings("unchecked")
        T state = (T) loaded.get(id);
        if (state == null) {
            Path file = directory.resolve(id + ".dat");
            if (Files.exists(file)) {
                try {
                    class_2487 nbt = (class_2487) fromJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)));
                    state = type.deserializer().apply(nbt.method_10562("data"), registries);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                state = type.constructor().get();
            }
            loaded.put(id, state);
        }
        return state;
    }

    public void save() {
        // Every loaded state is written, dirty or not, whereas the real save skips states that are
        // not dirty.
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            class_2487 root = new class_2487();
            root.method_10566("data", entry.getValue().method_75(new class_2487(), registries));
            try {
                Files.createDirectories(directory);
                Files.writeString(directory.resolve(entry.getKey() + ".dat"), toJson(root).toString(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            entry.getValue().setDirty(false);
        }
    }

    private static JsonElement toJson(class_2520 element) {
        JsonArray typed = new JsonArray();
        typed.add(element.getType());
        if (element instanceof class_2487 compound) {
            JsonObject object = new JsonObject();
            for (String key : compound.getKeys()) {
                object.add(key, toJson(compound.get(key)));
            }
            typed.add(object);
        } else if (element instanceof class_2499 list) {
            JsonArray array = new JsonArray();
            for (class_2520 item : list) {
                array.add(toJson(item));
            }
            typed.add(array);
        } else if (element instanceof class_2519 string) {
            typed.add(string.asString());
        } else if (element instanceof class_2520.Value value && value.value() instanceof int[] ints) {
            JsonArray array = new JsonArray();
            for (int i : ints) {
                array.add(i);
            }
            typed.add(array);
        } else if (element instanceof class_2520.Value value) {
            typed.add((Number) value.value());
        }
        return typed;
    }

    private static class_2520 fromJson(JsonElement json) {
        JsonArray typed = json.getAsJsonArray();
        byte type = typed.get(0).getAsByte();
        JsonElement body = typed.get(1);
        switch (type) {
            case 10 -> {
                class_2487 compound = new class_2487();
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    compound.method_10566(e.getKey(), fromJson(e.getValue()));
                }
                return compound;
            }
            case 9 -> {
                class_2499 list = new class_2499();
                for (JsonElement item : body.getAsJsonArray()) {
                    list.add(fromJson(item));
                }
                return list;
            }
            case 8 -> {
                return class_2519.method_23256(body.getAsString());
            }
            case 11 -> {
                JsonArray array = body.getAsJsonArray();
                int[] ints = new int[array.size()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = array.get(i).getAsInt();
                }
                return new class_2520.Value(type, ints);
            }
            case 1 -> {
                return new class_2520.Value(type, body.getAsByte());
            }
            case 4 -> {
                return new class_2520.Value(type, body.getAsLong());
            }
            // Any type id without its own case, such as short, float or double, is read back
            // holding an int, where real NBT keeps each type.
            default -> {
                return new class_2520.Value(type, body.getAsInt());
            }
        }
    }
}
