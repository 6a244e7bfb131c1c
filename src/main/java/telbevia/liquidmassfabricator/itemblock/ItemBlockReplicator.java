/*
 * Item form of the replicator block with IC2's rarity behaviour. It adds a localized max-input
 * tooltip line and colors the block's name.
 */
package telbevia.liquidmassfabricator.itemblock;

import ic2.core.item.block.ItemBlockRare;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemBlockReplicator extends ItemBlockRare {

    public ItemBlockReplicator(Block block) {
        super(block);
    }

    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        ic2.core.platform.player.PlayerHandler handler = ic2.core.platform.player.PlayerHandler.getClientPlayerHandler();
        // The tooltip line is shown only when IC2's client player handler reports an EU reader,
        // and it is gray because of §7.
        if (handler.hasEUReader()) {
            tooltip.add("§7" + net.minecraft.client.resources.I18n.func_135052_a("tooltip.liquidmassfabricator.max_input.eu"));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public String func_77653_i(ItemStack stack) {
        String baseName = super.func_77653_i(stack);
        // The §d light purple prefix applies only when the block is the registered replicator;
        // otherwise the inherited name comes back as is.
        if (func_179223_d() == telbevia.liquidmassfabricator.util.Registry.replicator) {
            return "§d" + baseName; // Roxo
        }
        return baseName;
    }
}
