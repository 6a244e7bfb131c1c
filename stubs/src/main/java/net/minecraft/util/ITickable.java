// Stand-in for the host (Minecraft): something updated each tick. Not the real product.
package net.minecraft.util;

public interface ITickable { void func_73660_a(); }
