/* Stand-in of the host for this mod: Brigadier's integer argument. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer() {
        return word -> {
            try {
                // Integer.parseInt accepts a leading '+', which Brigadier's integer reader
                // rejects.
                return Integer.parseInt(word);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer: " + word);
            }
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
