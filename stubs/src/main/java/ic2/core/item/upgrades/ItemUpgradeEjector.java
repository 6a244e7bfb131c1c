// Stand-in for the host (IC2 Classic): ejector upgrade (ImportExport): each tick pushes the machine's output slots into adjacent inventories. Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.tile.IMachine;
import ic2.core.block.base.tile.TileEntityBlock;
import ic2.core.inventory.management.SlotType;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class ItemUpgradeEjector extends ItemUpgradeStandIn
{
    public ItemUpgradeEjector()
    {
        super("upgradeejector", UpgradeType.ImportExport);
    }

    @Override
    public void onTick(ItemStack upgrade, IMachine machine)
    {
        World world = machine.getMachineWorld();
        if (world == null || world.field_72995_K || !(machine instanceof TileEntityBlock))
        {
            return;
        }
        IInventory own = machine.getInventory();
        for (int slot : ((TileEntityBlock) machine).getHandler().getSlots(SlotType.Output))
        {
            ItemStack stack = own.func_70301_a(slot);
            for (EnumFacing side : EnumFacing.values())
            {
                if (stack.func_190926_b())
                {
                    break;
                }
                TileEntity other = world.func_175625_s(machine.getMachinePos().func_177972_a(side));
                if (other instanceof IInventory && other != machine && push(stack, (IInventory) other, side.func_176734_d()))
                {
                    if (stack.func_190926_b())
                    {
                        own.func_70299_a(slot, ItemStack.field_190927_a);
                    }
                    own.func_70296_d();
                }
            }
        }
    }

    /** Moves as much of stack as fits into inv (entered from side); returns whether anything moved. */
    private static boolean push(ItemStack stack, IInventory inv, EnumFacing side)
    {
        int[] slots;
        if (inv instanceof ISidedInventory)
        {
            slots = ((ISidedInventory) inv).func_180463_a(side);
        }
        else
        {
            slots = new int[inv.func_70302_i_()];
            for (int i = 0; i < slots.length; i++)
            {
                slots[i] = i;
            }
        }
        int before = stack.func_190916_E();
        for (int slot : slots)
        {
            if (stack.func_190926_b())
            {
                break;
            }
            if (!inv.func_94041_b(slot, stack)
                    || (inv instanceof ISidedInventory && !((ISidedInventory) inv).func_180462_a(slot, stack, side)))
            {
                continue;
            }
            ItemStack there = inv.func_70301_a(slot);
            int limit = Math.min(inv.func_70297_j_(), stack.func_77976_d());
            if (there.func_190926_b())
            {
                int move = Math.min(limit, stack.func_190916_E());
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(move);
                stack.func_190918_g(move);
                inv.func_70299_a(slot, put);
            }
            else if (there.func_77973_b() == stack.func_77973_b() && there.func_77960_j() == stack.func_77960_j()
                    && ItemStack.func_77970_a(there, stack) && there.func_190916_E() < limit)
            {
                int move = Math.min(limit - there.func_190916_E(), stack.func_190916_E());
                there.func_190917_f(move);
                stack.func_190918_g(move);
                inv.func_70296_d();
            }
        }
        return stack.func_190916_E() != before;
    }
}
