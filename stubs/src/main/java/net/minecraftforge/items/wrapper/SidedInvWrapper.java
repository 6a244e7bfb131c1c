// Stand-in for the host (Forge): item handler over one face of a sided inventory. Not the real product.
package net.minecraftforge.items.wrapper;

import javax.annotation.Nullable;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.items.IItemHandler;

/**
 * Forge's SidedInvWrapper also implements IItemHandlerModifiable and has setStackInSlot, while
 * this stub offers only the IItemHandler methods.
 */
public class SidedInvWrapper implements IItemHandler {
    protected final ISidedInventory inv;
    @Nullable
    protected final EnumFacing side;

    public SidedInvWrapper(ISidedInventory inv, @Nullable EnumFacing side) {
        this.inv = inv;
        this.side = side;
    }

    /** Handler slot -> inventory slot through the face's slot list, -1 when out of range. */
    protected int invSlot(int slot) {
        int[] slots = inv.func_180463_a(side);
        return slot >= 0 && slot < slots.length ? slots[slot] : -1;
    }

    @Override
    public int getSlots() {
        return inv.func_180463_a(side).length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        int i = invSlot(slot);
        return i < 0 ? ItemStack.field_190927_a : inv.func_70301_a(i);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int i = invSlot(slot);
        if (stack.func_190926_b() || i < 0 || !inv.func_94041_b(i, stack) || !inv.func_180462_a(i, stack, side)) {
            return stack;
        }
        ItemStack existing = inv.func_70301_a(i);
        int present = 0;
        if (!existing.func_190926_b()) {
            if (existing.func_77973_b() != stack.func_77973_b() || existing.func_77960_j() != stack.func_77960_j()
                    || !ItemStack.func_77970_a(existing, stack)) {
                return stack;
            }
            present = existing.func_190916_E();
        }
        int room = Math.min(getSlotLimit(slot), stack.func_77976_d()) - present;
        if (room <= 0) {
            return stack;
        }
        int moved = Math.min(room, stack.func_190916_E());
        if (!simulate) {
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(present + moved);
            inv.func_70299_a(i, put);
        }
        if (moved == stack.func_190916_E()) {
            return ItemStack.field_190927_a;
        }
        ItemStack rest = stack.func_77946_l();
        rest.func_190920_e(stack.func_190916_E() - moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int i = invSlot(slot);
        if (amount <= 0 || i < 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = inv.func_70301_a(i);
        if (stack.func_190926_b() || !inv.func_180461_b(i, stack, side)) {
            return ItemStack.field_190927_a;
        }
        int n = Math.min(Math.min(amount, stack.func_190916_E()), stack.func_77976_d());
        if (simulate) {
            ItemStack copy = stack.func_77946_l();
            copy.func_190920_e(n);
            return copy;
        }
        return inv.func_70298_a(i, n);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.func_70297_j_();
    }
}
