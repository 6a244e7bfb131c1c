// Stand-in for the host (Forge): the physical/logical side. Not the real product.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER;

}
