// Stand-in for the host (Minecraft): translation from every assets/<domain>/lang/en_us.lang on the classpath. Not the real product.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class I18n
{
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.lang");
    private static Map<String, String> table;

    /**
     * Always looks keys up in the en_us.lang files found on the classpath, unlike Minecraft, which
     * uses the language the player picked, read through the loaded resource packs.
     */
    public static String func_135052_a(String key, Object... args)
    {
        String value = table().get(key);
        if (value == null)
        {
            return key;
        }
        try
        {
            return String.format(value, args);
        }
        catch (IllegalFormatException e)
        {
            return "Format error: " + value;
        }
    }

    private static synchronized Map<String, String> table()
    {
        if (table == null)
        {
            table = new HashMap<String, String>();
            try
            {
                load();
            }
            catch (IOException e)
            {
                throw new RuntimeException("Could not read the lang files", e);
            }
        }
        return table;
    }

    /** Walks every classpath root's assets folder (directory or jar) for <domain>/lang/en_us.lang. */
    private static void load() throws IOException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
        {
            loader = I18n.class.getClassLoader();
        }
        // A jar may lack an "assets/" directory entry, so jars are also found through their manifest.
        List<URL> roots = new ArrayList<URL>(Collections.list(loader.getResources("assets")));
        roots.addAll(Collections.list(loader.getResources("META-INF/MANIFEST.MF")));
        Set<String> jarsSeen = new HashSet<String>();
        for (URL root : roots)
        {
            if ("file".equals(root.getProtocol()) && !root.getPath().endsWith("MANIFEST.MF"))
            {
                File[] domains;
                try
                {
                    domains = new File(root.toURI()).listFiles();
                }
                catch (URISyntaxException e)
                {
                    throw new IOException(e);
                }
                if (domains == null)
                {
                    continue;
                }
                for (File domain : domains)
                {
                    File lang = new File(domain, "lang/en_us.lang");
                    if (lang.isFile())
                    {
                        read(lang.toURI().toURL().openStream());
                    }
                }
            }
            else if ("jar".equals(root.getProtocol()))
            {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                if (!jarsSeen.add(connection.getJarFileURL().toString()))
                {
                    continue;
                }
                connection.setUseCaches(false);
                JarFile jar = connection.getJarFile();
                try
                {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements())
                    {
                        JarEntry entry = entries.nextElement();
                        if (LANG_ENTRY.matcher(entry.getName()).matches())
                        {
                            read(jar.getInputStream(entry));
                        }
                    }
                }
                finally
                {
                    jar.close();
                }
            }
        }
    }

    private static void read(InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("\uFEFF"))
                {
                    line = line.substring(1);
                }
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0)
                {
                    continue;
                }
                // Values are stored as written, while Minecraft's loader rewrites %d and %f
                // specifiers as %s, so a value with %d given a non-number argument yields the
                // format-error text here but formats in Minecraft.
                table.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        finally
        {
            reader.close();
        }
    }
}
