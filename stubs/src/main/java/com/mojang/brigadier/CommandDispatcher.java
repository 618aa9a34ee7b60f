// Stand-in for the host: the command tree; input is split into words, one node each.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        // Input is split on spaces here, so no argument can hold a space; Brigadier reads a quoted
        // string as one argument.
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), source, args);
        if (node == root || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** What may follow the input's last, partly typed word: literals, then argument suggestions. */
    @SuppressWarnings("unchecked")
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        int cut = input.lastIndexOf(' ');
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = cut < 0 ? root : walk(input.substring(0, cut).trim().split(" +"), source, args);
        String partial = input.substring(cut + 1);
        List<String> out = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> l && l.getLiteral().startsWith(partial)) out.add(l.getLiteral());
            if (child instanceof RequiredArgumentBuilder<?, ?> r && r.getSuggestionsProvider() != null)
                out.addAll(((RequiredArgumentBuilder<S, ?>) r).getSuggestionsProvider().getSuggestions(new CommandContext<>(source, args), new SuggestionsBuilder(partial)).join().getList());
        }
        return out;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, S source, Map<String, Object> args) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            // Children are tried in order here, and any required argument matches even ahead of a
            // later literal; Brigadier prefers a matching literal.
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (!child.getRequirement().test(source)) continue;
                if (child instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) next = child;
                if (child instanceof RequiredArgumentBuilder<?, ?> r) {
                    args.put(r.getName(), r.getType().parse(word));
                    next = child;
                }
                if (next != null) break;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command");
            node = next;
        }
        return node;
    }
}
