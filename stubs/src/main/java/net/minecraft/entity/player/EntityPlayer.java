// Stand-in for the host (Minecraft): a player: inventory, hands, open container, GUIs. Not the real product.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import standin.Game;

public class EntityPlayer extends Entity {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public final Container field_71069_bz = new Container() {
        @Override public boolean func_75145_c(EntityPlayer player) { return true; }
    };
    public Container field_71070_bA = field_71069_bz;
    private ItemStack offHand = ItemStack.field_190927_a;

    public EntityPlayer(World world) { super(world); }

    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.func_70448_g() : offHand;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) field_71071_by.func_70299_a(field_71071_by.field_70461_c, stack);
        else offHand = stack;
    }

    /** Drops the stack into the world at the player (the world keeps a list of dropped stacks). */
    public void func_71019_a(ItemStack stack, boolean traceItem) {
        if (!stack.func_190926_b()) field_70170_p.dropped.add(stack);
    }

    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Game.current().openGui(mod, id, x, y, z);
    }

}
