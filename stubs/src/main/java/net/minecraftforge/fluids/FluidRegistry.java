// Stand-in for the host (Forge): registry of fluids by name and of fluids that have a bucket. Not the real product.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FluidRegistry {
    private static final Map<String, Fluid> FLUIDS = new HashMap<String, Fluid>();
    private static final Set<Fluid> BUCKET_FLUIDS = new HashSet<Fluid>();

    /** False when a fluid of that name is already registered. */
    public static boolean registerFluid(Fluid fluid) {
        if (FLUIDS.containsKey(fluid.getName())) {
            return false;
        }
        FLUIDS.put(fluid.getName(), fluid);
        return true;
    }

    public static boolean isFluidRegistered(Fluid fluid) {
        return fluid != null && FLUIDS.containsKey(fluid.getName());
    }

    public static boolean isFluidRegistered(String fluidName) {
        return FLUIDS.containsKey(fluidName);
    }

    public static Fluid getFluid(String fluidName) {
        return FLUIDS.get(fluidName);
    }

    /** Gives the fluid a filled universal bucket (registering the fluid if needed). */
    public static boolean addBucketForFluid(Fluid fluid) {
        if (!isFluidRegistered(fluid)) {
            registerFluid(fluid);
        }
        UniversalBucket.get();
        return BUCKET_FLUIDS.add(getFluid(fluid.getName()));
    }

    static boolean hasBucket(Fluid fluid) {
        return BUCKET_FLUIDS.contains(fluid);
    }
}
