/* Stand-in of the host for this mod: an entity that can die. */
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
