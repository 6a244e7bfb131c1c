// Stand-in for the host (IC2 Classic): one machine recipe, input to output with metadata. Not the real product.
package ic2.api.recipe;

import net.minecraft.nbt.NBTTagCompound;

public class MachineRecipe<I, O> {
    private final I input;
    private final O output;
    private final NBTTagCompound metadata;

    public MachineRecipe(I input, O output, NBTTagCompound metadata) {
        this.input = input;
        this.output = output;
        this.metadata = metadata;
    }

    public I getInput() { return input; }
    public O getOutput() { return output; }
    public NBTTagCompound getMetaData() { return metadata; }
}
