// Stand-in for the host (IC2 Classic): base of IC2 machine blocks with metadata, facing and active properties. Not the real product.
package ic2.core.block.base;

import ic2.core.block.base.tile.TileEntityBlock;
import ic2.core.platform.lang.components.base.LocaleComp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public abstract class BlockMultiID extends Block
{
    public static final PropertyDirection allFacings = PropertyDirection.func_177714_a("facing");
    public static final PropertyBool active = PropertyBool.func_177716_a("active");

    // Set while Block's constructor builds the state container, so no initializer here.
    private PropertyInteger metadata;
    private LocaleComp translation;

    public BlockMultiID(Material material)
    {
        super(material);
        func_180632_j(func_176194_O().func_177621_b()
                .func_177226_a(getMetadataProperty(), Integer.valueOf(0))
                .func_177226_a(allFacings, EnumFacing.NORTH)
                .func_177226_a(active, Boolean.FALSE));
    }

    @Override
    protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, getMetadataProperty(), allFacings, active);
    }

    /** The "metadata" property, ranging over 0..highest valid meta. */
    public PropertyInteger getMetadataProperty()
    {
        if (metadata == null)
        {
            int max = 0;
            for (Integer meta : getValidMetas())
            {
                max = Math.max(max, meta.intValue());
            }
            metadata = PropertyInteger.func_177719_a("metadata", 0, max);
        }
        return metadata;
    }

    public abstract List<Integer> getValidMetas();

    /** The states models are made for; by default every valid meta in every facing, inactive and active. */
    public List<IBlockState> getValidStateList()
    {
        List<IBlockState> list = new ArrayList<IBlockState>();
        for (Integer meta : getValidMetas())
        {
            for (EnumFacing facing : EnumFacing.values())
            {
                IBlockState state = func_176223_P().func_177226_a(getMetadataProperty(), meta).func_177226_a(allFacings, facing);
                list.add(state.func_177226_a(active, Boolean.FALSE));
                list.add(state.func_177226_a(active, Boolean.TRUE));
            }
        }
        return list;
    }

    public List<IBlockState> getValidStates()
    {
        return func_176194_O().func_177619_a();
    }

    public abstract TileEntityBlock createNewTileEntity(World world, int meta);

    public abstract TextureAtlasSprite[] getIconSheet(int meta);

    public abstract int getMaxSheetSize(int meta);

    @Override
    public TileEntity func_149915_a(World world, int meta)
    {
        return createNewTileEntity(world, meta);
    }

    @Override
    public IBlockState func_176203_a(int meta)
    {
        if (!getMetadataProperty().func_177700_c().contains(Integer.valueOf(meta)))
        {
            meta = 0;
        }
        return func_176223_P().func_177226_a(getMetadataProperty(), Integer.valueOf(meta));
    }

    @Override
    public int func_176201_c(IBlockState state)
    {
        return state.func_177229_b(getMetadataProperty()).intValue();
    }

    /** Names the block after the component: its key "tile.x" becomes the unlocalized name "tile.x". */
    public BlockMultiID setTranslationKey(LocaleComp comp)
    {
        translation = comp;
        String key = comp.getUnlocalized();
        func_149663_c(key.startsWith("tile.") ? key.substring(5) : key);
        return this;
    }

}
