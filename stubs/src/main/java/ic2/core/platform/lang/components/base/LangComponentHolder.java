// Stand-in for the host (IC2 Classic): the kinds of locale components. Not the real product.
package ic2.core.platform.lang.components.base;

public class LangComponentHolder
{
    /** A block name: translated under key + ".name". */
    public static class LocaleBlockComp extends LocaleComp
    {
        public LocaleBlockComp(String key)
        {
            super(key);
        }

        @Override
        public String getTranslationKey()
        {
            return getUnlocalized() + ".name";
        }
    }

    /** An item name: translated under key + ".name". */
    public static class LocaleItemComp extends LocaleComp
    {
        public LocaleItemComp(String key)
        {
            super(key);
        }

        @Override
        public String getTranslationKey()
        {
            return getUnlocalized() + ".name";
        }
    }

    /** An item info line: translated under the key itself. */
    public static class LocaleItemInfoComp extends LocaleComp
    {
        public LocaleItemInfoComp(String key)
        {
            super(key);
        }
    }
}
