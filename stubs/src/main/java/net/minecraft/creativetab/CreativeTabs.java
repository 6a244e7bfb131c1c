// Stand-in for the host (Minecraft): a creative inventory tab. Not the real product.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78027_g = new CreativeTabs("search");

    private final String label;

    public CreativeTabs(String label) { this.label = label; }

}
