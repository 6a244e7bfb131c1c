// Stand-in for the host (IC2 Classic): a matched machine recipe, its output and what is left of the input. Not the real product.
package ic2.api.recipe;

public class MachineRecipeResult<RI, RO, I> {
    private final MachineRecipe<RI, RO> recipe;
    private final RO output;
    private final I adjustedInput;

    public MachineRecipeResult(MachineRecipe<RI, RO> recipe, RO output, I adjustedInput) {
        this.recipe = recipe;
        this.output = output;
        this.adjustedInput = adjustedInput;
    }

    public MachineRecipe<RI, RO> getRecipe() { return recipe; }
    public RO getOutput() { return output; }
}
