/*
 * Keeps an ordered list of template entries, each a pattern stack with a uu amount, plus a
 * selected index and a one-slot inventory for a memory crystal. Templates enter through
 * addTemplate, importFromCrystal, a network replacement or loading from NBT, and leave through
 * removal, clearing or export onto the crystal. Each time the list shrinks or is replaced, the
 * selection is pulled back into range. Saving writes the list, the selection and the crystal, and
 * loading rebuilds them in that order of fields.
 */
package telbevia.liquidmassfabricator.tile;

import ic2.core.block.base.tile.TileEntityBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

import telbevia.liquidmassfabricator.items.MemoryCrystalData;
import telbevia.liquidmassfabricator.storage.TemplateEntry;

public class TileEntityTemplateStorage extends TileEntityBlock
{
    /**
     * List order defines the indices used by the selection, getTemplate, removeTemplate and
     * exportToCrystal. addTemplate rejects duplicate patterns, but network replacement and loading
     * do not.
     */
    private final List<TemplateEntry> templates = new ArrayList<>();
    /**
     * The single slot, index 0, holds the crystal that import and export work on, saved under
     * "MemoryCrystal".
     */
    private final InventoryBasic crystalInventory = new InventoryBasic("Memory Crystal", false, 1);

    /**
     * Kept within 0 to size minus 1, or 0 when the list is empty, so a value of 0 does not prove
     * an entry exists and getTemplate may still return null.
     */
    private int selectedTemplate = 0;

    public int getSelectedTemplate()
    {
        return this.selectedTemplate;
    }

    public int getTemplateCount()
    {
        return this.templates.size();
    }

    public InventoryBasic getCrystalInventory()
    {
        return this.crystalInventory;
    }

    public int getMaxTemplates()
    {
        // No limit applies, and addTemplate does not consult this value.
        return Integer.MAX_VALUE;
    }

    public List<TemplateEntry> getTemplates()
    {
        // A read-only view that still reflects later changes to the list.
        return Collections.unmodifiableList(this.templates);
    }

    /**
     * Replaces the whole list with new entries built from each non-null input, without the uu or
     * duplicate checks of addTemplate, and does not flag the tile as changed.
     */
    public void setTemplatesFromNetwork(List<TemplateEntry> newTemplates)
    {
        this.templates.clear();

        if (newTemplates != null)
            for (TemplateEntry entry : newTemplates)
            {
                if (entry != null)
                    this.templates.add(new TemplateEntry(entry.getPattern(), entry.getUu()));
            }

        // With the selection at 5 and 3 entries received, it becomes 2.
        if (this.selectedTemplate >= this.templates.size())
            this.selectedTemplate = Math.max(0, this.templates.size() - 1);
    }

    /**
     * Clamps into range: -3 becomes 0; with 4 entries, 9 becomes 3; with an empty list, any value
     * becomes 0.
     */
    public void setSelectedTemplate(int index)
    {
        if (index < 0)
            index = 0;

        if (index >= this.templates.size())
            index = Math.max(0, this.templates.size() - 1);

        this.selectedTemplate = index;
        func_70296_d();
    }

    public TemplateEntry getTemplate(int index)
    {
        if (index >= 0 && index < this.templates.size())
            return this.templates.get(index);

        return null;
    }

    /**
     * Rejects a null or empty pattern, a negative, NaN or infinite uu, and a pattern already
     * stored; zero uu is accepted. The entry is appended, so existing indices stay the same.
     */
    public boolean addTemplate(ItemStack pattern, double uu)
    {
        if (pattern == null || pattern.func_190926_b())
            return false;

        if (uu < 0.0D || Double.isNaN(uu) || Double.isInfinite(uu))
            return false;

        if (hasTemplate(pattern))
            return false;

        this.templates.add(new TemplateEntry(pattern, uu));
        func_70296_d();
        return true;
    }

    // Compares item, metadata and tags while ignoring stack size
    private boolean isSamePattern(ItemStack first, ItemStack second)
    {
        if (first == null || first.func_190926_b() || second == null || second.func_190926_b())
            return false;

        // Works on copies so that setting the count to 1 leaves the caller's stacks unchanged.
        ItemStack a = first.func_77946_l();
        ItemStack b = second.func_77946_l();

        a.func_190920_e(1);
        b.func_190920_e(1);

        // The item and then the metadata are compared before the tag comparison below.
        if (a.func_77973_b() != b.func_77973_b())
            return false;

        if (a.func_77960_j() != b.func_77960_j())
            return false;

        return ItemStack.func_77970_a(a, b);
    }

    /**
     * A linear scan; because size is ignored, a stack of 1 and a stack of 64 of the same item
     * count as the same pattern.
     */
    public boolean hasTemplate(ItemStack pattern)
    {
        if (pattern == null || pattern.func_190926_b())
            return false;

        for (TemplateEntry entry : this.templates)
        {
            ItemStack stored = entry.getPattern();

            if (isSamePattern(stored, pattern))
                return true;
        }

        return false;
    }

    /**
     * Later entries shift down by one, and the selection is only clamped, not moved with them.
     * With 3 entries and selection 1, removing index 0 leaves selection 1, which now points to the
     * former third entry.
     */
    public boolean removeTemplate(int index)
    {
        if (index < 0 || index >= this.templates.size())
            return false;

        this.templates.remove(index);

        if (this.selectedTemplate >= this.templates.size())
            this.selectedTemplate = Math.max(0, this.templates.size() - 1);

        func_70296_d();
        return true;
    }

    public void clearTemplates()
    {
        this.templates.clear();
        this.selectedTemplate = 0;
        func_70296_d();
    }

    /**
     * Repeats the checks of addTemplate, so a false result can mean an empty slot, no pattern, bad
     * uu or a duplicate. The crystal stays in the slot.
     */
    public boolean importFromCrystal()
    {
        ItemStack crystal = this.crystalInventory.func_70301_a(0);

        if (crystal.func_190926_b())
            return false;

        if (!MemoryCrystalData.hasPattern(crystal))
            return false;

        ItemStack pattern = MemoryCrystalData.getPattern(crystal);
        double uu = MemoryCrystalData.getPatternUu(crystal);

        if (pattern.func_190926_b())
            return false;

        if (uu < 0.0D || Double.isNaN(uu) || Double.isInfinite(uu))
            return false;

        if (hasTemplate(pattern))
            return false;

        return addTemplate(pattern, uu);
    }

    /**
     * Writes the entry onto the crystal stack itself, replacing any pattern it held, and flags
     * both the inventory and the tile as changed.
     */
    public boolean exportToCrystal(int index)
    {
        if (index < 0 || index >= this.templates.size())
            return false;

        ItemStack crystal = this.crystalInventory.func_70301_a(0);

        if (crystal.func_190926_b())
            return false;

        TemplateEntry entry = this.templates.get(index);

        if (entry == null)
            return false;

        ItemStack pattern = entry.getPattern();

        if (pattern.func_190926_b())
            return false;

        MemoryCrystalData.setPattern(crystal, pattern, entry.getUu());
        this.crystalInventory.func_70296_d();
        func_70296_d();

        return true;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        super.func_189515_b(compound);

        NBTTagList list = new NBTTagList();

        for (TemplateEntry entry : this.templates)
        {
            list.func_74742_a(entry.writeToNBT());
        }

        compound.func_74782_a("Templates", list);
        compound.func_74768_a("SelectedTemplate", this.selectedTemplate);

        NBTTagCompound crystalNBT = new NBTTagCompound();

        // An empty slot is saved as an empty compound.
        if (!this.crystalInventory.func_70301_a(0).func_190926_b())
            this.crystalInventory.func_70301_a(0).func_77955_b(crystalNBT);

        compound.func_74782_a("MemoryCrystal", crystalNBT);

        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);

        // Read before the list is rebuilt and clamped against it at the end.
        this.selectedTemplate = compound.func_74762_e("SelectedTemplate");

        if (this.selectedTemplate < 0)
            this.selectedTemplate = 0;

        // The slot is cleared first so that a missing or empty saved crystal does not leave the
        // previous one in place.
        this.crystalInventory.func_70299_a(0, ItemStack.field_190927_a);

        if (compound.func_150297_b("MemoryCrystal", Constants.NBT.TAG_COMPOUND))
        {
            NBTTagCompound crystalNBT = compound.func_74775_l("MemoryCrystal");
            ItemStack crystal = new ItemStack(crystalNBT);

            if (!crystal.func_190926_b())
                this.crystalInventory.func_70299_a(0, crystal);
        }

        this.templates.clear();

        // A wrong tag type leaves the list empty.
        if (!compound.func_150297_b("Templates", Constants.NBT.TAG_LIST))
            return;

        NBTTagList list = compound.func_150295_c("Templates", Constants.NBT.TAG_COMPOUND);

        for (int i = 0; i < list.func_74745_c(); i++)
        {
            // Entries that readFromNBT returns as null are skipped, which shifts later indices
            // down.
            TemplateEntry entry = TemplateEntry.readFromNBT((NBTTagCompound) list.func_179238_g(i));

            if (entry != null)
                this.templates.add(entry);
        }

        // A saved selection of 4 with only 2 entries loaded becomes 1.
        if (this.selectedTemplate >= this.templates.size())
            this.selectedTemplate = Math.max(0, this.templates.size() - 1);
    }
}
