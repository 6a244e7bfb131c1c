// Stand-in for the host (Minecraft): keeps the playing sounds; each tick updates the tickable ones and drops finished ones. Not the real product.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler
{
    /** The sounds playing now, in the order started. */
    public final List<ISound> playing = new ArrayList<ISound>();

    public void func_147682_a(ISound sound)
    {
        if (!playing.contains(sound))
        {
            playing.add(sound);
        }
    }

    public void func_147683_b(ISound sound)
    {
        playing.remove(sound);
    }

    /** One client tick of the sound system. */
    public void update()
    {
        for (ISound sound : new ArrayList<ISound>(playing))
        {
            if (sound instanceof ITickableSound)
            {
                ITickableSound tickable = (ITickableSound) sound;
                tickable.func_73660_a();
                if (tickable.func_147667_k())
                {
                    playing.remove(sound);
                }
            }
        }
    }
}
