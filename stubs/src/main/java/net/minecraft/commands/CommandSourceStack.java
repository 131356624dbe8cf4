/* Stand-in of the host for this mod: who typed a command; its success and failure messages go back to them. */
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<String> output;

    public CommandSourceStack(Consumer<String> output) {
        this.output = output;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get().text());
    }

    public void m_81352_(Component message) {
        output.accept("Error: " + message.text());
    }
}
