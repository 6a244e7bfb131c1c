// Stand-in for the host (IC2 Classic): item stack helpers. Not the real product.
package ic2.core.util.misc;

import net.minecraft.item.ItemStack;

public final class StackUtil
{
    private StackUtil()
    {
    }

    /** A copy of the stack with the given count. */
    public static ItemStack copyWithSize(ItemStack stack, int size)
    {
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }
}
