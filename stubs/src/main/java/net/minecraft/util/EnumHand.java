// Stand-in for the host (Minecraft): the two hands. Not the real product.
package net.minecraft.util;

public enum EnumHand { MAIN_HAND, OFF_HAND }
