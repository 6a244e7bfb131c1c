// Stand-in for the host (Forge): a fluid type. Not the real product.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class Fluid {
    protected final String fluidName;
    protected final ResourceLocation still;
    protected final ResourceLocation flowing;
    protected int density = 1000;
    protected int viscosity = 1000;
    protected int temperature = 300;
    protected Block block;

    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing) {
        this.fluidName = fluidName.toLowerCase(java.util.Locale.ROOT);
        this.still = still;
        this.flowing = flowing;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    /**
     * A second, different block simply replaces the first here; Forge keeps the first block and
     * only logs a warning.
     */
    public Fluid setBlock(Block block) {
        this.block = block;
        return this;
    }

    public String getName() {
        return fluidName;
    }

    public ResourceLocation getStill() {
        return still;
    }

    public ResourceLocation getFlowing() {
        return flowing;
    }

    @Override
    public String toString() {
        return "Fluid[" + fluidName + "]";
    }
}
