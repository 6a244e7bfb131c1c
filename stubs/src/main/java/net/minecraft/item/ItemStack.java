// Stand-in for the host (Minecraft): a stack of items with count, metadata, NBT and capabilities. Not the real product.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private int meta;
    private NBTTagCompound tag;
    private ICapabilityProvider capabilities;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block, int count, int meta) { this(Item.func_150898_a(block), count, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) { this(item, count, meta, null); }

    public ItemStack(Item item, int count, int meta, @Nullable NBTTagCompound capNbt) {
        this.item = item == null ? Items.field_190931_a : item;
        this.count = count;
        this.meta = Math.max(0, meta);
        if (item != null) this.capabilities = this.item.initCapabilities(this, capNbt);
    }

    public ItemStack(NBTTagCompound nbt) {
        // Capabilities start with no saved data here; Forge passes the stack's "ForgeCaps"
        // compound to them.
        this(ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id"))),
                nbt.func_74771_c("Count"), nbt.func_74765_d("Damage"), null);
        if (nbt.func_150297_b("tag", 10)) this.tag = nbt.func_74775_l("tag");
    }

    public boolean func_190926_b() { return this == field_190927_a || item == Items.field_190931_a || count <= 0; }
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
    public int func_77960_j() { return meta; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int count) { this.count = count; }
    public void func_190917_f(int n) { func_190920_e(count + n); }
    public void func_190918_g(int n) { func_190917_f(-n); }
    public int func_77976_d() { return func_190926_b() ? 64 : item.getItemStackLimit(this); }
    public boolean func_77985_e() { return func_77976_d() > 1; }

    public ItemStack func_77979_a(int n) {
        int taken = Math.min(n, count);
        ItemStack split = func_77946_l();
        split.func_190920_e(taken);
        func_190918_g(taken);
        return split;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        // The copy gets fresh capabilities; Forge hands it this stack's serialized capability
        // data.
        ItemStack copy = new ItemStack(item, count, meta);
        if (tag != null) copy.tag = tag.func_74737_b();
        return copy;
    }

    public boolean func_77942_o() { return tag != null; }
    @Nullable public NBTTagCompound func_77978_p() { return tag; }
    public void func_77982_d(@Nullable NBTTagCompound tag) { this.tag = tag; }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation id = item.getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) count);
        nbt.func_74777_a("Damage", (short) meta);
        // Capability data is not saved; Forge also writes it under "ForgeCaps" when it is not
        // empty.
        if (tag != null) nbt.func_74782_a("tag", tag.func_74737_b());
        return nbt;
    }

    public String func_82833_r() {
        if (tag != null && tag.func_74775_l("display").func_150297_b("Name", 8)) return tag.func_74775_l("display").func_74779_i("Name");
        return item.func_77653_i(this);
    }

    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return !func_190926_b() && capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return func_190926_b() || capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    public boolean func_77969_a(ItemStack other) { return !other.func_190926_b() && item == other.item && meta == other.meta; }

    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a == b || (!a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b));
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        // Capabilities are not compared; Forge also requires compatible capabilities, which this
        // method and the next one skip.
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.count == b.count && a.item == b.item && a.meta == b.meta && func_77970_a(a, b);
    }

    /**
     * Names the item by registry name, where Minecraft uses the item's unlocalized name.
     */
    @Override public String toString() { return count + "x" + item.getRegistryName() + "@" + meta; }
}
