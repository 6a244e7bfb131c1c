// Stand-in for the host (Minecraft): shared base of the stand-in's recipes (name, output, ingredients). Not the real product.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import standin.Game;

public abstract class RecipeBase implements IRecipe {
    private final ItemStack output;
    private final NonNullList<Ingredient> ingredients;
    private ResourceLocation name;

    protected RecipeBase(ItemStack output, NonNullList<Ingredient> ingredients) {
        this.output = output;
        this.ingredients = ingredients;
    }

    /**
     * Renaming is allowed here; Forge's registry entries throw once a name is set.
     */
    @Override public IRecipe setRegistryName(ResourceLocation name) { this.name = name; return this; }
    public IRecipe setRegistryName(String name) { return setRegistryName(Game.name(name)); }
    @Override public ResourceLocation getRegistryName() { return name; }
    @Override public ItemStack func_77571_b() { return output; }
    @Override public NonNullList<Ingredient> func_192400_c() { return ingredients; }
}
