/* Stand-in of the host for this mod: Brigadier's dispatcher, which holds the command tree and runs a typed line. */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Follows the line word by word, a literal before an argument, and runs the command it ends on. */
    public int execute(String line, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : line.trim().split("\\s+")) {
            ArgumentBuilder<S> literal = null, argument = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child.type == null && child.name.equals(word)) literal = child;
                if (child.type != null) argument = child;
            }
            if (literal != null) {
                node = literal;
            } else if (argument != null) {
                arguments.put(argument.name, argument.type.parse(word));
                node = argument;
            } else {
                throw new CommandSyntaxException("Unknown command or argument: " + word);
            }
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + line);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
