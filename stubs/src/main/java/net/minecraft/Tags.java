// Stand-in for Minecraft's tag loading (registry/tag/TagGroupLoader), for the stand-in host.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The tag table: every data/NS/tags/DIR/PATH.json on the classpath, merged in classpath order ("replace": true
 * drops what came before), where DIR is the registry's path (item, block, entity_type, worldgen/biome, ...).
 * Values are ids, "#ns:tag" references (resolved) and {"id": ..., "required": false} objects.
 */
public final class Tags {
    private static Map<String, List<JsonElement>> files; // "ns:dir/path" -> values
    private static final Map<class_6862<?>, Set<class_2960>> RESOLVED = new HashMap<>();

    private Tags() {
    }

    public static boolean contains(class_6862<?> tag, class_2960 id) {
        return ids(tag).contains(id);
    }

    /** The ids in the tag, nested tags resolved; empty for an unknown tag. */
    public static synchronized Set<class_2960> ids(class_6862<?> tag) {
        Set<class_2960> ids = RESOLVED.get(tag);
        if (ids == null) {
            ids = Collections.unmodifiableSet(resolve(tag, new HashSet<>()));
            RESOLVED.put(tag, ids);
        }
        return ids;
    }

    /** The tags of the entry's registry that hold the entry's id. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Stream<class_6862<T>> tagsOf(class_5321<T> key) {
        class_5321<class_2378<T>> registry = class_5321.ofRegistry(key.getRegistry());
        List<class_6862<T>> tags = new ArrayList<>();
        for (String name : table().keySet()) {
            class_2960 id = tagId(name, registry);
            if (id != null && contains(class_6862.method_40092(registry, id), key.method_29177())) {
                tags.add(class_6862.method_40092(registry, id));
            }
        }
        return tags.stream();
    }

    /** Forgets the table, so it is read again from the classpath on the next use. */
    public static synchronized void reload() {
        files = null;
        RESOLVED.clear();
    }

    private static class_2960 tagId(String name, class_5321<?> registry) {
        int colon = name.indexOf(':');
        String prefix = registry.method_29177().method_12832() + "/";
        return name.startsWith(prefix, colon + 1) ? class_2960.method_60655(name.substring(0, colon), name.substring(colon + 1 + prefix.length())) : null;
    }

    private static Set<class_2960> resolve(class_6862<?> tag, Set<class_6862<?>> visiting) {
        if (!visiting.add(tag)) {
            throw new IllegalStateException("Tag cycle at " + tag);
        }
        String name = tag.comp_327().method_12836() + ":" + tag.registry().method_29177().method_12832() + "/" + tag.comp_327().method_12832();
        class_2378<?> registry = class_7923.byKey(tag.registry());
        Set<class_2960> ids = new LinkedHashSet<>();
        for (JsonElement value : table().getOrDefault(name, List.of())) {
            boolean required = true;
            String ref = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (value.isJsonObject() && value.getAsJsonObject().has("required")) {
                required = value.getAsJsonObject().get("required").getAsBoolean();
            }
            // Here a nested tag that no file defines adds nothing, whether the reference is
            // required or not. Minecraft instead fails to load the referring tag when the
            // reference is required.
            if (ref.startsWith("#")) {
                class_6862<?> nested = new class_6862<>(tag.registry(), class_2960.method_60654(ref.substring(1)));
                ids.addAll(RESOLVED.containsKey(nested) ? RESOLVED.get(nested) : resolve(nested, visiting));
            } else {
                class_2960 id = class_2960.method_60654(ref);
                // Here a required id that is missing from its registry is still added to the tag.
                // Minecraft logs an error and leaves the whole tag unloaded instead.
                if (required || registry == null || registry.method_10250(id)) {
                    ids.add(id);
                }
            }
        }
        visiting.remove(tag);
        return ids;
    }

    private static Map<String, List<JsonElement>> table() {
        if (files == null) {
            files = new LinkedHashMap<>();
            try {
                Enumeration<URL> roots = Tags.class.getClassLoader().getResources("data");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        File dir = new File(root.toURI());
                        for (File space : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
                            readDir(space.getName() + ":", new File(space, "tags"), "");
                        }
                    } else if ("jar".equals(root.getProtocol())) {
                        String path = root.getPath();
                        String jar = URLDecoder.decode(path.substring("file:".length(), path.indexOf('!')), StandardCharsets.UTF_8);
                        try (JarFile file = new JarFile(jar)) {
                            for (Enumeration<JarEntry> e = file.entries(); e.hasMoreElements(); ) {
                                String name = e.nextElement().getName();
                                if (name.matches("data/[^/]+/tags/.+\\.json")) {
                                    String space = name.substring(5, name.indexOf('/', 5));
                                    try (Reader in = new InputStreamReader(file.getInputStream(file.getEntry(name)), StandardCharsets.UTF_8)) {
                                        merge(space + ":" + name.substring(space.length() + 11, name.length() - 5), in);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("tag table", e);
            }
        }
        return files;
    }

    private static void readDir(String prefix, File dir, String rel) throws Exception {
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            if (f.isDirectory()) {
                readDir(prefix, f, rel + f.getName() + "/");
            } else if (f.getName().endsWith(".json")) {
                try (Reader in = new java.io.FileReader(f, StandardCharsets.UTF_8)) {
                    merge(prefix + rel + f.getName().substring(0, f.getName().length() - 5), in);
                }
            }
        }
    }

    private static void merge(String name, Reader in) {
        JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
        List<JsonElement> values = files.computeIfAbsent(name, k -> new ArrayList<>());
        if (json.has("replace") && json.get("replace").getAsBoolean()) {
            values.clear();
        }
        json.getAsJsonArray("values").forEach(values::add);
    }
}
