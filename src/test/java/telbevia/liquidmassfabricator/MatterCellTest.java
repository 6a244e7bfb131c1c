/*
 * Exercises the empty and full matter cells and the mod's item blocks against the client and
 * server worlds held in game. The use helper stands both players at the same spot and clicks an
 * empty cell in whichever world is passed. count totals one item over slots 0 to 35 of the server
 * player's field_71071_by, and placeFluid writes a UU liquid matter block at a chosen level. The
 * test that flips the shared client player handler's euReader flag turns it back off in a finally
 * block, so later tests see it off.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ic2.core.IC2;
import ic2.core.platform.player.PlayerHandler;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.itemblock.ItemBlockReplicator;
import telbevia.liquidmassfabricator.util.Registry;

class MatterCellTest extends HostTest {
    static final FluidStack UU = new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000);

    /** The server player at (0.5, 65, 0.5) looking south (+z) at eye height, holding count empty cells. */
    private EnumActionResult use(World world, int count) {
        // Both players get the same position and a zero facing, so a client call and a server call
        // aim at the same block whichever world is passed.
        for (EntityPlayer p : new EntityPlayer[] { game.serverPlayer, game.clientPlayer }) {
            p.field_70165_t = 0.5; p.field_70163_u = 64.4; p.field_70161_v = 0.5; p.field_70177_z = 0; p.field_70125_A = 0;
        }
        // field_72995_K selects the client player for the client world and the server player for
        // any other world.
        EntityPlayer player = world.field_72995_K ? game.clientPlayer : game.serverPlayer;
        // A count of 0 leaves whatever the main hand already holds, so a test can click again with
        // the stack left by an earlier click.
        if (count > 0) player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Registry.matterCellEmpty, count));
        // Only the result type of the click is returned, so tests compare it against SUCCESS or
        // PASS.
        return Registry.matterCellEmpty.func_77659_a(world, player, EnumHand.MAIN_HAND).func_188397_a();
    }

    private void placeFluid(BlockPos pos, int level) {
        // Level 0 is a source block; any higher level is flowing fluid, which the cell ignores, as
        // the next test shows.
        game.server.func_175656_a(pos, MatterFluids.BLOCK_UU_LIQUID_MATTER.func_176223_P().func_177226_a(BlockFluidClassic.LEVEL, level));
    }

    private int count(Item item) {
        int n = 0;
        // Slots 0 to 35 are summed, so cells split over several stacks still add up, while dropped
        // stacks are not counted.
        for (int i = 0; i < 36; i++) {
            ItemStack s = game.serverPlayer.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() == item) n += s.func_190916_E();
        }
        return n;
    }

    @Test
    void emptyCellPicksUpSourceBlock() {
        // Three blocks along +z at the height the player looks at, within reach; the next test
        // shows that a source at z 6 is out of reach.
        BlockPos pos = new BlockPos(0, 66, 3);
        placeFluid(pos, 0);
        // The client side of the click changes nothing; the server drains the source into one cell.
        assertEquals(EnumActionResult.SUCCESS, use(game.client, 2));
        assertSame(MatterFluids.BLOCK_UU_LIQUID_MATTER, game.server.func_180495_p(pos).func_177230_c());
        assertEquals(EnumActionResult.SUCCESS, use(game.server, 2));
        assertTrue(game.server.func_175623_d(pos));
        // Two empty cells go in: one becomes full and stays in the inventory, one stays empty, and
        // with room to spare nothing is dropped.
        assertEquals(1, count(Registry.matterCellEmpty));
        assertEquals(1, count(Registry.matterCell));
        assertTrue(game.server.dropped.isEmpty());
    }

    @Test
    void fullInventoryDropsCellAndOnlySourceBlocksAreTaken() {
        BlockPos pos = new BlockPos(0, 66, 3);
        // Flowing block, another block, a miss and a source out of reach change nothing.
        placeFluid(pos, 1);
        assertEquals(EnumActionResult.PASS, use(game.server, 2));
        game.server.func_175656_a(pos, Registry.templateStorage.func_176223_P());
        assertEquals(EnumActionResult.PASS, use(game.server, 2));
        game.server.func_175698_g(pos);
        assertEquals(EnumActionResult.PASS, use(game.server, 2));
        placeFluid(new BlockPos(0, 66, 6), 0);
        assertEquals(EnumActionResult.PASS, use(game.server, 2));
        // None of the four misses used up a cell or removed the far source.
        assertEquals(2, count(Registry.matterCellEmpty));
        assertEquals(0, count(Registry.matterCell));
        assertFalse(game.server.func_175623_d(new BlockPos(0, 66, 6)));
        // Inventory full: the full cell is dropped at the player.
        placeFluid(pos, 0);
        // Slots 1 to 35 are packed with full iron stacks, so only the held cell's slot is left,
        // and it still holds the remaining empty cell.
        for (int i = 1; i < 36; i++) game.serverPlayer.field_71071_by.func_70299_a(i, new ItemStack(Items.field_151042_j, 64));
        assertEquals(EnumActionResult.SUCCESS, use(game.server, 2));
        // With no free slot, the one full cell ends up in the world's dropped list.
        assertEquals(1, game.server.dropped.size());
        assertSame(Registry.matterCell, game.server.dropped.get(0).func_77973_b());
        assertEquals(1, count(Registry.matterCellEmpty));
        // A single cell: its slot frees up and takes the full cell.
        placeFluid(pos, 0);
        // With a single cell the held stack is used up, so the full cell takes its place in the
        // main hand and the dropped list does not grow.
        assertEquals(EnumActionResult.SUCCESS, use(game.server, 1));
        assertSame(Registry.matterCell, game.serverPlayer.func_184586_b(EnumHand.MAIN_HAND).func_77973_b());
        assertEquals(1, game.server.dropped.size());
    }

    @Test
    void cellIsAllOrNothingFluidContainer() {
        ItemStack full = new ItemStack(Registry.matterCell), empty = new ItemStack(Registry.matterCellEmpty);
        FluidStack held = FluidUtil.getFluidContained(full);
        assertSame(MatterFluids.UU_LIQUID_MATTER, held.getFluid());
        assertEquals(1000, held.amount);
        assertNull(FluidUtil.getFluidContained(empty));

        IFluidHandlerItem h = FluidUtil.getFluidHandler(empty);
        // A fill short of 1000 mB is refused, and so is any other fluid; only exactly 1000 mB of
        // UU matter changes the cell.
        assertEquals(0, h.fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 999), true));
        assertEquals(0, h.fill(new FluidStack(new Fluid("other", null, null), 1000), true));
        assertNull(h.drain(1000, true));
        // A simulated fill reports 1000 but leaves the container an empty cell; only the real fill
        // swaps it to a full cell, after which nothing more fits.
        assertEquals(1000, h.fill(UU, false));
        assertSame(Registry.matterCellEmpty, h.getContainer().func_77973_b());
        assertEquals(1000, h.fill(UU, true));
        assertSame(Registry.matterCell, h.getContainer().func_77973_b());
        assertEquals(0, h.fill(UU, true));

        h = FluidUtil.getFluidHandler(full);
        // Draining likewise needs the full 1000 mB: the simulated drain keeps the full cell, and
        // the real one returns the fluid and turns it back into an empty cell.
        assertNull(h.drain(999, true));
        assertEquals(1000, h.drain(1000, false).amount);
        assertSame(Registry.matterCell, h.getContainer().func_77973_b());
        FluidStack out = h.drain(1000, true);
        assertSame(MatterFluids.UU_LIQUID_MATTER, out.getFluid());
        assertEquals(1000, out.amount);
        assertSame(Registry.matterCellEmpty, h.getContainer().func_77973_b());
    }

    @Test
    void fluidItemBlockInItsTabAndBucketExists() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        // The fluid's item block lists nothing in an unrelated tab and exactly one stack in the
        // IC2 tab.
        MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER.func_150895_a(new CreativeTabs("other"), list);
        assertTrue(list.isEmpty());
        MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER.func_150895_a(IC2.tabIC2, list);
        assertEquals(1, list.size());
        assertSame(MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER, list.get(0).func_77973_b());
        assertSame(MatterFluids.BLOCK_UU_LIQUID_MATTER, ((ItemBlock) list.get(0).func_77973_b()).func_179223_d());
        assertEquals("UU Liquid Matter", list.get(0).func_82833_r());
        // A filled bucket must exist for the fluid and must hold UU matter.
        FluidStack inBucket = FluidUtil.getFluidContained(FluidUtil.getFilledBucket(UU));
        assertSame(MatterFluids.UU_LIQUID_MATTER, inBucket.getFluid());
    }

    @Test
    void machineItemBlocksColourNamesAndShowMaxInputWithEuReader() {
        String[] want = { "§bLiquid Matter Generator", "§dUU Scanner", "§dReplicator" };
        Block[] blocks = { Registry.liquidMatterGenerator, Registry.uuScanner, Registry.replicator };
        PlayerHandler handler = PlayerHandler.getClientPlayerHandler();
        // The client player handler is shared, so euReader is reset in finally even when an
        // assertion fails.
        try {
            for (int i = 0; i < blocks.length; i++) {
                ItemStack stack = new ItemStack(blocks[i]);
                assertEquals(want[i], stack.func_82833_r());
                List<String> tip = new ArrayList<String>();
                handler.euReader = false;
                // With euReader off the tooltip stays empty; with it on, each of the three
                // machines shows the same single max input line.
                stack.func_77973_b().func_77624_a(stack, game.client, tip, null);
                assertTrue(tip.isEmpty());
                handler.euReader = true;
                stack.func_77973_b().func_77624_a(stack, game.client, tip, null);
                assertEquals(Arrays.asList("§7Max Input: 512 EU/t (HV)"), tip);
            }
        } finally {
            handler.euReader = false;
        }
        assertEquals("Template Storage", new ItemStack(Registry.templateStorage).func_82833_r());
        // Another block in the replicator's item block keeps its plain name.
        Block other = new Block(Material.field_151573_f).func_149663_c("templateStorage");
        assertEquals("Template Storage", new ItemBlockReplicator(other).func_77653_i(ItemStack.field_190927_a));
    }
}
