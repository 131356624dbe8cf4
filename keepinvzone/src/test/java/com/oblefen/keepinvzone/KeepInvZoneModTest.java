/*
 * Drives the mod end to end through a server started on a fresh temporary world for each test,
 * typing command lines at a chosen permission level and checking the replies, the saved JSON and
 * the inventory left after a death.
 */
package com.oblefen.keepinvzone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod as the host stand-in joins it: events posted by the server, command lines typed at it. */
class KeepInvZoneModTest {
    /**
     * A new empty folder per test; because server start clears the zone map and reloads it from
     * this folder, zones from one test don't carry into the next even though the mod instance is
     * shared.
     */
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeAll
    static void loadMod() {
        new KeepInvZoneMod(); // as Forge does, once: the event bus is one for the whole JVM
    }

    @BeforeEach
    void startServer() {
        server = start(world);
    }

    private static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    private List<String> type(String line) {
        // Level 4 meets the requirement on set and remove; typeAs(0, ...) is used for a source
        // that fails it.
        return typeAs(4, line);
    }

    private List<String> typeAs(int permissionLevel, String line) {
        List<String> messages = new ArrayList<>();
        // Every reply, success or error, is appended to this list in order, so tests compare whole
        // reply lists.
        server.run(line, new CommandSourceStack(messages::add, permissionLevel));
        return messages;
    }

    private String savedZones() throws Exception {
        return Files.readString(world.resolve("keepinvzone/keepinvzones.json"));
    }

    @Test
    void setStoresTheZoneInTheWorldsFile() throws Exception {
        assertEquals(List.of("Zone 'spawn' set."), type("keepinvzone set spawn 0 60 0 10 70 10"));
        assertEquals(List.of("Zone 'arena' définie."), type("setkeepinvzone arena -5 0 -5 5 10 5"));
        // At level 0 the set node is hidden, so the dispatcher reports the word set itself as
        // unknown and nothing is saved.
        assertEquals(List.of("Error: Unknown command or argument: set"), typeAs(0, "keepinvzone set spawn 0 0 0 1 1 1"));
        assertEquals(List.of("Error: Unknown command or argument: setkeepinvzone"), typeAs(0, "setkeepinvzone arena 0 0 0 1 1 1"));
        var zones = JsonParser.parseString(savedZones()).getAsJsonObject();
        // y2 stays 70 as typed, showing the file keeps the corners as entered.
        assertEquals(70, zones.getAsJsonObject("spawn").get("y2").getAsInt());
        assertEquals(-5, zones.getAsJsonObject("arena").get("z1").getAsInt());
    }

    @Test
    void removeDropsTheZoneAndFailsOnAnUnknownName() throws Exception {
        type("keepinvzone set a 0 0 0 1 1 1");
        type("keepinvzone set b 0 0 0 1 1 1");
        assertEquals(List.of("Error: Unknown command or argument: remove"), typeAs(0, "keepinvzone remove a"));
        assertEquals(List.of("Error: Unknown command or argument: remkeepinvzone"), typeAs(0, "remkeepinvzone b"));
        assertEquals(List.of("Zone 'a' removed."), type("keepinvzone remove a"));
        assertEquals(List.of("Zone 'b' supprimée."), type("remkeepinvzone b"));
        assertEquals("{}", savedZones());
        assertEquals(List.of("Error: Zone 'a' not found."), type("keepinvzone remove a"));
        assertEquals(List.of("Error: Zone 'b' introuvable."), type("remkeepinvzone b"));
    }

    @Test
    void listShowsEachZoneOrNone() {
        assertEquals(List.of("No zones found."), type("keepinvzone list"));
        type("keepinvzone set a 1 2 3 4 5 6");
        // Setting a again through the other command replaces its box rather than adding a second
        // entry.
        type("setkeepinvzone a 7 8 9 10 11 12");
        type("keepinvzone set b -1 -2 -3 4 5 6");
        assertEquals(List.of("Zone 'a' : (7, 8, 9) -> (10, 11, 12)", "Zone 'b' : (-1, -2, -3) -> (4, 5, 6)"),
                type("keepinvzone list"));
    }

    @Test
    void deathInsideAZoneKeepsInventoryAndXp() {
        // Corners given high first still make the same box; 10 60 0 lies on its edge and counts as
        // inside because both bounds are inclusive.
        type("keepinvzone set pit 10 70 10 0 60 0");
        type("tp 10 60 0");
        type("give diamond 5");
        type("armor 3 iron_helmet");
        type("offhand shield");
        type("xp 7");
        server.player.f_36080_ = 0.5f;
        List<String> held = List.of("Main [5 diamond], armour [1 iron_helmet], offhand [1 shield], XP level 7 progress 0.5");
        assertEquals(held, type("inv"));
        // Nothing drops, and every slot and both XP values come back, including the progress set
        // directly on the field.
        assertEquals(List.of("Dropped: []"), type("kill"));
        assertEquals(held, type("inv"));
    }

    @Test
    void deathOutsideEveryZoneDropsEverything() {
        type("keepinvzone set pit 0 60 0 10 70 10");
        // x=11 is one block past the box's max of 10, so contains fails and everything drops.
        type("tp 11 65 5");
        type("give diamond 5");
        type("offhand shield");
        type("xp 3");
        assertEquals(List.of("Dropped: [5 diamond, 1 shield]"), type("kill"));
        assertEquals(List.of("Main [], armour [], offhand [], XP level 0 progress 0.0"), type("inv"));
    }

    @Test
    void zonesBelongToTheirWorld(@TempDir Path other) throws Exception {
        type("keepinvzone set a 1 2 3 4 5 6");
        // Restarting on the same folder reloads a from the file; starting on another world clears
        // it.
        server = start(world);
        assertEquals(List.of("Zone 'a' : (1, 2, 3) -> (4, 5, 6)"), type("keepinvzone list"));
        server = start(other);
        assertEquals(List.of("No zones found."), type("keepinvzone list"));
        // Content that isn't JSON is reported and leaves the zone list empty instead of failing
        // start.
        Files.writeString(world.resolve("keepinvzone/keepinvzones.json"), "not json");
        server = start(world);
        assertEquals(List.of("No zones found."), type("keepinvzone list"));
    }
}
