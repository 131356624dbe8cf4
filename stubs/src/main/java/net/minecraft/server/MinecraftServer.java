/* Stand-in of the host for this mod: the Minecraft server, on one world folder with one player online.
   It posts the events that Forge posts at start, at a death and at a respawn, and has the few commands
   of the host that playing the mod's jobs needs. */
package net.minecraft.server;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.commands.Commands.m_82127_;
import static net.minecraft.commands.Commands.m_82129_;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    public final ServerPlayer player = new ServerPlayer();
    private final Path world;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path world) {
        this.world = world;
        Inventory inventory = player.m_150109_();
        dispatcher.register(m_82127_("tp").then(m_82129_("x", integer()).then(m_82129_("y", integer()).then(m_82129_("z", integer())
                .executes(ctx -> {
                    player.x = getInteger(ctx, "x");
                    player.y = getInteger(ctx, "y");
                    player.z = getInteger(ctx, "z");
                    return 1;
                })))));
        // The game's give command takes a target player and an item id; this one takes only a word
        // and a count and fills the first empty main slot of its single player.
        dispatcher.register(m_82127_("give").then(m_82129_("item", word()).then(m_82129_("count", integer())
                .executes(ctx -> put(inventory.f_35974_, inventory.f_35974_.indexOf(ItemStack.EMPTY), ctx, getInteger(ctx, "count"))))));
        dispatcher.register(m_82127_("armor").then(m_82129_("slot", integer()).then(m_82129_("item", word())
                .executes(ctx -> put(inventory.f_35975_, getInteger(ctx, "slot"), ctx, 1)))));
        dispatcher.register(m_82127_("offhand").then(m_82129_("item", word())
                .executes(ctx -> put(inventory.f_35976_, 0, ctx, 1))));
        dispatcher.register(m_82127_("xp").then(m_82129_("level", integer())
                .executes(ctx -> player.f_36078_ = getInteger(ctx, "level"))));
        dispatcher.register(m_82127_("kill").executes(ctx -> say(ctx, "Dropped: " + kill())));
        dispatcher.register(m_82127_("inv").executes(ctx -> say(ctx, "Main " + held(inventory.f_35974_)
                + ", armour " + held(inventory.f_35975_) + ", offhand " + held(inventory.f_35976_)
                + ", XP level " + player.f_36078_ + " progress " + player.f_36080_)));
    }

    private static int put(List<ItemStack> slots, int slot, CommandContext<CommandSourceStack> ctx, int count) {
        slots.set(slot, new ItemStack(getString(ctx, "item"), count));
        return 1;
    }

    private static int say(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().m_288197_(() -> Component.m_237113_(message), false);
        return 1;
    }

    private static List<ItemStack> held(List<ItemStack> slots) {
        return slots.stream().filter(stack -> !stack.isEmpty()).toList();
    }

    public Path m_129843_(LevelResource resource) {
        return world.resolve(resource.id()).normalize();
    }

    /** Lets the mods register their commands, then tells them the server has started. */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Runs a typed line; a line that can't be run, or fails, is reported to whoever typed it. */
    public void run(String line, CommandSourceStack source) {
        try {
            dispatcher.execute(line, source);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    /** The player dies where they stand and comes back; returns what fell to the ground. */
    private List<ItemStack> kill() {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        Inventory inventory = player.m_150109_();
        List<ItemStack> drops = new ArrayList<>();
        for (List<ItemStack> slots : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            drops.addAll(held(slots));
        }
        inventory.m_6211_();
        LivingDropsEvent event = new LivingDropsEvent(player, drops);
        MinecraftForge.EVENT_BUS.post(event);
        player.f_36078_ = 0;
        player.f_36080_ = 0;
        // The same ServerPlayer object respawns here, whereas the game builds a new ServerPlayer
        // for a respawn and posts that one in the event.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return event.isCanceled() ? List.of() : drops;
    }
}
