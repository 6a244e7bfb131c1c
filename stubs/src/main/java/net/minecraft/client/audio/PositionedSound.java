// Stand-in for the host (Minecraft): a sound at a position with volume, pitch and repeat settings. Not the real product.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

/**
 * This stub returns volume and pitch exactly as they are set, unlike Minecraft, which multiplies
 * them by the resolved sound's own volume and pitch.
 */
public abstract class PositionedSound implements ISound
{
    protected final SoundEvent soundEvent;
    protected final SoundCategory category;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;

    protected PositionedSound(SoundEvent soundEvent, SoundCategory category)
    {
        this.soundEvent = soundEvent;
        this.category = category;
    }

    public SoundEvent getSoundEvent()
    {
        return soundEvent;
    }

    public SoundCategory getCategory()
    {
        return category;
    }

    public float getVolume()
    {
        return field_147662_b;
    }

    public float getPitch()
    {
        return field_147663_c;
    }

    public float getXPosF()
    {
        return field_147660_d;
    }

    public float getYPosF()
    {
        return field_147661_e;
    }

    public float getZPosF()
    {
        return field_147658_f;
    }

    public boolean canRepeat()
    {
        return field_147659_g;
    }

    public int getRepeatDelay()
    {
        return field_147665_h;
    }
}
