package telbevia.liquidmassfabricator.items;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

/**
 * Reads and writes the pattern on a memory crystal under the "Pattern" compound, which holds the
 * item NBT and its UU amount.
 */
public final class MemoryCrystalData {
    private MemoryCrystalData() {}

    private static final String TAG_PATTERN = "Pattern";
    private static final String TAG_ITEM    = "Item";
    private static final String TAG_UU      = "Uu";

    /** Returns true if this crystal has a stored pattern. */
    public static boolean hasPattern(ItemStack crystal) {
        if (crystal.func_190926_b()) return false;
        if (!crystal.func_77942_o()) return false;

        NBTTagCompound nbt = crystal.func_77978_p();
        if (!nbt.func_150297_b(TAG_PATTERN, Constants.NBT.TAG_COMPOUND)) return false;

        NBTTagCompound patternNbt = nbt.func_74775_l(TAG_PATTERN);
        // The UU entry is not checked, so a pattern without it still counts and its amount reads
        // as 0.
        return patternNbt.func_150297_b(TAG_ITEM, Constants.NBT.TAG_COMPOUND);
    }

    /** Store pattern item + UU amount in the crystal. */
    public static void setPattern(ItemStack crystal, ItemStack pattern, double patternUu) {
        if (crystal.func_190926_b() || pattern.func_190926_b()) return;

        // Reuses the crystal's existing tag so its other keys survive. Only "Pattern" is replaced.
        NBTTagCompound crystalNbt = crystal.func_77942_o()
                ? crystal.func_77978_p()
                : new NBTTagCompound();

        NBTTagCompound patternNbt = new NBTTagCompound();

        // Item
        NBTTagCompound itemNbt = new NBTTagCompound();
        pattern.func_77955_b(itemNbt);
        patternNbt.func_74782_a(TAG_ITEM, itemNbt);

        // UU amount
        patternNbt.func_74780_a(TAG_UU, patternUu);

        crystalNbt.func_74782_a(TAG_PATTERN, patternNbt);
        crystal.func_77982_d(crystalNbt);
    }

    /** Returns the stored pattern item (empty stack if none). */
    public static ItemStack getPattern(ItemStack crystal) {
        if (!hasPattern(crystal)) return ItemStack.field_190927_a;

        NBTTagCompound crystalNbt = crystal.func_77978_p();
        NBTTagCompound patternNbt = crystalNbt.func_74775_l(TAG_PATTERN);
        NBTTagCompound itemNbt    = patternNbt.func_74775_l(TAG_ITEM);

        return new ItemStack(itemNbt);
    }

    /** Returns the stored UU amount (or +INF if none). */
    public static double getPatternUu(ItemStack crystal) {
        // Callers test the result with Double.isInfinite. ItemMemoryCrystal hides the UU line in
        // that case.
        if (!hasPattern(crystal)) return Double.POSITIVE_INFINITY;

        NBTTagCompound crystalNbt = crystal.func_77978_p();
        NBTTagCompound patternNbt = crystalNbt.func_74775_l(TAG_PATTERN);
        return patternNbt.func_74769_h(TAG_UU);
    }

    /** Clears the stored pattern (crystal returns to blank). */
    public static void clearPattern(ItemStack crystal) {
        if (crystal.func_190926_b() || !crystal.func_77942_o()) return;

        NBTTagCompound crystalNbt = crystal.func_77978_p();
        crystalNbt.func_82580_o(TAG_PATTERN); // remove the "Pattern" tag

        // Removing the empty tag leaves a cleared crystal with no tag, as it was before any
        // pattern was stored.
        if (crystalNbt.func_82582_d()) {
            // If now empty, drop NBT entirely
            crystal.func_77982_d(null);
        }
    }
}
