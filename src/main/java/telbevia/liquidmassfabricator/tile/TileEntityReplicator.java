/*
 * Runs a machine that spends stored EU and UU on one item pattern, taken from a template storage
 * block on one of its six neighbours, and puts one copy in the output slot each time the pattern's
 * UU cost is reached. Each server tick it ticks upgrades, charges from an electric item, refills
 * its 16000 mB UU fluid tank from slot 0, reloads the selected template, and only then decides
 * whether to work. UU is drawn first from a sub-100 remainder and then from the tank at 100 UU per
 * mB. The mode (STOPPED, EXACT, CONTINUOUS) and the template index are driven by GUI action codes
 * through handleAction, and changing the template resets progress. Upgrades in slots 3-6 scale
 * speed, EU cost, sink tier and redstone inversion, and all counters, the tank and the inventory
 * are saved to NBT.
 */
package telbevia.liquidmassfabricator.tile;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.api.classic.tile.IMachine;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.RotationList;
import ic2.core.block.base.tile.TileEntityElecMachine;
import ic2.core.inventory.management.AccessRule;
import ic2.core.inventory.management.InventoryHandler;
import ic2.core.inventory.management.SlotType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import telbevia.liquidmassfabricator.container.ContainerReplicator;
import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.storage.TemplateEntry;
import telbevia.liquidmassfabricator.util.Registry;

/**
 * Replicator 普通版
 *
 * - 使用 Template Storage / Template 的 UU 进行复制消耗
 * - UU 不足时从内部 UU 液态物质流体缓冲补充
 * - 内部 UU 液态物质可由物质桶或物质胶囊补充
 * - EU 或 IC2 电力物品充能
 * - 支持 IC2 升级插槽
 */
public class TileEntityReplicator extends TileEntityElecMachine
        implements ITickable, IEnergySink, ISidedInventory, IMachine {

    /**
     * Base UU spent per working tick, before process-speed upgrades.
     */
    private static final double UU_PER_TICK_BASE = 10.0D;
    /**
     * Base EU charged per working tick, scaled by upgrades; it is also the most EU chargeFromItem
     * pulls from slot 7 in one tick.
     */
    private static final double EU_PER_TICK_BASE = 512.0D;
    private static final double MAX_ENERGY = 2000000.0D;
    /**
     * Tank size in mB: room for sixteen 1000 mB refills from slot 0.
     */
    private static final int TANK_CAPACITY = 16000;
    private static final int INVENTORY_SIZE = 8;

    /**
     * 0: 输入容器
     * 1: 输出空容器
     * 2: 输出物品
     * 3-6: IC2 机器升级栏位
     * 7: EU 充电物品
     */
    private static final int SLOT_MATTER_INPUT = 0;
    private static final int SLOT_EMPTY_CONTAINER = 1;
    private static final int SLOT_OUTPUT = 2;
    private static final int SLOT_POWER = 7;
    private static final int SLOT_UPGRADE_START = 3;
    private static final int SLOT_UPGRADE_END = 6;

    /**
     * Upper bound for targetCrafts and remainingCrafts, applied by startExact, the increase
     * buttons and NBT loading.
     */
    private static final int MAX_EXACT_CRAFTS = 9999;

    /**
     * Saved to NBT by ordinal, so reordering these constants changes the meaning of saved
     * machines.
     */
    public enum Mode {
        STOPPED,
        EXACT,
        CONTINUOUS
    }

    private double energyStored = 0.0D;
    /**
     * UU already spent on the current copy; a copy is finished once this reaches patternUu.
     */
    private double uuProcessed = 0.0D;
    private ItemStack pattern = ItemStack.field_190927_a;
    /**
     * Positive infinity means no usable template; the tick loop and getUuProgress both reject
     * non-finite costs.
     */
    private double patternUu = Double.POSITIVE_INFINITY;
    /**
     * UU left over after draining a whole mB for a smaller need; consumeUu keeps it below 100 and
     * spends it before touching the tank.
     */
    private double extraUuStored;
    private int index = 0;
    /**
     * Template count seen by the last refreshInfo; setIndex and the next/previous buttons clamp
     * and wrap against it.
     */
    private int maxIndex = 0;

    private Mode mode = Mode.STOPPED;
    private int targetCrafts = 1;
    /**
     * Copies still to make in EXACT mode; only meaningful while mode is EXACT.
     */
    private int remainingCrafts = 0;
    private int completedCrafts = 0;

    /**
     * Only UU liquid matter can be filled, so pipes given the tank through the fluid capability
     * cannot push other fluids in.
     */
    private final FluidTank fluidTank = new FluidTank(TANK_CAPACITY) {
        @Override
        public boolean canFill() {
            return true;
        }

        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            return fluid != null && fluid.getFluid() == MatterFluids.UU_LIQUID_MATTER;
        }
    };

    public TileEntityReplicator() {
        super(INVENTORY_SIZE, 512);
    }

    public IInventory getInventory() {
        return this;
    }

    public BlockPos getMachinePos() {
        return func_174877_v();
    }

    public World getMachineWorld() {
        return func_145831_w();
    }

    @Override
    public void func_73660_a() {
        // Does nothing without a world or when field_72995_K is set, so all machine state changes
        // on one side only.
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        // Upgrade ticking, charging, tank refilling and template refresh run before the redstone
        // and mode checks, so the machine keeps charging and filling even while it is blocked or
        // stopped.
        updateMachineUpgrades();
        chargeFromItem();
        processMatterContainer();
        refreshInfo();

        boolean redstoneBlocked = isRedstoneBlocked();
        if (redstoneBlocked) {
            setActive(false);
            return;
        }

        if (pattern.func_190926_b()) {
            setActive(false);
            return;
        }

        if (mode == Mode.STOPPED) {
            setActive(false);
            return;
        }

        // Catches the infinity sentinel left by clearPattern, a NaN cost and a zero or negative
        // cost, any of which would make the progress maths meaningless.
        if (patternUu <= 0.0D || Double.isNaN(patternUu) || Double.isInfinite(patternUu)) {
            setActive(false);
            return;
        }

        // uuRemaining can already be zero or below when an earlier finish found the output slot
        // full; the finish is then retried each tick without spending more UU or EU.
        double uuRemaining = patternUu - uuProcessed;
        if (uuRemaining <= 0.0D) {
            finishReplication();
            return;
        }

        double processSpeedMultiplier = getProcessSpeedMultiplier();
        double energyDemandMultiplier = getEnergyDemandMultiplier();

        // With no upgrades a tick moves 10 UU and costs 512 EU; a 25 UU pattern takes three ticks
        // (10, 10, 5) and costs 1536 EU, because the last partial tick still pays the full EU.
        double uuPerTick = UU_PER_TICK_BASE * processSpeedMultiplier;
        double euPerTick = EU_PER_TICK_BASE * energyDemandMultiplier;
        double uuToConsume = Math.min(uuPerTick, uuRemaining);

        // Energy is checked before UU is taken, so a tick that cannot be paid for spends no UU.
        if (energyStored < euPerTick) {
            setActive(false);
            return;
        }

        // consumeUu changes nothing when it returns false, and EU is deducted only after it
        // succeeds, so a tick either pays both or neither.
        if (!consumeUu(uuToConsume)) {
            setActive(false);
            return;
        }

        energyStored -= euPerTick;
        uuProcessed += uuToConsume;
        setActive(true);

        // The copy is handed out in the same tick that the cost is reached rather than on the next
        // one.
        if (uuProcessed >= patternUu) {
            finishReplication();
        }

        func_70296_d();
    }

    /*
     Template / Pattern
     */

    public void refreshInfo() {
        // Runs every tick, so the loaded pattern follows the storage: losing the neighbour,
        // emptying it or pointing at a missing or empty entry clears the pattern and stops the
        // machine.
        TileEntityTemplateStorage storage = findNearbyTemplateStorage();
        if (storage == null) {
            clearPattern();
            maxIndex = 0;
            return;
        }

        int templateCount = storage.getTemplateCount();
        maxIndex = templateCount;

        if (templateCount <= 0) {
            clearPattern();
            return;
        }

        // Clamps index into the storage's range; with 3 templates an index of 5 becomes 2 and -1
        // becomes 0.
        if (index < 0) {
            index = 0;
        }
        if (index >= templateCount) {
            index = templateCount - 1;
        }

        TemplateEntry entry = storage.getTemplate(index);
        if (entry == null) {
            clearPattern();
            return;
        }

        ItemStack newPattern = entry.getPattern();
        double newUu = entry.getUu();

        if (newPattern.func_190926_b()) {
            clearPattern();
            return;
        }

        // A change is a different item by ItemStack.func_77989_b or a different cost;
        // Double.compare also handles the infinity sentinel. After an NBT load the saved pattern
        // usually matches, so a running job resumes instead of being reset.
        boolean changed = pattern.func_190926_b()
                || !ItemStack.func_77989_b(pattern, newPattern)
                || Double.compare(patternUu, newUu) != 0;

        // A one-count copy is kept so later edits to the storage's stack cannot alter the pattern
        // in place.
        pattern = newPattern.func_77946_l();
        pattern.func_190920_e(1);
        patternUu = newUu;

        // A new template discards partial progress and stops the machine; remainingCrafts and
        // targetCrafts are left as they were.
        if (changed) {
            uuProcessed = 0.0D;
            completedCrafts = 0;
            mode = Mode.STOPPED;
        }
    }

    private void finishReplication() {
        if (pattern.func_190926_b()) {
            return;
        }

        // When the output is blocked, uuProcessed is left at or above patternUu so the tick loop
        // retries this finish each tick.
        if (!canOutput(pattern)) {
            setActive(false);
            return;
        }

        // Either places a fresh one-count copy or grows the matching stack by one; canOutput has
        // already guaranteed the match and the room.
        ItemStack output = inventory.get(SLOT_OUTPUT);
        if (output.func_190926_b()) {
            ItemStack result = pattern.func_77946_l();
            result.func_190920_e(1);
            inventory.set(SLOT_OUTPUT, result);
        } else {
            output.func_190917_f(1);
        }

        completedCrafts++;
        uuProcessed = 0.0D;

        // In EXACT each copy counts down; startExact(3) stops the machine after the third copy
        // with completedCrafts at 3. CONTINUOUS keeps its mode and starts the next copy on a later
        // tick.
        if (mode == Mode.EXACT) {
            remainingCrafts--;

            if (remainingCrafts <= 0) {
                remainingCrafts = 0;
                mode = Mode.STOPPED;
            }

            setActive(false);
        } else if (mode == Mode.CONTINUOUS) {
            setActive(false);
        }

        func_70296_d();
    }

    private boolean canOutput(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }

        ItemStack output = inventory.get(SLOT_OUTPUT);
        if (output.func_190926_b()) {
            return true;
        }

        // A stack matches only on the same item, the same func_77960_j value and agreement under
        // ItemStack.func_77970_a; it has room while its count is below its own func_77976_d limit.
        boolean same = output.func_77973_b() == stack.func_77973_b()
                && output.func_77960_j() == stack.func_77960_j()
                && ItemStack.func_77970_a(output, stack);
        boolean hasSpace = output.func_190916_E() < output.func_77976_d();

        if (!same) {
            return false;
        }

        if (!hasSpace) {
            return false;
        }

        return true;
    }

    /*
     UU
     */

    private boolean consumeUu(double amount) {
        // Example: with 30 UU spare and 10 needed, 20 stay spare and the tank is untouched. With 5
        // spare and 10 needed, 5 more are still needed, ceil(5 / 100) = 1 mB is drained worth 100
        // UU, and 95 become the new spare.
        if (amount <= extraUuStored) {
            extraUuStored -= amount;
            return true;
        }
        // Only the local amount shrinks here; extraUuStored is overwritten below once the drain
        // succeeds, so a failed drain leaves the spare UU intact.
        amount -= extraUuStored;

        // 1 mB UU 液态物质折算 100 UU
        int toDrain = (int) Math.ceil(amount / 100.0D);

        // A simulated drain must yield exactly toDrain mB of UU liquid before anything is taken,
        // so a tank holding less than needed drains nothing.
        FluidStack drained = fluidTank.drain(toDrain, false);

        if (drained != null
                && drained.getFluid() == MatterFluids.UU_LIQUID_MATTER
                && drained.amount == toDrain) {

            fluidTank.drain(toDrain, true);

            double consumedUu = drained.amount * 100.0D;
            amount -= consumedUu;

            // Rounding up the drain means the drained UU always covers the need, so the else
            // branch is reached only when it matches exactly.
            if (amount < 0.0D) {
                extraUuStored = -amount;
            } else {
                extraUuStored = 0.0D;
            }

            return true;
        }

        return false;
    }

    /*
     物质桶 / 物质胶囊
     */

    private void processMatterContainer() {
        // Requires room for a whole 1000 mB before looking at slot 0; with 15500 mB stored nothing
        // is taken.
        int MATTER_AMOUNT = 1000;
        if (fluidTank.getFluidAmount() + MATTER_AMOUNT > TANK_CAPACITY) {
            return;
        }

        ItemStack input = inventory.get(SLOT_MATTER_INPUT);
        if (input.func_190926_b()) {
            return;
        }

        // A matter cell is recognised by its item alone, without checking any fluid inside it.
        boolean isMatterCell = input.func_77973_b() == Registry.matterCell;

        FluidStack contained = FluidUtil.getFluidContained(input);
        boolean isMatterBucket = contained != null
                && contained.getFluid() == MatterFluids.UU_LIQUID_MATTER
                && contained.amount >= MATTER_AMOUNT;

        if (!isMatterCell && !isMatterBucket) {
            return;
        }

        ItemStack emptyContainer;
        if (isMatterCell) {
            emptyContainer = new ItemStack(Registry.matterCellEmpty, 1);
        } else {
            // 1000 mB is drained from a one-item copy, and what that leaves of the container, with
            // any fluid still in it, is what goes to slot 1.
            IFluidHandlerItem handler = FluidUtil.getFluidHandler(input);
            // Fewer than 1000 mB drained ends the attempt, and because the drain worked on a copy,
            // this and the later early returns leave slot 0 as it was.
            FluidStack drained = handler.drain(new FluidStack(MatterFluids.UU_LIQUID_MATTER, MATTER_AMOUNT), true);
            if (drained == null || drained.amount != MATTER_AMOUNT) {
                return;
            }
            emptyContainer = handler.getContainer();
        }

        // Slot 1 must be empty or hold a matching stack below its limit; otherwise the container
        // would have nowhere to go, so nothing is filled or used up.
        ItemStack output = inventory.get(SLOT_EMPTY_CONTAINER);

        if (!output.func_190926_b()) {
            boolean same = output.func_77973_b() == emptyContainer.func_77973_b()
                    && output.func_77960_j() == emptyContainer.func_77960_j()
                    && ItemStack.func_77970_a(output, emptyContainer);

            if (!same) {
                return;
            }

            if (output.func_190916_E() >= output.func_77976_d()) {
                return;
            }
        }

        // The fill is committed before slot 0 shrinks; the room check above means a full 1000 mB
        // is expected to fit.
        int filled = fluidTank.fill(new FluidStack(MatterFluids.UU_LIQUID_MATTER, MATTER_AMOUNT), true);
        if (filled != MATTER_AMOUNT) {
            return;
        }

        // One input item is used per call, so a stack of containers is emptied one per tick.
        input.func_190918_g(1);
        if (input.func_190926_b()) {
            inventory.set(SLOT_MATTER_INPUT, ItemStack.field_190927_a);
        }

        if (output.func_190926_b()) {
            inventory.set(SLOT_EMPTY_CONTAINER, emptyContainer);
        } else {
            output.func_190917_f(1);
        }

        func_70296_d();
    }

    /*
     周围搜索
     */

    @Nullable
    private TileEntityTemplateStorage findNearbyTemplateStorage() {
        // Checks the six neighbours in EnumFacing.values() order and returns the first storage
        // found, so with several adjacent storages only that first one is used.
        if (field_145850_b == null) {
            return null;
        }

        for (EnumFacing side : EnumFacing.values()) {
            TileEntityTemplateStorage storage = getTemplateStorage(side);
            if (storage != null) {
                return storage;
            }
        }

        return null;
    }

    @Nullable
    private TileEntityTemplateStorage getTemplateStorage(EnumFacing side) {
        if (field_145850_b == null) {
            return null;
        }

        // Reads the tile on the given side of this block and accepts it only if it is a template
        // storage.
        TileEntity tile = field_145850_b.func_175625_s(field_174879_c.func_177972_a(side));
        if (tile instanceof TileEntityTemplateStorage) {
            return (TileEntityTemplateStorage) tile;
        }

        return null;
    }

    private void clearPattern() {
        // Leaves index, targetCrafts, remainingCrafts, the spare UU and the tank untouched; only
        // the pattern, its cost and progress are dropped.
        pattern = ItemStack.field_190927_a;
        patternUu = Double.POSITIVE_INFINITY;
        uuProcessed = 0.0D;
        completedCrafts = 0;
        mode = Mode.STOPPED;
    }

    /*
     模式
     */

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        // A null mode counts as STOPPED. Unlike stop(), this keeps uuProcessed and completedCrafts
        // and does not check that a pattern is loaded.
        if (mode == null) {
            mode = Mode.STOPPED;
        }

        this.mode = mode;

        if (mode == Mode.STOPPED) {
            setActive(false);
        }

        func_70296_d();
    }

    public void startExact(int amount) {
        if (pattern.func_190926_b()) {
            return;
        }

        // Clamps the request into 1..9999, so 0 becomes 1 and 12000 becomes 9999. uuProcessed is
        // not reset, so partial progress carries into the first copy.
        amount = Math.max(1, Math.min(MAX_EXACT_CRAFTS, amount));

        targetCrafts = amount;
        remainingCrafts = amount;
        completedCrafts = 0;
        mode = Mode.EXACT;

        func_70296_d();
    }

    public void startContinuous() {
        if (pattern.func_190926_b()) {
            return;
        }

        // Does not touch the counters, so completedCrafts keeps counting from where it was.
        mode = Mode.CONTINUOUS;

        func_70296_d();
    }

    public void stop() {
        // Any UU already spent on the unfinished copy is discarded, not returned to the tank.
        mode = Mode.STOPPED;
        uuProcessed = 0.0D;
        completedCrafts = 0;

        setActive(false);

        func_70296_d();
    }

    public void handleAction(int action) {
        // Maps GUI action codes from ContainerReplicator onto the machine; ACTION_EXACT starts
        // with the targetCrafts built up by the increase and decrease buttons, and unknown codes
        // are ignored.
        switch (action) {
            case ContainerReplicator.ACTION_PREVIOUS:
                previousPattern();
                break;
            case ContainerReplicator.ACTION_NEXT:
                nextPattern();
                break;
            case ContainerReplicator.ACTION_STOP:
                stop();
                break;
            case ContainerReplicator.ACTION_EXACT:
                startExact(targetCrafts);
                break;
            case ContainerReplicator.ACTION_CONTINUOUS:
                startContinuous();
                break;
            case ContainerReplicator.ACTION_INCREASE_1:
                increaseTargetCrafts(1);
                break;
            case ContainerReplicator.ACTION_DECREASE_1:
                decreaseTargetCrafts(1);
                break;
            case ContainerReplicator.ACTION_INCREASE_10:
                increaseTargetCrafts(10);
                break;
            case ContainerReplicator.ACTION_DECREASE_10:
                decreaseTargetCrafts(10);
                break;
            case ContainerReplicator.ACTION_INCREASE_100:
                increaseTargetCrafts(100);
                break;
            case ContainerReplicator.ACTION_DECREASE_100:
                decreaseTargetCrafts(100);
                break;
            default:
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setIndex(int index) {
        // With no templates known the index resets to 0 and the pattern is cleared. maxIndex comes
        // from the last refreshInfo, so it can be a tick out of date.
        if (maxIndex <= 0) {
            this.index = 0;
            clearPattern();
            return;
        }

        if (index < 0) {
            index = 0;
        }

        if (index >= maxIndex) {
            index = maxIndex - 1;
        }

        // Only a real change resets progress and reloads; refreshInfo then sees the new template,
        // stops the machine and clears completedCrafts as well.
        if (this.index != index) {
            this.index = index;
            uuProcessed = 0.0D;
            mode = Mode.STOPPED;
            refreshInfo();
            func_70296_d();
        }
    }

    public void nextPattern() {
        if (maxIndex <= 0) {
            return;
        }

        // Wraps around: with 3 templates, next from index 2 goes to 0.
        int next = index + 1;
        if (next >= maxIndex) {
            next = 0;
        }

        setIndex(next);
    }

    public void previousPattern() {
        if (maxIndex <= 0) {
            return;
        }

        // Wraps around: with 3 templates, previous from index 0 goes to 2.
        int previous = index - 1;
        if (previous < 0) {
            previous = maxIndex - 1;
        }

        setIndex(previous);
    }

    public boolean isExactMode() {
        return mode == Mode.EXACT;
    }

    public int getTargetCrafts() {
        return targetCrafts;
    }

    public int getCompletedCrafts() {
        return completedCrafts;
    }

    public int getRemainingCrafts() {
        // Outside EXACT this reports 0 even though the field may still hold a value from an
        // earlier run.
        if (mode != Mode.EXACT) {
            return 0;
        }

        return remainingCrafts;
    }

    public ItemStack getPattern() {
        // Returns a copy so callers cannot change the loaded pattern.
        return pattern.func_77946_l();
    }

    public double getPatternUu() {
        return patternUu;
    }

    public double getUuProcessed() {
        return uuProcessed;
    }

    public double getUuProgress() {
        // Example: 15 UU done of a 40 UU pattern gives 0.375; the cap at 1 covers the ticks where
        // a finished copy waits for output room.
        if (patternUu <= 0.0D || Double.isInfinite(patternUu) || Double.isNaN(patternUu)) {
            return 0.0D;
        }

        return Math.min(1.0D, uuProcessed / patternUu);
    }

    public double getEnergyStored() {
        return energyStored;
    }

    public double getMaxEnergy() {
        return MAX_ENERGY;
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    public int getFluidAmount() {
        return fluidTank.getFluidAmount();
    }

    public int getFluidCapacity() {
        return fluidTank.getCapacity();
    }

    public FluidStack getFluid() {
        return fluidTank.getFluid();
    }

    /*
     EU 接口
     */

    @Override
    public double getDemandedEnergy() {
        // A redstone-blocked machine refuses EU entirely; otherwise it asks for all remaining
        // room, e.g. 1,999,488 after one 512 EU tick from full.
        if (isRedstoneBlocked()) {
            return 0.0D;
        }

        if (energyStored >= MAX_ENERGY) {
            return 0.0D;
        }

        return MAX_ENERGY - energyStored;
    }

    @Override
    public int getSinkTier() {
        // Base tier 3 plus each upgrade's extra tier times its stack size; two items that each add
        // 1 give tier 5. The same value is passed when discharging the item in slot 7.
        int tier = 3;

        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            ItemStack item = inventory.get(slot);

            if (item.func_190926_b()) {
                continue;
            }

            if (item.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem upgrade = (IMachineUpgradeItem) item.func_77973_b();
                tier += upgrade.getExtraTier(item, this) * item.func_190916_E();
            }
        }

        return tier;
    }

    @Override
    public double injectEnergy(EnumFacing directionFrom, double amount, double voltage) {
        // Returns the part not taken; with 1,999,900 stored and 512 offered, 100 is kept and 412
        // is returned. The voltage is not checked.
        if (amount <= 0.0D) {
            return 0.0D;
        }

        if (energyStored >= MAX_ENERGY) {
            return amount;
        }

        double free = MAX_ENERGY - energyStored;
        double accepted = Math.min(amount, free);

        energyStored += accepted;
        func_70296_d();

        return amount - accepted;
    }

    /*
     红石控制
     */

    private boolean redstoneSensitive = true;
    /**
     * Not saved to NBT; refreshMachineUpgrades recomputes it from the installed upgrades.
     */
    private boolean redstoneInverted = false;

    /**
     * By default a powered block halts the machine; with an inverter upgrade it runs only while
     * powered. Turning sensitivity off ignores redstone altogether.
     */
    private boolean isRedstoneBlocked() {
        if (!redstoneSensitive) {
            return false;
        }

        boolean powered = field_145850_b != null && field_145850_b.func_175640_z(field_174879_c);

        if (redstoneInverted) {
            return !powered;
        }

        return powered;
    }

    public void setRedstoneSensitive(boolean sensitive) {
        this.redstoneSensitive = sensitive;
    }

    public boolean isRedstoneSensitive() {
        return redstoneSensitive;
    }

    /*
     机器升级
     */

    private void updateMachineUpgrades() {
        // Gives each upgrade stack in slots 3-6 its per-tick callback; this runs first in every
        // server tick.
        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            ItemStack item = inventory.get(slot);

            if (item.func_190926_b()) {
                continue;
            }

            if (item.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem upgrade = (IMachineUpgradeItem) item.func_77973_b();
                upgrade.onTick(item, this);
            }
        }
    }

    private void refreshMachineUpgrades() {
        // Cleared first so that removing the inverter upgrade turns inversion off. This runs after
        // changes to slots 3-6 and after loading NBT, not every tick.
        redstoneInverted = false;

        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            ItemStack item = inventory.get(slot);

            if (item.func_190926_b()) {
                continue;
            }

            if (item.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem upgrade = (IMachineUpgradeItem) item.func_77973_b();
                upgrade.onInstalling(item, this);

                if (upgrade.useRedstoneInverter(item, this)) {
                    redstoneInverted = true;
                }
            }
        }
    }

    public boolean supportsNotify() {
        return true;
    }

    public double getEnergy() {
        return energyStored;
    }

    public boolean useEnergy(double amount, boolean simulate) {
        // Zero or negative requests succeed without touching the store; a simulated call only
        // checks that enough EU is present.
        if (amount <= 0.0D) {
            return true;
        }

        if (energyStored < amount) {
            return false;
        }

        if (!simulate) {
            energyStored -= amount;
            func_70296_d();
        }

        return true;
    }

    public boolean isProcessing() {
        // Repeats the tick loop's gates on mode, pattern, redstone, per-tick EU at the upgraded
        // rate and output room, without draining anything.
        double euPerTick = EU_PER_TICK_BASE * getEnergyDemandMultiplier();

        return mode != Mode.STOPPED
                && !pattern.func_190926_b()
                && !isRedstoneBlocked()
                && energyStored >= euPerTick
                && canOutput(pattern);
    }

    public boolean isValidInput(ItemStack stack) {
        return false;
    }

    public Set<IMachineUpgradeItem.UpgradeType> getSupportedTypes() {
        // Builds a new set on every call.
        return new HashSet<IMachineUpgradeItem.UpgradeType>(Arrays.asList(
                IMachineUpgradeItem.UpgradeType.ImportExport,
                IMachineUpgradeItem.UpgradeType.MachineModifierA,
                IMachineUpgradeItem.UpgradeType.MachineModifierB,
                IMachineUpgradeItem.UpgradeType.RedstoneControl,
                IMachineUpgradeItem.UpgradeType.Processing,
                IMachineUpgradeItem.UpgradeType.Sounds
        ));
    }

    /*
     IC2 物品栏访问
     */

    protected void addSlots(InventoryHandler handler) {
        // Every side allows both directions by default; slot 0 is import-only, slots 1 and 2
        // export-only, and the upgrade slots allow both.
        handler.registerDefaultSideAccess(AccessRule.Both, RotationList.ALL);

        handler.registerDefaultSlotAccess(AccessRule.Import, new int[] { SLOT_MATTER_INPUT });
        handler.registerDefaultSlotAccess(AccessRule.Export, new int[] { SLOT_EMPTY_CONTAINER });
        handler.registerDefaultSlotAccess(AccessRule.Export, new int[] { SLOT_OUTPUT });

        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            handler.registerDefaultSlotAccess(AccessRule.Both, new int[] { slot });
        }

        handler.registerSlotType(SlotType.Input, new int[] { SLOT_MATTER_INPUT });
        handler.registerSlotType(SlotType.Output, new int[] { SLOT_EMPTY_CONTAINER });
        handler.registerSlotType(SlotType.Output, new int[] { SLOT_OUTPUT });
    }

    /*
     IInventory
     */

    @Override
    public int func_70302_i_() {
        return INVENTORY_SIZE;
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : inventory) {
            if (!stack.func_190926_b()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return inventory.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // Upgrade state is recomputed when an upgrade slot loses items, so removing an inverter
        // takes effect at once.
        ItemStack stack = ItemStackHelper.func_188382_a(inventory, index, count);

        if (!stack.func_190926_b()) {
            if (index >= SLOT_UPGRADE_START && index <= SLOT_UPGRADE_END) {
                refreshMachineUpgrades();
            }
            func_70296_d();
        }

        return stack;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // Takes the whole stack out of the slot and leaves the slot empty.
        ItemStack stack = inventory.get(index);
        inventory.set(index, ItemStack.field_190927_a);

        if (!stack.func_190926_b()) {
            if (index >= SLOT_UPGRADE_START && index <= SLOT_UPGRADE_END) {
                refreshMachineUpgrades();
            }
            func_70296_d();
        }

        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // The stored stack is the same object that is clamped to 64 below, so the clamp also
        // applies to what sits in the slot.
        inventory.set(index, stack);

        if (stack.func_190916_E() > func_70297_j_()) {
            stack.func_190920_e(func_70297_j_());
        }

        // Upgrade state is recomputed for any write to slots 3-6, including writes of an empty
        // stack.
        if (index >= SLOT_UPGRADE_START && index <= SLOT_UPGRADE_END) {
            refreshMachineUpgrades();
        }

        func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Slot rules: output never; slots 3-6 take only machine upgrades; slot 7 only electric
        // items; slot 0 a matter cell or a container holding at least 1000 mB of UU, the same test
        // processMatterContainer uses; slot 1 only ever receives containers from
        // processMatterContainer.
        if (stack.func_190926_b()) {
            return false;
        }

        if (index == SLOT_OUTPUT) {
            return false;
        }

        if (index >= SLOT_UPGRADE_START && index <= SLOT_UPGRADE_END) {
            return stack.func_77973_b() instanceof IMachineUpgradeItem;
        }

        if (index == SLOT_POWER) {
            return stack.func_77973_b() instanceof IElectricItem;
        }

        if (index == SLOT_MATTER_INPUT) {
            if (stack.func_77973_b() == Registry.matterCell) {
                return true;
            }

            FluidStack contained = FluidUtil.getFluidContained(stack);
            return contained != null
                    && contained.getFluid() == MatterFluids.UU_LIQUID_MATTER
                    && contained.amount >= 1000;
        }

        if (index == SLOT_EMPTY_CONTAINER) {
            return false;
        }

        return false;
    }

    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {
    }

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        // Empties all eight slots; the tank and energy are left as they are.
        for (int i = 0; i < inventory.size(); i++) {
            inventory.set(i, ItemStack.field_190927_a);
        }

        func_70296_d();
    }

    @Override
    public String func_70005_c_() {
        return "container.replicator";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Refuses once the world's tile at this position is no longer this object; otherwise
        // compares against the block centre, offset 0.5 on each axis, with a limit of 64.0.
        if (field_145850_b == null || field_145850_b.func_175625_s(field_174879_c) != this) {
            return false;
        }

        return player.func_70092_e(
                field_174879_c.func_177958_n() + 0.5D,
                field_174879_c.func_177956_o() + 0.5D,
                field_174879_c.func_177952_p() + 0.5D
        ) <= 64.0D;
    }

    /*
     自动化
     */

    private static final int[] SLOTS_ALL = { 0, 1, 2, 3, 4, 5, 6, 7 };
    /**
     * Shared empty array for the facing side; it must never be written to.
     */
    private static final int[] SLOTS_EMPTY = new int[0];

    @Override
    public int[] func_180463_a(EnumFacing side) {
        // The block's front exposes no slots at all; every other side exposes all eight.
        if (side == getFacing()) {
            return SLOTS_EMPTY;
        }

        return SLOTS_ALL;
    }

    @Override
    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction) {
        // Insertion through the front is refused; elsewhere the same slot rules as manual
        // insertion apply.
        if (direction == getFacing()) {
            return false;
        }

        return func_94041_b(index, stack);
    }

    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // Extraction is allowed from slots 1, 2 and 7 whatever the direction; the front still
        // exposes no slots, so it cannot be reached from there.
        return index == SLOT_EMPTY_CONTAINER
                || index == SLOT_OUTPUT
                || index == SLOT_POWER;
    }

    /*
     Capability
     */

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        // Fluid and item handlers are offered only for a real side, never for a null facing.
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return facing != null;
        }

        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return facing != null;
        }

        return super.hasCapability(capability, facing);
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            if (facing != null) {
                // The tank is handed out directly, so outside handlers fill and drain the same
                // tank that consumeUu draws from.
                return CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(fluidTank);
            }
            return null;
        }

        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (facing != null) {
                // A new sided wrapper is built on each call, carrying the side rules above.
                SidedInvWrapper wrapper = new SidedInvWrapper(this, facing);
                return CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(wrapper);
            }
            return null;
        }

        return super.getCapability(capability, facing);
    }

    /*
     升级性能修正
     */

    private double getProcessSpeedMultiplier() {
        // Each item in a stack applies its multiplier again; one slot holding 2 items at 1.5 gives
        // 2.25, and slots multiply together, so the UU per tick rises to 22.5.
        double multiplier = 1.0D;

        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            ItemStack item = inventory.get(slot);

            if (item.func_190926_b()) {
                continue;
            }

            if (item.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem upgrade = (IMachineUpgradeItem) item.func_77973_b();
                double upgradeMultiplier = upgrade.getProcessSpeedMultiplier(item, this);

                for (int i = 0; i < item.func_190916_E(); i++) {
                    multiplier *= upgradeMultiplier;
                }
            }
        }

        return multiplier;
    }

    private double getEnergyDemandMultiplier() {
        // Computed the same way as the speed multiplier; 3 items at 1.6 give 4.096, making one
        // working tick cost about 2097 EU.
        double multiplier = 1.0D;

        for (int slot = SLOT_UPGRADE_START; slot <= SLOT_UPGRADE_END; slot++) {
            ItemStack item = inventory.get(slot);

            if (item.func_190926_b()) {
                continue;
            }

            if (item.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem upgrade = (IMachineUpgradeItem) item.func_77973_b();
                double upgradeMultiplier = upgrade.getEnergyDemandMultiplier(item, this);

                for (int i = 0; i < item.func_190916_E(); i++) {
                    multiplier *= upgradeMultiplier;
                }
            }
        }

        return multiplier;
    }

    public void increaseTargetCrafts(int amount) {
        if (amount <= 0) {
            return;
        }

        // During an EXACT run the buttons change the copies still to make; otherwise they change
        // targetCrafts for the next start. Either way the value is capped at 9999.
        if (mode == Mode.EXACT) {
            remainingCrafts = Math.min(MAX_EXACT_CRAFTS, remainingCrafts + amount);
        } else {
            targetCrafts = Math.min(MAX_EXACT_CRAFTS, targetCrafts + amount);
        }

        func_70296_d();
    }

    public void decreaseTargetCrafts(int amount) {
        if (amount <= 0) {
            return;
        }

        // The floor is 1, so an EXACT run cannot be cut to zero this way and stop() is needed to
        // end it.
        if (mode == Mode.EXACT) {
            remainingCrafts = Math.max(1, remainingCrafts - amount);
        } else {
            targetCrafts = Math.max(1, targetCrafts - amount);
        }

        func_70296_d();
    }

    private void chargeFromItem() {
        // Pulls at most 512 EU a tick, or less when the store is nearly full; with 200 EU of room
        // only 200 is requested.
        ItemStack stack = inventory.get(SLOT_POWER);

        if (stack.func_190926_b()) {
            return;
        }

        if (!(stack.func_77973_b() instanceof IElectricItem)) {
            return;
        }

        if (energyStored >= MAX_ENERGY) {
            return;
        }

        double free = MAX_ENERGY - energyStored;
        double demand = Math.min(free, EU_PER_TICK_BASE);

        double received = ElectricItem.manager.discharge(
                stack,
                demand,
                getSinkTier(),
                false,
                false,
                false
        );

        if (received > 0.0D) {
            energyStored += received;

            // The clamp keeps the store at its cap even if the item yields more than was asked.
            if (energyStored > MAX_ENERGY) {
                energyStored = MAX_ENERGY;
            }

            // Writes the discharged stack back into slot 7.
            inventory.set(SLOT_POWER, stack);
            func_70296_d();
        }
    }

    /*
     NBT
     */

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        // Counters are saved as doubles and ints; the pattern is written only when one is loaded,
        // while the tank and inventory go into their own sub-tags.
        super.func_189515_b(compound);

        compound.func_74780_a("energyStored", energyStored);
        compound.func_74780_a("uuProcessed", uuProcessed);
        compound.func_74780_a("extraUuStored", extraUuStored);
        compound.func_74780_a("patternUu", patternUu);
        compound.func_74768_a("index", index);
        compound.func_74768_a("maxIndex", maxIndex);
        compound.func_74768_a("mode", mode.ordinal());
        compound.func_74768_a("targetCrafts", targetCrafts);
        compound.func_74768_a("remainingCrafts", remainingCrafts);
        compound.func_74768_a("completedCrafts", completedCrafts);

        if (!pattern.func_190926_b()) {
            NBTTagCompound patternTag = new NBTTagCompound();
            pattern.func_77955_b(patternTag);
            compound.func_74782_a("pattern", patternTag);
        }

        NBTTagCompound tankTag = new NBTTagCompound();
        fluidTank.writeToNBT(tankTag);
        compound.func_74782_a("fluidTank", tankTag);

        NBTTagCompound inventoryTag = new NBTTagCompound();
        ItemStackHelper.func_191282_a(inventoryTag, inventory);
        compound.func_74782_a("inventory", inventoryTag);

        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);

        energyStored = compound.func_74769_h("energyStored");
        uuProcessed = compound.func_74769_h("uuProcessed");
        extraUuStored = compound.func_74769_h("extraUuStored");
        patternUu = compound.func_74769_h("patternUu");
        index = compound.func_74762_e("index");
        maxIndex = compound.func_74762_e("maxIndex");

        // An ordinal outside the enum's range falls back to STOPPED.
        int modeId = compound.func_74762_e("mode");
        Mode[] modes = Mode.values();
        if (modeId >= 0 && modeId < modes.length) {
            mode = modes[modeId];
        } else {
            mode = Mode.STOPPED;
        }

        // Missing keys fall back to 1, 0 and 0; the checks below keep targetCrafts within 1..9999
        // and completedCrafts within 0..targetCrafts.
        targetCrafts = compound.func_74764_b("targetCrafts") ? compound.func_74762_e("targetCrafts") : 1;
        remainingCrafts = compound.func_74764_b("remainingCrafts") ? compound.func_74762_e("remainingCrafts") : 0;
        completedCrafts = compound.func_74764_b("completedCrafts") ? compound.func_74762_e("completedCrafts") : 0;

        if (targetCrafts < 1) {
            targetCrafts = 1;
        }
        if (targetCrafts > MAX_EXACT_CRAFTS) {
            targetCrafts = MAX_EXACT_CRAFTS;
        }
        if (completedCrafts < 0) {
            completedCrafts = 0;
        }
        if (completedCrafts > targetCrafts) {
            completedCrafts = targetCrafts;
        }

        // The pattern is reset first so a tag without a saved pattern loads with none, matching
        // how saving skips an absent pattern.
        pattern = ItemStack.field_190927_a;
        if (compound.func_150297_b("pattern", Constants.NBT.TAG_COMPOUND)) {
            pattern = new ItemStack(compound.func_74775_l("pattern"));
        }

        if (compound.func_150297_b("fluidTank", Constants.NBT.TAG_COMPOUND)) {
            fluidTank.readFromNBT(compound.func_74775_l("fluidTank"));
        }

        if (compound.func_150297_b("inventory", Constants.NBT.TAG_COMPOUND)) {
            ItemStackHelper.func_191283_b(compound.func_74775_l("inventory"), inventory);
        }

        // Recomputes the unsaved inversion flag from the upgrades just loaded into slots 3-6.
        refreshMachineUpgrades();
    }
}
