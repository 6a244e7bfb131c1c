/*
 * UU scanner block, an IC2 Classic multi-ID block restricted to meta 0. Each placed block receives
 * a TileEntityUuScanner, and right-clicking sends GUI_ID_UU_SCANNER with the block's coordinates
 * to the mod's GUI handler. That handler pairs the ID with ContainerUuScanner or GuiUuScanner, but
 * only when the tile at those coordinates is a TileEntityUuScanner.
 */
package telbevia.liquidmassfabricator.blocks;

import ic2.core.IC2;
import ic2.core.block.base.BlockMultiID;
import ic2.core.block.base.tile.TileEntityBlock;
import ic2.core.platform.lang.components.base.LocaleComp;
import ic2.core.platform.textures.Ic2Icons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import telbevia.liquidmassfabricator.LiquidMassFabricator;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;

public class BlockUuScanner extends BlockMultiID {
    public BlockUuScanner(String blockName, LocaleComp comp) {
        // The constructor uses the shared machine setup: the same material, the values 3.0F and
        // 10.0F and the IC2 creative tab.
        super(Material.field_151573_f);
        this.func_149711_c(3.0F);
        this.func_149752_b(10.0F);
        this.func_149672_a(SoundType.field_185852_e);
        this.func_149647_a(IC2.tabIC2);
        // The registry name is blockName in lower case, for example "UuScanner" becomes
        // "uuscanner".
        this.setRegistryName(blockName.toLowerCase());
        this.setTranslationKey(comp);
    }

    @Override
    public List<Integer> getValidMetas() {
        // Only meta 0 exists for this block, matching the metadata value used in
        // getValidStateList.
        return Arrays.asList(0);
    }

    @Override
    public TileEntityBlock createNewTileEntity(World worldIn, int meta) {
        // Each call creates a new TileEntityUuScanner, and the factory override at the end
        // forwards here.
        return new TileEntityUuScanner();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public TextureAtlasSprite[] getIconSheet(int meta) {
        // All metas share the texture sheet "uuscanner", and getMaxSheetSize declares one sheet.
        return Ic2Icons.getTextures("uuscanner");
    }

    @Override
    public int getMaxSheetSize(int meta) {
        return 1;
    }

    @Override
    public List<IBlockState> getValidStateList() {
        IBlockState def = this.func_176223_P();
        List<IBlockState> l = new ArrayList<IBlockState>();

        // Each facing contributes two meta-0 states, inactive then active, giving two list entries
        // per facing value.
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            l.add(def.func_177226_a(this.getMetadataProperty(), Integer.valueOf(0))
                    .func_177226_a(this.allFacings, facing)
                    .func_177226_a(this.active, Boolean.valueOf(false)));
            l.add(def.func_177226_a(this.getMetadataProperty(), Integer.valueOf(0))
                    .func_177226_a(this.allFacings, facing)
                    .func_177226_a(this.active, Boolean.valueOf(true)));
        }

        return l;
    }

    @Override
    public List<IBlockState> getValidStates() {
        // This returns the states given by func_176194_O().func_177619_a(), not the list assembled
        // in getValidStateList.
        return this.func_176194_O().func_177619_a();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing side, float hitX, float hitY, float hitZ) {
        // openGui runs only when world.field_72995_K is false, while true is returned on both
        // branches.
        if (!world.field_72995_K) {
            // Sends ID 3 with this block's coordinates, so the handler looks for the scanner tile
            // at this exact position and returns null if it is absent.
            player.openGui(LiquidMassFabricator.instance, LiquidMassFabricator.GUI_ID_UU_SCANNER,
                    world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // Forwards to createNewTileEntity, which keeps both factory methods returning the same
        // tile class.
        return this.createNewTileEntity(world, meta);
    }
}
