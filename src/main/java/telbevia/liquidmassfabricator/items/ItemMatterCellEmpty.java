/*
 * An empty matter-cell item that shares MatterCellHandler with the full cell and can also be used
 * on UU liquid matter in the world. Its use method ray-traces out to 5 blocks and passes unless
 * the hit is a source block of BLOCK_UU_LIQUID_MATTER. On the non-remote side it then drains that
 * block, plays a sound and hands the player a new cell of Registry.matterCell.
 */
package telbevia.liquidmassfabricator.items;

import ic2.core.IC2;
import ic2.core.item.base.ItemIC2;
import ic2.core.platform.textures.Ic2Icons;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.util.Registry;

public class ItemMatterCellEmpty extends ItemIC2 {


    public ItemMatterCellEmpty(String name) {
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
        // Index 3 on the same sheet from which the full cell takes index 4; getTexture must use
        // the same value.
        return 3;
    }

    @Override
    public String getSheet(int meta) {
        return "items";
    }

    @SideOnly(Side.CLIENT)
    @Override
    public TextureAtlasSprite getTexture(int meta) {
        return Ic2Icons.getTextures("items")[3];
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        // The handler's getFluid returns null for this item, and its fill turns the stack into a
        // full cell when given at least 1000 mB.
        return new MatterCellHandler(stack);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // A null result or a hit on anything but a block returns PASS and leaves the held stack
        // unchanged.
        RayTraceResult rayTrace = ItemIC2.rayTrace(world, player, true, 5.0);

        // Make sure the ray trace didn't miss the block and that it was a block
        if (rayTrace == null || rayTrace.field_72313_a != RayTraceResult.Type.BLOCK) {
            return new ActionResult(EnumActionResult.PASS, stack);
        }

        // Get the position of the fluid block and ensure they are clicking a fluid block with this item
        BlockPos pos = rayTrace.func_178782_a();
        if (world.func_180495_p(pos).func_177230_c() != MatterFluids.BLOCK_UU_LIQUID_MATTER) {
            return new ActionResult(EnumActionResult.PASS, stack);
        }

        // Ensure that the fluid block is a source block
        int level = world.func_180495_p(pos).func_177229_b(BlockFluidClassic.LEVEL);
        // Forge fluid blocks use LEVEL 0 for source blocks, so a flowing level is refused and a
        // cell cannot be filled from spreading liquid.
        if (level != 0) {
            return new ActionResult(EnumActionResult.PASS, stack);
        }

        // Server side: drain block and give a full cell
        if (!world.field_72995_K) {
            MatterFluids.BLOCK_UU_LIQUID_MATTER.drain(world, pos, true);
            world.func_184133_a(null, pos, SoundEvents.field_187630_M, SoundCategory.BLOCKS, 1.0F, 1.0F);

            stack.func_190918_g(1);
            ItemStack fullCell = new ItemStack(Registry.matterCell, 1);
            // If the inventory does not take the full cell, it is passed to func_71019_a instead
            // of being discarded.
            if (!player.field_71071_by.func_70441_a(fullCell)) {
                player.func_71019_a(fullCell, false);
            }
        }

        // The held stack is read again because the one fetched at the start may have been changed
        // above.
        return new ActionResult(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
}
