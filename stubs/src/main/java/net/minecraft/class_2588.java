// Stand-in for Minecraft's TranslatableTextContent, with the en_us language table read from the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the real class, which asks the game's current language instance, this stub looks keys up
 * in its own table of en_us files found on the classpath.
 */
public class class_2588 implements class_7417 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> language;
    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() { // getKey
        return key;
    }

    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Every assets/STAR/lang/en_us.json on the classpath, merged. */
    public static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> table = new HashMap<>();
            try {
                Enumeration<URL> roots = class_2588.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        java.io.File[] spaces = new java.io.File(root.toURI()).listFiles();
                        for (java.io.File space : spaces == null ? new java.io.File[0] : spaces) {
                            java.io.File file = new java.io.File(space, "lang/en_us.json");
                            if (file.isFile()) {
                                read(file.toURI().toURL(), table);
                            }
                        }
                    } else if ("jar".equals(root.getProtocol())) {
                        String path = root.getPath();
                        String jar = path.substring("file:".length(), path.indexOf('!'));
                        try (java.util.jar.JarFile file = new java.util.jar.JarFile(java.net.URLDecoder.decode(jar, StandardCharsets.UTF_8))) {
                            for (Enumeration<java.util.jar.JarEntry> e = file.entries(); e.hasMoreElements(); ) {
                                String name = e.nextElement().getName();
                                if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                                    read(new URL("jar:file:" + jar + "!/" + name), table);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("language table", e);
            }
            language = table;
        }
        return language;
    }

    private static void read(URL url, Map<String, String> table) throws java.io.IOException {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                table.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    @Override
    public String asString() {
        String pattern = language().get(key);
        if (pattern == null) {
            pattern = fallback != null ? fallback : key;
        }
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) {
                out.append('%');
                continue;
            }
            // This stub also fills %d and silently drops a placeholder whose argument index is out
            // of range, where the real class accepts only %s and %% and treats any other
            // placeholder or a missing argument as a formatting error.
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                Object arg = args[index];
                out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
            }
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 other && key.equals(other.key) && Objects.equals(fallback, other.fallback)
                && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
