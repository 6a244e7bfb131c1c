// Stand-in for the host (Minecraft): a block's tile, with its registry of ids, NBT and update packets. Not the real product.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class TileEntity implements ICapabilityProvider {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> REGISTRY = new HashMap<ResourceLocation, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> KEYS = new HashMap<Class<? extends TileEntity>, ResourceLocation>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;

    public static void func_190560_a(String id, Class<? extends TileEntity> type) {
        ResourceLocation key = new ResourceLocation(id);
        REGISTRY.put(key, type);
        KEYS.put(type, key);
    }

    @Nullable
    public static ResourceLocation func_190559_a(Class<? extends TileEntity> type) { return KEYS.get(type); }

    /** Makes a tile of the registered id in the tag and reads the tag into it, as a world load does. */
    @Nullable
    public static TileEntity func_190200_a(World world, NBTTagCompound tag) {
        Class<? extends TileEntity> type = REGISTRY.get(new ResourceLocation(tag.func_74779_i("id")));
        if (type == null) return null;
        // A failing constructor throws here; Minecraft logs it and returns null.
        try {
            TileEntity tile = type.newInstance();
            tile.func_145834_a(world);
            tile.func_145839_a(tag);
            return tile;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { field_145850_b = world; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { field_174879_c = pos; }
    /**
     * Empty here; Minecraft marks the chunk changed and updates nearby comparators when the tile
     * has a world.
     */
    public void func_70296_d() { }
    public void func_145843_s() { field_145846_f = true; }
    public void func_145829_t() { field_145846_f = false; }
    public boolean func_145837_r() { return field_145846_f; }
    public void onLoad() { }

    public void func_145839_a(NBTTagCompound tag) {
        field_174879_c = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        ResourceLocation key = KEYS.get(getClass());
        if (key == null) throw new IllegalStateException(getClass() + " is missing a mapping");
        tag.func_74778_a("id", key.toString());
        tag.func_74768_a("x", field_174879_c.func_177958_n());
        tag.func_74768_a("y", field_174879_c.func_177956_o());
        tag.func_74768_a("z", field_174879_c.func_177952_p());
        // No "ForgeData" or "ForgeCaps" entries are written or read here; Forge saves and loads
        // both.
        return tag;
    }

    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
    @Nullable public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) { }
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }

    /**
     * Always false and null here; Forge answers from capabilities attached through its event.
     */
    @Override public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) { return false; }
    @Override @Nullable public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) { return null; }
}
