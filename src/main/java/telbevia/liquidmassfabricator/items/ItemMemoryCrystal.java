/*
 * An item that shows, in its client tooltip, the pattern stored in its NBT through
 * MemoryCrystalData. It shows either a blank-crystal line, or the pattern item's name and its UU
 * cost in B, mB or µB. Its sprite is index id of the sheet named spriteName.
 */
package telbevia.liquidmassfabricator.items;

import ic2.core.IC2;
import ic2.core.platform.textures.Ic2Icons;
import ic2.core.platform.textures.obj.IStaticTexturedItem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemMemoryCrystal extends Item implements IStaticTexturedItem {

    private final int id;
    private final String spriteName;

    public ItemMemoryCrystal(String name, String spriteName, int id) {
        this.id = id;
        this.spriteName = spriteName;
        func_77655_b(name);
        func_77637_a(IC2.tabIC2);
        func_77625_d(1);
    }

    @Override
    public List<Integer> getValidVariants() {
        return Arrays.asList(0);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public TextureAtlasSprite getTexture(int i) {
        // The meta argument is ignored, and every stack uses the id given at construction.
        return Ic2Icons.getTextures(spriteName)[id];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);

        if (!MemoryCrystalData.hasPattern(stack)) {
            tooltip.add(I18n.func_135052_a("item.liquidmassfabricator.memory_crystal.empty"));
            return;
        }

        ItemStack pattern = MemoryCrystalData.getPattern(stack);
        if (!pattern.func_190926_b()) {
            tooltip.add(I18n.func_135052_a("item.liquidmassfabricator.memory_crystal.item",
                    pattern.func_82833_r()));
        }

        double uu = MemoryCrystalData.getPatternUu(stack);
        // getPatternUu returns positive infinity when no pattern exists, and that case returned
        // above, so this check only skips a stored infinite value.
        if (!Double.isInfinite(uu)) {
            // uumMb works out to uu × 0.01. For uu = 250000 this gives 2500 mB, shown as "2.500
            // B". uu = 500 gives "5.000 mB", and uu = 50 gives 0.5 mB, shown as "500 µB".
            double uumBuckets = uu * 0.00001;
            double uumMb      = uumBuckets * 1000;

            String uuText;

            // The bound is strict, so exactly 1000 mB (uu = 100000) prints as "1000.000 mB".
            if (uumMb > 1000) {
                uuText = String.format("%.3f B", uumMb / 1000.0);
            } else if (uumMb >= 1) {
                uuText = String.format("%.3f mB", uumMb);
            } else {
                double uumMicroBuckets = uumMb * 1000;
                uuText = String.format("%.0f \u00b5B", uumMicroBuckets);
            }

            tooltip.add(I18n.func_135052_a("item.liquidmassfabricator.memory_crystal.uu_matter", uuText));
        }
    }
}
