// Stand-in for the host (Minecraft): whether tooltips show advanced details. Not the real product.
package net.minecraft.client.util;

public interface ITooltipFlag
{
    boolean isAdvanced();

    enum TooltipFlags implements ITooltipFlag
    {
        NORMAL(false),
        ADVANCED(true);

        private final boolean advanced;

        TooltipFlags(boolean advanced)
        {
            this.advanced = advanced;
        }

        @Override
        public boolean isAdvanced()
        {
            return advanced;
        }
    }
}
