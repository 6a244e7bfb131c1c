/*
 * Tests the liquid matter generator by placing one, offering EU through EnergyNetStandIn and
 * ticking, then checking its tank, slots, block state, screen text and client sounds. Across these
 * tests one batch of 1,000,000 EU makes 1 mB, 1000 mB fills one empty cell or container, and the
 * tank stops at 8000 mB. Scrap points multiply spent EU, redstone and the inverter upgrade decide
 * whether it runs, and the item and fluid handlers enforce per-slot and per-side rules.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.*;

import ic2.api.energy.EnergyNetStandIn;
import ic2.core.block.base.BlockMultiID;
import ic2.core.platform.registry.Ic2Items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.client.gui.GuiLiquidMatterGenerator;
import telbevia.liquidmassfabricator.container.ContainerLiquidMatterGenerator;
import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.sounds.MatterGeneratorSound;
import telbevia.liquidmassfabricator.sounds.ModSounds;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.util.Registry;

class GeneratorTest extends HostTest {
    /**
     * Only active() reads the block state here; the sound tests use their own positions and never
     * call active().
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final Minecraft mc = Minecraft.func_71410_x();

    private TileEntityLiquidMatterGenerator gen(BlockPos pos) {
        return place(pos, Registry.liquidMatterGenerator);
    }

    private static ItemStack stack(Item item, int n) {
        return new ItemStack(item, n);
    }

    /**
     * Ic2Items entries are ItemStacks, not Items, so this overload builds the test stack from a
     * stack, with its count set to n.
     */
    private static ItemStack stack(ItemStack of, int n) {
        ItemStack s = of.func_77946_l();
        s.func_190920_e(n);
        return s;
    }

    /** One batch of EU per tick, offered as the energy net would. */
    private void produce(TileEntityLiquidMatterGenerator t, int ticks) {
        // Each tick offers one full batch first; as the first test shows 1,500,000 offered leaving
        // 500,000, n ticks add n mB while the tank has room and the machine may run.
        for (int i = 0; i < ticks; i++) {
            EnergyNetStandIn.offer(t, EnumFacing.UP, 1_000_000);
            game.tick();
        }
    }

    /** Six transformer upgrades: tier 9, so a whole batch comes in one packet. */
    private void fast(TileEntityLiquidMatterGenerator t) {
        // An empty remainder means slot 3 took all six upgrades.
        assertTrue(items(t, EnumFacing.UP).insertItem(3, stack(Ic2Items.transformerUpgrade, 6), false).func_190926_b());
        assertEquals(9, t.getSinkTier());
    }

    private static IItemHandler items(TileEntityLiquidMatterGenerator t, EnumFacing side) {
        return t.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side);
    }

    private boolean active() {
        // The flag is set while the generator works and, per the first test, clears one tick after
        // it stops.
        return game.server.func_180495_p(POS).func_177229_b(BlockMultiID.active);
    }

    private List<MatterGeneratorSound> sounds(BlockPos pos) {
        List<MatterGeneratorSound> out = new ArrayList<>();
        // Matches by x and z at the block centre (coordinate + 0.5); y is not compared.
        for (ISound s : mc.func_147118_V().playing)
            if (s instanceof MatterGeneratorSound && ((MatterGeneratorSound) s).getXPosF() == pos.func_177958_n() + 0.5F
                    && ((MatterGeneratorSound) s).getZPosF() == pos.func_177952_p() + 0.5F) out.add((MatterGeneratorSound) s);
        return out;
    }

    @Test
    void energyBecomesMatterAndFillsACell() throws Exception {
        TileEntityLiquidMatterGenerator t = gen(POS);
        assertTrue(game.useBlock(POS));
        assertTrue(game.serverPlayer.field_71070_bA instanceof ContainerLiquidMatterGenerator);
        GuiLiquidMatterGenerator gui = (GuiLiquidMatterGenerator) mc.field_71462_r;
        // the empty matter cell goes into slot 1 with a click on the screen
        game.serverPlayer.field_71071_by.func_70437_b(stack(Registry.matterCellEmpty, 1));
        // With the empty cell held, a left click at (125, 23) from the screen corner lands on
        // generator slot 1.
        gui.mouseClick(gui.getGuiLeft() + 125, gui.getGuiTop() + 23, 0);
        assertEquals(Registry.matterCellEmpty, t.func_70301_a(1).func_77973_b());

        // The generator takes exactly one batch of 1,000,000 and returns 500,000; the next tick
        // turns it into 1 mB and empties the buffer.
        assertEquals(500_000, EnergyNetStandIn.offer(t, EnumFacing.UP, 1_500_000));
        game.tick();
        assertEquals(1, t.getFluidAmount());
        assertEquals(0, t.getEnergyStored());
        assertTrue(active());
        // 999 more batches bring the tank to 1000 mB, which fills the cell into slot 2 and leaves
        // the tank at 0.
        produce(t, 999);
        assertEquals(0, t.getFluidAmount());
        assertTrue(t.func_70301_a(1).func_190926_b());
        assertEquals(Registry.matterCell, t.func_70301_a(2).func_77973_b());
        // The client container's slot 2 shows the cell too, so the output reaches the open screen.
        assertEquals(Registry.matterCell, game.clientPlayer.field_71070_bA.func_75139_a(2).func_75211_c().func_77973_b());
        // Active still holds on the tick the cell finishes and clears on the next, with no energy
        // offered.
        game.tick();
        assertFalse(active());
    }

    @Test
    void screenShowsProgressScrapAndTankAndRoutesShiftClicks() throws Exception {
        TileEntityLiquidMatterGenerator t = gen(POS);
        game.useBlock(POS);
        GuiLiquidMatterGenerator gui = (GuiLiquidMatterGenerator) mc.field_71462_r;
        int left = gui.getGuiLeft(), top = gui.getGuiTop();
        // shift-clicks from the first main-inventory row: stack, where it should end up, slot there
        InventoryPlayer inv = game.serverPlayer.field_71071_by;
        // Row i goes into main-inventory slot 9 + i and is shift-clicked at x = 8 + i × 18, y =
        // 84, the container's first player row; the field_151133_ar stack stays in slot 12 and the
        // overclocker moves to hotbar slot 0.
        Object[][] moves = {
            {stack(Ic2Items.scrap, 2), t, 0}, {stack(Registry.matterCellEmpty, 3), t, 1},
            {stack(Ic2Items.transformerUpgrade, 1), t, 3}, {stack(Items.field_151133_ar, 1), inv, 12},
            {stack(Ic2Items.overclockerUpgrade, 1), inv, 0}};
        GuiScreen.shiftDown = true;
        try {
            for (int i = 0; i < moves.length; i++) {
                Item item = ((ItemStack) moves[i][0]).func_77973_b();
                inv.func_70299_a(9 + i, (ItemStack) moves[i][0]);
                gui.mouseClick(left + 8 + i * 18, top + 84, 0);
                assertEquals(item, ((IInventory) moves[i][1]).func_70301_a((Integer) moves[i][2]).func_77973_b(), "move " + i);
            }
        } finally {
            // shiftDown is static, so it is reset even when a move fails, or later tests would
            // click with shift held.
            GuiScreen.shiftDown = false;
        }
        // first scrap is spent on the batch, the second is loaded on the next tick
        game.tick();
        EnergyNetStandIn.offer(t, EnumFacing.UP, 1_000_000);
        game.tick();
        assertEquals(1, t.getFluidAmount());
        // 512 EU with scrap loaded stores 512 + 5 × 512 = 3072, and 3072 / 1,000,000 is the 0.3%
        // checked below.
        EnergyNetStandIn.offer(t, EnumFacing.UP, 512);
        game.tick();
        mc.field_71466_p.drawn.clear();
        // Drawn with the mouse at (105, 50) from the screen corner; the tank line with its grey
        // colour code is expected among the strings.
        gui.func_73863_a(left + 105, top + 50, 0);
        List<String> drawn = mc.field_71466_p.drawn;
        assertTrue(drawn.contains("Liquid Matter Generator"), drawn.toString());
        assertTrue(drawn.contains("Progress:"));
        assertTrue(drawn.contains("0.3%"), drawn.toString());
        assertTrue(drawn.contains("Acceleration:"));
        // The acceleration figure is compared with getScrap() as text, so it shows the raw point
        // count.
        assertTrue(drawn.contains(String.valueOf(t.getScrap())), drawn.toString());
        assertTrue(drawn.contains("\u00a77" + "1 / 8000 mB"), drawn.toString());
    }

    @Test
    void scrapAddsFivePerSpentPoint() {
        TileEntityLiquidMatterGenerator t = gen(POS);
        IItemHandler up = items(t, EnumFacing.UP);
        assertTrue(up.insertItem(0, stack(Ic2Items.scrap, 1), false).func_190926_b());
        game.tick();
        // One scrap becomes 5000 points on the next tick and leaves slot 0 empty.
        assertEquals(5000, t.getScrap());
        assertTrue(t.func_70301_a(0).func_190926_b());
        EnergyNetStandIn.offer(t, EnumFacing.UP, 512);
        // Points spent are capped by the offer: 512 spends 512 and adds 2560, giving 3072, and
        // leaves 5000 − 512 = 4488.
        assertEquals(512 + 5 * 512, t.getEnergyStored());
        assertEquals(4488, t.getScrap());
        EnergyNetStandIn.offer(t, EnumFacing.UP, 10_000);
        // An offer above the points left spends only those 4488: 3072 + 10,000 + 22,440 = 35,512
        // stored, scrap 0.
        assertEquals(3072 + 10_000 + 5 * 4488, t.getEnergyStored());
        assertEquals(0, t.getScrap());
        // a scrap box gives 45000; more is loaded only below 10000 points
        assertTrue(up.insertItem(0, stack(Ic2Items.scrapBox, 2), false).func_190926_b());
        // The first tick loads one box as 45,000; on the second, 45,000 is not below 10,000, so
        // the other box stays in slot 0.
        game.tick(2);
        assertEquals(45_000, t.getScrap());
        assertEquals(1, t.func_70301_a(0).func_190916_E());
    }

    @Test
    void tankStopsAt8000() {
        TileEntityLiquidMatterGenerator t = gen(POS);
        fast(t);
        // At 1 mB per tick, 8000 ticks fill the tank exactly.
        produce(t, 8000);
        assertEquals(8000, t.getFluidAmount());
        assertEquals(0, t.getDemandedEnergy());
        // With the tank full nothing is demanded, and the whole amount comes back whether offered
        // through the net or injected directly.
        assertEquals(1_000_000, EnergyNetStandIn.offer(t, EnumFacing.UP, 1_000_000));
        assertEquals(1_000_000, t.injectEnergy(EnumFacing.UP, 1_000_000, 1e7));
        game.tick();
        assertEquals(8000, t.getFluidAmount());
        assertFalse(active());
    }

    @Test
    void fullOrDifferentOutputHoldsBack() {
        TileEntityLiquidMatterGenerator t = gen(POS);
        fast(t);
        IItemHandler up = items(t, EnumFacing.UP);
        // A field_151133_ar stack in slot 1 comes out in slot 2 as a filled UU bucket once 1000 mB
        // is made.
        assertTrue(up.insertItem(1, stack(Items.field_151133_ar, 1), false).func_190926_b());
        produce(t, 1000);
        ItemStack bucket = t.func_70301_a(2);
        assertTrue(ItemStack.func_77989_b(FluidUtil.getFilledBucket(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000)), bucket));
        assertEquals(0, t.getFluidAmount());
        // a bucket in slot 2 blocks the cell
        assertTrue(up.insertItem(1, stack(Registry.matterCellEmpty, 2), false).func_190926_b());
        // With the bucket still in slot 2 no cell can be output, so the tank holds 1000 mB and
        // both cells stay.
        produce(t, 1000);
        assertEquals(1000, t.getFluidAmount());
        assertEquals(2, t.func_70301_a(1).func_190916_E());
        // Taking the bucket out frees slot 2, and the next tick fills one cell at once and empties
        // the tank.
        assertEquals(bucket.func_77973_b(), up.extractItem(2, 1, false).func_77973_b());
        game.tick();
        assertEquals(0, t.getFluidAmount());
        assertEquals(1, t.func_70301_a(1).func_190916_E());
        // a full stack of cells blocks too
        t.func_70299_a(2, stack(Registry.matterCell, 64));
        // A full stack of 64 leaves no room, so 1000 mB waits; after one cell is extracted the
        // next tick refills the stack to 64 with the last empty cell.
        produce(t, 1000);
        assertEquals(1000, t.getFluidAmount());
        assertEquals(1, t.func_70301_a(1).func_190916_E());
        assertEquals(1, up.extractItem(2, 1, false).func_190916_E());
        game.tick();
        assertEquals(0, t.getFluidAmount());
        assertEquals(64, t.func_70301_a(2).func_190916_E());
        assertTrue(t.func_70301_a(1).func_190926_b());
        // an installed ejector ticks and pushes the output into the replicator next door
        TileEntityReplicator rep = place(POS.func_177972_a(EnumFacing.EAST), Registry.replicator);
        // The ejector goes into slot 5; one tick moves the output east into replicator slot 0.
        assertTrue(up.insertItem(5, stack(Ic2Items.ejectorUpgrade, 1), false).func_190926_b());
        game.tick();
        assertTrue(t.func_70301_a(2).func_190926_b());
        assertEquals(Registry.matterCell, rep.func_70301_a(0).func_77973_b());
    }

    @Test
    void pipesDrainOnlyAndFollowSlotRules() {
        TileEntityLiquidMatterGenerator t = gen(POS);
        produce(t, 2);
        // the twin hears of the tank with the next sound state change
        EnergyNetStandIn.offer(t, EnumFacing.UP, 1000);
        game.tick();
        TileEntityLiquidMatterGenerator twin = (TileEntityLiquidMatterGenerator) game.client.func_175625_s(POS);
        assertEquals(2, twin.getFluidAmount());
        FluidStack uu = new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1);
        // Every side refuses a fill with 0 and returns null for a drain of another fluid.
        for (EnumFacing side : EnumFacing.values()) {
            IFluidHandler f = t.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side);
            assertEquals(0, f.fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 100), true), side.toString());
            assertNull(f.drain(new FluidStack(new Fluid("other", null, null), 1), true));
        }
        IFluidHandler f = t.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.NORTH);
        // A simulated drain of 5 reports only the 2 mB held and removes nothing.
        assertEquals(2, f.drain(5, false).amount);
        assertEquals(1, f.drain(uu, true).amount);
        // After a partial drain the client twin still shows 2; it reaches 0 once the tank is
        // emptied.
        assertEquals(2, twin.getFluidAmount());
        assertEquals(1, f.drain(5, true).amount);
        assertEquals(0, t.getFluidAmount());
        assertEquals(0, twin.getFluidAmount());

        IItemHandler up = items(t, EnumFacing.UP);
        // A non-empty remainder means refusal: slot 1 refuses an IC2 empty cell and scrap, slot 2
        // and slot 0 refuse empty matter cells, slot 4 refuses scrap.
        assertFalse(up.insertItem(1, stack(Ic2Items.emptyCell, 1), false).func_190926_b());
        assertFalse(up.insertItem(1, stack(Ic2Items.scrap, 1), false).func_190926_b());
        assertFalse(up.insertItem(2, stack(Registry.matterCellEmpty, 1), false).func_190926_b());
        assertFalse(up.insertItem(0, stack(Registry.matterCellEmpty, 1), false).func_190926_b());
        assertFalse(up.insertItem(4, stack(Ic2Items.scrap, 1), false).func_190926_b());
        assertTrue(up.insertItem(1, stack(Registry.matterCellEmpty, 2), false).func_190926_b());
        assertTrue(up.insertItem(0, stack(Ic2Items.scrapBox, 1), false).func_190926_b());
        // Input slot 1 holds two cells yet gives nothing back through the handler.
        assertTrue(up.extractItem(1, 1, false).func_190926_b());
        assertTrue(t.isValidInput(stack(Registry.matterCellEmpty, 1)));
        assertFalse(t.isValidInput(stack(Ic2Items.emptyCell, 1)));
        // the front (north) shows no slots and takes nothing
        IItemHandler front = items(t, t.getFacing());
        assertEquals(0, front.getSlots());
        assertFalse(front.insertItem(0, stack(Ic2Items.scrap, 1), false).func_190926_b());
        // A null side offers no item handler at all.
        assertFalse(t.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null));
    }

    @Test
    void redstoneStopsAndInverterFlips() {
        TileEntityLiquidMatterGenerator t = gen(POS);
        EnergyNetStandIn.offer(t, EnumFacing.UP, 1_000_000);
        game.server.powered.add(POS);
        // Once powered the generator demands nothing, and the 1,000,000 already taken waits
        // through three ticks.
        assertEquals(0, t.getDemandedEnergy());
        game.tick(3);
        assertEquals(0, t.getFluidAmount());
        assertFalse(active());
        game.server.powered.remove(POS);
        game.tick();
        // With the signal gone, the stored batch becomes 1 mB on the next tick.
        assertEquals(1, t.getFluidAmount());
        assertTrue(items(t, EnumFacing.UP).insertItem(4, stack(Ic2Items.redstoneInverterUpgrade, 1), false).func_190926_b());
        // With the inverter and no signal nothing is demanded and the offer returns whole; the
        // signal added next lets a batch through.
        assertEquals(0, t.getDemandedEnergy());
        assertEquals(1_000_000, EnergyNetStandIn.offer(t, EnumFacing.UP, 1_000_000));
        game.server.powered.add(POS);
        produce(t, 1);
        assertEquals(2, t.getFluidAmount());
        assertTrue(active());
        // Thrown out of the screen's slot (func_70298_a alone), the inverter stops inverting.
        t.func_70298_a(4, 1);
        // Powered again without the inverter, no batch is made and the tank stays at 2.
        produce(t, 1);
        assertEquals(2, t.getFluidAmount());
    }

    @Test
    void clientPlaysSoundWhileWorking() {
        BlockPos pos = new BlockPos(40, 64, 40);
        TileEntityLiquidMatterGenerator t = gen(pos);
        game.tick();
        // With no energy offered there is no work and no sound.
        assertTrue(sounds(pos).isEmpty());
        EnergyNetStandIn.offer(t, EnumFacing.UP, 1000);
        game.tick();
        List<MatterGeneratorSound> playing = sounds(pos);
        assertEquals(1, playing.size());
        assertEquals(ModSounds.MATTER_GENERATOR, playing.get(0).getSoundEvent());
        // The sound sits at the block centre, y = 64 + 0.5.
        assertEquals(64.5F, playing.get(0).getYPosF());
        game.server.powered.add(pos);
        game.tick();
        // A redstone signal stops work and, on that tick, the sound.
        assertTrue(sounds(pos).isEmpty());
    }

    @Test
    void acceleratedSoundKeepsTenTicksGraceAndStopsWithTheWorld() {
        BlockPos pos = new BlockPos(-40, 64, 40);
        TileEntityLiquidMatterGenerator t = gen(pos);
        // The scrap loads on this tick, so the 512 offered next is multiplied and the accelerated
        // sound plays.
        items(t, EnumFacing.UP).insertItem(0, stack(Ic2Items.scrap, 1), false);
        game.tick();
        EnergyNetStandIn.offer(t, EnumFacing.UP, 512);
        game.tick();
        assertEquals(ModSounds.MATTER_GENERATOR_ACCELERATED, sounds(pos).get(0).getSoundEvent());
        // 5000 offered exceeds the 4488 points left, so scrap runs out here.
        EnergyNetStandIn.offer(t, EnumFacing.UP, 5000);
        assertEquals(0, t.getScrap());
        // For ten ticks after the scrap ends the accelerated sound keeps playing; on the eleventh
        // a single plain sound replaces it.
        game.tick(10);
        assertEquals(1, sounds(pos).size());
        assertTrue(sounds(pos).get(0).isAccelerated());
        game.tick();
        assertEquals(1, sounds(pos).size());
        assertEquals(ModSounds.MATTER_GENERATOR, sounds(pos).get(0).getSoundEvent());
        // With the client world cleared, the next tick stops the sound.
        mc.field_71441_e = null;
        game.tick();
        assertTrue(sounds(pos).isEmpty());
    }
}
