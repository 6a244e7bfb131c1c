/*
 * Derives a UU-matter value for each item and metadata pair. Seed values come in through set and
 * recipes through addTransformation, and build then pushes costs through the recipes until no
 * output gets cheaper. All state is static and shared, so clear wipes seeds, recipes and results
 * together. A value only ever decreases, whether it comes from set or from a recipe, and get
 * reports positive infinity for anything still unvalued. Seeds and recipes must be in place before
 * build, and after propagating it removes unresolved recipes whose inputs and outputs all lie in
 * one closed cycle of unvalued items.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class UuGraph {

    /**
     * A recipe result must beat an item's current value by more than this to count as a change, so
     * floating-point noise around a recipe cycle cannot keep re-queuing the same transformations.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Holds one node per item and metadata. Metadata OreDictionary.WILDCARD_VALUE is a separate
     * key, and a node's value stays positive infinity until something prices it.
     */
    private static final Map<ItemKey, Node> nodes = new HashMap<ItemKey, Node>();
    /**
     * Keeps recipes in insertion order, duplicates included; only the closed-cycle pass in build
     * removes entries.
     */
    private static final List<RecipeTransformation> transformations = new ArrayList<RecipeTransformation>();
    /**
     * Rebuilt by each build: for each exact input key it lists the transformations that consume
     * it, so a cheaper output can re-queue its consumers.
     */
    private static final Map<ItemKey, List<RecipeTransformation>> dependencies = new HashMap<ItemKey, List<RecipeTransformation>>();
    /**
     * The same index for inputs with wildcard metadata, keyed by Item, so a change to any metadata
     * of that item re-queues them.
     */
    private static final Map<Item, List<RecipeTransformation>> wildcardDependencies = new HashMap<Item, List<RecipeTransformation>>();

    private UuGraph() {
    }

    /**
     * Seed values are wiped too, so scan values must be loaded again before the next build.
     */
    public static void clear() {
        nodes.clear();
        transformations.clear();
        dependencies.clear();
        wildcardDependencies.clear();
    }

    /**
     * Lowers the value for the stack's exact item and metadata; a higher or equal value leaves the
     * node unchanged, so seeding the same item twice keeps the cheaper entry. Negative and NaN
     * values are ignored, while positive infinity creates a node that has no value.
     */
    public static void set(ItemStack stack, double value) {
        if (stack == null || stack.func_190926_b() || value < 0 || Double.isNaN(value)) {
            return;
        }

        ItemKey key = new ItemKey(stack);
        Node n = nodes.get(key);
        if (n == null) {
            // The stored stack is a copy forced to count 1, so the caller's stack size plays no
            // part in later lookups.
            ItemStack st = stack.func_77946_l();
            st.func_190920_e(1);
            n = new Node(st);
            nodes.put(key, n);
        }

        if (value < n.value) {
            n.value = value;
        }
    }

    /**
     * Looks up through findNode, so a fixed-metadata query can inherit a wildcard node's value and
     * a wildcard query gets the cheapest metadata of the item.
     */
    public static double get(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return Double.POSITIVE_INFINITY;
        }
        Node n = findNode(stack);
        return n == null ? Double.POSITIVE_INFINITY : n.value;
    }

    /**
     * Returns a count-1 copy of the matched node's stack, or null when nothing matches; a node
     * whose value is still infinite also matches.
     */
    public static ItemStack find(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        Node n = findNode(stack);
        if (n == null) {
            return null;
        }
        // A wildcard node stands for every metadata, so the queried item itself is handed back.
        ItemStack found = (n.stack.func_77960_j() == OreDictionary.WILDCARD_VALUE ? stack : n.stack).func_77946_l();
        found.func_190920_e(1);
        return found;
    }

    public static void addTransformation(RecipeTransformation transformation) {
        if (transformation == null) {
            return;
        }
        transformations.add(transformation);
    }

    public static void addTransformations(List<RecipeTransformation> list) {
        if (list == null) {
            return;
        }
        for (RecipeTransformation t : list) {
            addTransformation(t);
        }
    }

    /**
     * Queues every transformation that uses the changed stack, either by its exact key or through
     * a wildcard input of the same Item, and skips any that is already waiting in queue.
     */
    private static void enqueueDependents(ItemStack stack, List<RecipeTransformation> queue,
            Map<RecipeTransformation, Boolean> queued) {
        if (stack == null || stack.func_190926_b()) {
            return;
        }
        ItemKey key = new ItemKey(stack);
        List<RecipeTransformation> list = dependencies.get(key);
        if (list != null) {
            for (RecipeTransformation t : list) {
                if (queued.containsKey(t)) {
                    continue;
                }
                queue.add(t);
                queued.put(t, Boolean.TRUE);
            }
        }
        List<RecipeTransformation> wildcard = wildcardDependencies.get(stack.func_77973_b());
        if (wildcard != null) {
            for (RecipeTransformation t : wildcard) {
                if (queued.containsKey(t)) {
                    continue;
                }
                queue.add(t);
                queued.put(t, Boolean.TRUE);
            }
        }
    }

    public static void build() {
        // Indexes are rebuilt from the current transformations, so recipes added or removed since
        // the last build are reflected.
        dependencies.clear();
        wildcardDependencies.clear();
        for (RecipeTransformation t : transformations) {
            indexTransformation(t);
        }

        // Runs a work list in the manner of a label-correcting shortest-path search: every
        // transformation is tried once, and each one whose output gets cheaper pulls its consumers
        // back onto the end. The list is read through head and never shrinks, while queued marks
        // the transformations currently waiting so a consumer is not added twice before it runs.
        List<RecipeTransformation> queue = new ArrayList<RecipeTransformation>(transformations);
        int head = 0;
        Map<RecipeTransformation, Boolean> queued = new HashMap<RecipeTransformation, Boolean>();
        for (RecipeTransformation t : transformations) {
            queued.put(t, Boolean.TRUE);
        }

        while (head < queue.size()) {
            RecipeTransformation transformation = queue.get(head++);
            // Clearing the mark before processing lets a later improvement to one of its inputs
            // queue this transformation again.
            queued.remove(transformation);

            List<ItemStack> changedOutputs = processTransformationAndGetChangedOutputs(transformation);
            if (changedOutputs.isEmpty()) {
                continue;
            }

            for (ItemStack out : changedOutputs) {
                enqueueDependents(out, queue, queued);
            }
        }

        // Finally, detect closed cycles and drop the unresolved recipes inside them
        optimizeClosedComponents();
    }

    /**
     * Prices one run of the transformation from the current values and lowers each output's value
     * if the run is cheaper; it returns the outputs that changed.
     */
    private static List<ItemStack> processTransformationAndGetChangedOutputs(RecipeTransformation transformation) {
        List<ItemStack> changedOutputs = new ArrayList<ItemStack>();
        if (transformation.outputs.isEmpty()) {
            return changedOutputs;
        }

        // Example: a cost of 1 with two slots whose cheapest variants are worth 4 each at count 1
        // gives a total of 1 + 4 + 4 = 9, and an output of count 4 is then offered 9 / 4 = 2.25.
        double total = transformation.transformCost;

        for (List<ItemStack> variants : transformation.inputs) {
            double best = Double.POSITIVE_INFINITY;
            for (ItemStack item : variants) {
                double value = get(item);
                if (value < Double.POSITIVE_INFINITY) {
                    // A variant's cost scales with its stack count, and the cheapest priced
                    // variant stands for the slot.
                    double variantCost = value * item.func_190916_E();
                    if (variantCost < best) {
                        best = variantCost;
                    }
                }
            }
            // A single slot with no priced variant means the recipe cannot be priced yet; it may
            // run again when a consumed item gains a value and re-queues it.
            if (best == Double.POSITIVE_INFINITY) {
                return changedOutputs;
            }
            total += best;
        }

        // Every output is charged the full total divided by its own count; the total is not split
        // between several outputs.
        for (ItemStack output : transformation.outputs) {
            if (output == null || output.func_190926_b()) {
                continue;
            }
            int count = output.func_190916_E();
            if (count <= 0) {
                continue;
            }
            double val = total / count;
            // Creates the node on first use, keyed by the output's exact metadata.
            Node outNode = findOrCreateNode(output);
            if (val + EPSILON < outNode.value) {
                outNode.value = val;
                changedOutputs.add(output);
            }
        }

        return changedOutputs;
    }

    /**
     * Files the transformation under each non-empty input: wildcard-metadata inputs by Item, the
     * others by exact key. The contains checks keep one recipe from being listed twice when the
     * same item appears in several slots or variants.
     */
    private static void indexTransformation(RecipeTransformation transformation) {
        if (transformation == null) {
            return;
        }

        for (List<ItemStack> variants : transformation.inputs) {
            if (variants == null) {
                continue;
            }
            for (ItemStack input : variants) {
                if (input == null || input.func_190926_b()) {
                    continue;
                }
                if (input.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
                    Item item = input.func_77973_b();
                    List<RecipeTransformation> list = wildcardDependencies.get(item);
                    if (list == null) {
                        list = new ArrayList<RecipeTransformation>();
                        wildcardDependencies.put(item, list);
                    }
                    if (!list.contains(transformation)) {
                        list.add(transformation);
                    }
                    continue;
                }
                ItemKey key = new ItemKey(input);
                List<RecipeTransformation> list = dependencies.get(key);
                if (list == null) {
                    list = new ArrayList<RecipeTransformation>();
                    dependencies.put(key, list);
                }
                if (!list.contains(transformation)) {
                    list.add(transformation);
                }
            }
        }
    }

    /**
     * Recursive step of Tarjan's strongly connected components algorithm. index records visit
     * order, lowLink holds the smallest index reachable while still on stack, and nextIndex is a
     * one-element array so the counter is shared across recursive calls. A node whose lowLink
     * equals its own index is a component root, and its members are popped from stack into
     * components.
     */
    private static void tarjanVisit(ItemKey node, Map<ItemKey, List<ItemKey>> graph, Map<ItemKey, Integer> index, Map<ItemKey, Integer> lowLink, List<ItemKey> stack, Map<ItemKey, Boolean> onStack, List<List<ItemKey>> components, int[] nextIndex) {
        int idx = nextIndex[0]++;
        index.put(node, idx);
        lowLink.put(node, idx);
        stack.add(node);
        onStack.put(node, Boolean.TRUE);

        List<ItemKey> neighbors = graph.get(node);
        if (neighbors != null) {
            for (ItemKey n : neighbors) {
                if (!index.containsKey(n)) {
                    tarjanVisit(n, graph, index, lowLink, stack, onStack, components, nextIndex);
                    // After returning from an unvisited neighbor, the node adopts that neighbor's
                    // lowLink, so a cycle found below propagates up to this node.
                    int ln = lowLink.get(n);
                    int lv = lowLink.get(node);
                    if (ln < lv) lowLink.put(node, ln);
                } else if (Boolean.TRUE.equals(onStack.get(n))) {
                    // A neighbor still on the stack belongs to the current search path, so its
                    // index can close a cycle; neighbors in finished components are ignored.
                    int in = index.get(n);
                    int lv = lowLink.get(node);
                    if (in < lv) lowLink.put(node, in);
                }
            }
        }

        // Objects.equals compares the boxed Integers by value; == would compare references and
        // fail for larger indexes outside the Integer cache.
        if (Objects.equals(lowLink.get(node), index.get(node))) {
            List<ItemKey> component = new ArrayList<ItemKey>();
            while (!stack.isEmpty()) {
                ItemKey w = stack.remove(stack.size() - 1);
                onStack.remove(w);
                component.add(w);
                if (w.equals(node)) {
                    break;
                }
            }
            components.add(component);
        }
    }

    /**
     * An exact item and metadata match wins. A wildcard query with no exact node falls back to the
     * cheapest node of the same item, and that fallback scans every node. A fixed-metadata query
     * with no exact node falls back to the item's wildcard node.
     */
    private static Node findNode(ItemStack stack) {
        Node n = nodes.get(new ItemKey(stack));
        if (n != null) {
            return n;
        }

        if (stack.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
            Node best = null;
            for (Node node : nodes.values()) {
                if (node.stack.func_77973_b() != stack.func_77973_b()) {
                    continue;
                }
                if (best == null || node.value < best.value) {
                    best = node;
                }
            }
            return best;
        }

        // The wildcard fallback ignores the queried metadata entirely, so every metadata of the
        // item shares the wildcard value.
        return nodes.get(new ItemKey(stack.func_77973_b(), OreDictionary.WILDCARD_VALUE));
    }

    /**
     * Uses the same creation rule as set, storing a count-1 copy, but never touches the value,
     * which stays infinite until the caller lowers it.
     */
    private static Node findOrCreateNode(ItemStack stack) {
        ItemKey key = new ItemKey(stack);
        Node n = nodes.get(key);
        if (n == null) {
            ItemStack st = stack.func_77946_l();
            st.func_190920_e(1);
            n = new Node(st);
            nodes.put(key, n);
        }
        return n;
    }

    /**
     * Counts every node, including ones created with no value.
     */
    public static int size() {
        return nodes.size();
    }

    /**
     * value starts at positive infinity, which every lookup treats as unknown.
     */
    private static final class Node {

        private final ItemStack stack;
        private double value = Double.POSITIVE_INFINITY;

        private Node(ItemStack stack) {
            this.stack = stack;
        }
    }

    /**
     * A map key that matches Item by reference and metadata exactly, so a wildcard key never
     * equals a fixed-metadata key of the same Item.
     */
    private static final class ItemKey {

        private final Item item;
        private final int metadata;

        private ItemKey(ItemStack stack) {
            this.item = stack.func_77973_b();
            this.metadata = stack.func_77960_j();
        }

        private ItemKey(Item item, int metadata) {
            this.item = item;
            this.metadata = metadata;
        }

        @Override
        public int hashCode() {
            int result = item.hashCode();
            result = 31 * result + metadata;
            return result;
        }

		@Override
		public String toString() {
			return item.getRegistryName() + "@" + metadata;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!(obj instanceof ItemKey))
				return false;
			ItemKey other = (ItemKey) obj;
			return item == other.item && metadata == other.metadata;
		}
    }

    /**
     * Find closed cycles in the transformation graph and detect closed recipes.
     * Only if all exit links go internal will the optimization happen
     */
    private static void optimizeClosedComponents() {
        // Build list of transformations that still contain unresolved inputs
        List<RecipeTransformation> unresolved = new ArrayList<RecipeTransformation>();
        // A transformation is unresolved when some slot has no variant with a value, which after
        // propagation means the current seeds cannot price it.
        for (RecipeTransformation t : transformations) {
            boolean anyUnknown = false;
            for (List<ItemStack> variants : t.inputs) {
                if (variants == null) {
                    continue;
                }
                boolean knownVariant = false;
                for (ItemStack in : variants) {
                    if (in == null || in.func_190926_b()) {
                        continue;
                    }
                    double value = get(in);
                    if (value < Double.POSITIVE_INFINITY) {
                        knownVariant = true;
                        break;
                    }
                }
                if (!knownVariant) {
                    anyUnknown = true;
                    break;
                }
            }
            if (anyUnknown) {
                unresolved.add(t);
            }
        }

        // Build directed graph input -> output for unresolved transformations
        Map<ItemKey, List<ItemKey>> graph = new HashMap<ItemKey, List<ItemKey>>();
        // Edges run from each input of an unpriced slot to each output that is still unvalued;
        // wildcard inputs are left out, so they never become graph nodes.
        for (RecipeTransformation t : unresolved) {
            List<ItemKey> ins = new ArrayList<ItemKey>();
            for (List<ItemStack> variants : t.inputs) {
                if (variants == null) {
                    continue;
                }

                boolean knownVariant = false;
                for (ItemStack alt : variants) {
                    if (alt == null || alt.func_190926_b()) {
                        continue;
                    }
                    if (get(alt) < Double.POSITIVE_INFINITY) {
                        knownVariant = true;
                        break;
                    }
                }
                if (knownVariant) {
                    continue;
                }

                for (ItemStack in : variants) {
                    if (in == null || in.func_190926_b()) {
                        continue;
                    }
                    if (in.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
                        continue;
                    }
                    ItemKey k = new ItemKey(in);
                    if (!ins.contains(k)) {
                        ins.add(k);
                    }
                }
            }
            for (ItemStack out : t.outputs) {
                if (out == null || out.func_190926_b()) {
                    continue;
                }
                ItemKey outKey = new ItemKey(out);
                // Do not add nodes that already have known values
                Node outNode = nodes.get(outKey);
                if (outNode != null && outNode.value < Double.POSITIVE_INFINITY) {
                    continue;
                }
                // The output is registered even with no incoming edges, so Tarjan visits it and it
                // can form a one-node component.
                List<ItemKey> outs = graph.get(outKey);
                if (outs == null) {
                    outs = new ArrayList<ItemKey>();
                    graph.put(outKey, outs);
                }
                for (ItemKey in : ins) {
                    List<ItemKey> lst = graph.get(in);
                    if (lst == null) {
                        lst = new ArrayList<ItemKey>();
                        graph.put(in, lst);
                    }
                    if (!lst.contains(outKey)) {
                        lst.add(outKey);
                    }
                }
            }
        }

        // Tarjan SCC on graph to find closed components (no edges to nodes outside the SCC)
        Map<ItemKey, Integer> index = new HashMap<ItemKey, Integer>();
        Map<ItemKey, Integer> lowLink = new HashMap<ItemKey, Integer>();
        List<ItemKey> stack = new ArrayList<ItemKey>();
        Map<ItemKey, Boolean> onStack = new HashMap<ItemKey, Boolean>();
        List<List<ItemKey>> components = new ArrayList<List<ItemKey>>();

        int[] nextIndex = new int[]{0};
        for (ItemKey node : graph.keySet()) {
            if (!index.containsKey(node)) {
                tarjanVisit(node, graph, index, lowLink, stack, onStack, components, nextIndex);
            }
        }

        // Find closed components (no outgoing edges to nodes outside the components)
        List<List<ItemKey>> closedComponents = new ArrayList<List<ItemKey>>();
        // Example: unvalued A and B with recipes from A to B and from B to A give edges A to B and
        // B to A, forming one component {A, B} with no edge leaving it, so it is closed; an extra
        // unvalued recipe from A to C would add an edge out and keep it open.
        for (List<ItemKey> comp : components) {
            // A single node only counts as a cycle when it has an edge to itself, such as a recipe
            // that turns an item back into itself.
            boolean hasCycle = comp.size() > 1;
            if (!hasCycle) {
                // check self-loop
                ItemKey single = comp.get(0);
                List<ItemKey> outs = graph.get(single);
                if (outs != null && outs.contains(single)) {
                    hasCycle = true;
                }
            }
            if (!hasCycle) {
                continue;
            }

            boolean closed = true;
            for (ItemKey node : comp) {
                List<ItemKey> outs = graph.get(node);
                if (outs == null) {
                    continue;
                }
                for (ItemKey o : outs) {
                    if (!comp.contains(o)) {
                        closed = false;
                        break;
                    }
                }
                if (!closed) {
                    break;
                }
            }
            if (closed) {
                closedComponents.add(comp);
            }
        }

        // For each unresolved transformation, if all its inputs belong to a single closed component and outputs belong to the same component, then the transformation is closed
        List<RecipeTransformation> toRemove = new ArrayList<RecipeTransformation>();
        // A transformation is removed only if every non-empty input variant in every slot and
        // every output lies in one closed component; any wildcard input keeps it.
        for (RecipeTransformation t : unresolved) {
            for (List<ItemKey> comp : closedComponents) {
                boolean allInputsInComp = true;
                for (List<ItemStack> variants : t.inputs) {
                    if (variants == null) {
                        continue;
                    }
                    for (ItemStack in : variants) {
                        if (in == null || in.func_190926_b()) {
                            continue;
                        }
                        if (in.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
                            allInputsInComp = false;
                            break;
                        }
                        ItemKey k = new ItemKey(in);
                        if (!comp.contains(k)) {
                            allInputsInComp = false;
                            break;
                        }
                    }
                    if (!allInputsInComp) {
                        break;
                    }
                }
                if (!allInputsInComp) {
                    continue;
                }
                boolean allOutputsInComp = true;
                for (ItemStack out : t.outputs) {
                    if (out == null || out.func_190926_b()) {
                        continue;
                    }
                    ItemKey outKey = new ItemKey(out);
                    if (!comp.contains(outKey)) {
                        allOutputsInComp = false;
                        break;
                    }
                }
                if (allOutputsInComp) {
                    toRemove.add(t);
                    break;
                }
            }
        }

        // Removal only changes the recipe list for later builds; values already computed in this
        // build stay as they are.
        if (!toRemove.isEmpty()) {
            transformations.removeAll(toRemove);
        }
    }
}
