/* Stand-in of the host for this mod: builds the nodes of a command (a literal word, an argument). */
package net.minecraft.commands;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.arguments.ArgumentType;

public class Commands {
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String literal) {
        return new ArgumentBuilder<>(literal, null);
    }

    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }
}
