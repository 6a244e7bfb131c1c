// Stand-in for the host (Minecraft): the six directions. Not the real product.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public static final EnumFacing[] field_82609_l = values();
    private final int x, y, z;

    EnumFacing(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int func_82601_c() { return x; }
    public int func_96559_d() { return y; }
    public int func_82599_e() { return z; }
    public int func_176745_a() { return ordinal(); }
    public EnumFacing func_176734_d() { return values()[ordinal() ^ 1]; }
    public static EnumFacing func_82600_a(int index) { return values()[Math.abs(index % 6)]; }
    public String func_176610_l() { return name().toLowerCase(); }
}
