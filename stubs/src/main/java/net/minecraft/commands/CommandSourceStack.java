/* Stand-in of the host for this mod: who typed a command, with their permission level (the console has 4, a player
   who isn't an operator 0); its success and failure messages go back to them. */
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<String> output;
    private final int permissionLevel;

    public CommandSourceStack(Consumer<String> output, int permissionLevel) {
        this.output = output;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get().text());
    }

    public void m_81352_(Component message) {
        output.accept("Error: " + message.text());
    }
}
