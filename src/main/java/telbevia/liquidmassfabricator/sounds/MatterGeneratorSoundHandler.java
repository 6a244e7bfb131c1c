/*
 * Keeps one looping MatterGeneratorSound per working liquid matter generator in the client world,
 * checking every loaded tile entity at the end of each client tick. SOUNDS maps a block position
 * to its playing sound, and a position not seen working this tick has its sound stopped and
 * dropped. When a generator goes from accelerated to normal, ACCELERATION_GRACE_PERIOD holds the
 * accelerated sound for a short countdown before switching. A switch to accelerated happens at
 * once. Leaving the world stops and clears everything.
 */
package telbevia.liquidmassfabricator.sounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;

@Mod.EventBusSubscriber(modid = "liquidmassfabricator", value = Side.CLIENT)
public class MatterGeneratorSoundHandler {

    private static final Map<BlockPos, MatterGeneratorSound> SOUNDS = new HashMap<>();
    private static final Map<BlockPos, Integer> ACCELERATION_GRACE_PERIOD = new HashMap<>();
    /**
     * With 10, a downgrade is held for ten ticks: the countdown runs from 10 down to 1, and the
     * switch to the normal sound happens on the eleventh tick.
     */
    private static final int ACCELERATION_GRACE_TICKS = 10;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, after the tick's work, so START-phase events are ignored.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        // No world means no generators; stopAll also drops grace entries so none carry over into
        // the next world.
        if (mc.field_71441_e == null) {
            stopAll(mc);
            return;
        }

        Set<BlockPos> activePositions = new HashSet<>();

        for (TileEntity te : mc.field_71441_e.field_147482_g) {
            if (!(te instanceof TileEntityLiquidMatterGenerator)) continue;

            TileEntityLiquidMatterGenerator generator = (TileEntityLiquidMatterGenerator) te;
            BlockPos pos = generator.func_174877_v();

            // A stopped generator loses its sound and any pending grace countdown, and is left out
            // of activePositions.
            if (!generator.isSoundWorking()) {
                stop(pos, mc);
                ACCELERATION_GRACE_PERIOD.remove(pos);
                continue;
            }

            activePositions.add(pos);

            boolean accelerated = generator.isSoundAccelerated();
            MatterGeneratorSound current = SOUNDS.get(pos);

            // A sound that finished on its own, for example because its block left the loaded
            // area, is removed here so the branch below starts a fresh one in the same tick.
            if (current != null && current.func_147667_k()) {
                mc.func_147118_V().func_147683_b(current);
                SOUNDS.remove(pos);
                ACCELERATION_GRACE_PERIOD.remove(pos);
                current = null;
            }

            // A new sound always matches the current state, so no grace countdown applies to it.
            if (current == null) {
                ACCELERATION_GRACE_PERIOD.remove(pos);
                SoundEvent sound = accelerated
                        ? ModSounds.MATTER_GENERATOR_ACCELERATED
                        : ModSounds.MATTER_GENERATOR;

                MatterGeneratorSound newSound = new MatterGeneratorSound(
                        mc.field_71441_e, pos, sound,
                        accelerated ? 0.8F : 0.6F, 1.0F, accelerated
                );

                SOUNDS.put(pos, newSound);
                mc.func_147118_V().func_147682_a(newSound);

            } else {
                // Handle acceleration state changes with grace period
                if (current.isAccelerated() && !accelerated) {
                    // Transitioning from accelerated to normal - use grace period
                    Integer countdown = ACCELERATION_GRACE_PERIOD.get(pos);
                    if (countdown == null) {
                        // Start grace period
                        ACCELERATION_GRACE_PERIOD.put(pos, ACCELERATION_GRACE_TICKS);
                        // Keep current accelerated sound, don't stop it yet
                        continue;
                    } else if (countdown > 1) {
                        // Keep countdown
                        ACCELERATION_GRACE_PERIOD.put(pos, countdown - 1);
                        // Keep current accelerated sound
                        continue;
                    } else {
                        // Grace period expired, now allow transition to normal
                        ACCELERATION_GRACE_PERIOD.remove(pos);
                    }
                }

                // Clear grace period if we're accelerated now
                if (accelerated) {
                    // Going back to accelerated cancels a pending downgrade, so the accelerated
                    // sound simply keeps playing.
                    ACCELERATION_GRACE_PERIOD.remove(pos);
                }

                // Reached with differing states only for an upgrade, or for a downgrade whose
                // countdown has run out.
                if (current.isAccelerated() != accelerated) {
                    // Actually transition (either to accelerated, or from accelerated to normal after grace period)
                    stop(pos, mc);
                    SoundEvent sound = accelerated
                            ? ModSounds.MATTER_GENERATOR_ACCELERATED
                            : ModSounds.MATTER_GENERATOR;

                    MatterGeneratorSound newSound = new MatterGeneratorSound(
                            mc.field_71441_e, pos, sound,
                            accelerated ? 0.8F : 0.6F, 1.0F, accelerated
                    );

                    SOUNDS.put(pos, newSound);
                    mc.func_147118_V().func_147682_a(newSound);
                }
            }
        }

        // Stop and remove sounds that are no longer active
        Iterator<Map.Entry<BlockPos, MatterGeneratorSound>> it = SOUNDS.entrySet().iterator();
        // Catches positions whose tile entity is gone from the loaded list, which the loop above
        // never visits.
        while (it.hasNext()) {
            Map.Entry<BlockPos, MatterGeneratorSound> entry = it.next();
            if (!activePositions.contains(entry.getKey())) {
                MatterGeneratorSound s = entry.getValue();
                s.stop();
                mc.func_147118_V().func_147683_b(s);
                ACCELERATION_GRACE_PERIOD.remove(entry.getKey());
                it.remove();
            }
        }
    }

    /**
     * Check if a generator at the given position is in the acceleration grace period.
     */
    public static boolean isAccelerationGracePeriod(BlockPos pos) {
        Integer countdown = ACCELERATION_GRACE_PERIOD.get(pos);
        // True while a countdown is pending, that is, during the ten ticks after a downgrade was
        // first seen; a position never in the map gives false.
        return countdown != null && countdown > 0;
    }

    /**
     * Removing from SOUNDS first means a later lookup starts a new sound; clearing the grace map
     * is left to the caller.
     */
    private static void stop(BlockPos pos, Minecraft mc) {
        MatterGeneratorSound s = SOUNDS.remove(pos);
        if (s != null) {
            s.stop();
            mc.func_147118_V().func_147683_b(s);
        }
    }

    private static void stopAll(Minecraft mc) {
        for (MatterGeneratorSound s : SOUNDS.values()) {
            s.stop();
            mc.func_147118_V().func_147683_b(s);
        }
        SOUNDS.clear();
        ACCELERATION_GRACE_PERIOD.clear();
    }
}
