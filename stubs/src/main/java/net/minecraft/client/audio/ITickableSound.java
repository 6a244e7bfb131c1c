// Stand-in for the host (Minecraft): a sound updated every tick until it reports done. Not the real product.
package net.minecraft.client.audio;

import net.minecraft.util.ITickable;

public interface ITickableSound extends ISound, ITickable
{
    boolean func_147667_k();
}
