// Stand-in for the host (Minecraft): the vanilla blocks the stand-in needs. Not the real product.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block field_150350_a = new Block(Material.field_151579_a).setRegistryName("minecraft:air");
}
