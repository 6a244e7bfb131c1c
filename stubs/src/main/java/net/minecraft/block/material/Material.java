// Stand-in for the host (Minecraft): block materials. Not the real product.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false);
    public static final Material field_151573_f = new Material(false);
    public static final Material field_151576_e = new Material(false);
    public static final Material field_151586_h = new Material(true);

    private final boolean liquid;

    public Material(boolean liquid) { this.liquid = liquid; }

    public boolean func_76224_d() { return liquid; }
}
