/*
 * A single shared instance that forwards to the static UuGraph, so every caller reads and writes
 * the same values. build only propagates seeds and recipes already added, so loadScanValues or
 * add, and addResolver, come before it, with get afterwards.
 */
package telbevia.liquidmassfabricator.uu;

import net.minecraft.item.ItemStack;

public final class UuIndex {

    public static final UuIndex instance = new UuIndex();

    private UuIndex() {
    }

    public void add(ItemStack stack, double value) {
        UuGraph.set(stack, value);
    }

    public double get(ItemStack stack) {
        // Raw UU-Matter value
        return UuGraph.get(stack);
    }

    public double getInBuckets(ItemStack stack) {
        // Converts UU value to buckets assuming 1E5 Matter -> 1 bucket
        double v = get(stack);
        if (v == Double.POSITIVE_INFINITY) {
            return Double.POSITIVE_INFINITY;
        }
        // For example, a raw value of 250000 gives 2.5 buckets.
        return v * 1e-5;
    }

    public void clear() {
        UuGraph.clear();
    }

    public void addResolver(IRecipeResolver resolver) {
        if (resolver == null) {
            return;
        }
        UuGraph.addTransformations(resolver.getTransformations());
    }

    public void build() {
        UuGraph.build();
    }

    public int loadScanValues() {
        return UuValueLoader.load();
    }
}
