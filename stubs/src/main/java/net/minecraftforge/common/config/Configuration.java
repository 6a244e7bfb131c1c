// Stand-in for the host (Forge): a config file of categories holding commented properties and string lists. Not the real product.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * File layout:
 * <pre>
 * category {
 *     # comment
 *     S:"name with spaces" &lt;
 *         first
 *         second
 *      &gt;
 *     I:plain=3
 * }
 * </pre>
 */
public class Configuration {
    private static final class Property {
        final char type;
        final boolean list;
        List<String> values;
        String comment;

        Property(char type, boolean list, List<String> values, String comment) {
            this.type = type;
            this.list = list;
            this.values = values;
            this.comment = comment;
        }
    }

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        // A malformed file makes this throw; Forge's constructor instead renames the file aside as
        // errored and loads a fresh, empty configuration.
        load();
    }

    /** (Re)reads the file; a missing file gives an empty configuration. */
    public void load() {
        categories.clear();
        changed = false;
        if (!file.isFile()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Property> category = null;
        Property list = null;
        List<String> comment = new ArrayList<String>();
        for (String raw : lines) {
            String line = raw.trim();
            if (list != null) {
                if (line.equals(">")) list = null;
                else if (!line.isEmpty()) list.values.add(line);
            } else if (line.startsWith("#")) {
                comment.add(line.substring(1).trim());
            } else if (line.isEmpty()) {
                continue;
            } else if (line.endsWith("{")) {
                // Categories do not nest here: an inner block becomes its own top-level category,
                // and its closing brace ends the outer one too, whereas Forge keeps nested
                // subcategories.
                category = category(unquote(line.substring(0, line.length() - 1).trim()));
                comment.clear();
            } else if (line.equals("}")) {
                category = null;
                comment.clear();
            } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                String rest = line.substring(2);
                String text = comment.isEmpty() ? null : String.join("\n", comment);
                comment.clear();
                int nameEnd = 0;
                if (rest.startsWith("\"")) nameEnd = rest.indexOf('"', 1) + 1;
                else while (nameEnd < rest.length() && "=< ".indexOf(rest.charAt(nameEnd)) < 0) nameEnd++;
                String after = nameEnd > 0 ? rest.substring(nameEnd).trim() : "";
                String name = unquote(rest.substring(0, nameEnd));
                if (after.equals("<")) {
                    list = new Property(line.charAt(0), true, new ArrayList<String>(), text);
                    category.put(name, list);
                } else if (after.startsWith("=")) {
                    List<String> value = new ArrayList<String>();
                    value.add(after.substring(1));
                    category.put(name, new Property(line.charAt(0), false, value, text));
                } else {
                    throw new IllegalStateException("Malformed line in " + file + ": " + raw);
                }
            } else {
                throw new IllegalStateException("Malformed line in " + file + ": " + raw);
            }
        }
    }

    /** The list in the file, or else the default, which is then added (the configuration has changed). */
    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Map<String, Property> cat = category(category);
        Property p = cat.get(name);
        if (p == null || !p.list) {
            List<String> values = new ArrayList<String>();
            for (String v : defaultValues) values.add(v);
            p = new Property('S', true, values, comment);
            cat.put(name, p);
            changed = true;
        }
        // The comment is stored as given; Forge's getStringList appends the default values to it,
        // so saved files differ.
        p.comment = comment;
        return p.values.toArray(new String[0]);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (Map.Entry<String, Map<String, Property>> cat : categories.entrySet()) {
            out.append(quote(cat.getKey())).append(" {\n");
            for (Map.Entry<String, Property> e : cat.getValue().entrySet()) {
                Property p = e.getValue();
                if (p.comment != null && !p.comment.isEmpty()) {
                    for (String c : p.comment.split("\n", -1)) out.append("    # ").append(c).append('\n');
                }
                out.append("    ").append(p.type).append(':').append(quote(e.getKey()));
                if (p.list) {
                    out.append(" <\n");
                    for (String v : p.values) out.append("        ").append(v).append('\n');
                    out.append("     >\n");
                } else {
                    out.append('=').append(p.values.get(0)).append('\n');
                }
                out.append('\n');
            }
            out.append("}\n\n");
        }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) Files.createDirectories(dir.toPath());
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    /** Category names are case-insensitive, as in Forge. */
    private Map<String, Property> category(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        Map<String, Property> cat = categories.get(key);
        if (cat == null) {
            cat = new LinkedHashMap<String, Property>();
            categories.put(key, cat);
        }
        return cat;
    }

    private static String quote(String name) {
        return name.matches("[A-Za-z0-9_.-]+") ? name : "\"" + name + "\"";
    }

    private static String unquote(String name) {
        return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }
}
