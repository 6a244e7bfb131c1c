// Stand-in for the host (Minecraft): a chat text. Not the real product.
package net.minecraft.util.text;

public interface ITextComponent {
    String func_150260_c();
    String func_150254_d();
}
