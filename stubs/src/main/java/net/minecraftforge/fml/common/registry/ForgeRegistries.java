// Stand-in for the host (Forge): the game's registries of blocks, items and sounds. Not the real product.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.SoundEvent;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new StandInRegistry<Block>(Block.class);
    public static final IForgeRegistry<Item> ITEMS = new StandInRegistry<Item>(Item.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new StandInRegistry<SoundEvent>(SoundEvent.class);
    public static final IForgeRegistry<net.minecraft.item.crafting.IRecipe> RECIPES =
            new StandInRegistry<net.minecraft.item.crafting.IRecipe>(net.minecraft.item.crafting.IRecipe.class);
}
