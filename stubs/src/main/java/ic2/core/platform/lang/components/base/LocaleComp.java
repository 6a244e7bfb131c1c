// Stand-in for the host (IC2 Classic): a translatable text with its key. Not the real product.
package ic2.core.platform.lang.components.base;

import net.minecraft.client.resources.I18n;

public abstract class LocaleComp
{
    private final String key;

    protected LocaleComp(String key)
    {
        this.key = key;
    }

    /** The key as given, e.g. "tile.replicator". */
    public String getUnlocalized()
    {
        return key;
    }

    /** The key the lang file holds the translation under. */
    public String getTranslationKey()
    {
        return key;
    }

    @Override
    public String toString()
    {
        return key;
    }
}
