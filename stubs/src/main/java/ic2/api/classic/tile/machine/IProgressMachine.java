// Stand-in for the host (IC2 Classic): a machine that reports its work progress. Not the real product.
package ic2.api.classic.tile.machine;

public interface IProgressMachine
{
    float getProgress();

    float getMaxProgress();

    int getPercentageDone();
}
