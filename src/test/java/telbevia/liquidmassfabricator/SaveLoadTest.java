/*
 * Checks that each of the mod's tile entities survives a save and load and goes on working
 * afterwards. reload writes the tile to NBT, passes the tag through a PacketBuffer, lets a test
 * edit it, builds a new tile from it with func_190200_a, and puts that tile into the server world
 * at the same position in place of the old one. Later assertions and ticks therefore act on the
 * object reload returned. Edited tags feed in out-of-range or missing values to check how loading
 * clamps or skips them.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Consumer;

import ic2.api.energy.EnergyNetStandIn;
import ic2.core.platform.registry.Ic2Items;

import io.netty.buffer.Unpooled;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.items.MemoryCrystalData;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner.ScannerState;
import telbevia.liquidmassfabricator.util.Registry;

class SaveLoadTest extends HostTest {
    static final BlockPos POS = new BlockPos(4, 10, 4), EAST = POS.func_177972_a(EnumFacing.EAST);

    /** Writes the tile, passes the tag through its binary form, optionally edits it, and loads it as a world load does. */
    @SuppressWarnings("unchecked")
    private <T extends TileEntity> T reload(TileEntity tile, Consumer<NBTTagCompound> edit) throws Exception {
        // Reading the tag back out of the buffer gives a compound decoded from bytes rather than
        // the one the tile just wrote.
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        buf.func_150786_a(tile.func_189515_b(new NBTTagCompound()));
        NBTTagCompound tag = buf.func_150793_b();
        if (edit != null) edit.accept(tag);
        TileEntity loaded = TileEntity.func_190200_a(game.server, tag);
        // The loaded tile must be the same class at the same position, since the unchecked cast to
        // T would not catch a mismatch.
        assertSame(tile.getClass(), loaded.getClass());
        assertEquals(tile.func_174877_v(), loaded.func_174877_v());
        game.server.func_175690_a(loaded.func_174877_v(), loaded);
        return (T) loaded;
    }

    @Test
    void generatorKeepsTankBufferScrapAndInventory() throws Exception {
        TileEntityLiquidMatterGenerator gen = place(POS, Registry.liquidMatterGenerator);
        // After a tick the single scrap in slot 0 counts as 4000 scrap, and the 1000 EU offered is
        // stored as 6000.
        gen.func_70299_a(0, Ic2Items.scrap.func_77946_l());
        game.tick();
        EnergyNetStandIn.offer(gen, EnumFacing.UP, 1000);
        gen.getFluidTank().setFluid(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 4000));
        gen.func_70299_a(1, new ItemStack(Registry.matterCellEmpty, 2));
        assertEquals(4000, gen.getScrap());
        assertEquals(6000, gen.getEnergyStored(), 1e-9);

        gen = reload(gen, null);
        assertEquals(4000, gen.getFluidAmount());
        assertEquals(6000, gen.getEnergyStored(), 1e-9);
        assertEquals(4000, gen.getScrap());
        // Goes on: scrap still amplifies, a full buffer makes 1 mB, the cell in slot 1 is filled.
        EnergyNetStandIn.offer(gen, EnumFacing.UP, 512);
        assertEquals(6000 + 3072, gen.getEnergyStored(), 1e-9);
        EnergyNetStandIn.offer(gen, EnumFacing.UP, 1e6);
        // A full buffer makes 1 mB and the tick pours 1000 mB into one of the two empty cells:
        // 4000 + 1 - 1000 = 3001, with the full cell in slot 2.
        game.tick();
        assertEquals(3001, gen.getFluidAmount());
        assertEquals(1, gen.func_70301_a(1).func_190916_E());
        assertSame(Registry.matterCell, gen.func_70301_a(2).func_77973_b());
    }

    @Test
    void scannerKeepsScanProgressAndPendingResult() throws Exception {
        TileEntityTemplateStorage storage = place(EAST, Registry.templateStorage);
        TileEntityUuScanner scanner = place(POS, Registry.uuScanner);
        EnergyNetStandIn.offer(scanner, EnumFacing.UP, 1e6);
        // The iron ingot in slot 1 is scanned; 1650 ticks are half of a 3300-tick scan at 256 EU a
        // tick.
        scanner.func_70299_a(1, new ItemStack(Items.field_151042_j));
        game.tick(1650);
        assertEquals(ScannerState.SCANNING, scanner.getState());

        scanner = reload(scanner, null);
        assertEquals(50, scanner.getPercentageDone());
        // 1e6 - 1650 × 256 = 577600 EU, so energy as well as progress survived.
        assertEquals(1e6 - 1650 * 256, scanner.getEnergy(), 1e-6);
        game.tick(1650);
        assertEquals(ScannerState.COMPLETED, scanner.getState());
        // Finishing the scan used up the item in slot 1.
        assertTrue(scanner.func_70301_a(1).func_190926_b());

        // An unknown state ordinal loads as IDLE, which has nothing to save.
        TileEntityUuScanner bad = reload(scanner, t -> t.func_74768_a("state", 99));
        assertEquals(ScannerState.IDLE, bad.getState());
        assertFalse(bad.saveScanResult());

        // The completed scanner is reloaded again, which shows the edited load left it unchanged.
        double uu = scanner.getPatternUu();
        scanner = reload(scanner, null);
        assertEquals(ScannerState.COMPLETED, scanner.getState());
        // Saving the pending result adds the ingot as template 0 of the storage to the east, with
        // the same finite, positive UU cost.
        assertTrue(scanner.saveScanResult());
        assertSame(Items.field_151042_j, storage.getTemplate(0).getPattern().func_77973_b());
        assertEquals(uu, storage.getTemplate(0).getUu(), 1e-9);
        assertTrue(uu > 0 && uu < Double.POSITIVE_INFINITY);
    }

    @Test
    void storageKeepsTemplatesSelectionAndCrystal() throws Exception {
        TileEntityTemplateStorage storage = place(POS, Registry.templateStorage);
        storage.addTemplate(new ItemStack(Items.field_151042_j), 100);
        storage.addTemplate(new ItemStack(Registry.matterCell), 250);
        // Template 1 is selected, and template 0, the ingot at 100 UU, is exported into the
        // crystal in slot 0 of the crystal inventory.
        storage.setSelectedTemplate(1);
        ItemStack crystal = new ItemStack(Registry.crystalMemory);
        storage.getCrystalInventory().func_70299_a(0, crystal);
        assertTrue(storage.exportToCrystal(0));

        storage = reload(storage, null);
        assertEquals(2, storage.getTemplateCount());
        assertEquals(1, storage.getSelectedTemplate());
        assertSame(Registry.matterCell, storage.getTemplate(1).getPattern().func_77973_b());
        assertEquals(250, storage.getTemplate(1).getUu(), 1e-9);
        // The crystal is read back from the loaded tile, since the earlier stack reference belongs
        // to the replaced tile.
        crystal = storage.getCrystalInventory().func_70301_a(0);
        assertSame(Items.field_151042_j, MemoryCrystalData.getPattern(crystal).func_77973_b());
        assertEquals(100, MemoryCrystalData.getPatternUu(crystal), 1e-9);
        // Goes on: the crystal imports into the storage once its template is gone.
        assertTrue(storage.removeTemplate(0));
        assertTrue(storage.importFromCrystal());
        // After the removal and the import the storage again holds two templates, which the edited
        // reload below counts.
        assertTrue(storage.hasTemplate(new ItemStack(Items.field_151042_j)));

        // Entries without a (non-empty) pattern are skipped, the selection is clamped, no crystal loads as none.
        storage = reload(storage, t -> {
            net.minecraft.nbt.NBTTagList list = t.func_150295_c("Templates", 10);
            NBTTagCompound noPattern = new NBTTagCompound(), emptyPattern = new NBTTagCompound();
            noPattern.func_74780_a("Uu", 5);
            emptyPattern.func_74782_a("Pattern", new NBTTagCompound());
            list.func_74742_a(noPattern);
            list.func_74742_a(emptyPattern);
            // 7 lies past the last of the two templates, so it loads as 1.
            t.func_74768_a("SelectedTemplate", 7);
            t.func_82580_o("MemoryCrystal");
        });
        assertEquals(2, storage.getTemplateCount());
        assertEquals(1, storage.getSelectedTemplate());
        assertTrue(storage.getCrystalInventory().func_70301_a(0).func_190926_b());
        // With no crystal loaded, exporting has nothing to write to and returns false.
        assertFalse(storage.exportToCrystal(1));
    }

    @Test
    void replicatorKeepsTankEnergyModeCountsAndInverter() throws Exception {
        TileEntityTemplateStorage storage = place(EAST, Registry.templateStorage);
        storage.addTemplate(new ItemStack(Items.field_151042_j), 100);
        storage.addTemplate(new ItemStack(Registry.matterCellEmpty), 30);
        TileEntityReplicator rep = place(POS, Registry.replicator);
        rep.func_70299_a(0, new ItemStack(Registry.matterCell, 2));
        // With the inverter in slot 3 the machine runs only while its block is powered, so POS is
        // marked powered first.
        rep.func_70299_a(3, Ic2Items.redstoneInverterUpgrade.func_77946_l());
        game.server.powered.add(POS);
        EnergyNetStandIn.offer(rep, EnumFacing.UP, 100000);
        game.tick();
        // nextPattern selects the empty cell template at 30 UU, and startExact asks for three
        // items.
        rep.nextPattern();
        rep.startExact(3);
        game.tick(5);
        // Pattern 30 UU at 10 UU a tick: one item done, 20 UU into the second.
        assertEquals(1, rep.getCompletedCrafts());

        rep = reload(rep, null);
        assertEquals(1, rep.getIndex());
        assertEquals(TileEntityReplicator.Mode.EXACT, rep.getMode());
        assertEquals(2, rep.getRemainingCrafts());
        assertEquals(1, rep.getCompletedCrafts());
        assertEquals(3, rep.getTargetCrafts());
        assertEquals(20, rep.getUuProcessed(), 1e-9);
        // Both cells were emptied into the tank for 2000 mB, and the 50 UU processed used 1 mB.
        assertEquals(2000 - 1, rep.getFluidAmount());
        assertEquals(100000 - 5 * 512, rep.getEnergyStored(), 1e-9);
        // The inverter is recomputed: unpowered blocks the machine, powered lets it finish the run.
        game.server.powered.remove(POS);
        // Three unpowered ticks leave progress at 20 UU.
        game.tick(3);
        assertEquals(20, rep.getUuProcessed(), 1e-9);
        game.server.powered.add(POS);
        // Finishing takes 1 tick for the second item's last 10 UU and 3 for the third item's 30,
        // so 5 powered ticks complete the run with 3 items and stop it.
        game.tick(5);
        assertEquals(3, rep.func_70301_a(2).func_190916_E());
        assertEquals(TileEntityReplicator.Mode.STOPPED, rep.getMode());

        // Out-of-range mode and counters load as STOPPED and clamped counts.
        rep = reload(rep, t -> { t.func_74768_a("mode", 3); t.func_74768_a("targetCrafts", 20000); t.func_74768_a("completedCrafts", -4); });
        assertEquals(TileEntityReplicator.Mode.STOPPED, rep.getMode());
        assertEquals(9999, rep.getTargetCrafts());
        assertEquals(0, rep.getCompletedCrafts());
    }
}
