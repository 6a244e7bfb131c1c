// Stand-in for the host (Minecraft): an item type. Not the real product.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import standin.Game;

public class Item {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    private ResourceLocation registryName;
    private String unlocalizedName = "";
    protected int field_77777_bU = 64;
    protected boolean field_77787_bX;
    private CreativeTabs tab;

    public static Item func_150898_a(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? Items.field_190931_a : item;
    }

    public Item func_77655_b(String name) { unlocalizedName = name; return this; }
    public String func_77658_a() { return "item." + unlocalizedName; }
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }
    public String func_77653_i(ItemStack stack) { return I18n.func_135052_a(func_77667_c(stack) + ".name").trim(); }
    public Item func_77637_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_77640_w() { return tab; }
    public Item func_77625_d(int size) { field_77777_bU = size; return this; }
    public int func_77639_j() { return field_77777_bU; }
    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }
    public Item func_77627_a(boolean subtypes) { field_77787_bX = subtypes; return this; }

    public final Item setRegistryName(String name) { return setRegistryName(Game.name(name)); }
    /**
     * Overwrites any name set before, where Forge throws an IllegalStateException once a registry
     * name is already set.
     */
    public final Item setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final ResourceLocation getRegistryName() { return registryName; }

    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) items.add(new ItemStack(this));
    }

    protected boolean func_194125_a(CreativeTabs tab) {
        // An item with no tab still shows in the search tab here, while Minecraft lists an item
        // under search only when it has a tab of its own.
        return tab != null && (tab == func_77640_w() || tab == CreativeTabs.field_78027_g);
    }

    /** Forge: the capabilities a new stack of this item gets, or null. */
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) { return null; }

    @Override public String toString() { return "Item{" + registryName + "}"; }
}
