package telbevia.liquidmassfabricator.sounds;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

// This class manages sound event registration for the mod, specifically for the Matter Generator's normal and accelerated sounds.
public class ModSounds {

    /**
     * These stay null until registerSounds runs; the generator sound handler reads them when it
     * creates sounds.
     */
    public static SoundEvent MATTER_GENERATOR;
    public static SoundEvent MATTER_GENERATOR_ACCELERATED;

    // Register sounds with Forge
    @Mod.EventBusSubscriber(modid = "liquidmassfabricator")
    public static class Registration {

        @SubscribeEvent
        public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
            MATTER_GENERATOR = register(event, "matter_generator");
            MATTER_GENERATOR_ACCELERATED = register(event, "matter_generator_accelerated");
        }
    }

    // Register a SoundEvent by name
    private static SoundEvent register(RegistryEvent.Register<SoundEvent> event, String name) {
        // The same location serves as the event's sound id and as its registry name, under the
        // liquidmassfabricator domain.
        ResourceLocation loc = new ResourceLocation("liquidmassfabricator", name);
        SoundEvent sound = new SoundEvent(loc);
        sound.setRegistryName(loc);
        event.getRegistry().register(sound);
        return sound;
    }
}
