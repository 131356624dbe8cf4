/* Stand-in of the host for this mod: Brigadier's error for a line that is not a complete, valid command. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
