/*
 * Lets a player who dies inside one of a set of named boxes get back their items and the values
 * stored as xpLevel and xpProgress; the boxes are defined by command and saved as JSON in the
 * world folder. The instance registers itself on the Forge event bus, so its handlers receive
 * command registration, server start, deaths, drops and respawns. Server start points saveFile at
 * the world's keepinvzone folder and reloads the zone map from it. A set, or a remove that finds
 * its name, rewrites that file. A death inside a box stores a snapshot by UUID, the drops event
 * for a player inside a box is emptied and cancelled, and respawn writes the snapshot back and
 * discards it.
 */
package com.oblefen.keepinvzone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("keepinvzone")
public class KeepInvZoneMod {
    /**
     * Boxes by name; setting a name twice keeps only the last box. HashMap order is unspecified,
     * which affects the order list prints in and which box getZoneForPlayer meets first, but
     * callers only test that result against null.
     */
    private final Map<String, Zone> zones = new HashMap<>();
    /**
     * Snapshots taken at a death inside a box, keyed by player UUID and removed when restored;
     * they live only in memory, so one not yet restored when the server stops is lost.
     */
    private final Map<UUID, PlayerData> savedData = new HashMap<>();
    /**
     * Null until the server has started; saveZonesToFile does nothing while it is null.
     */
    private File saveFile;
    private final Gson gson = new Gson();

    public KeepInvZoneMod() {
        // Registering the instance is what lets Forge deliver events to its @SubscribeEvent
        // methods; without it no command would be registered and no death would be handled.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Axis-aligned box given by two opposite corners in either order; the blocks of both corners
     * are inside.
     */
    private static class Zone {
        public int x1, y1, z1, x2, y2, z2;

        public boolean contains(double px, double py, double pz) {
            // A coordinate is inside when it is at least the lower bound and its floor is at most
            // the upper bound, so the box covers whole blocks. With x1=0 and x2=10, x=10.9 floors
            // to 10 and is inside, x=11.0 is not, and x=-0.1 is below 0 and is not.
            return px >= Math.min(x1, x2) && Math.floor(px) <= Math.max(x1, x2) &&
                   py >= Math.min(y1, y2) && Math.floor(py) <= Math.max(y1, y2) &&
                   pz >= Math.min(z1, z2) && Math.floor(pz) <= Math.max(z1, z2);
        }
    }

    /**
     * One player's state at death; each list keeps the order and length of the slot list it was
     * taken from, so index i maps back to slot i.
     */
    private static class PlayerData {
        int xpLevel;
        float xpProgress;
        List<ItemStack> inventory;
        List<ItemStack> armor;
        List<ItemStack> offhand;
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds the keepinvzone tree: set and remove carry a requirement tested on the source,
        // and list has none, so any source may list zones.
        event.getDispatcher().register(Commands.m_82127_("keepinvzone")

            .then(Commands.m_82127_("set")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .then(Commands.m_82129_("x1", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("y1", IntegerArgumentType.integer())
                            .then(Commands.m_82129_("z1", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("x2", IntegerArgumentType.integer())
                                    .then(Commands.m_82129_("y2", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z2", IntegerArgumentType.integer())
                                            .executes(ctx -> {
                                            // Corners are stored as typed, because contains takes
                                            // the min and max itself; a zone that already has this
                                            // name is replaced.
                                            String name = StringArgumentType.getString(ctx, "name");
                                            Zone zone = new Zone();
                                            zone.x1 = IntegerArgumentType.getInteger(ctx, "x1");
                                            zone.y1 = IntegerArgumentType.getInteger(ctx, "y1");
                                            zone.z1 = IntegerArgumentType.getInteger(ctx, "z1");
                                            zone.x2 = IntegerArgumentType.getInteger(ctx, "x2");
                                            zone.y2 = IntegerArgumentType.getInteger(ctx, "y2");
                                            zone.z2 = IntegerArgumentType.getInteger(ctx, "z2");
                                            zones.put(name, zone);
                                            // The file is rewritten right after the map changes so
                                            // the two match; before server start this does nothing
                                            // and the zone lives in memory only.
                                            saveZonesToFile();
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("Zone '" + name + "' set."), true);
                                            return 1;
                                        }))
                                    )
                                )
                            )
                        )
                    )
                )
            )
            .then(Commands.m_82127_("remove")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "name");
                    // remove gives null for an unknown name, so the file is rewritten only when a
                    // zone was actually removed.
                    if (zones.remove(name) != null) {
                        saveZonesToFile();
                        ctx.getSource().m_288197_(() -> Component.m_237113_("Zone '" + name + "' removed."), true);
                    } else {
                        ctx.getSource().m_81352_(Component.m_237113_("Zone '" + name + "' not found."));
                    }
                    return 1;
                })))
            .then(Commands.m_82127_("list")
                .executes(ctx -> {
                    if (zones.isEmpty()) {
                        ctx.getSource().m_288197_(() -> Component.m_237113_("No zones found."), false);
                    } else {
                        for (Map.Entry<String, Zone> entry : zones.entrySet()) {
                            String name = entry.getKey();
                            Zone zone = entry.getValue();
                            // Corners print in the order they were typed, not as min and max, e.g.
                            // (10, 70, 10) -> (0, 60, 0).
                            String message = String.format("Zone '%s' : (%d, %d, %d) -> (%d, %d, %d)", name,
                                    zone.x1, zone.y1, zone.z1,
                                    zone.x2, zone.y2, zone.z2);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(message), false);
                        }
                    }
                    return 1;
                })));

        // A separate top-level command that does the same as keepinvzone set on the same map and
        // file, replying in French; remkeepinvzone below mirrors remove in the same way.
        event.getDispatcher().register(
                Commands.m_82127_("setkeepinvzone")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .then(Commands.m_82129_("x1", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("y1", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("z1", IntegerArgumentType.integer())
                                                        .then(Commands.m_82129_("x2", IntegerArgumentType.integer())
                                                                .then(Commands.m_82129_("y2", IntegerArgumentType.integer())
                                                                        .then(Commands.m_82129_("z2", IntegerArgumentType.integer())
                                                                                .executes(ctx -> {
                                                                                    String name = StringArgumentType.getString(ctx, "name");
                                                                                    Zone zone = new Zone();
                                                                                    zone.x1 = IntegerArgumentType.getInteger(ctx, "x1");
                                                                                    zone.y1 = IntegerArgumentType.getInteger(ctx, "y1");
                                                                                    zone.z1 = IntegerArgumentType.getInteger(ctx, "z1");
                                                                                    zone.x2 = IntegerArgumentType.getInteger(ctx, "x2");
                                                                                    zone.y2 = IntegerArgumentType.getInteger(ctx, "y2");
                                                                                    zone.z2 = IntegerArgumentType.getInteger(ctx, "z2");
                                                                                    zones.put(name, zone);
                                                                                    saveZonesToFile();
                                                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Zone '" + name + "' définie."), true);
                                                                                    return 1;
                                                                                })))))))));

        event.getDispatcher().register(
                Commands.m_82127_("remkeepinvzone")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");
                                    if (zones.remove(name) != null) {
                                        saveZonesToFile();
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Zone '" + name + "' supprimée."), true);
                                    } else {
                                        ctx.getSource().m_81352_(Component.m_237113_("Zone '" + name + "' introuvable."));
                                    }
                                    return 1;
                                })));
    }

    /**
     * Tests the three coordinates read from the player against each zone and returns the first box
     * containing them, or null when none does or there are no zones.
     */
    private Zone getZoneForPlayer(ServerPlayer player) {
        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();
        for (Zone zone : zones.values()) {
            if (zone.contains(px, py, pz)) return zone;
        }
        return null;
    }

    /**
     * A second death before respawn overwrites the earlier snapshot under the same UUID.
     */
    private void savePlayerData(ServerPlayer player) {
        PlayerData data = new PlayerData();
        data.xpLevel = player.f_36078_;
        data.xpProgress = player.f_36080_;
        // The stream maps every element, empty slots included, so each snapshot list has the same
        // length as the slot list it came from.
        data.inventory = player.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).toList();
        data.armor = player.m_150109_().f_35975_.stream().map(ItemStack::m_41777_).toList();
        data.offhand = player.m_150109_().f_35976_.stream().map(ItemStack::m_41777_).toList();
        savedData.put(player.m_20148_(), data);
    }

    private void restorePlayerData(ServerPlayer player) {
        // remove both fetches and discards the snapshot, so one death is restored at most once.
        PlayerData data = savedData.remove(player.m_20148_());
        if (data == null) return;

        player.m_150109_().m_6211_();

        // Main slots are written through the inventory by index, armour and offhand through set on
        // their lists; the indices line up because the snapshot kept each list's order and length.
        for (int i = 0; i < data.inventory.size(); i++) {
            player.m_150109_().m_6836_(i, data.inventory.get(i));
        }
        for (int i = 0; i < data.armor.size(); i++) {
            player.m_150109_().f_35975_.set(i, data.armor.get(i));
        }
        for (int i = 0; i < data.offhand.size(); i++) {
            player.m_150109_().f_35976_.set(i, data.offhand.get(i));
        }
        player.f_36078_ = data.xpLevel;
        player.f_36080_ = data.xpProgress;
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Only ServerPlayer entities are handled; any other living entity is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Position at the moment of death decides; dying outside every box leaves no snapshot, so
        // respawn changes nothing.
        if (getZoneForPlayer(player) == null) return;

        // Snapshot XP and inventory so they can be restored on respawn
        savePlayerData(player);
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Decided again from the position when drops are posted, not from savedData; clearing the
        // list and cancelling the event leaves nothing on the ground, and the items come back from
        // the snapshot at respawn.
        if (getZoneForPlayer(player) != null) {
            event.getDrops().clear();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!savedData.containsKey(player.m_20148_())) return;
        restorePlayerData(player);
    }

    @SubscribeEvent
    public void onServerStart(ServerStartedEvent event) {
        // The zone file sits in a keepinvzone folder under the path the server gives for this
        // level resource, so each world keeps its own zones.
        File worldDir = event.getServer().m_129843_(LevelResource.f_78182_).toFile();
        File keepInvDir = new File(worldDir, "keepinvzone");
        if (!keepInvDir.exists()) keepInvDir.mkdirs();

        saveFile = new File(keepInvDir, "keepinvzones.json");

        // Zones are stored per world; drop those of a previously loaded world
        zones.clear();

        // A missing file leaves the map empty. A file Gson cannot parse is reported and also
        // leaves it empty, because putAll runs only after a full parse; an empty file parses to
        // null, hence the check.
        if (saveFile.exists()) {
            try (FileReader reader = new FileReader(saveFile)) {
                Type type = new TypeToken<Map<String, Zone>>() {}.getType();
                Map<String, Zone> loaded = gson.fromJson(reader, type);
                if (loaded != null) {
                    zones.putAll(loaded);
                }
            } catch (Exception e) {
                System.err.println("Error loading zones: " + e.getMessage());
            }
        }
    }

    private void saveZonesToFile() {
        if (saveFile == null) return;
        try {
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            // The whole map is written over the old file each time; with no zones the file holds
            // {}.
            try (FileWriter writer = new FileWriter(saveFile)) {
                gson.toJson(zones, writer);
            }
            System.out.println("[KeepInvZone] Zones saved.");
        } catch (Exception e) {
            System.err.println("[KeepInvZone] Error saving zones: " + e.getMessage());
        }
    }


}
