// Stand-in for the host (Minecraft): result of a use. Not the real product.
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
