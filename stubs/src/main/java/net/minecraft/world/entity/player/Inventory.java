/* Stand-in of the host for this mod: a player's inventory of 36 main, 4 armour and 1 offhand slots. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);

    private static List<ItemStack> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public void m_6836_(int slot, ItemStack stack) {
        f_35974_.set(slot, stack);
    }

    public void m_6211_() {
        for (List<ItemStack> part : List.of(f_35974_, f_35975_, f_35976_)) {
            Collections.fill(part, ItemStack.EMPTY);
        }
    }
}
