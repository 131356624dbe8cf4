/* Stand-in of the host for this mod: posted with what a dead entity drops; cancelled or emptied, nothing falls. */
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemStack> drops;
    private boolean canceled;

    public LivingDropsEvent(LivingEntity entity, Collection<ItemStack> drops) {
        super(entity);
        this.drops = drops;
    }

    public Collection<ItemStack> getDrops() {
        return drops;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
