package com.garnovel.worldology;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Every translation key written as a literal in src/main/java has an entry in en_us.json. */
class LangFileTest {
    private static final Path SOURCES = Path.of("src/main/java");
    private static final Path LANG = Path.of("src/main/resources/assets/garnovel_worldology/lang/en_us.json");
    /** Comments, text blocks, string literals (group 1) and char literals, matched in source order. */
    private static final Pattern TOKENS = Pattern.compile(
            "//[^\n]*|/\\*.*?\\*/|\"\"\"[\\s\\S]*?\"\"\"|\"((?:\\\\.|[^\"\\\\\n])*)\"|'(?:\\\\.|[^'\\\\\n])*'",
            Pattern.DOTALL);
    /** The mod's keys: a prefix such as message or tier, then the mod id, then the key's path. */
    private static final Pattern KEY = Pattern.compile("[a-z_]+\\.garnovel_worldology(\\.\\S*)?");

    @Test
    void everyLiteralKeyHasAnEntry() throws IOException {
        Map<String, String> lang;
        try (Reader reader = Files.newBufferedReader(LANG)) {
            // Gson's map adapter throws on a duplicate key.
            lang = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        }
        List<String> missing = new ArrayList<>();
        int checked = 0;
        try (Stream<Path> files = Files.walk(SOURCES)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher token = TOKENS.matcher(Files.readString(file));
                while (token.find()) {
                    String literal = token.group(1);
                    // A literal ending in "." is a prefix that the code completes at run time.
                    if (literal == null || !KEY.matcher(literal).matches() || literal.endsWith(".")) continue;
                    checked++;
                    if (!lang.containsKey(literal)) missing.add(file.getFileName() + ": " + literal);
                }
            }
        }
        assertTrue(checked > 0, "no translation key literals found under " + SOURCES);
        assertTrue(missing.isEmpty(), "keys without an entry in " + LANG + ": " + missing);
    }
}
