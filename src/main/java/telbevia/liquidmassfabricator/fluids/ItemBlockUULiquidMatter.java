/*
 * Item form of the fluid block that lists one plain stack of itself, and only in a tab where the
 * item belongs.
 */
package telbevia.liquidmassfabricator.fluids;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class ItemBlockUULiquidMatter extends ItemBlock {
	public ItemBlockUULiquidMatter(Block block) {
		super(block);
	}

	@Override
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
		if (func_194125_a(tab)) {
			items.add(new ItemStack(this));
		}
	}
}
