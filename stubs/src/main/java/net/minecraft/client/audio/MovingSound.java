// Stand-in for the host (Minecraft): a positioned sound that updates itself each tick until done. Not the real product.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class MovingSound extends PositionedSound implements ITickableSound
{
    protected boolean field_147668_j;

    protected MovingSound(SoundEvent soundEvent, SoundCategory category)
    {
        super(soundEvent, category);
    }

    @Override
    public boolean func_147667_k()
    {
        return field_147668_j;
    }
}
