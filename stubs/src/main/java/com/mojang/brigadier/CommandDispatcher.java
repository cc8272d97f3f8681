// Stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier.CommandDispatcher), for the stand-in host.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** What parsing reached: the arguments read, the command of the last node, where it stopped, the errors there. */
    private record Parse<S>(Map<String, Object> args, Command<S> command, int cursor, boolean parsedAny,
                            List<CommandSyntaxException> errors) {}

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses and runs a command typed without its slash; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new LinkedHashMap<>(), null, false);
        if (parse.cursor() < input.length()) {
            if (parse.errors().size() == 1) {
                throw parse.errors().get(0);
            }
            // Here and at the null-command check below, the text "Unknown or incomplete command"
            // differs from Brigadier's built-in "Unknown command" message, while "Incorrect
            // argument for command" is the same text Brigadier uses.
            throw error(parse.parsedAny() ? "Incorrect argument for command" : "Unknown or incomplete command",
                    input, parse.cursor());
        }
        if (parse.command() == null) {
            throw error("Unknown or incomplete command", input, parse.cursor());
        }
        return parse.command().run(new CommandContext<>(source, input, parse.args()));
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        StringReader reader = new StringReader(input);
        reader.setCursor(cursor);
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                                Command<S> command, boolean parsedAny) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : relevantNodes(node, reader, source)) {
            StringReader r = new StringReader(reader);
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                Object value = child.parse(r);
                if (child instanceof ArgumentCommandNode) {
                    a.put(child.getName(), value);
                }
                if (r.canRead() && r.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw new SimpleCommandExceptionType(new LiteralMessage(
                            "Expected whitespace to end one argument, but found trailing data")).createWithContext(r);
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parse<S> p;
            if (r.canRead(child.getRedirect() == null ? 2 : 1)) {
                r.skip();
                CommandNode<S> next = child.getRedirect() == null ? child : child.getRedirect();
                p = parseNodes(next, r, source, a, child.getCommand(), true);
            } else {
                p = new Parse<>(a, child.getCommand(), r.getCursor(), true, List.of());
            }
            int end = reader.getString().length();
            if (best == null || p.cursor() == end && best.cursor() != end
                    || (p.cursor() == end) == (best.cursor() == end) && p.errors().isEmpty() && !best.errors().isEmpty()) {
                best = p;
            }
        }
        return best != null ? best : new Parse<>(args, command, reader.getCursor(), parsedAny, errors);
    }

    /** The usable children to try at the cursor: a literal naming the next word wins over the arguments. */
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader, S source) {
        String rest = reader.getRemaining();
        String word = rest.indexOf(ARGUMENT_SEPARATOR_CHAR) < 0 ? rest : rest.substring(0, rest.indexOf(ARGUMENT_SEPARATOR_CHAR));
        List<CommandNode<S>> usable = node.getChildren().stream().filter(c -> c.canUse(source)).toList();
        for (CommandNode<S> child : usable) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word)) {
                return List.of(child);
            }
        }
        return usable.stream().filter(c -> c instanceof ArgumentCommandNode).toList();
    }

    /** The suggestions (sorted texts) for the literal or argument being typed at the end of the input. */
    public List<String> suggest(String input, S source) {
        List<Suggestion> found = new ArrayList<>();
        collectSuggestions(root, new StringReader(input), source, new LinkedHashMap<>(), found);
        return new Suggestions(found).getList().stream().map(Suggestion::getText).toList();
    }

    private void collectSuggestions(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                                    List<Suggestion> found) {
        boolean lastWord = reader.getRemaining().indexOf(ARGUMENT_SEPARATOR_CHAR) < 0;
        List<CommandNode<S>> relevant = relevantNodes(node, reader, source);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader r = new StringReader(reader);
            Map<String, Object> a = new LinkedHashMap<>(args);
            boolean parsed;
            try {
                Object value = child.parse(r);
                if (child instanceof ArgumentCommandNode) {
                    a.put(child.getName(), value);
                }
                parsed = true;
            } catch (CommandSyntaxException e) {
                parsed = false;
            }
            if (parsed && r.canRead() && r.peek() == ARGUMENT_SEPARATOR_CHAR && relevant.contains(child)) {
                r.skip();
                collectSuggestions(child.getRedirect() == null ? child : child.getRedirect(), r, source, a, found);
            } else if (lastWord || parsed && !r.canRead()) {
                try {
                    CommandContext<S> context = new CommandContext<>(source, reader.getString(), args);
                    found.addAll(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(),
                            reader.getCursor())).join().getList());
                } catch (CommandSyntaxException e) {
                    // this node offers nothing here
                }
            }
        }
    }
}
