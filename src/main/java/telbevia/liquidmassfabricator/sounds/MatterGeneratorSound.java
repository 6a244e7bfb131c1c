/*
 * Looping positional sound for one liquid matter generator, created and replaced by
 * MatterGeneratorSoundHandler. Each update ends the sound once the player, the loaded block or a
 * working generator is gone, or once setActive(false) has run. Otherwise it sets the volume from
 * the listener's distance: full within 5 blocks, silent from 15, and linear in between.
 */
package telbevia.liquidmassfabricator.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;

public class MatterGeneratorSound extends MovingSound {

    private final World world;
    private final BlockPos pos;
    private final boolean accelerated;

    private boolean active;

    public MatterGeneratorSound(
            World world,
            BlockPos pos,
            SoundEvent soundEvent,
            float volume,
            float pitch,
            boolean accelerated
    ) {
        super(soundEvent, SoundCategory.BLOCKS);

        this.world = world;
        this.pos = pos;
        this.accelerated = accelerated;

        // Base MovingSound fields
        this.field_147660_d = pos.func_177958_n() + 0.5F;
        this.field_147661_e = pos.func_177956_o() + 0.5F;
        this.field_147658_f = pos.func_177952_p() + 0.5F;

        this.field_147662_b = volume;
        this.field_147663_c = pitch;

        this.field_147659_g = true; // repeat
        this.field_147665_h = 0;     // repeat delay

        this.active = true;
    }

    public boolean isAccelerated() {
        return accelerated;
    }

    /**
     * Turning the sound off marks it finished immediately. Turning it back on does not clear that
     * mark, so a stopped sound can't resume and the handler creates a new one.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            this.field_147668_j = true;
        }
    }

    @Override
    public void func_73660_a() {
        Minecraft mc = Minecraft.func_71410_x();
        // Any failed check marks the sound finished; the handler sees this and discards it on its
        // next tick.
        if (mc == null || mc.field_71439_g == null || world == null) {
            this.field_147668_j = true;
            return;
        }

        // Chunk / block validity
        if (!world.func_175667_e(pos) || world.func_175623_d(pos)) {
            this.field_147668_j = true;
            return;
        }

        if (!active) {
            this.field_147668_j = true;
            return;
        }

        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof TileEntityLiquidMatterGenerator)) {
            this.field_147668_j = true;
            return;
        }

        TileEntityLiquidMatterGenerator generator = (TileEntityLiquidMatterGenerator) te;
        if (!generator.isSoundWorking()) {
            this.field_147668_j = true;
            return;
        }

        // Compute listener distance
        double distSq = mc.field_71439_g.func_174818_b(pos);

        final double INNER = 5.0;
        final double OUTER = 15.0;

        // Beyond 15 blocks the sound stays alive but muted, so it can become audible again without
        // being restarted.
        if (distSq >= (OUTER * OUTER)) {
            this.field_147662_b = 0.0F;
            return;
        }

        if (distSq <= (INNER * INNER)) {
            this.field_147662_b = accelerated ? 0.8F : 0.6F;
            return;
        }

        // Fade in-between
        double dist = Math.sqrt(distSq);
        // Linear fade by distance: at 10 blocks, t is 0.5, giving a volume of 0.4 for the
        // accelerated sound and 0.3 for the normal one.
        double t = (dist - INNER) / (OUTER - INNER);
        double factor = 1.0 - t;

        float maxVol = accelerated ? 0.8F : 0.6F;
        this.field_147662_b = (float) (maxVol * factor);
    }

    public void stop() {
        setActive(false);
    }
}
