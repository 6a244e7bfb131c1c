/*
 * Drives the scanner block end to end in the test host. Each test places a scanner, opens its
 * screen by using the block, clicks at fixed offsets from the screen's corner and ticks the game.
 * It then checks the scanner's state, slots and energy, and the pattern it hands to a memory
 * crystal or to a template storage placed east of it. The screen and scanner fields are shared by
 * the helpers, so open() must run before click, shiftIn, draw or save. A full scan takes 3300
 * ticks at 256 EU a tick, which is 844800 EU, so one feed() of 1e6 EU covers exactly one scan.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.*;

import ic2.api.energy.EnergyNetStandIn;
import ic2.api.item.ElectricItem;
import ic2.core.platform.registry.Ic2Items;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.client.gui.GuiUuScanner;
import telbevia.liquidmassfabricator.container.ContainerUuScanner;
import telbevia.liquidmassfabricator.items.MemoryCrystalData;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner.ScannerState;
import telbevia.liquidmassfabricator.util.ModConfig;
import telbevia.liquidmassfabricator.util.Registry;
import telbevia.liquidmassfabricator.uu.UuIndex;

class ScannerTest extends HostTest {
    /**
     * Every storage in these tests is placed at EAST, on the scanner's east side.
     */
    static final BlockPos POS = new BlockPos(2, 0, 0), EAST = POS.func_177972_a(EnumFacing.EAST);
    /** A test item whose metas 0 and 1 have UU values of 50 and 250000; meta 2 has none. */
    static final Item META = new Item().setRegistryName("scantest:meta");
    static {
        META.func_77627_a(true);
        // The item is registered once for the whole class in this static block, and its stacks are
        // told apart only by meta 0, 1 and 2.
        ForgeRegistries.ITEMS.register(META);
    }
    /**
     * This one-ingot stack is the reference that recorded patterns are compared against.
     */
    static final ItemStack IRON = new ItemStack(Items.field_151042_j);

    TileEntityUuScanner scanner;
    GuiContainer screen;

    @BeforeEach
    void scanner() {
        // The index is seeded before every test, which shows on screen at 10 µB per unit: 50 draws
        // as "500 µB UUM" and 250000 as "2.500 B UUM".
        UuIndex.instance.add(new ItemStack(META, 1, 0), 50);
        UuIndex.instance.add(new ItemStack(META, 1, 1), 250000);
        // A fresh scanner at POS for each test, with no storage and no energy.
        scanner = place(POS, Registry.uuScanner);
    }

    void open() {
        // Using the block has to succeed and open the scanner's screen on the client, which is
        // then taken from the current screen.
        assertTrue(game.useBlock(POS));
        screen = (GuiContainer) Minecraft.func_71410_x().field_71462_r;
    }

    void click(int x, int y) throws IOException {
        // Offsets are relative to the GUI's top-left corner, and button 0 is the left mouse
        // button.
        screen.mouseClick(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    /**
     * The save button sits at (144, 50), the same spot draw() hovers over.
     */
    void save() throws IOException { click(144, 50); }

    /** Puts the stack in the first hotbar slot and shift-clicks it into the scanner. */
    void shiftIn(ItemStack stack) throws IOException {
        game.serverPlayer.field_71071_by.func_70299_a(0, stack);
        // Shift is cleared in finally so that a failing click cannot leave it held for later
        // tests; the point (9, 143) lies over hotbar slot 0.
        GuiScreen.shiftDown = true;
        try { click(9, 143); } finally { GuiScreen.shiftDown = false; }
    }

    /** What the screen draws with the mouse on the save button. */
    List<String> draw() {
        List<String> drawn = Minecraft.func_71410_x().field_71466_p.drawn;
        // The recorded text is cleared first so that only this frame's strings count.
        drawn.clear();
        screen.func_73863_a(screen.getGuiLeft() + 144, screen.getGuiTop() + 50, 0);
        // A copy is returned because the next draw clears the shared list.
        return new ArrayList<String>(drawn);
    }

    void feed() {
        double before = scanner.getEnergy();
        // The scanner caps its buffer at 1e6 EU, so offering 2e6 returns the leftover. For
        // example, with 0 stored it takes 1e6 and hands back 1e6; with 344 stored it takes 999656
        // and hands back 1000344.
        assertEquals(1e6 + before, EnergyNetStandIn.offer(scanner, EnumFacing.WEST, 2e6), 1e-9);
        assertEquals(1e6, scanner.getEnergy(), 1e-9);
    }

    /** A fed scanner with a storage to its east, scanning the stack to completion. */
    TileEntityTemplateStorage scanIntoStorage(ItemStack stack) {
        TileEntityTemplateStorage store = place(EAST, Registry.templateStorage);
        feed();
        // Slot 1 is the scan input.
        scanner.func_70299_a(1, stack.func_77946_l());
        // The full 3300 ticks of a scan.
        game.tick(3300);
        assertEquals(ScannerState.COMPLETED, scanner.getState());
        return store;
    }

    @Test
    void scansWithBatteryEnergyIntoTheCrystalSavedFromTheScreen() throws IOException {
        open();
        assertTrue(screen instanceof GuiUuScanner);
        // The client-side container supplies the synced pattern and value. The server-side
        // container must point at this very scanner.
        ContainerUuScanner client = (ContainerUuScanner) screen.field_147002_h;
        assertSame(scanner, ((ContainerUuScanner) game.serverPlayer.field_71070_bA).getTile());
        ItemStack battery = Ic2Items.lapotronCrystal.func_77946_l();
        // The battery is charged to 1e6 EU before it goes into the scanner.
        ElectricItem.manager.charge(battery, 1e6, 3, true, false);
        // Shift-clicking sends each stack to its own slot: the battery to 0, the crystal to 2 and
        // the ingot to 1.
        shiftIn(battery);
        shiftIn(new ItemStack(Registry.crystalMemory));
        shiftIn(new ItemStack(Items.field_151042_j, 3));
        // Only one of the three ingots enters the scanner, so two stay in the hotbar.
        assertEquals(2, game.serverPlayer.field_71071_by.func_70301_a(0).func_190916_E());
        game.tick();
        // 600 EU a tick from the battery, 256 of it spent on the scan.
        assertEquals(344, scanner.getEnergy(), 1e-9);
        // Slot 0 holds the battery, which lost exactly the 600 EU moved in the first tick.
        assertEquals(1e6 - 600, ElectricItem.manager.getCharge(scanner.func_70301_a(0)), 1e-9);
        // After 1 + 3298 = 3299 ticks the scan is still one tick short.
        game.tick(3298);
        assertEquals(ScannerState.SCANNING, scanner.getState());
        // The input item stays in its slot for the whole scan.
        assertEquals(1, scanner.func_70301_a(1).func_190916_E());
        // The 3300th tick completes the scan and consumes the input item.
        game.tick();
        double uu = UuIndex.instance.get(IRON);
        assertEquals(ScannerState.COMPLETED, scanner.getState());
        assertTrue(scanner.func_70301_a(1).func_190926_b());
        // The finished pattern and its value both reach the client container.
        assertTrue(ItemStack.func_77989_b(IRON, client.getSyncedPattern()));
        assertEquals(uu, client.getSyncedPatternUu());

        // With a crystal in slot 2, saving writes the pattern there. The scanner then returns to
        // IDLE and the synced pattern is cleared.
        save();
        ItemStack crystal = scanner.func_70301_a(2);
        assertTrue(ItemStack.func_77989_b(IRON, MemoryCrystalData.getPattern(crystal)));
        assertEquals(uu, MemoryCrystalData.getPatternUu(crystal));
        assertEquals(ScannerState.IDLE, scanner.getState());
        assertTrue(client.getSyncedPattern().func_190926_b());
    }

    @Test
    void screenShowsStateProgressAndValueAndItsButtonsSaveOrDropTheResult() throws IOException {
        // META@1 has value 250000 and is scanned with a storage present but no crystal.
        TileEntityTemplateStorage store = scanIntoStorage(new ItemStack(META, 1, 1));
        open();
        // The pending pattern reaches the screen as it opens.
        List<String> shown = draw();
        assertTrue(shown.containsAll(Arrays.asList("Scan completed", "2.500 B UUM", "Save scan result")), shown.toString());
        // The button at (103, 50) drops the pending result instead of saving it.
        click(103, 50);
        assertEquals(ScannerState.IDLE, scanner.getState());
        assertTrue(scanner.getPattern().func_190926_b());
        // This tick lets the cleared state reach the client before the next draw.
        game.tick();
        shown = draw();
        assertTrue(shown.contains("Idle"));
        assertFalse(shown.contains("Save scan result") || shown.contains("2.500 B UUM"), shown.toString());
        // Saving with nothing pending adds no template.
        save();
        assertEquals(0, store.getTemplateCount());

        // The first scan used 844800 EU, so the buffer is topped up again to 1e6.
        feed();
        scanner.func_70299_a(1, new ItemStack(META, 1, 0));
        // 1650 of the 3300 ticks is halfway, shown as "50%".
        game.tick(1650);
        shown = draw();
        assertTrue(shown.containsAll(Arrays.asList("Scanning...", "50%")), shown.toString());
        game.tick(1650);
        assertTrue(draw().contains("500 µB UUM"));
        // With no crystal in slot 2, the result goes to the east storage with META@0's value of
        // 50.
        save();
        assertEquals(1, store.getTemplateCount());
        assertTrue(store.hasTemplate(new ItemStack(META, 1, 0)));
        assertEquals(50, store.getTemplate(0).getUu());
        assertEquals(ScannerState.IDLE, scanner.getState());
    }

    @Test
    void blacklistFromTheConfigFileKeepsItemsOutOfTheScanner() throws IOException {
        // The config file is edited in place and restored in finally.
        File file = new File(CONFIG_DIR, "ic2/liquidmassfabricator.cfg");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Two entries are added after an existing one, in odd case and with padding. The test then
        // shows that iron is still matched, and that META is blocked only at meta 1.
        Files.write(file.toPath(), text.replace("ic2:itemmisc@202", "ic2:itemmisc@202\n   MINECRAFT:Iron_Ingot  \n scantest:META@1")
                .getBytes(StandardCharsets.UTF_8));
        try {
            ModConfig.init(CONFIG_DIR);
            place(EAST, Registry.templateStorage);
            feed();
            open();
            shiftIn(new ItemStack(Items.field_151042_j));
            assertTrue(scanner.func_70301_a(1).func_190926_b());
            // The side-insert check refuses META@1 but accepts META@0.
            assertFalse(scanner.func_180462_a(1, new ItemStack(META, 1, 1), EnumFacing.WEST));
            assertTrue(scanner.func_180462_a(1, new ItemStack(META, 1, 0), EnumFacing.WEST));
        } finally {
            // Deleting the file and reloading the config puts the defaults back, so iron is
            // accepted again below.
            assertTrue(file.delete());
            ModConfig.init(CONFIG_DIR);
        }
        shiftIn(new ItemStack(Items.field_151042_j));
        assertEquals(1, scanner.func_70301_a(1).func_190916_E());
        game.tick();
        // Storage and energy are already in place, so one tick starts the scan.
        assertEquals(ScannerState.SCANNING, scanner.getState());
    }

    @Test
    void aStackOfTwoIsScannedOnceAndSaved() {
        TileEntityTemplateStorage store = scanIntoStorage(new ItemStack(Items.field_151042_j, 2));
        // A scan consumes one item, so one of the two ingots is left.
        assertEquals(1, scanner.func_70301_a(1).func_190916_E());
        assertTrue(scanner.saveScanResult());
        assertTrue(store.hasTemplate(IRON));
    }

    @Test
    void crystalGoesBeforeTheStorageAndRecordedPatternsAreNotScannedAgain() {
        TileEntityTemplateStorage store = place(EAST, Registry.templateStorage);
        // A crystal is put in slot 2 before the scan so the save can go there first.
        scanner.func_70299_a(2, new ItemStack(Registry.crystalMemory));
        feed();
        scanner.func_70299_a(1, IRON.func_77946_l());
        game.tick(3300);
        assertTrue(scanner.saveScanResult());
        assertTrue(ItemStack.func_77989_b(IRON, MemoryCrystalData.getPattern(scanner.func_70301_a(2))));
        // The crystal took the result, so the storage gets nothing.
        assertEquals(0, store.getTemplateCount());

        feed();
        scanner.func_70299_a(1, IRON.func_77946_l());
        game.tick();
        // The crystal already holds iron's pattern, so the scan does not start.
        assertEquals(ScannerState.ALREADY_RECORDED, scanner.getState());
        scanner.func_70304_b(2);
        game.tick();
        // Without the crystal, and with iron not yet in the storage, scanning resumes.
        assertEquals(ScannerState.SCANNING, scanner.getState());
        // Value 5 differs from the index value, so the already-recorded check matches on the item.
        store.addTemplate(IRON, 5);
        game.tick();
        assertEquals(ScannerState.ALREADY_RECORDED, scanner.getState());
        // Finding the record also resets progress to 0.
        assertEquals(0, scanner.getProgress(), 0);
    }

    @Test
    void scanStopsWithoutStorageOrEnergyOnRedstoneAndForItemsWithoutValue() {
        scanner.func_70299_a(1, IRON.func_77946_l());
        game.tick();
        // Storage is checked before energy: with both missing, the state is NO_STORAGE.
        assertEquals(ScannerState.NO_STORAGE, scanner.getState());
        place(EAST, Registry.templateStorage);
        game.tick();
        assertEquals(ScannerState.NO_ENERGY, scanner.getState());
        feed();
        game.tick(100);
        assertEquals(ScannerState.SCANNING, scanner.getState());
        game.server.powered.add(POS);
        game.tick(10);
        // While powered, progress stays at the 100 ticks already done and no energy is spent,
        // leaving 1e6 − 100 × 256 = 974400 EU.
        assertEquals(100, scanner.getProgress(), 0);
        assertEquals(1e6 - 100 * 256, scanner.getEnergy(), 1e-9);
        // While powered, the scanner refuses energy, so all 5 EU come back as leftover.
        assertEquals(5, scanner.injectEnergy(EnumFacing.WEST, 5, 512), 0);
        game.server.powered.remove(POS);
        // The storage goes away mid-scan: the scan is dropped, and starts over once it is back.
        game.server.func_175698_g(EAST);
        game.tick();
        assertEquals(ScannerState.NO_STORAGE, scanner.getState());
        assertEquals(0, scanner.getProgress(), 0);
        place(EAST, Registry.templateStorage);
        game.tick();
        // One tick after the storage returns, progress is 1, which shows the scan restarted from
        // 0.
        assertEquals(1, scanner.getProgress(), 0);
        scanner.func_70304_b(1);
        game.tick();
        assertEquals(ScannerState.IDLE, scanner.getState());
        // META@2 has no index value, so the scan fails.
        scanner.func_70299_a(1, new ItemStack(META, 1, 2));
        game.tick();
        assertEquals(ScannerState.FAILED, scanner.getState());
    }

    @Test
    void saveWithTheStorageGoneGivesATransferErrorAndKeepsTheResultForARetry() throws IOException {
        scanIntoStorage(IRON);
        // The storage is removed after the scan completes.
        game.server.func_175698_g(EAST);
        open();
        // With no crystal and no storage, the save fails with TRANSFER_ERROR but the result is
        // kept.
        save();
        game.tick();
        assertEquals(ScannerState.TRANSFER_ERROR, scanner.getState());
        List<String> shown = draw();
        assertTrue(shown.contains("Transfer error") && shown.contains("Save scan result"), shown.toString());
        TileEntityTemplateStorage store = place(EAST, Registry.templateStorage);
        // The retry, with a new storage in place, stores iron at its index value and returns the
        // scanner to IDLE.
        save();
        assertTrue(store.hasTemplate(IRON));
        assertEquals(UuIndex.instance.get(IRON), store.getTemplate(0).getUu());
        assertEquals(ScannerState.IDLE, scanner.getState());
    }
}
