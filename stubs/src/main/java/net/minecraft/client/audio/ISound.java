// Stand-in for the host (Minecraft): a sound the sound handler can play. Not the real product.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public interface ISound
{
    SoundEvent getSoundEvent();

    SoundCategory getCategory();

    float getVolume();

    float getPitch();

    float getXPosF();

    float getYPosF();

    float getZPosF();

    boolean canRepeat();

    int getRepeatDelay();
}
