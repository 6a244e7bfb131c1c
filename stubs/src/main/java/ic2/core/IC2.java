// Stand-in for the host (IC2 Classic): the IC2 mod object; registers blocks and items for other mods. Not the real product.
package ic2.core;

import ic2.core.platform.registry.Ic2Items;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class IC2
{
    public static final CreativeTabs tabIC2 = new CreativeTabs("IC2");

    private static final IC2 INSTANCE = new IC2();

    static
    {
        // IC2's own items are registered as soon as IC2 is there.
        Ic2Items.load();
    }

    public static IC2 getInstance()
    {
        return INSTANCE;
    }

    /**
     * Registers the item. An item without a registry name gets its unlocalized name (lower case,
     * in the loading mod's domain).
     */
    public Item createItem(Item item)
    {
        if (item.getRegistryName() == null)
        {
            String name = item.func_77658_a();
            if (name.startsWith("item."))
            {
                name = name.substring(5);
            }
            item.setRegistryName(name.toLowerCase());
        }
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** Registers the block and an instance of the item block class made with its (Block) constructor, under the same name. */
    public Block createBlock(Block block, Class<? extends ItemBlock> itemClass)
    {
        ForgeRegistries.BLOCKS.register(block);
        ItemBlock item;
        try
        {
            item = itemClass.getConstructor(Block.class).newInstance(block);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException("Could not make the item block for " + block.getRegistryName(), e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException("Could not make the item block for " + block.getRegistryName(), e);
        }
        item.setRegistryName(block.getRegistryName());
        ForgeRegistries.ITEMS.register(item);
        return block;
    }
}
