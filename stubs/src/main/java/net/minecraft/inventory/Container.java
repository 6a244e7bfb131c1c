// Stand-in for the host (Minecraft): a server or client container of slots, with clicks, merging and syncing to listeners. Not the real product.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<Slot>();
    public int field_75152_c;
    protected List<IContainerListener> field_75149_d = new ArrayList<IContainerListener>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public NonNullList<ItemStack> func_75138_a() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot slot : field_75151_b) list.add(slot.func_75211_c());
        return list;
    }

    /**
     * A listener already on the list is skipped silently here, where Minecraft throws an
     * IllegalArgumentException.
     */
    public void func_75132_a(IContainerListener listener) {
        if (field_75149_d.contains(listener)) return;
        field_75149_d.add(listener);
        listener.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) {
                ItemStack copy = now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l();
                field_75153_a.set(i, copy);
                for (IContainerListener listener : field_75149_d) listener.func_71111_a(this, i, copy);
            }
        }
    }

    public void func_75137_b(int id, int data) { }

    public Slot func_75139_a(int index) { return field_75151_b.get(index); }

    public void func_75141_a(int index, ItemStack stack) { func_75139_a(index).func_75215_d(stack); }

    public abstract boolean func_75145_c(EntityPlayer player);

    /**
     * Returns empty whatever the slot holds, unlike Minecraft's base version, which returns the
     * slot's stack.
     */
    public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(ItemStack.field_190927_a);
        }
    }

    /** canMergeSlot: whether a double-click collect may take from the slot; this stand-in has no double-click. */
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return true;
    }

    public ItemStack func_184996_a(int slotId, int button, ClickType type, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        // Any id outside the slot list gives empty, so a click outside the window (Minecraft's
        // -999) drops nothing here, and only PICKUP and QUICK_MOVE clicks act: SWAP, CLONE, THROW,
        // QUICK_CRAFT and PICKUP_ALL are ignored, while Minecraft handles each of them.
        if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.func_82869_a(player)) return ItemStack.field_190927_a;
            ItemStack result = ItemStack.field_190927_a;
            for (ItemStack moved = func_82846_b(player, slotId);
                 !moved.func_190926_b() && ItemStack.func_179545_c(slot.func_75211_c(), moved);
                 moved = func_82846_b(player, slotId)) {
                result = moved.func_77946_l();
            }
            return result;
        }
        if (type != ClickType.PICKUP) return ItemStack.field_190927_a;
        ItemStack held = inv.func_70445_o();
        ItemStack inSlot = slot.func_75211_c();
        if (inSlot.func_190926_b()) {
            if (!held.func_190926_b() && slot.func_75214_a(held)) {
                int n = Math.min(button == 0 ? held.func_190916_E() : 1, slot.func_178170_b(held));
                slot.func_75215_d(held.func_77979_a(n));
            }
        } else if (slot.func_82869_a(player)) {
            if (held.func_190926_b()) {
                int n = button == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
                inv.func_70437_b(slot.func_75209_a(n));
                if (slot.func_75211_c().func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                slot.func_190901_a(player, inv.func_70445_o());
            } else if (slot.func_75214_a(held)) {
                if (inSlot.func_77969_a(held) && ItemStack.func_77970_a(inSlot, held)) {
                    int room = Math.min(slot.func_178170_b(held), held.func_77976_d()) - inSlot.func_190916_E();
                    int n = Math.max(0, Math.min(button == 0 ? held.func_190916_E() : 1, room));
                    held.func_190918_g(n);
                    inSlot.func_190917_f(n);
                } else if (held.func_190916_E() <= slot.func_178170_b(held)) {
                    slot.func_75215_d(held);
                    inv.func_70437_b(inSlot);
                }
            } else if (inSlot.func_77969_a(held) && ItemStack.func_77970_a(inSlot, held)
                    && held.func_190916_E() + inSlot.func_190916_E() <= held.func_77976_d()) {
                held.func_190917_f(slot.func_75209_a(inSlot.func_190916_E()).func_190916_E());
                if (slot.func_75211_c().func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                slot.func_190901_a(player, inv.func_70445_o());
            }
        }
        if (inv.func_70445_o().func_190926_b()) inv.func_70437_b(ItemStack.field_190927_a);
        slot.func_75218_e();
        return ItemStack.field_190927_a;
    }

    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack there = slot.func_75211_c();
                if (!there.func_190926_b() && there.func_77969_a(stack) && ItemStack.func_77970_a(there, stack) && slot.func_75214_a(stack)) {
                    int max = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
                    int n = Math.min(stack.func_190916_E(), max - there.func_190916_E());
                    if (n > 0) {
                        stack.func_190918_g(n);
                        there.func_190917_f(n);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                int max = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
                slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), max)));
                moved = true;
            }
        }
        return moved;
    }
}
