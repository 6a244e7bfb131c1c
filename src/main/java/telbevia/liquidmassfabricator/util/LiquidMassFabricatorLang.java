/*
 * Holds shared LocaleComp constants built from translation keys, split into block names, one item
 * name and item info suffixes. Registry passes the four block constants into its block
 * constructors, so each block's displayed name comes from these keys.
 */
package telbevia.liquidmassfabricator.util;

import ic2.core.platform.lang.components.base.LangComponentHolder;
import ic2.core.platform.lang.components.base.LocaleComp;

public class LiquidMassFabricatorLang {
    //translated blocks name
    public static LocaleComp liquidMatterGenerator = new LangComponentHolder.LocaleBlockComp("tile.liquidMatterGenerator");
    public static LocaleComp uuScaner = new LangComponentHolder.LocaleBlockComp("tile.uuScaner");
    public static LocaleComp templateStorage = new LangComponentHolder.LocaleBlockComp("tile.templateStorage");
    public static LocaleComp replicator = new LangComponentHolder.LocaleBlockComp("tile.replicator");

    //translated items name
    public static LocaleComp uuMatterCell =  new LangComponentHolder.LocaleItemComp("item.uuMatterCell");

    // translated item info suffixes
    public static LocaleComp electricLowerProduction = new LangComponentHolder.LocaleItemInfoComp("itemInfo.electricLowerProduction.name");
    public static LocaleComp electricProduction = new LangComponentHolder.LocaleItemInfoComp("itemInfo.electricProduction.name");
}
