/*
 * Checks how postInit derives UU values. Seeded values such as iron ingot = 801 feed into every
 * recipe source, which adds its own cost to the inputs' total and divides by the output count.
 * Shown costs are +1 for crafting, ore recipes, smelting and advanced crafting, and +14 for the
 * machine managers. Each test registers fresh items and recipes named from a shared counter, calls
 * postInit and reads values through v(). Further tests cover cheapest-path selection, wildcard
 * metadata, recipe cycles, the mod's own advanced recipes, and seed-line parsing run through a
 * separate class loader.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.classic.recipe.ClassicRecipes;
import ic2.api.energy.EnergyNetStandIn;
import ic2.api.classic.recipe.crafting.IAdvRecipe;
import ic2.api.recipe.BasicMachineRecipeManager;
import ic2.api.recipe.IBasicMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.MachineRecipe;
import ic2.api.recipe.RecipeInputItemStack;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.platform.registry.Ic2Items;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner.ScannerState;
import telbevia.liquidmassfabricator.util.Registry;
import telbevia.liquidmassfabricator.uu.UuIndex;
import telbevia.liquidmassfabricator.uu.UuValueLoader;

/** UU values as postInit builds them from the seed file (iron ingot = 801) and every recipe source. */
class UuValuesTest extends HostTest {
    private static final Item IRON = Items.field_151042_j;
    private static final double INF = Double.POSITIVE_INFINITY;
    /**
     * One counter names both items and recipes, so every registry name stays distinct across all
     * tests in the run.
     */
    private static int names;

    static {
        // This ore name, registered with iron, is the ore-recipe input that ore-recipe tests use.
        OreDictionary.registerOre("testUuvIron", IRON);
    }

    @AfterEach
    void rebuildIndex() {
        // The index is rebuilt after every test, so one that clears it or adds values by hand (as
        // the seed and cycle tests do) leaves a freshly built index behind.
        postInit();
    }

    private static void postInit() {
        LiquidMassFabricator.instance.postInit(new FMLPostInitializationEvent());
    }

    private static Item item() {
        Item item = new Item().setRegistryName("test:uuv_" + names++);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    private static void recipe(IRecipe recipe) {
        recipe.setRegistryName(new ResourceLocation("test", "uuv_" + names++));
        CraftingManager.field_193380_a.register(recipe);
    }

    private static void shaped(ItemStack out, Ingredient... cells) {
        // A one-row shaped recipe as wide as its cell count.
        recipe(new ShapedRecipes("", cells.length, 1, NonNullList.func_193580_a(Ingredient.field_193370_a, cells), out));
    }

    private static Ingredient of(Item item, int meta) {
        // Matches only the given metadata, unlike a plain Item key.
        return Ingredient.func_193369_a(new ItemStack(item, 1, meta));
    }

    /** A test item crafted from one ingot: 801 + 1. */
    private static Item fromIngot() {
        Item item = item();
        shaped(new ItemStack(item), of(IRON, 0));
        return item;
    }

    private static double v(Item item, int meta) {
        // Items with no derivable value read as positive infinity.
        return UuIndex.instance.get(new ItemStack(item, 1, meta));
    }

    private static double v(Item item) {
        return v(item, 0);
    }

    @Test
    void valuesFollowFromTheSeedThroughEverySourceAfterPostInit() {
        Item a = item(), b = item(), c = item(), d = item(), e = item();
        OreDictionary.registerOre("testUuvD", d);
        // A chain in which each value is built from the one before: iron makes a, a is smelted
        // into b, b is macerated into c, c is advanced-crafted into d, and d feeds an ore recipe
        // for e.
        shaped(new ItemStack(a, 2), of(IRON, 0), of(IRON, 0));
        GameRegistry.addSmelting(a, new ItemStack(b), 0F);
        // One b gives two c.
        Recipes.macerator.addRecipe(new RecipeInputItemStack(new ItemStack(b)), null, false, new ItemStack(c, 2));
        ClassicRecipes.advCrafting.addRecipe(new ItemStack(d), "CC", 'C', c);
        // The ore recipe names "testUuvD", which holds only d.
        recipe(new ShapedOreRecipe(null, new ItemStack(e), "D", 'D', "testUuvD"));

        postInit();

        assertEquals(801, v(IRON), 1e-9);
        assertEquals(801.5, v(a), 1e-9);           // crafting: (2 * 801 + 1) / 2
        assertEquals(802.5, v(b), 1e-9);           // smelting: + 1
        assertEquals(408.25, v(c), 1e-9);          // macerator: (802.5 + 14) / 2
        assertEquals(817.5, v(d), 1e-9);           // advanced crafting: 2 * 408.25 + 1
        assertEquals(818.5, v(e), 1e-9);           // ore recipe: + 1
    }

    @Test
    void theModsRecipesAreInTheAdvancedListAndTheFurnace() {
        Item extra = item();
        // An extra item is appended to both ore lists, so the ore cells must list it too, which
        // shows they read the live lists. finally removes it again.
        OreDictionary.getOres("blockGlass").add(new ItemStack(extra));
        OreDictionary.getOres("ingotTin").add(new ItemStack(extra));
        try {
            // Cells are read row by row across the 3×3 grid, nine characters in all.
            pattern(Item.func_150898_a(Registry.liquidMatterGenerator), "AFAAFACEC", 'A', "blockGlass",
                    'C', Ic2Items.refinedIronIngot, 'F', Ic2Items.emptyCell, 'E', Ic2Items.massfabricator);
            pattern(Item.func_150898_a(Registry.uuScanner), "ACAMDMFEF", 'A', Ic2Items.refinedIronIngot, 'C', Ic2Items.reinforcedGlass,
                    'M', Ic2Items.advScanner, 'F', Ic2Items.advancedCircuit, 'E', Ic2Items.advMachine, 'D', Ic2Items.luminator);
            pattern(Item.func_150898_a(Registry.replicator), "AFACCCMEM", 'A', Ic2Items.reinforcedStone, 'C', Ic2Items.teleporter,
                    'M', Ic2Items.transformerHV, 'E', Ic2Items.mfe, 'F', Ic2Items.reinforcedGlass);
            pattern(Item.func_150898_a(Registry.templateStorage), "AAAFMFECE", 'A', Ic2Items.reinforcedStone,
                    'C', Ic2Items.advancedCircuit, 'M', Ic2Items.advMachine, 'E', Ic2Items.miningLaser, 'F', Registry.crystalMemory);
            pattern(Registry.harmlessCrystalMemory, "ABABABABA", 'A', Ic2Items.rareEarthDust, 'B', Ic2Items.obsidianDust);
            // A space marks a blank cell, which must match no items.
            pattern(Registry.matterCellEmpty, " A B B A ", 'A', IRON, 'B', "ingotTin");
        } finally {
            OreDictionary.getOres("blockGlass").remove(OreDictionary.getOres("blockGlass").size() - 1);
            OreDictionary.getOres("ingotTin").remove(OreDictionary.getOres("ingotTin").size() - 1);
        }
        // Smelting the raw crystal gives exactly one memory crystal.
        ItemStack crystal = FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(Registry.harmlessCrystalMemory));
        assertEquals(Registry.crystalMemory, crystal.func_77973_b());
        assertEquals(1, crystal.func_190916_E());
    }

    /** The one advanced recipe making out has these cells, row by row: each a key's items (an ore name's live list), ' ' blank. */
    private static void pattern(Item out, String cells, Object... keys) {
        List<IRecipe> found = new ArrayList<IRecipe>();
        for (IAdvRecipe r : ClassicRecipes.advCrafting.getRecipes()) {
            // Recipes are picked by output item alone, and exactly one must match.
            if (((IRecipe) r).func_77571_b().func_77973_b() == out) found.add((IRecipe) r);
        }
        assertEquals(1, found.size(), out.toString());
        NonNullList<Ingredient> ingredients = found.get(0).func_192400_c();
        // The recipe must have one ingredient per character, blanks included.
        assertEquals(cells.length(), ingredients.size(), out.toString());
        for (int i = 0; i < cells.length(); i++) {
            List<ItemStack> expected = new ArrayList<ItemStack>();
            for (int k = 0; k < keys.length; k += 2) {
                // Keys are boxed chars, so equals compares them with the cell's character. A blank
                // matches no key, which leaves the expected list empty.
                if (!keys[k].equals(cells.charAt(i))) continue;
                Object key = keys[k + 1];
                // An ore-name key expects every stack in that name's current list.
                if (key instanceof String) expected.addAll(OreDictionary.getOres((String) key));
                else expected.add(key instanceof Item ? new ItemStack((Item) key) : (ItemStack) key);
            }
            ItemStack[] actual = ingredients.get(i).func_193365_a();
            assertEquals(expected.size(), actual.length, out + " cell " + i);
            // Item order within a cell must match the expected order too.
            for (int j = 0; j < actual.length; j++) {
                assertEquals(expected.get(j).func_77973_b(), actual[j].func_77973_b(), out + " cell " + i);
            }
        }
    }

    @Test
    void eachSourceAddsItsCostAndSharesTheTotalByItsOutputCount() {
        // 801 + 1 = 802.
        Item g = fromIngot();                      // 802
        Item s = item(), t = item(), h = item(), q = item(), none = item(), second = item();
        // Crafting: blank cells cost nothing; shapeless alike.
        Item blanks = item();
        // Blank cell: (801 + 0 + 802 + 1) / 4 = 1604 / 4 = 401.
        shaped(new ItemStack(blanks, 4), of(IRON, 0), Ingredient.field_193370_a, of(g, 0));
        // Shapeless: (802 + 802 + 1) / 3 = 1605 / 3 = 535.
        recipe(new ShapelessRecipes("", new ItemStack(s, 3), NonNullList.func_193580_a(Ingredient.field_193370_a, of(g, 0), of(g, 0))));
        // Ore recipe: ore name, Item (any metadata) and Ingredient slots; a slot of an empty ore name is dropped.
        recipe(new ShapelessOreRecipe(null, new ItemStack(t, 2), "testUuvIron", IRON, of(g, 0), "testUuvNone"));
        // Smelting one g into two h: (802 + 1) / 2 = 401.5.
        GameRegistry.addSmelting(new ItemStack(g), new ItemStack(h, 2), 0F);
        // Advanced crafting: an ItemStack key takes its stack size; a slot of an empty ore name voids the recipe.
        ClassicRecipes.advCrafting.addRecipe(new ItemStack(q), "OS", 'O', "testUuvIron", 'S', new ItemStack(g, 2));
        // The empty ore name voids the whole recipe, so "none" stays infinite.
        ClassicRecipes.advCrafting.addRecipe(new ItemStack(none), "OS", 'O', "testUuvNone", 'S', g);
        // Every machine manager, the input amount counted; each output gets the whole total over its own count.
        IBasicMachineRecipeManager[] machines = {Recipes.macerator, Recipes.extractor, Recipes.compressor, Recipes.centrifuge,
                Recipes.blockcutter, Recipes.recycler, Recipes.metalformerExtruding, Recipes.metalformerCutting,
                Recipes.metalformerRolling, Recipes.oreWashing};
        Item[] made = new Item[machines.length];
        for (int i = 0; i < machines.length; i++) {
            made[i] = item();
            // Each machine takes two g as input: 2 × 802 + 14 = 1618. Three outputs give 539.33
            // each, while the macerator's extra single output gets the whole 1618.
            machines[i].addRecipe(new RecipeInputItemStack(new ItemStack(g), 2), null, false,
                    i == 0 ? new ItemStack[]{new ItemStack(made[i], 3), new ItemStack(second)} : new ItemStack[]{new ItemStack(made[i], 3)});
        }

        postInit();

        assertEquals((801 + 802 + 1) / 4.0, v(blanks), 1e-9);
        assertEquals((2 * 802 + 1) / 3.0, v(s), 1e-9);
        assertEquals((801 + 801 + 802 + 1) / 2.0, v(t), 1e-9);
        assertEquals(803 / 2.0, v(h), 1e-9);
        assertEquals(801 + 2 * 802 + 1, v(q), 1e-9);
        assertEquals(INF, v(none));
        for (int i = 0; i < machines.length; i++) assertEquals((2 * 802 + 14) / 3.0, v(made[i]), 1e-9, "machine " + i);
        assertEquals(2 * 802 + 14, v(second), 1e-9);
    }

    @Test
    void machineOutputsComeFromGetOutputForThenApplyWhenTheRecipeListsNone() {
        Item g = fromIngot(), x = item(), y = item(), noOutputFor = fromIngot();
        // This manager lists every recipe with no outputs and null metadata, so the index must get
        // outputs some other way. getOutputFor also returns null for noOutputFor's input.
        BasicMachineRecipeManager manager = new BasicMachineRecipeManager() {
            @Override
            public List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> getRecipes() {
                List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> bare = new ArrayList<MachineRecipe<IRecipeInput, Collection<ItemStack>>>();
                for (MachineRecipe<IRecipeInput, Collection<ItemStack>> r : super.getRecipes()) {
                    bare.add(new MachineRecipe<IRecipeInput, Collection<ItemStack>>(r.getInput(), Collections.<ItemStack>emptyList(), null));
                }
                return bare;
            }

            @Override
            public RecipeOutput getOutputFor(ItemStack input, boolean adjustInput) {
                return input.func_77973_b() == noOutputFor ? null : super.getOutputFor(input, adjustInput);
            }
        };
        // 802 + 14 = 816 in total, split over two x for 408 each.
        manager.addRecipe(new RecipeInputItemStack(new ItemStack(g)), null, false, new ItemStack(x, 2));
        // Although getOutputFor returns null for this input, y still gets the whole 816, so
        // outputs are found another way.
        manager.addRecipe(new RecipeInputItemStack(new ItemStack(noOutputFor)), null, false, new ItemStack(y));
        IBasicMachineRecipeManager old = Recipes.recycler;
        // The recycler is swapped only for this postInit and restored in finally, so later tests
        // see the real manager.
        Recipes.recycler = manager;
        try {
            postInit();
        } finally {
            Recipes.recycler = old;
        }
        assertEquals(816 / 2.0, v(x), 1e-9);
        assertEquals(816, v(y), 1e-9);
    }

    @Test
    void theCheapestPathWinsWhicheverIsFoundFirst() {
        Item q = item(), p = item(), r = item();
        // p: the crafting path through q is found after the machine's, and still wins.
        shaped(new ItemStack(p), of(q, 0));
        shaped(new ItemStack(q), of(IRON, 0));
        // r: crafting is found first, the dearer machine does not replace it.
        shaped(new ItemStack(r), of(IRON, 0));
        Item in = fromIngot();
        Recipes.compressor.addRecipe(new RecipeInputItemStack(new ItemStack(in)), null, false, new ItemStack(p));
        Recipes.extractor.addRecipe(new RecipeInputItemStack(new ItemStack(in)), null, false, new ItemStack(r));

        postInit();

        assertEquals(803, v(p), 1e-9);
        assertEquals(802, v(r), 1e-9);
    }

    @Test
    void aWildcardInputTakesTheCheapestMetadataAndWakesOnAnyOfThem() {
        Item w = item(), y = item();
        // Listed before w gets any value, so only w@1's change can wake it.
        shaped(new ItemStack(y), Ingredient.func_193367_a(w));
        // w@2 costs 2 × 801 + 1 = 1603 and w@1 costs 801 + 1 = 802, so the wildcard takes 802 and
        // y gets 803.
        shaped(new ItemStack(w, 1, 2), of(IRON, 0), of(IRON, 0));
        shaped(new ItemStack(w, 1, 1), of(IRON, 0));

        postInit();

        assertEquals(1603, v(w, 2), 1e-9);
        assertEquals(802, v(w, OreDictionary.WILDCARD_VALUE), 1e-9);
        assertEquals(803, v(y), 1e-9);
    }

    @Test
    void aWildcardSeedValuesEveryMetadataAndTheScannerRecordsTheRealItem() {
        // The shipped seed has minecraft:log@*=100.
        Item log = new Item().setRegistryName("minecraft:log"), planks = item();
        // An item registered under this name takes the seed's wildcard value.
        ForgeRegistries.ITEMS.register(log);
        shaped(new ItemStack(planks, 4), of(log, 0));

        postInit();

        assertEquals(100, v(log), 1e-9);
        // (100 + 1) / 4 = 25.25 for each plank.
        assertEquals((1 + 100) / 4.0, v(planks), 1e-9);

        BlockPos pos = new BlockPos(2, 0, 0);
        TileEntityUuScanner scanner = place(pos, Registry.uuScanner);
        place(pos.func_177972_a(EnumFacing.EAST), Registry.templateStorage);
        // The scanner is fed directly: the buffer starts empty and fills to its 1e6 cap.
        EnergyNetStandIn.offer(scanner, EnumFacing.WEST, 2e6);
        assertTrue(scanner.func_94041_b(1, new ItemStack(log)));
        scanner.func_70299_a(1, new ItemStack(log));
        game.tick(3300);
        assertEquals(ScannerState.COMPLETED, scanner.getState());
        // The recorded pattern is the real meta-0 log, not a wildcard stack, and it keeps the
        // wildcard's value of 100.
        assertTrue(ItemStack.func_77989_b(new ItemStack(log), scanner.getPattern()), scanner.getPattern().toString());
        assertEquals(100, scanner.getPatternUu(), 1e-9);
    }

    @Test
    void closedRecipeCyclesAreDroppedAndOpenOnesKept() {
        Item a = item(), b = item(), c = item(), d = item(), e = item();
        // a and b only make each other and nothing leads out of them, so that cycle is dropped.
        shaped(new ItemStack(b), of(a, 0));
        shaped(new ItemStack(a), of(b, 0));
        shaped(new ItemStack(d), of(c, 0));
        shaped(new ItemStack(c), of(d, 0));
        // e uses d, so the c/d cycle is kept and e stays infinite until something gives a value.
        shaped(new ItemStack(e), of(d, 0));   // leads out of c <-> d

        postInit();
        assertEquals(INF, v(a));
        assertEquals(INF, v(e));
        // A later value reaches only through the recipes that were kept.
        UuIndex.instance.add(new ItemStack(a), 10);
        UuIndex.instance.add(new ItemStack(c), 10);
        // build() recomputes values from the index as it stands, without rereading recipes.
        UuIndex.instance.build();

        assertEquals(INF, v(b));
        // Through the kept recipe, d = 10 + 1 = 11, and then e = 11 + 1 = 12.
        assertEquals(11, v(d), 1e-9);
        assertEquals(12, v(e), 1e-9);
    }

    @Test
    void badSeedLinesAreSkippedWithoutStoppingTheRest() throws Exception {
        // Clearing first means only this seed text supplies values.
        UuIndex.instance.clear();
        int loaded = loadSeed("; comment\n\nminecraft:bucket=abc\nminecraft:bucket=-5\nminecraft:bucket 7\n=3\n"
                + "test:uuv_unknown=9\nminecraft:bucket@x=2\nminecraft:iron_ingot=950\nminecraft:iron_ingot=900\n"
                + "  minecraft:bucket@* = 50  \n");

        // Only three lines count: both iron lines and the padded wildcard bucket. Bad numbers,
        // negative values, a missing '=', a missing name, an unknown item and a non-numeric meta
        // are each skipped.
        assertEquals(3, loaded);
        assertEquals(900, v(IRON), 1e-9);          // a repeated item keeps its lowest value
        // The padding around the name and the value is trimmed.
        assertEquals(50, v(Items.field_151133_ar, OreDictionary.WILDCARD_VALUE), 1e-9);
    }

    /** Runs the mod's UuValueLoader.load() with the given text as its seed file (a loader of its own serves it). */
    private static int loadSeed(final String text) throws Exception {
        final ClassLoader parent = UuValueLoader.class.getClassLoader();
        final String name = UuValueLoader.class.getName();
        // Every class except the loader is taken from the parent, so the loaded copy works on the
        // same UuIndex the test reads.
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                if (!n.equals(name)) return super.loadClass(n, resolve);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The loader's class bytes are read from the parent's resources and defined again
                // in this loader, so resource lookups from that class come through here.
                try (InputStream in = parent.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] buf = new byte[4096];
                    // read returns -1 at the end of the stream, which stops the loop.
                    for (int k; (k = in.read(buf)) > 0; ) bytes.write(buf, 0, k);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
                return defineClass(n, bytes.toByteArray(), 0, bytes.size());
            }

            @Override
            public InputStream getResourceAsStream(String resource) {
                // Every resource request returns the test text, so the loader's seed read sees it.
                return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            }
        };
        // load() is static; its return value is the count of accepted lines.
        return (Integer) loader.loadClass(name).getMethod("load").invoke(null);
    }
}
