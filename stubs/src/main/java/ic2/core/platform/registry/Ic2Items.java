// Stand-in for the host (IC2 Classic): IC2's item stacks, each of a registered stand-in item. Not the real product.
package ic2.core.platform.registry;

import ic2.core.item.standin.ItemElectricStandIn;
import ic2.core.item.standin.ItemStandIn;
import ic2.core.item.upgrades.ItemUpgradeEfficiency;
import ic2.core.item.upgrades.ItemUpgradeEjector;
import ic2.core.item.upgrades.ItemUpgradeMuffler;
import ic2.core.item.upgrades.ItemUpgradeOverclocker;
import ic2.core.item.upgrades.ItemUpgradeRedstoneInverter;
import ic2.core.item.upgrades.ItemUpgradeTransformer;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Each field builds and registers a new item when this class first loads, unlike IC2 Classic,
 * which fills these fields during its own startup; mfe, teleporter, luminator, reinforcedstone and
 * the like are blocks there but plain items here.
 */
public class Ic2Items
{
    // Items the mod names.
    public static final ItemStack scrap = plain("scrap");
    public static final ItemStack scrapBox = plain("scrapbox");
    public static final ItemStack emptyCell = plain("emptycell");
    public static final ItemStack refinedIronIngot = plain("refinedironingot");
    public static final ItemStack reinforcedGlass = plain("reinforcedglass");
    public static final ItemStack reinforcedStone = plain("reinforcedstone");
    public static final ItemStack advancedCircuit = plain("advancedcircuit");
    public static final ItemStack advMachine = plain("advmachine");
    public static final ItemStack advScanner = plain("advscanner");
    public static final ItemStack luminator = plain("luminator");
    public static final ItemStack massfabricator = plain("massfabricator");
    public static final ItemStack teleporter = plain("teleporter");
    public static final ItemStack transformerHV = plain("transformerhv");
    public static final ItemStack mfe = plain("mfe");
    public static final ItemStack miningLaser = plain("mininglaser");
    public static final ItemStack rareEarthDust = plain("rareearthdust");
    public static final ItemStack obsidianDust = plain("obsidiandust");

    // Host items behind the ore names "blockGlass" and "ingotTin".
    public static final ItemStack glass = plain("glass");
    public static final ItemStack tinIngot = plain("tiningot");

    // Electric items: batteries that give EU.
    public static final ItemStack battery = register(new ItemElectricStandIn("itembattery", 10000.0D, 1, 100.0D, true));
    public static final ItemStack lapotronCrystal = register(new ItemElectricStandIn("itemlapotroncrystal", 1000000.0D, 3, 600.0D, true));

    // Machine upgrades, one per upgrade type.
    public static final ItemStack overclockerUpgrade = register(new ItemUpgradeOverclocker());
    public static final ItemStack transformerUpgrade = register(new ItemUpgradeTransformer());
    public static final ItemStack redstoneInverterUpgrade = register(new ItemUpgradeRedstoneInverter());
    public static final ItemStack ejectorUpgrade = register(new ItemUpgradeEjector());
    public static final ItemStack efficiencyUpgrade = register(new ItemUpgradeEfficiency());
    public static final ItemStack mufflerUpgrade = register(new ItemUpgradeMuffler());

    static
    {
        OreDictionary.registerOre("blockGlass", glass);
        OreDictionary.registerOre("ingotTin", tinIngot);
    }

    /** Loads this class, which registers every item above. */
    public static void load()
    {
    }

    private static ItemStack plain(String name)
    {
        return register(new ItemStandIn(name));
    }

    private static ItemStack register(Item item)
    {
        ForgeRegistries.ITEMS.register(item);
        return new ItemStack(item);
    }
}
