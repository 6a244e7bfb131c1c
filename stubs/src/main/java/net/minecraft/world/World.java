// Stand-in for the host (Minecraft): a world of block states and tiles, without terrain; the server world hands its tiles to a client twin. Not the real product.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World {
    public final boolean field_72995_K;
    public final List<TileEntity> field_147482_g = new ArrayList<TileEntity>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    /** Positions that receive redstone power (set by the host). */
    public final Set<BlockPos> powered = new HashSet<BlockPos>();
    /** Stacks dropped into the world. */
    public final List<ItemStack> dropped = new ArrayList<ItemStack>();
    /** Sounds played at positions, as "sound@pos". */
    public final List<String> sounds = new ArrayList<String>();
    /** The client twin of a server world, or null. */
    public World twin;
    private final Map<BlockPos, IBlockState> states = new HashMap<BlockPos, IBlockState>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<BlockPos, TileEntity>();

    public World(boolean remote) { this.field_72995_K = remote; }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = states.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }

    /**
     * Always returns true and uses flags only to pass them on to the twin; it never notifies
     * neighbours or calls func_184138_a, which Minecraft's setBlockState does for flag 2.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        Block old = func_180495_p(pos).func_177230_c();
        if (state.func_177230_c() == Blocks.field_150350_a) states.remove(pos);
        else states.put(pos, state);
        if (twin != null) twin.func_180501_a(pos, state, flags);
        if (old != state.func_177230_c()) {
            func_175713_t(pos);
            // A client world never creates a tile for a new block itself, unlike Minecraft; its
            // tiles arrive only through a server twin.
            TileEntity tile = field_72995_K ? null : state.func_177230_c().func_149915_a(this, state.func_177230_c().func_176201_c(state));
            if (tile != null) func_175690_a(pos, tile);
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }
    /**
     * Every position counts as loaded, where Minecraft checks for a loaded chunk.
     */
    public boolean func_175667_e(BlockPos pos) { return true; }
    public boolean func_175640_z(BlockPos pos) { return powered.contains(pos); }
    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    /** Places a tile; on a server with a twin, the client gets a tile of the same class fed the update tag. */
    public void func_175690_a(BlockPos pos, TileEntity tile) {
        func_175713_t(pos);
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        tile.func_145829_t();
        tiles.put(pos, tile);
        field_147482_g.add(tile);
        tile.onLoad();
        if (twin != null) {
            try {
                TileEntity copy = tile.getClass().newInstance();
                twin.func_175690_a(pos, copy);
                copy.handleUpdateTag(tile.func_189517_E_());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity tile = tiles.remove(pos);
        if (tile != null) {
            tile.func_145843_s();
            field_147482_g.remove(tile);
        }
        if (twin != null) twin.func_175713_t(pos);
    }

    /** With flag 2 on a server, the tile's update packet goes to its client twin's onDataPacket. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        if (field_72995_K || twin == null || (flags & 2) == 0) return;
        TileEntity tile = tiles.get(pos), copy = twin.func_175625_s(pos);
        if (tile == null || copy == null) return;
        SPacketUpdateTileEntity packet = tile.func_189518_D_();
        if (packet != null) copy.onDataPacket(null, packet);
    }

    public void func_175704_b(BlockPos from, BlockPos to) { }

    public <T extends EntityPlayer> List<T> func_175661_b(Class<? extends T> type, Predicate<? super T> filter) {
        List<T> list = new ArrayList<T>();
        for (EntityPlayer player : field_73010_i)
            if (type.isInstance(player) && filter.test(type.cast(player))) list.add(type.cast(player));
        return list;
    }

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        sounds.add(sound + "@" + pos);
    }

    /**
     * Runs the task at once; Minecraft queues tasks scheduled from off its main thread.
     */
    public void func_152344_a(Runnable task) { task.run(); }

    /** Steps along the segment and returns the first block that is not air (liquids only when asked). */
    public RayTraceResult func_147447_a(Vec3d from, Vec3d to, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast) {
        // ignoreNoBox and returnLast are ignored, and a block is hit anywhere in its whole cube
        // rather than at its collision box as in Minecraft.
        double length = from.func_72438_d(to);
        BlockPos last = null;
        for (double d = 0; d <= length; d += 0.01) {
            Vec3d at = from.func_178787_e(new Vec3d(to.field_72450_a - from.field_72450_a, to.field_72448_b - from.field_72448_b,
                    to.field_72449_c - from.field_72449_c).func_186678_a(d / length));
            BlockPos pos = new BlockPos(at.field_72450_a, at.field_72448_b, at.field_72449_c);
            if (pos.equals(last)) continue;
            IBlockState state = func_180495_p(pos);
            boolean liquid = state.func_177230_c().func_149688_o(state).func_76224_d();
            if (state.func_177230_c() != Blocks.field_150350_a && (!liquid || stopOnLiquid)) {
                EnumFacing side = EnumFacing.UP;
                if (last != null) for (EnumFacing f : EnumFacing.values()) if (pos.func_177972_a(f).equals(last)) side = f;
                return new RayTraceResult(RayTraceResult.Type.BLOCK, at, side, pos);
            }
            last = pos;
        }
        return null;
    }

}
