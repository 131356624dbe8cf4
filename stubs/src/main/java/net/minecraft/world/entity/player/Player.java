/* Stand-in of the host for this mod: a player, with position, id, XP level and progress, and inventory. */
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public double x, y, z;
    public int f_36078_;
    public float f_36080_;
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory();

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
