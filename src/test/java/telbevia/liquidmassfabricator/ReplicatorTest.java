/*
 * Drives the replicator tile both through its screen and directly. A template storage placed east
 * of the replicator supplies patterns with their UU cost, matter arrives through slot 0 or a pipe,
 * EU is offered on the up face, and game.tick advances the world. Screen tests open the machine
 * with useBlock, then click and draw the GuiContainer at offsets from its corner and read back the
 * text the font recorded. Shift and alt are shared static flags, so releaseKeys clears them after
 * each test. The worked numbers follow the 10 UU and 512 EU a tick, and 100 UU per mB, checked
 * below.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.energy.EnergyNetStandIn;
import ic2.core.platform.registry.Ic2Items;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStackSimple;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.client.gui.GuiReplicator;
import telbevia.liquidmassfabricator.container.ContainerReplicator;
import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator.Mode;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.util.Registry;

class ReplicatorTest extends HostTest {
    static final BlockPos POS = new BlockPos(1, 0, 0);
    // Screen hotspots and buttons, relative to the GUI's top left corner.
    static final int[] PREV = {81, 17}, NEXT = {110, 17}, STOP = {76, 83}, EXACT = {93, 83}, CONT = {110, 83},
            PLUS = {50, 60}, MINUS = {68, 60}, TANK = {32, 40}, PATTERN = {92, 18};

    /** A one-bucket fluid container that stays itself when drained. */
    static final Item FLUID_TANK = new Item() {
        @Override
        public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
            // Unlike a cell, which turns into another item, this item keeps its contents on the
            // stack, so once drained the same item comes out with no fluid in it.
            return new FluidHandlerItemStackSimple(stack, 1000);
        }
    }.setRegistryName("replicatortest:tank");
    static {
        // Registering in the static block makes the item exist before any test builds a stack of
        // it.
        ForgeRegistries.ITEMS.register(FLUID_TANK);
    }

    TileEntityTemplateStorage store;

    @AfterEach
    void releaseKeys() {
        // The flags are static on GuiScreen, so a test that fails while a key is held would
        // otherwise leave it held for the next test.
        GuiScreen.shiftDown = GuiScreen.altDown = false;
    }

    /** A replicator with a template storage to its east holding an iron ingot template of that UU. */
    TileEntityReplicator machine(double uu) {
        TileEntityReplicator rep = place(POS, Registry.replicator);
        store = place(POS.func_177972_a(EnumFacing.EAST), Registry.templateStorage);
        store.addTemplate(new ItemStack(Items.field_151042_j), uu);
        return rep;
    }

    void click(int[] at) throws Exception {
        GuiContainer gui = (GuiContainer) Minecraft.func_71410_x().field_71462_r;
        // Clicking with button 0 at an offset from the screen's corner keeps the hotspots valid
        // wherever the GUI is placed.
        gui.mouseClick(gui.getGuiLeft() + at[0], gui.getGuiTop() + at[1], 0);
    }

    /** What the open screen draws with the mouse at that spot. */
    String shown(int[] at) {
        GuiContainer gui = (GuiContainer) Minecraft.func_71410_x().field_71462_r;
        // The recorded text is cleared first so the result holds only this frame's drawing, joined
        // with | for substring checks.
        Minecraft.func_71410_x().field_71466_p.drawn.clear();
        gui.func_73863_a(gui.getGuiLeft() + at[0], gui.getGuiTop() + at[1], 0F);
        return String.join("|", Minecraft.func_71410_x().field_71466_p.drawn);
    }

    @Test
    void exactRunOfTwoReplicatesTheStoredTemplateFromMatterCellAndEu() throws Exception {
        // At 25 UU an item and 10 UU a tick, each item takes three ticks (10, 10, 5), so two items
        // take six ticks.
        TileEntityReplicator rep = machine(25);
        rep.func_70299_a(0, new ItemStack(Registry.matterCell));
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 10000);
        game.useBlock(POS);
        assertTrue(game.serverPlayer.field_71070_bA instanceof ContainerReplicator);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiReplicator);
        // One tick lets the container sync before the screen is clicked.
        game.tick();
        // PLUS raises the count from its default of 1 to 2 before EXACT starts the run.
        click(PLUS);
        click(EXACT);
        game.tick(10);
        ItemStack out = rep.func_70301_a(2);
        assertEquals(Items.field_151042_j, out.func_77973_b());
        assertEquals(2, out.func_190916_E());
        assertEquals(Mode.STOPPED, rep.getMode());
        // The full cell's 1000 mB went into the tank, and the emptied cell moved to slot 1.
        assertEquals(Registry.matterCellEmpty, rep.func_70301_a(1).func_77973_b());
        assertTrue(rep.func_70301_a(0).func_190926_b());
        // 50 UU came from one mB; 6 ticks of 512 EU.
        assertEquals(999, rep.getFluidAmount());
        assertEquals(10000 - 6 * 512, rep.getEnergyStored(), 1e-9);
    }

    @Test
    void screenShowsSyncedStateAndSendsItsActions() throws Exception {
        // In storage order the templates are the iron ingot at 2500 UU, the bucket at 50 and the
        // empty cell at 7, with index 0 selected.
        TileEntityReplicator rep = machine(2500);
        store.addTemplate(new ItemStack(Items.field_151133_ar), 50);
        store.addTemplate(new ItemStack(Registry.matterCellEmpty), 7);
        rep.func_70299_a(0, new ItemStack(Registry.matterCell));
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 100000);
        game.useBlock(POS);
        game.tick();
        String s = shown(TANK);
        assertTrue(s.contains("Replicator|") && s.contains("Stopped") && s.contains("Quantity|1|"), s);
        // The tank tooltip shows the 1000 mB taken from the cell against a capacity of 16000 mB.
        assertTrue(s.endsWith("UU Liquid Matter|1000 / 16000 mB"), s);
        // 2500 UU shows as 25.00 mB, which is 100 UU per mB.
        assertTrue(shown(PATTERN).endsWith("|UU: 25.00 mB"), "pattern tooltip");

        click(PREV);
        game.tick();
        // From index 0, PREV wraps to index 2, whose 7 UU shows as 70.00 µB, or 10 µB per UU.
        assertTrue(shown(PATTERN).endsWith("|UU: 70.00 µB"), "previous wraps to the last template");
        click(NEXT);
        click(NEXT);
        game.tick();
        // Two NEXT clicks go from 2 to 0 to 1, the bucket at 50 UU.
        assertTrue(shown(PATTERN).endsWith("|UU: 500.00 µB"), "next template");
        // PREV brings the selection back to the iron ingot for the run.
        click(PREV);
        game.tick();

        // Starting from 1, the three clicks leave the count at 110.
        GuiScreen.shiftDown = true;
        click(PLUS);                       // +100
        GuiScreen.shiftDown = false;
        GuiScreen.altDown = true;
        click(PLUS);                       // +10
        GuiScreen.altDown = false;
        click(MINUS);                      // -1
        game.tick();
        assertTrue(shown(STOP).contains("Quantity|110|"), "quantity");

        click(EXACT);
        // 125 ticks at 10 UU give 1250 of the ingot's 2500 UU, the 50% shown, and 125 × 512 =
        // 64000 EU stays within the 100000 offered.
        game.tick(125);
        s = shown(STOP);
        assertTrue(s.contains("Exact|50% >>|Remaining: 110"), s);
        // While a run is active the quantity control is hidden and the remaining count is shown in
        // its place.
        assertFalse(s.contains("Quantity"), s);
        click(CONT);
        game.tick();
        assertTrue(shown(STOP).contains("Continuous|50% >>|Remaining: ∞"), "continuous");
        click(STOP);
        game.tick();
        // Stopping keeps the chosen quantity of 110 but discards the progress on the half-made
        // item.
        assertTrue(shown(STOP).contains("Quantity|110|Stopped|"), "stopped");
        assertEquals(0, rep.getUuProcessed(), 0);
    }

    @Test
    void changedTemplateStopsAndResetsWhileIndexFollowsTheStorage() {
        // Two templates at 250 UU each make getMaxIndex 2.
        TileEntityReplicator rep = machine(250);
        store.addTemplate(new ItemStack(Items.field_151133_ar), 250);
        rep.getFluidTank().fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 100), true);
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 100000);
        game.tick();
        assertEquals(2, rep.getMaxIndex());
        rep.handleAction(1);
        // Action 5 starts a continuous run, the mode the blocked-output test checks after it; 3
        // ticks at 10 UU give the 30 UU checked next.
        rep.handleAction(5);
        game.tick(3);
        assertEquals(30, rep.getUuProcessed(), 1e-9);
        // Removing the second template shrinks the list to one, moves the index back to 0, stops
        // the run and clears its progress.
        store.removeTemplate(1);
        game.tick();
        assertEquals(0, rep.getIndex());
        assertEquals(1, rep.getMaxIndex());
        assertEquals(Items.field_151042_j, rep.getPattern().func_77973_b());
        assertEquals(Mode.STOPPED, rep.getMode());
        assertEquals(0, rep.getUuProcessed(), 0);
        rep.handleAction(5);
        game.tick(2);
        // Replacing the template with the same item at a different cost also stops the run and
        // clears its progress.
        store.clearTemplates();
        store.addTemplate(new ItemStack(Items.field_151042_j), 300);
        game.tick();
        assertEquals(Mode.STOPPED, rep.getMode());
        assertEquals(0, rep.getUuProcessed(), 0);
    }

    @Test
    void eachTickSpendsUuAndEuScaledByUpgradesKeepingTheMbLeftover() {
        // At 10000 UU an item needs 1000 ticks, so no item completes here and only the spend per
        // tick is measured.
        TileEntityReplicator rep = machine(10000);
        rep.getFluidTank().fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 100), true);
        // The buffer takes 2000000 EU, and offer returns the 1000000 it could not take.
        assertEquals(1000000, EnergyNetStandIn.offer(rep, EnumFacing.UP, 3000000), 1e-9);
        game.tick();
        rep.handleAction(5);
        game.tick(10);
        // 10 ticks of 10 UU use one mB (100 UU); the 11th needs the next one.
        assertEquals(99, rep.getFluidAmount());
        assertEquals(2000000 - 10 * 512, rep.getEnergyStored(), 1e-9);
        game.tick();
        assertEquals(98, rep.getFluidAmount());
        // One overclocker in slot 3 doubles the UU per tick to 20 and raises the EU per tick from
        // 512 to 768.
        rep.func_70299_a(3, Ic2Items.overclockerUpgrade.func_77946_l());
        double eu = rep.getEnergyStored(), uu = rep.getUuProcessed();
        game.tick();
        assertEquals(uu + 20, rep.getUuProcessed(), 1e-9);
        assertEquals(eu - 768, rep.getEnergyStored(), 1e-9);
    }

    @Test
    void batteryInSlotSevenChargesTheBuffer() {
        TileEntityReplicator rep = place(POS, Registry.replicator);
        ItemStack battery = Ic2Items.battery.func_77946_l();
        ic2.api.item.ElectricItem.manager.charge(battery, 10000, 1, true, false);
        rep.func_70299_a(7, battery);
        // Nothing else supplies energy, so the whole buffer comes from the battery.
        game.tick(3);
        assertEquals(300, rep.getEnergyStored(), 1e-9);
    }

    @Test
    void blockedOutputSlotWaitsWithoutSpending() {
        TileEntityReplicator rep = machine(25);
        rep.getFluidTank().fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 100), true);
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 100000);
        // An unrelated item in output slot 2 keeps the iron ingot from being added.
        rep.func_70299_a(2, new ItemStack(Items.field_151133_ar));
        game.tick();
        rep.handleAction(5);
        game.tick(6);
        double eu = rep.getEnergyStored();
        // The 25 UU item was finished after three ticks and then waits, so progress stays at 25
        // instead of growing.
        assertEquals(25, rep.getUuProcessed(), 1e-9);
        assertEquals(Items.field_151133_ar, rep.func_70301_a(2).func_77973_b());
        // A full stack of 64 ingots blocks as well, and no EU is spent while the output is
        // blocked.
        rep.func_70299_a(2, new ItemStack(Items.field_151042_j, 64));
        game.tick(3);
        assertEquals(64, rep.func_70301_a(2).func_190916_E());
        assertEquals(eu, rep.getEnergyStored(), 1e-9);
        // With room for one ingot the finished item is delivered and the continuous run goes on.
        rep.func_70299_a(2, new ItemStack(Items.field_151042_j, 63));
        game.tick();
        assertEquals(64, rep.func_70301_a(2).func_190916_E());
        assertEquals(Mode.CONTINUOUS, rep.getMode());
    }

    @Test
    void continuousModeKeepsReplicating() {
        TileEntityReplicator rep = machine(25);
        rep.getFluidTank().fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 100), true);
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 100000);
        game.tick();
        rep.handleAction(5);
        // Nine ticks at three ticks per 25 UU item make three items.
        game.tick(9);
        assertEquals(3, rep.func_70301_a(2).func_190916_E());
        assertEquals(Mode.CONTINUOUS, rep.getMode());
    }

    @Test
    void countStaysWithinOneAndNineThousandNineHundredNinetyNine() throws Exception {
        TileEntityReplicator rep = machine(25);
        game.useBlock(POS);
        game.tick();
        // MINUS at the minimum of 1 leaves the count at 1.
        click(MINUS);
        assertEquals(1, rep.getTargetCrafts());
        GuiScreen.shiftDown = true;
        // 101 shifted PLUS clicks of 100 from 1 would pass 10000, but the count stops at 9999.
        for (int i = 0; i < 101; i++) click(PLUS);
        assertEquals(9999, rep.getTargetCrafts());
        // A shifted MINUS takes off 100, so EXACT starts with 9899 remaining.
        click(MINUS);
        GuiScreen.shiftDown = false;
        click(EXACT);
        assertEquals(9899, rep.getRemainingCrafts());
        GuiScreen.altDown = true;
        // During an exact run, alt MINUS lowers the remaining count by 10 a click but never below
        // 1, and the run keeps going.
        for (int i = 0; i < 1000; i++) click(MINUS);
        assertEquals(1, rep.getRemainingCrafts());
        assertEquals(Mode.EXACT, rep.getMode());
    }

    @Test
    void matterInputNeedsRoomInTankAndSlotOneAndPipesTakeOnlyUu() {
        TileEntityReplicator rep = machine(25);
        IFluidHandler pipe = rep.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, EnumFacing.DOWN);
        // A pipe from below refuses any fluid but UU matter.
        assertEquals(0, pipe.fill(new FluidStack(new Fluid("goo", null, null), 1000), true));
        // 15001 of 16000 mB leaves no room for a cell's 1000 mB, so the cell in slot 0 stays.
        assertEquals(15001, pipe.fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 15001), true));
        rep.func_70299_a(0, new ItemStack(Registry.matterCell));
        game.tick();
        assertEquals(15001, rep.getFluidAmount());
        assertEquals(1, rep.func_70301_a(0).func_190916_E());

        // Draining 1 mB makes room, but an unrelated item in slot 1 leaves no place for the empty
        // cell, so the tank stays at 15000.
        rep.getFluidTank().drain(1, true);
        rep.func_70299_a(1, new ItemStack(Items.field_151133_ar));
        game.tick();
        assertEquals(15000, rep.getFluidAmount());
        // With slot 1 cleared, the cell drains to the 16000 mB cap and its empty cell lands in
        // slot 1.
        rep.func_70299_a(1, ItemStack.field_190927_a);
        game.tick();
        assertEquals(16000, rep.getFluidAmount());
        assertEquals(Registry.matterCellEmpty, rep.func_70301_a(1).func_77973_b());

        rep.getFluidTank().drain(1000, true);
        rep.func_70299_a(1, ItemStack.field_190927_a);
        // A filled bucket is emptied the same way and leaves an empty bucket in slot 1.
        rep.func_70299_a(0, FluidUtil.getFilledBucket(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000)));
        game.tick();
        assertEquals(16000, rep.getFluidAmount());
        assertEquals(Items.field_151133_ar, rep.func_70301_a(1).func_77973_b());
        assertTrue(rep.func_70301_a(0).func_190926_b());

        rep.getFluidTank().drain(1000, true);
        rep.func_70299_a(1, ItemStack.field_190927_a);
        ItemStack tank = new ItemStack(FLUID_TANK);
        // The custom tank is filled before it goes in; afterwards the same item sits in slot 1
        // holding no fluid.
        tank.getCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null)
                .fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000), true);
        rep.func_70299_a(0, tank);
        game.tick();
        assertEquals(16000, rep.getFluidAmount());
        assertEquals(FLUID_TANK, rep.func_70301_a(1).func_77973_b());
        assertNull(FluidUtil.getFluidContained(rep.func_70301_a(1)));
    }

    @Test
    void inverterThrownOutOfItsSlotNoLongerInvertsRedstone() {
        TileEntityReplicator rep = machine(25);
        rep.func_70299_a(3, Ic2Items.redstoneInverterUpgrade.func_77946_l());
        // With the inverter fitted and the block unpowered, the machine returns the whole offer.
        assertEquals(10000, EnergyNetStandIn.offer(rep, EnumFacing.UP, 10000), 1e-9);
        // Throwing it out of the screen's slot takes it through func_70298_a alone.
        rep.func_70298_a(3, 1);
        // Once the item is gone the machine accepts all 10000 EU, so the inverter no longer
        // applies.
        assertEquals(0, EnergyNetStandIn.offer(rep, EnumFacing.UP, 10000), 1e-9);
    }
}
