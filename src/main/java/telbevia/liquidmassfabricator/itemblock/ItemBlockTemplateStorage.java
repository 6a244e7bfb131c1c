/*
 * Wraps a block as an item by passing it straight to ItemBlockRare, for the template storage.
 */
package telbevia.liquidmassfabricator.itemblock;

import ic2.core.item.block.ItemBlockRare;

import net.minecraft.block.Block;

public class ItemBlockTemplateStorage extends ItemBlockRare {

    public ItemBlockTemplateStorage(Block block) {
        super(block);
    }
}
