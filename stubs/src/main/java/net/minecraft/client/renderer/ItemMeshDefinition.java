// Stand-in for the host (Minecraft): chooses an item stack's model location. Not the real product.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.ItemStack;

public interface ItemMeshDefinition
{
    ModelResourceLocation getModelLocation(ItemStack stack);
}
