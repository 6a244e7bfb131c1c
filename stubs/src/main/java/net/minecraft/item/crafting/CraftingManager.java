// Stand-in for the host (Minecraft): the crafting recipe registry. Not the real product.
package net.minecraft.item.crafting;

import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.IForgeRegistry;

public class CraftingManager {
    /** REGISTRY: recipes by registry name, in registration order */
    public static final IForgeRegistry<IRecipe> field_193380_a = ForgeRegistries.RECIPES;
}
