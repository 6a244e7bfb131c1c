/*
 * A filled matter-cell item with one variant that draws entry 4 of the IC2 "items" icon sheet. It
 * attaches a MatterCellHandler to each stack, so code that asks for fluid sees the cell as holding
 * a fixed amount of UU liquid matter.
 */
package telbevia.liquidmassfabricator.items;

import ic2.core.IC2;
import ic2.core.item.base.ItemIC2;
import ic2.core.platform.textures.Ic2Icons;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemMatterCell extends ItemIC2 {


    /**
     * Equals MatterCellHandler.CAPACITY, which is the amount the handler reports for this item.
     */
    public static final int MATTER_AMOUNT = 1000; // mB

    public ItemMatterCell(String name) {
        func_77655_b(name);
        func_77637_a(IC2.tabIC2);
        func_77625_d(64);
    }

    @Override
    public List<Integer> getValidVariants() {
        return Arrays.asList(0);
    }

    @Override
    public int getTextureEntry(int meta) {
        // Must match the index used in getTexture so both lookups pick the same sprite.
        return 4;
    }

    @Override
    public String getSheet(int meta) {
        return "items";
    }

    @SideOnly(Side.CLIENT)
    @Override
    public TextureAtlasSprite getTexture(int meta) {
        return Ic2Icons.getTextures("items")[4];
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        return new MatterCellHandler(stack);
    }

}
