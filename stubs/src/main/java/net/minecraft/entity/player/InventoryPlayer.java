// Stand-in for the host (Minecraft): a player's 36 slots and the stack held on the mouse. Not the real product.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer extends InventoryBasic implements IInventory {
    public final EntityPlayer field_70458_d;
    public int field_70461_c;
    private ItemStack mouseStack = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) {
        super("container.inventory", false, 36);
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() { return func_70301_a(field_70461_c); }
    public ItemStack func_70445_o() { return mouseStack; }
    public void func_70437_b(ItemStack stack) { mouseStack = stack; }

    /** Merges into matching stacks, then the first empty slots; true when all of it went in. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        for (int i = 0; i < func_70302_i_() && !stack.func_190926_b(); i++) {
            ItemStack there = func_70301_a(i);
            if (!there.func_190926_b() && there.func_77969_a(stack) && ItemStack.func_77970_a(there, stack)) {
                int n = Math.min(stack.func_190916_E(), Math.min(there.func_77976_d(), func_70297_j_()) - there.func_190916_E());
                if (n > 0) { there.func_190917_f(n); stack.func_190918_g(n); }
            }
        }
        for (int i = 0; i < func_70302_i_() && !stack.func_190926_b(); i++) {
            if (func_70301_a(i).func_190926_b()) func_70299_a(i, stack.func_77979_a(stack.func_190916_E()));
        }
        return stack.func_190926_b();
    }
}
