// Stand-in for the host (IC2 Classic): the item form of an IC2 block, shown in its block's creative tab. Not the real product.
package ic2.core.item.block;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

public class ItemBlockRare extends ItemBlock
{
    public ItemBlockRare(Block block)
    {
        super(block);
        func_77637_a(block.func_149708_J());
    }
}
