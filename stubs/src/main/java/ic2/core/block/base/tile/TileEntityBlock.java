// Stand-in for the host (IC2 Classic): base of IC2 tiles: inventory, facing, active flag and slot rules. Not the real product.
package ic2.core.block.base.tile;

import ic2.core.block.base.BlockMultiID;
import ic2.core.inventory.management.InventoryHandler;

import net.minecraft.block.state.IBlockState;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;

public class TileEntityBlock extends TileEntity
{
    protected NonNullList<ItemStack> inventory;
    private EnumFacing facing = EnumFacing.NORTH;
    private boolean active;
    private final InventoryHandler handler = new InventoryHandler();

    public TileEntityBlock()
    {
        this(0);
    }

    public TileEntityBlock(int slots)
    {
        inventory = NonNullList.func_191197_a(slots, ItemStack.field_190927_a);
        addSlots(handler);
    }

    /** Registers the tile's side access, slot access and slot types; called once, from the constructor. */
    protected void addSlots(InventoryHandler handler)
    {
    }

    /** What addSlots registered. */
    public InventoryHandler getHandler()
    {
        return handler;
    }

    /** Whether the tile wants block update notifications. */
    public boolean supportsNotify()
    {
        return false;
    }

    /** Unlocalized name of the tile's GUI, or null. */
    public String getGuiName()
    {
        return null;
    }

    public EnumFacing getFacing()
    {
        return facing;
    }

    public boolean getActive()
    {
        return active;
    }

    /** Sets the active flag; the block state at the tile's position follows when it is an IC2 machine block. */
    public void setActive(boolean active)
    {
        if (active != this.active)
        {
            this.active = active;
            updateBlockState();
        }
    }

    private void updateBlockState()
    {
        if (field_145850_b == null || field_174879_c == null)
        {
            return;
        }
        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        if (!(state.func_177230_c() instanceof BlockMultiID))
        {
            return;
        }
        IBlockState next = state.func_177226_a(BlockMultiID.allFacings, facing).func_177226_a(BlockMultiID.active, Boolean.valueOf(active));
        if (next != state)
        {
            field_145850_b.func_175656_a(field_174879_c, next);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag)
    {
        super.func_189515_b(tag);
        ItemStackHelper.func_191282_a(tag, inventory);
        tag.func_74768_a("facing", facing.ordinal());
        tag.func_74757_a("active", active);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        if (tag.func_74764_b("Items"))
        {
            for (int i = 0; i < inventory.size(); i++)
            {
                inventory.set(i, ItemStack.field_190927_a);
            }
            ItemStackHelper.func_191283_b(tag, inventory);
        }
        readFacingAndActive(tag);
    }

    private void readFacingAndActive(NBTTagCompound tag)
    {
        if (tag.func_74764_b("facing"))
        {
            facing = EnumFacing.values()[Math.floorMod(tag.func_74762_e("facing"), 6)];
        }
        if (tag.func_74764_b("active"))
        {
            active = tag.func_74767_n("active");
        }
    }
}
