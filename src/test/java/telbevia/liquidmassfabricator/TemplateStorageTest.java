/*
 * Exercises the template storage block through its screen. Each test places the storage, adds
 * templates directly as the scanner would, opens the screen by using the block, and then browses,
 * exports to and imports from a memory crystal by clicking fixed offsets. open() sets both the
 * storage and gui fields, so every click or draw helper needs it first. Server-side results are
 * read from the storage field, while clientTile() shows the copy the server sent back to the
 * client world.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.client.gui.GuiTemplateStorage;
import telbevia.liquidmassfabricator.container.ContainerTemplateStorage;
import telbevia.liquidmassfabricator.items.MemoryCrystalData;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.util.Registry;

class TemplateStorageTest extends HostTest {
    private static final BlockPos POS = new BlockPos(1, 0, 1);
    private TileEntityTemplateStorage storage;
    private GuiTemplateStorage gui;

    private ItemStack generator() { return new ItemStack(Item.func_150898_a(Registry.liquidMatterGenerator)); }
    private ItemStack raw() { return new ItemStack(Registry.harmlessCrystalMemory); }

    private ItemStack crystal(ItemStack pattern, double uu) {
        ItemStack c = new ItemStack(Registry.crystalMemory);
        // A null pattern leaves the crystal empty.
        if (pattern != null) MemoryCrystalData.setPattern(c, pattern, uu);
        return c;
    }

    /** Places the storage, fills it as the scanner does, and opens it with a right click. */
    private void open(Object... entries) {
        storage = place(POS, Registry.templateStorage);
        // Entries alternate stack and value, and each value must be a boxed Double: an int literal
        // would fail the cast.
        for (int i = 0; i < entries.length; i += 2) storage.addTemplate((ItemStack) entries[i], (Double) entries[i + 1]);
        assertTrue(game.useBlock(POS));
        // The check returns the current screen already cast to the storage GUI.
        gui = assertInstanceOf(GuiTemplateStorage.class, Minecraft.func_71410_x().field_71462_r);
    }

    private void click(int x, int y) throws Exception { ((GuiScreen) gui).mouseClick(gui.getGuiLeft() + x, gui.getGuiTop() + y, 0); }
    /**
     * The arrow buttons are at (10, 25) and (40, 25), and the export and import buttons at (15,
     * 40) and (30, 40).
     */
    private void next() throws Exception { click(40, 25); }
    private void prev() throws Exception { click(10, 25); }
    private void export() throws Exception { click(15, 40); }
    private void doImport() throws Exception { click(30, 40); }

    /** Puts a stack into the player's first main slot and shift-clicks it into the crystal slot. */
    private void insertCrystal(ItemStack c) throws Exception {
        // Slot 9 is the first main-inventory slot, and (8, 84) lies over it on this screen.
        game.serverPlayer.field_71071_by.func_70299_a(9, c);
        GuiScreen.shiftDown = true;
        try { click(8, 84); } finally { GuiScreen.shiftDown = false; }
    }

    private List<String> draw(int x, int y) {
        List<String> drawn = Minecraft.func_71410_x().field_71466_p.drawn;
        drawn.clear();
        gui.func_73863_a(gui.getGuiLeft() + x, gui.getGuiTop() + y, 0);
        // The list is returned live, and the next draw clears it, so callers must read it before
        // drawing again.
        return drawn;
    }

    private TileEntityTemplateStorage clientTile() { return (TileEntityTemplateStorage) game.client.func_175625_s(POS); }

    @Test
    void browseExportAndImportThroughTheScreen() throws Exception {
        // Values are shown at 10 µB per unit: 250 draws as "2.500 mB" and 200000 as "2.000 B".
        open(generator(), 250.0, raw(), 200000.0);
        assertInstanceOf(ContainerTemplateStorage.class, game.serverPlayer.field_71070_bA);
        assertEquals(2, clientTile().getTemplateCount());
        List<String> shown = draw(0, 0);
        // The generator's name is drawn on two lines, the first with a colour code.
        assertTrue(shown.containsAll(Arrays.asList("1/2", "§bLiquid Matter", "Generator", "2.500 mB")), shown.toString());

        next();
        // The arrow changes the selection on the server.
        assertEquals(1, storage.getSelectedTemplate());
        shown = draw(0, 0);
        assertTrue(shown.containsAll(Arrays.asList("2/2", "Raw Memory Crystal", "2.000 B")), shown.toString());

        insertCrystal(crystal(null, 0));
        ItemStack inSlot = storage.getCrystalInventory().func_70301_a(0);
        assertEquals(Registry.crystalMemory, inSlot.func_77973_b());
        // Exporting writes the selected template, index 1 (the raw crystal at 200000), into the
        // crystal in the slot.
        export();
        assertEquals(Registry.harmlessCrystalMemory, MemoryCrystalData.getPattern(inSlot).func_77973_b());
        assertEquals(200000.0, MemoryCrystalData.getPatternUu(inSlot), 0);

        // The crystal is rewritten directly on the server so that its import adds a third
        // template.
        MemoryCrystalData.setPattern(inSlot, new ItemStack(Registry.matterCellEmpty), 5);
        doImport();
        assertEquals(3, storage.getTemplateCount());
        // An import also sends the updated list to the client.
        assertEquals(3, clientTile().getTemplateCount());
        next();
        shown = draw(0, 0);
        // Moving from index 1 to 2 shows the new template, whose value 5 is drawn as "50 µB".
        assertTrue(shown.containsAll(Arrays.asList("3/3", "Empty Matter Cell", "50 µB")), shown.toString());
    }

    @Test
    void crystalTooltipShowsEmptyOrTheRecordedItemAndItsValue() throws Exception {
        open();
        insertCrystal(crystal(null, 0));
        // Hovering at (131, 30) is over the crystal slot.
        List<String> tip = draw(131, 30);
        assertTrue(tip.contains("Memory Crystal") && tip.contains("Empty"), tip.toString());

        MemoryCrystalData.setPattern(storage.getCrystalInventory().func_70301_a(0), raw(), 250);
        // The crystal was changed directly on the server, so a tick is needed to sync it before
        // drawing.
        game.tick();
        tip = draw(131, 30);
        assertTrue(tip.contains("Item: Raw Memory Crystal") && tip.contains("UU Matter: 2.500 mB"), tip.toString());
        assertFalse(tip.contains("Empty"));
    }

    @Test
    void arrowsWrapAroundAndSelectionClampsWhenTheListShrinks() throws Exception {
        open(generator(), 1.0, raw(), 2.0, new ItemStack(Registry.matterCellEmpty), 3.0);
        prev();
        // "Previous" from index 0 wraps to the last index, 2.
        assertEquals(2, storage.getSelectedTemplate());
        assertTrue(draw(0, 0).contains("3/3"));
        next();
        // "Next" from index 2 wraps back to 0.
        assertEquals(0, storage.getSelectedTemplate());
        prev();

        storage.removeTemplate(2);
        // Removing the selected last template clamps the selection to the new last index, 1.
        assertEquals(1, storage.getSelectedTemplate());
        doImport(); // no crystal: nothing imported, but the list is sent back
        assertEquals(2, clientTile().getTemplateCount());
        assertTrue(draw(0, 0).contains("2/2"));
    }

    @Test
    void importRefusesDuplicatesAndNonFiniteValuesAndExportNeedsACrystalAndATemplate() throws Exception {
        open();
        insertCrystal(crystal(null, 0));
        ItemStack inSlot = storage.getCrystalInventory().func_70301_a(0);
        // With no templates, export leaves the crystal empty.
        export(); // empty list
        assertFalse(MemoryCrystalData.hasPattern(inSlot));

        MemoryCrystalData.setPattern(inSlot, raw(), 2);
        doImport();
        MemoryCrystalData.setPattern(inSlot, raw(), 99);
        // A second import of the same item at 99 is refused, and the first value, 2, stays.
        doImport();
        assertEquals(1, storage.getTemplateCount());
        assertEquals(2.0, storage.getTemplate(0).getUu(), 0);
        // Infinite and NaN values are both refused on import.
        for (double bad : new double[] {Double.POSITIVE_INFINITY, Double.NaN}) {
            MemoryCrystalData.setPattern(inSlot, generator(), bad);
            doImport();
            assertEquals(1, storage.getTemplateCount());
        }

        GuiScreen.shiftDown = true;
        // Shift-clicking the crystal slot empties it back into the player's inventory.
        try { click(131, 30); } finally { GuiScreen.shiftDown = false; }
        assertTrue(storage.getCrystalInventory().func_70301_a(0).func_190926_b());
        export(); // no crystal
        assertEquals(Registry.crystalMemory, game.serverPlayer.field_71071_by.func_70301_a(8).func_77973_b());
        // The crystal ends in player slot 8 still carrying the NaN it was last given, since
        // neither the refused import nor the crystal-less export changed it.
        assertTrue(Double.isNaN(MemoryCrystalData.getPatternUu(game.serverPlayer.field_71071_by.func_70301_a(8))));
    }
}
