// Stand-in for the host (Minecraft): a registered sound. Not the real product.
package net.minecraft.util;

import standin.Game;

public class SoundEvent {
    private final ResourceLocation soundName;
    private ResourceLocation registryName;

    public SoundEvent(ResourceLocation soundName) { this.soundName = soundName; }

    /**
     * A second call just overwrites the name; Forge throws IllegalStateException.
     */
    public SoundEvent setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public SoundEvent setRegistryName(String name) { return setRegistryName(Game.name(name)); }
    public ResourceLocation getRegistryName() { return registryName; }
    @Override public String toString() { return String.valueOf(soundName); }
}
