/*
 * Reads seed values from a bundled text resource line by line and passes each valid entry to
 * UuGraph.set, returning how many lines were accepted. Malformed lines are skipped one at a time
 * instead of aborting the load.
 */
package telbevia.liquidmassfabricator.uu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

public final class UuValueLoader {

    /**
     * An absolute classpath path, resolved through this class.
     */
    private static final String RESOURCE = "/assets/liquidmassfabricator/config/uu_scan_values.ini";

    private UuValueLoader() {
    }

    /**
     * Loads UU-matter scan values from the bundled uu_scan_values.ini resource into UuGraph.
     *
     * Format: registryName[@meta]=value, meta can be '*'; lines starting with ';' are comments
     *
     * @return number of loaded entries
     */
    public static int load() {
        InputStream in = UuValueLoader.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            // Optional file
            return 0;
        }

        int loaded = 0;
        // Any exception while reading ends the load; entries set before it stay in UuGraph and
        // their count is returned.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith(";")) {
                    continue;
                }

                // eq <= 0 rejects lines with no '=' and lines that start with it, which have no
                // stack part.
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }

                String stackStr = line.substring(0, eq).trim();
                String valueStr = line.substring(eq + 1).trim();
                if (stackStr.isEmpty() || valueStr.isEmpty()) {
                    continue;
                }

                double value;
                try {
                    // Double.parseDouble also accepts forms such as 1e5 or Infinity; an Infinity
                    // entry reaches set and only adds a node without a value.
                    value = Double.parseDouble(valueStr);
                } catch (NumberFormatException e) {
                    continue;
                }

                if (value < 0 || Double.isNaN(value)) {
                    continue;
                }

                ItemStack stack = parseStack(stackStr);
                if (stack == null || stack.func_190926_b()) {
                    continue;
                }

                UuGraph.set(stack, value);
                // The count includes lines that set ignores because an earlier, cheaper entry for
                // the same item already exists, so it is not the number of distinct items.
                loaded++;
            }
            reader.close();
        } catch (Exception e) {
            // Return current loaded count
            return loaded;
        }

        return loaded;
    }

    /**
     * Splits at the first '@': the part before it names a registry entry, and the part after it is
     * '*' for OreDictionary.WILDCARD_VALUE or an integer metadata. An unknown name, a bad number
     * or any exception yields null. Example: 'modid:block@3' gives metadata 3, and 'modid:block@*'
     * gives a wildcard stack.
     */
    private static ItemStack parseStack(String spec) {
        // registryName[@meta], meta can be '*'
        try {
            int at = spec.indexOf('@');
            String registry = at == -1 ? spec : spec.substring(0, at);
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(registry));
            if (item == null) {
                return null;
            }

            if (at == -1) {
                // With no '@', the single-argument ItemStack constructor's defaults are used.
                return new ItemStack(item);
            }

            String metaStr = spec.substring(at + 1).trim();
            if (metaStr.equals("*")) {
                return new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE);
            }

            int meta = Integer.parseInt(metaStr);
            return new ItemStack(item, 1, meta);
        } catch (Exception e) {
            return null;
        }
    }
}
