/*
 * Pairs one pattern item stack with a numeric uu value and converts the pair to an NBT compound
 * and back, so writeToNBT and readFromNBT must keep the same Pattern and Uu keys.
 */
package telbevia.liquidmassfabricator.storage;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class TemplateEntry {
    private ItemStack pattern;
    private double uu;

    public TemplateEntry(ItemStack pattern, double uu) {
        // Keep a private copy of the pattern, reduced to a stack size of one
        this.pattern = pattern.func_77946_l();
        this.pattern.func_190920_e(1);
        this.uu = uu;
    }

    public ItemStack getPattern() {
        return pattern.func_77946_l();
    }

    public double getUu() {
        return uu;
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagCompound patternNBT = new NBTTagCompound();
        pattern.func_77955_b(patternNBT);
        nbt.func_74782_a("Pattern", patternNBT);
        nbt.func_74780_a("Uu", uu);
        return nbt;
    }

    public static TemplateEntry readFromNBT(NBTTagCompound nbt) {
        // Yields null rather than an entry when the Pattern tag is missing or the rebuilt stack
        // fails the func_190926_b check, so callers must handle null.
        if (!nbt.func_74764_b("Pattern")) return null;
        NBTTagCompound patternNBT = nbt.func_74775_l("Pattern");
        ItemStack pattern = new ItemStack(patternNBT);
        if (pattern.func_190926_b()) return null;
        double uu = nbt.func_74769_h("Uu");
        return new TemplateEntry(pattern, uu);
    }
}
