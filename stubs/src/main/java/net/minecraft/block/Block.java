// Stand-in for the host (Minecraft): a block type. Not the real product.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import standin.Game;

/**
 * A block type holding a fixed material and state container, a default state, hardness, resistance
 * (stored times three), sound, tab and names, with setters that return the block for chaining.
 */
public class Block {
    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    private ResourceLocation registryName;
    private String unlocalizedName = "";
    protected float field_149782_v;
    protected float field_149781_w;
    protected SoundType field_149762_H = SoundType.field_185851_d;
    private CreativeTabs tab;

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    protected final void func_180632_j(IBlockState state) { this.defaultState = state; }
    public final IBlockState func_176223_P() { return defaultState; }
    public BlockStateContainer func_176194_O() { return field_176227_L; }
    public IBlockState func_176203_a(int meta) { return defaultState; }
    /**
     * This stub always returns 0, unlike Minecraft, which throws IllegalArgumentException when the
     * state has any properties.
     */
    public int func_176201_c(IBlockState state) { return 0; }
    public Material func_149688_o(IBlockState state) { return field_149764_J; }

    public Block func_149711_c(float hardness) { field_149782_v = hardness; return this; }
    public Block func_149752_b(float resistance) { field_149781_w = resistance * 3.0F; return this; }
    public Block func_149672_a(SoundType sound) { field_149762_H = sound; return this; }
    public Block func_149647_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_149708_J() { return tab; }
    public Block func_149663_c(String name) { unlocalizedName = name; return this; }
    public String func_149739_a() { return "tile." + unlocalizedName; }

    public final Block setRegistryName(String name) { return setRegistryName(Game.name(name)); }
    public final Block setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final ResourceLocation getRegistryName() { return registryName; }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** The tile this block makes, or null (ITileEntityProvider's createNewTileEntity). */
    public TileEntity func_149915_a(World world, int meta) { return null; }

    @Override public String toString() { return "Block{" + registryName + "}"; }
}
