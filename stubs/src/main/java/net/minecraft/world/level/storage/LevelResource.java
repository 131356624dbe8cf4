/* Stand-in of the host for this mod: a place inside the world folder; f_78182_ is the folder itself. */
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78182_ = new LevelResource(".");
}
