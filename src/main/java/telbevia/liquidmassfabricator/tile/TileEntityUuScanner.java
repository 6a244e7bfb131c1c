package telbevia.liquidmassfabricator.tile;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.api.classic.tile.IMachine;
import ic2.api.classic.tile.machine.IProgressMachine;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.RotationList;
import ic2.core.block.base.tile.TileEntityElecMachine;
import ic2.core.inventory.management.AccessRule;
import ic2.core.inventory.management.InventoryHandler;
import ic2.core.inventory.management.SlotType;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

import telbevia.liquidmassfabricator.items.MemoryCrystalData;
import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.util.ModConfig;
import telbevia.liquidmassfabricator.util.Registry;
import telbevia.liquidmassfabricator.uu.UuGraph;

/**
 * IC2 classic energy machine that scans UU-values from an input pattern and
 * stores them into an inserted memory crystal or a nearby Template Storage block.
 *
 * Energy: EU
 * Input slot 0: charged item with EU
 * Input slot 1: pattern item
 * Slot 2: memory crystal with LMF pattern metadata
 */
public class TileEntityUuScanner extends TileEntityElecMachine
        implements ITickable, IEnergySink, ISidedInventory, IProgressMachine, IMachine {

    /** EU buffer currently stored in this machine. */
    private double energyStored = 0;

    /** Maximum EU buffer size. */
    private static final double MAX_ENERGY = 1_000_000;

    /** EU consumed per tick while scanning. */
    private static final double ENERGY_PER_TICK = 256;

    /** Scan duration in ticks. */
    private static final float SCAN_DURATION = 3300f;

    /** Current scan progress in ticks. */
    private int progress = 0;

    /** Pattern item currently being scanned. */
    private ItemStack currentStack = ItemStack.field_190927_a;

    /** Pattern item prepared for saving. */
    private ItemStack pattern = ItemStack.field_190927_a;

    /** UU-value calculated for {@link #pattern}. */
    private double patternUu = Double.POSITIVE_INFINITY;

    /** GUI/runtime state of the scanner. */
    private ScannerState state = ScannerState.IDLE;

    /** Whether scanner should obey redstone control. */
    private boolean redstoneSensitive = true;

    /** If true, scanner is active only without redstone signal. */
    private boolean redstoneInverted = false;

    /** Slot layout:
     * 0 = electric item input
     * 1 = pattern input
     * 2 = memory crystal
     */
    private static final int[] SLOTS_ALL = {0, 1, 2};
    private static final int[] SLOTS_EMPTY = {};

    /** Creates scanner tile entity with 3 slots. */
    public TileEntityUuScanner() {
        super(3, 512);
    }

    /** Enables tile notify support for block state/update propagation. */
    @Override
    public boolean supportsNotify() {
        return true;
    }

    /** Server tick: charges from slot 0, updates scan only when no redstone blocks it. */
    @Override
    public void func_73660_a() {
        // Only the server runs the scan. Clients get progress, state and energy through the update
        // tag.
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        // Redstone blocks charging and scanning.
        // This keeps the machine fully disabled while blocked.
        if (isRedstoneBlocked()) {
            // This returns before chargeFromItem, so the item in slot 0 is not drained while
            // blocked. The state is left as it was, so the GUI keeps showing the last status.
            setActive(false);
            return;
        }

        // Refill EU from the electric item in slot 0.
        chargeFromItem();

        // Advance scanning logic only when power is allowed.
        updateScanner();
    }

    /** Updates scan state machine and validates input/output conditions. */
    private void updateScanner() {
        // COMPLETED and TRANSFER_ERROR hold until saveScanResult or clearScanResult runs. Slot 1
        // may already be empty here, because completion consumed the source item. Returning early
        // keeps the empty-input branch below from wiping the pending result.
        if (state == ScannerState.COMPLETED || state == ScannerState.TRANSFER_ERROR) {
            setActive(false);
            return;
        }

        // slot 1: pattern input slot
        ItemStack input = inventory.get(1);

        // An empty input clears every outcome, including FAILED, NO_ENERGY and ALREADY_RECORDED,
        // back to IDLE.
        if (input.func_190926_b()) {
            reset();
            pattern = ItemStack.field_190927_a;
            patternUu = Double.POSITIVE_INFINITY;
            state = ScannerState.IDLE;
            setActive(false);
            return;
        }

        // slot 2: memory crystal can be directly inserted into the machine.
        // Nearby Template Storage is not required in this mode.
        ItemStack crystal = inventory.get(2);
        // An inserted crystal takes precedence, and adjacent Template Storage is then ignored for
        // both the duplicate check and saving.
        boolean hasCrystal = !crystal.func_190926_b()
                && crystal.func_77973_b() == Registry.crystalMemory;

        // Search for a Template Storage block only required when no memory crystal is inserted.
        TileEntityTemplateStorage templateStorage = null;

        if (!hasCrystal) {
            templateStorage = findNearbyTemplateStorage();

            if (templateStorage == null) {
                // If scanning already started, cancels it because storage was removed/unavailable.
                // If scanning did not started, keep machine idle except for error/status.
                if (progress > 0 || !currentStack.func_190926_b()) {
                    // The update is only sent when a scan was underway, which avoids a packet
                    // every tick while idle without storage.
                    resetScan();
                    NetworkHandler.sendUuScannerUpdate(this);
                }
                state = ScannerState.NO_STORAGE;
                setActive(false);
                return;
            }
        }

        //Pattern duplicate-check.
        //If the inserted memory crystal already contains this pattern,
        // scanning does not starts again.
        // The check is made on what UuGraph resolves the input to, since that is what a scan saves.
        ItemStack resolved = UuGraph.find(input);
        if (resolved == null) {
            resolved = input;
        }
        if (hasCrystal) {
            ItemStack storedPattern = MemoryCrystalData.getPattern(crystal);
            // We already stored that, don't do it again
            if (!storedPattern.func_190926_b() && isSamePattern(storedPattern, resolved)) {
                resetScan();
                state = ScannerState.ALREADY_RECORDED;
                setActive(false);
                return;
            }
        } else {
            if (templateStorage.hasTemplate(resolved)) {
                resetScan();
                state = ScannerState.ALREADY_RECORDED;
                setActive(false);
                return;
            }
        }

        // Clear the old scan result if the inserted item changed.
        //This prevents saving data belonging to a different pattern
        //after the input slot is changed.
        if (!currentStack.func_190926_b() && !isSamePattern(currentStack, input)) {
            resetScan();
            pattern = ItemStack.field_190927_a; // Purging old uuData after inserted a new template.
            patternUu = Double.POSITIVE_INFINITY;
            state = ScannerState.IDLE;
        }

        // Starts tracking this new item for a new scan.
        if (currentStack.func_190926_b()) {
            // The tracked copy holds one item, so shrinking slot 1 on completion does not alter
            // it. It also matches the count-1 lookup in isValidInput.
            currentStack = input.func_77946_l();
            currentStack.func_190920_e(1);

            // Clear pending result before the new scan finishes.
            pattern = ItemStack.field_190927_a;
            patternUu = Double.POSITIVE_INFINITY;

            // The saved pattern is whatever UuGraph resolves the input to, which may be a
            // different stack from the input itself.
            pattern = UuGraph.find(currentStack);

            // Stops if the pattern cannot be resolved/calculated.
            if (pattern == null || pattern.func_190926_b()) {
                state = ScannerState.FAILED;
                setActive(false);
                return;
            }

            // Final validation: scanning only works for items with calculable UU.
            patternUu = UuGraph.get(pattern);
            // POSITIVE_INFINITY is the "no UU value" sentinel throughout this class, the same test
            // isValidInput applies.
            if (patternUu == Double.POSITIVE_INFINITY) {
                state = ScannerState.FAILED;
                setActive(false);
                return;
            }

            progress = 0;
        }

        // Re-checking storage/crystal before consuming energy.
        // If the target disappears during scanning, the machine stops before saving.
        if (hasCrystal) {
            ItemStack currentCrystal = inventory.get(2);

            if (currentCrystal.func_190926_b() || currentCrystal.func_77973_b() != Registry.crystalMemory) {
                resetScan();
                state = ScannerState.NO_STORAGE;
                setActive(false);
                NetworkHandler.sendUuScannerUpdate(this);
                return;
            }
        } else {
            templateStorage = findNearbyTemplateStorage();

            if (templateStorage == null) {
                resetScan();
                state = ScannerState.NO_STORAGE;
                setActive(false);
                NetworkHandler.sendUuScannerUpdate(this);
                return;
            }
        }

        // Stalls progress when the internal EU buffer cannot pay for one tick.
        if (energyStored < ENERGY_PER_TICK) {
            state = ScannerState.NO_ENERGY;
            setActive(false);
            return;
        }

        // Advances scan and consumes EU.
        state = ScannerState.SCANNING;
        setActive(true);

        // Worked numbers: a full scan takes 3300 ticks × 256 EU = 844,800 EU. That fits inside the
        // 1,000,000 EU buffer, and at 20 ticks per second it lasts 165 seconds.
        energyStored -= ENERGY_PER_TICK;
        progress++;

        // On completion: consume one source item and wait for the player to save.
        if (progress >= SCAN_DURATION) {
            // Clamped so getPercentageDone reports exactly 100 while the result waits to be saved.
            progress = (int) SCAN_DURATION;

            // Slot 1 is read again and exactly one item is consumed now, before saving. The result
            // survives only in pattern and patternUu until saveScanResult or clearScanResult.
            input = inventory.get(1);
            if (!input.func_190926_b()) {
                input.func_190918_g(1);

                if (input.func_190926_b()) {
                    // An explicit empty stack is written so the slot never holds a zero-count
                    // stack.
                    inventory.set(1, ItemStack.field_190927_a);
                }
            }

            state = ScannerState.COMPLETED;
            setActive(false);

            NetworkHandler.sendUuScannerUpdate(this);

            func_70296_d();
        }

        // Marks the tile dirty on every scanning tick because energy and progress both changed.
        func_70296_d();
    }

    /** Reads power from item in slot 0 and moves it into internal EU buffer. */
    private void chargeFromItem() {
        if (energyStored >= MAX_ENERGY) {
            return;
        }

        ItemStack powerSource = inventory.get(0);

        if (powerSource.func_190926_b()) {
            return;
        }

        if (!(powerSource.func_77973_b() instanceof IElectricItem)) {
            return;
        }

        IElectricItem electricItem = (IElectricItem) powerSource.func_77973_b();

        if (!electricItem.canProvideEnergy(powerSource)) {
            return;
        }

        double freeEnergy = MAX_ENERGY - energyStored;

        // Real, non-simulated discharge at tier 3, asking for at most the free buffer space, so
        // the item loses only what the buffer can take.
        double transferred = ElectricItem.manager.discharge(
                powerSource,
                freeEnergy,
                getSinkTier(),
                false,
                true,
                false
        );

        if (transferred > 0) {
            energyStored += transferred;

            // The clamp keeps the buffer at or below MAX_ENERGY even if the item returns more than
            // was requested.
            if (energyStored > MAX_ENERGY) {
                energyStored = MAX_ENERGY;
            }

            // The discharged stack is written back so the slot and the dirty flag reflect the
            // changed charge.
            inventory.set(0, powerSource);
            func_70296_d();
        }
    }

    /** Resets only scan progress and tracked source stack. */
    private void reset() {
        progress = 0;
        currentStack = ItemStack.field_190927_a;
    }

    /** Full reset of scan and pending result. */
    private void resetScan() {
        progress = 0;
        currentStack = ItemStack.field_190927_a;
        pattern = ItemStack.field_190927_a;
        patternUu = Double.POSITIVE_INFINITY;
        setActive(false);
        func_70296_d();
    }

    /** Clears pending scan result without changing source input slot. */
    public void clearScanResult() {
        pattern = ItemStack.field_190927_a;
        patternUu = Double.POSITIVE_INFINITY;
        currentStack = ItemStack.field_190927_a;
        progress = 0;
        state = ScannerState.IDLE;
        setActive(false);
        func_70296_d();
    }

    /** Saves pending scan result into nearby templateStorage or inserted Memory Crystal.
     * @return true if save succeeded, false otherwise.
     */
    public boolean saveScanResult() {
        // Saving is allowed from COMPLETED, and again after a TRANSFER_ERROR as a retry. Any other
        // state has no finished result.
        if (state != ScannerState.COMPLETED && state != ScannerState.TRANSFER_ERROR) {
            return false;
        }

        if (pattern.func_190926_b()) {
            return false;
        }

        ItemStack crystal = inventory.get(2);
        boolean hasCrystal = !crystal.func_190926_b()
                && crystal.func_77973_b() == Registry.crystalMemory;

        if (hasCrystal) {
            // This overwrites whatever pattern the crystal held. Crystal saves skip the storage
            // duplicate check below.
            MemoryCrystalData.setPattern(crystal, pattern, patternUu);
            inventory.set(2, crystal);
        } else {
            TileEntityTemplateStorage templateStorage = findNearbyTemplateStorage();

            if (templateStorage == null) {
                // The pending pattern is kept, so the player can retry once storage is adjacent
                // again.
                state = ScannerState.TRANSFER_ERROR;
                setActive(false);
                NetworkHandler.sendUuScannerUpdate(this);
                func_70296_d();
                return false;
            }

            // Second pattern duplicate check: prevents storing the same template twice.
            // Checked again to handle cases where the result was modified before saving.
            if (templateStorage.hasTemplate(pattern)) {
                // The pending pattern is not cleared here. Leaving COMPLETED hands control back to
                // the tick logic, which discards it through its own checks.
                state = ScannerState.ALREADY_RECORDED;
                setActive(false);
                NetworkHandler.sendUuScannerUpdate(this);
                func_70296_d();
                return false;
            }

            // Store the pattern; a failed insert is reported as a transfer error.
            boolean saved = templateStorage.addTemplate(pattern, patternUu);

            if (!saved) {
                state = ScannerState.TRANSFER_ERROR;
                setActive(false);
                NetworkHandler.sendUuScannerUpdate(this);
                func_70296_d();
                return false;
            }

            // Mark the storage as changed so the new template persists.
            templateStorage.func_70296_d();
        }

        //Clear scanner after saving.
        pattern = ItemStack.field_190927_a;
        patternUu = Double.POSITIVE_INFINITY;
        currentStack = ItemStack.field_190927_a;
        progress = 0;
        state = ScannerState.IDLE;
        setActive(false);

        NetworkHandler.sendUuScannerUpdate(this);

        func_70296_d();
        return true;
    }

    /** Returns current progress in ticks.
     * @return current progress in ticks
     */
    public float getProgress() {
        return progress;
    }

    /** Returns maximum progress value required to close scan.
     * @return maximum progress value required to close scan
     */
    @Override
    public float getMaxProgress() {
        return SCAN_DURATION;
    }

    /** Returns scan completion percentage.
     * @return scan completion percentage
     */
    @Override
    public int getPercentageDone() {
        // The int product is divided by a float, for example 1650 * 100 / 3300 = 50 and 3299 gives
        // 99. The cast truncates.
        return (int) (progress * 100 / SCAN_DURATION);
    }

    /** Returns currently scanned pattern. */
    public ItemStack getPattern() {
        return pattern;
    }

    /** Returns UU-value of scanned pattern. */
    public double getPatternUu() {
        return patternUu;
    }

    /** Returns current scanner state used by the GUI. */
    public ScannerState getState() {
        return state;
    }

    /**
     * Returns true only when the scan completed and the result is waiting to be
     * saved.
     */
    public boolean isDone() {
        return state == ScannerState.COMPLETED;
    }

    /** IC2 EU amount still desired by this machine without exceeding its buffer. */
    @Override
    public double getDemandedEnergy() {
        // Zero demand while blocked keeps the EU network from offering energy that injectEnergy
        // would only hand back.
        if (isRedstoneBlocked()) {
            return 0;
        }

        if (energyStored >= MAX_ENERGY) {
            return 0;
        }

        return MAX_ENERGY - energyStored;
    }

    /** Returns the IC2 sink tier accepted by this machine. */
    @Override
    public int getSinkTier() {
        return 3;
    }

    /** Accepts incoming EU and returns any amount that did not fit into the
     * internal buffer or could not be accepted while redstone is blocking.
     */
    @Override
    public double injectEnergy(EnumFacing directionFrom, double amount, double voltage) {
        // Non-positive packets are ignored. The voltage argument is not checked here.
        if (amount <= 0) {
            return 0;
        }

        if (isRedstoneBlocked()) {
            // Returning the full amount tells IC2 nothing was accepted.
            return amount;
        }

        if (energyStored >= MAX_ENERGY) {
            return amount;
        }

        double free = MAX_ENERGY - energyStored;
        double accepted = Math.min(amount, free);

        energyStored += accepted;
        func_70296_d();

        // IC2 expects the amount that was NOT consumed.
        return amount - accepted;
    }

    /** Returns the currently stored internal EU buffer. */
    public double getEnergy() {
        return energyStored;
    }

    /** Returns the maximum EU buffer size for this machine. */
    public double getMaxEnergy() {
        return MAX_ENERGY;
    }

    /** Attempts to consume EU for scanner logic; returns false when not enough energy is available. */
    @Override
    public boolean useEnergy(double amount, boolean simulate) {
        // Non-positive requests count as success and change nothing.
        if (amount <= 0) {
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

    /** Indicates whether scan/charging is currently blocked by redstone settings. */
    private boolean isRedstoneBlocked() {
        // When redstone control is disabled, the machine always behaves
        // as if no signal is applied.
        if (!redstoneSensitive) {
            return false;
        }
        // Safety fallback if the tile is not attached/initialized to a world yet.
        boolean powered = field_145850_b != null && field_145850_b.func_175640_z(field_174879_c);
        // inverted = active only without signal.
        return redstoneInverted ? !powered : powered;
    }

    /** Defines whether redstone is listened to by this machine logic. */
    public void setRedstoneSensitive(boolean sensitive) {
        this.redstoneSensitive = sensitive;
        this.func_70296_d();
    }

    /** Returns whether redstone influences scanner behavior. */
    public boolean isRedstoneSensitive() {
        return redstoneSensitive;
    }

    /** Sets redstone polarity mode (inverted = not powered => active). */
    public void setRedstoneInverted(boolean inverted) {
        this.redstoneInverted = inverted;
        this.func_70296_d();
    }

    /** Returns whether redstone control is inverted. */
    public boolean isRedstoneInverted() {
        return redstoneInverted;
    }

    /** Registers IC2 slot/face access rules for this scanner inventory. */
    @Override
    protected void addSlots(InventoryHandler handler) {
        handler.registerDefaultSideAccess(AccessRule.Both, RotationList.ALL);

        // Only slots 0 and 1 get a default import rule through the IC2 handler; slot 2 has none.
        handler.registerDefaultSlotAccess(AccessRule.Import, new int[]{0});
        handler.registerDefaultSlotAccess(AccessRule.Import, new int[]{1});

        // Slot 2 (memory crystal) gets no default import access.

        handler.registerSlotType(SlotType.Input, new int[]{0, 1});
    }

    /** Accessible slots for automation import/export from a given side. */
    @Override
    public int[] func_180463_a(EnumFacing side) {
        // The front face is closed to automation.
        if (side == getFacing()) {
            // Any face other than the front exposes all three slots; func_180462_a and
            // func_94041_b still filter them per slot.
            return SLOTS_EMPTY;
        }

        return SLOTS_ALL;
    }

    /** Defines whether external automation can insert an item into this machine/slot. */
    @Override
    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction) {
        // Nothing can be inserted through the front face.
        if (direction == getFacing()) {
            return false;
        }

        return func_94041_b(index, stack);
    }

    /** Defines whether external automation can extract an item from this machine/slot. */
    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // Automation can never extract, so items, including the crystal, leave only by hand.
        return false;
    }

    /** Returns this machine as a simple inventory view. */
    @Override
    public IInventory getInventory() {
        return this;
    }

    /** Returns total slot count of this inventory. */
    @Override
    public int func_70302_i_() {
        return 3;
    }

    /** Returns true only when all slots are empty. */
    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : inventory) {
            if (!stack.func_190926_b()) {
                return false;
            }
        }

        return true;
    }
    /** Returns the item currently stored in the inventory slot. */
    @Override
    public ItemStack func_70301_a(int index) {
        return inventory.get(index);
    }

    /** Removes a stack amount from the selected slot and marks machine as changed. */
    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = ItemStackHelper.func_188382_a(inventory, index, count);

        if (!stack.func_190926_b()) {
            func_70296_d();
        }

        return stack;
    }

    /** Removes and returns the whole stack from the selected slot. */
    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = inventory.get(index);
        inventory.set(index, ItemStack.field_190927_a);

        if (!stack.func_190926_b()) {
            func_70296_d();
        }

        return stack;
    }

    /** Sets slot contents directly and clamps stack size to inventory limits. */
    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventory.set(index, stack);

        // The stored stack is the same object, so clamping after set still limits what the slot
        // holds.
        if (stack.func_190916_E() > func_70297_j_()) {
            stack.func_190920_e(func_70297_j_());
        }

        func_70296_d();
    }

    /** Maximum number of items the machine can hold for a single stack. */
    @Override
    public int func_70297_j_() {
        return 64;
    }

    /** Minecraft inventory callback (no-op here). */
    @Override
    public void func_174889_b(EntityPlayer player) {
    }
    /** Minecraft inventory callback (no-op here). */
    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    /** Validates whether a slot accepts a stack and enforces electric-item/input rules. */
    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }

        if (index == 0) {
            // Slot 0 accepts only IC2 electric items that can provide power.
            if (!(stack.func_77973_b() instanceof IElectricItem)) {
                return false;
            }

            IElectricItem electricItem = (IElectricItem) stack.func_77973_b();

            return electricItem.canProvideEnergy(stack);
        }

        if (index == 1) {
            // Slot 1 accepts only scan-valid input (not forbidden, finite UU).
            return isValidInput(stack);
        }

        if (index == 2) {
            // Slot 2 accepts only the mod's memory crystal item.
            return stack.func_77973_b() == Registry.crystalMemory;
        }

        return false;
    }

    /** Indicates whether scanner is currently actively working. */
    @Override
    public boolean isProcessing() {
        // Redstone is checked as well because a blocked tick returns before the state is updated,
        // so SCANNING can remain while nothing advances.
        return !isRedstoneBlocked() && state == ScannerState.SCANNING;
    }

    /** Validates input for scanning: rejects forbidden items and unsupported UU values. */
    public boolean isValidInput(ItemStack stack) {
        if (ModConfig.isForbidden(stack)) {
            return false;
        }

        if (stack == null || stack.func_190926_b()) {
            return false;
        }

        // The lookup uses a one-item copy, matching how updateScanner resolves the tracked stack,
        // so the caller's stack is untouched.
        ItemStack testStack = stack.func_77946_l();
        testStack.func_190920_e(1);

        ItemStack result = UuGraph.find(testStack);

        if (result == null || result.func_190926_b()) {
            return false;
        }

        double uu = UuGraph.get(result);

        return uu != Double.POSITIVE_INFINITY;
    }

    /** Upgrade-type whitelist; this scanner currently does not support special upgrades. */
    @Override
    public Set<IMachineUpgradeItem.UpgradeType> getSupportedTypes() {
        return new HashSet<>();
    }

    /** Exposes backing world for interface implementations. */
    @Override
    public World getMachineWorld() {
        return field_145850_b;
    }

    /** Exposes machine block position. */
    @Override
    public BlockPos getMachinePos() {
        return field_174879_c;
    }

    /** Reports active state (true only while in SCANNING state). */
    @Override
    public boolean getActive() {
        // Unlike isProcessing, this ignores redstone and reports only the stored state.
        return state == ScannerState.SCANNING;
    }

    /** Validates player-block distance for container interaction. */
    @Override
    public boolean func_70300_a(EntityPlayer player) {
        if (field_145850_b == null) {
            return false;
        }

        // A different tile at this position means the machine was removed or replaced, which
        // closes the container.
        TileEntity te = field_145850_b.func_175625_s(field_174879_c);

        if (te != this) {
            return false;
        }

        // The distance is squared, so 64.0 allows players within 8 blocks of the block centre.
        return player.func_70092_e(
                field_174879_c.func_177958_n() + 0.5,
                field_174879_c.func_177956_o() + 0.5,
                field_174879_c.func_177952_p() + 0.5
        ) <= 64.0;
    }

    /** Unlocalized GUI name for the scanner machine. */
    @Override
    public String getGuiName() {
        return "container.scanner";
    }

    /** Container synchronization property getter (currently unused). */
    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    /** Container synchronization property setter (currently unused). */
    @Override
    public void func_174885_b(int id, int value) {
    }

    /** Container synchronization field count (currently none). */
    @Override
    public int func_174890_g() {
        return 0;
    }

    /** Clears all inventory slots and marks machine as changed. */
    @Override
    public void func_174888_l() {
        for (int i = 0; i < inventory.size(); i++) {
            inventory.set(i, ItemStack.field_190927_a);
        }

        func_70296_d();
    }

    /** Unlocalized inventory name used by Minecraft/IC2 GUI systems. */
    @Override
    public String func_70005_c_() {
        return "container.scanner";
    }

    /** This machine has no custom display name override. */
    @Override
    public boolean func_145818_k_() {
        return false;
    }

    /** Returns display name component used by container/screen title rendering. */
    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }

    /** Saves tile data (energy, state, pending result, inventory) to disk NBT. */
    // Save
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);

        compound.func_74780_a("energyStored", energyStored);
        compound.func_74768_a("progress", progress);
        // The state is stored by ordinal. Reordering or inserting ScannerState constants changes
        // the meaning of saved worlds and of update packets.
        compound.func_74768_a("state", state.ordinal());
        compound.func_74780_a("patternUu", patternUu);

        compound.func_74757_a("redstoneSensitive", redstoneSensitive);
        compound.func_74757_a("redstoneInverted", redstoneInverted);

        if (!currentStack.func_190926_b()) {
            NBTTagCompound tag = new NBTTagCompound();
            currentStack.func_77955_b(tag);
            compound.func_74782_a("currentStack", tag);
        }

        if (!pattern.func_190926_b()) {
            NBTTagCompound tag = new NBTTagCompound();
            pattern.func_77955_b(tag);
            compound.func_74782_a("pattern", tag);
        }

        NBTTagCompound invTag = new NBTTagCompound();
        ItemStackHelper.func_191282_a(invTag, inventory);
        compound.func_74782_a("inventory", invTag);

        return compound;
    }

    /** Loads tile data from disk NBT and normalizes invalid/missing values. */
    // Load
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);

        energyStored = compound.func_74769_h("energyStored");
        progress = compound.func_74762_e("progress");
        patternUu = compound.func_74769_h("patternUu");

        int stateId = compound.func_74762_e("state");

        // An out-of-range ordinal leaves the current state, which is IDLE on a freshly created
        // tile.
        if (stateId >= 0 && stateId < ScannerState.values().length) {
            state = ScannerState.values()[stateId];
        }

        if (compound.func_74764_b("currentStack")) {
            currentStack = new ItemStack(compound.func_74775_l("currentStack"));
        } else {
            currentStack = ItemStack.field_190927_a;
        }

        if (compound.func_74764_b("pattern")) {
            pattern = new ItemStack(compound.func_74775_l("pattern"));
        } else {
            pattern = ItemStack.field_190927_a;
        }

        // A tag without these keys loads both as false, unlike the field default where redstone
        // sensitivity is on.
        redstoneSensitive = compound.func_74767_n("redstoneSensitive");
        redstoneInverted = compound.func_74767_n("redstoneInverted");

        if (compound.func_74764_b("inventory")) {
            ItemStackHelper.func_191283_b(compound.func_74775_l("inventory"), inventory);
        }
    }

    /** Serializes compact tile data used by world render updates (no inventory payload). */
    @Override
    public NBTTagCompound func_189517_E_() {
        // The client copy receives only these four values. Pattern, tracked stack, redstone flags
        // and inventory are not sent.
        NBTTagCompound tag = super.func_189517_E_();

        tag.func_74768_a("progress", progress);
        tag.func_74768_a("state", state.ordinal());
        tag.func_74780_a("patternUu", patternUu);
        tag.func_74780_a("energyStored", energyStored);

        return tag;
    }

    /** Applies server-provided compact tile data to client-side copy. */
    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        super.handleUpdateTag(tag);

        progress = tag.func_74762_e("progress");
        patternUu = tag.func_74769_h("patternUu");
        energyStored = tag.func_74769_h("energyStored");

        int stateId = tag.func_74762_e("state");

        if (stateId >= 0 && stateId < ScannerState.values().length) {
            state = ScannerState.values()[stateId];
        }
    }

    /** Builds tile update packet used for world-synced tile metadata. */
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 1, func_189517_E_());
    }

    /** Handles server-to-client tile update packet on the client side. */
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        handleUpdateTag(packet.func_148857_g());
    }

    /** Runtime GUI state machine used to drive UI wording/status. */
    public enum ScannerState {
        /**
         * Constant order is persisted through ordinal() in NBT and in the update tag, so new
         * states belong at the end.
         */
        IDLE,
        SCANNING,
        COMPLETED,
        FAILED,
        NO_STORAGE,
        NO_ENERGY,
        TRANSFER_ERROR,
        ALREADY_RECORDED
    }

    /** Returns the first loaded Template Storage on one of the six adjacent faces, or null. */
    private TileEntityTemplateStorage findNearbyTemplateStorage() {
        if (field_145850_b == null) {
            return null;
        }

        // Search order decides which storage is used when several are adjacent: north first, down
        // last.
        EnumFacing[] directions = {
                EnumFacing.NORTH,
                EnumFacing.SOUTH,
                EnumFacing.EAST,
                EnumFacing.WEST,
                EnumFacing.UP,
                EnumFacing.DOWN
        };

        for (EnumFacing direction : directions) {
            BlockPos storagePos = field_174879_c.func_177972_a(direction);

            // Neighbours in unloaded chunks are skipped so the lookup never forces a chunk load.
            if (!field_145850_b.func_175667_e(storagePos)) {
                continue;
            }

            TileEntity tile = field_145850_b.func_175625_s(storagePos);

            if (tile instanceof TileEntityTemplateStorage) {
                return (TileEntityTemplateStorage) tile;
            }
        }

        return null;
    }

    /** Compares item, damage and NBT, ignoring stack size. */
    private boolean isSamePattern(ItemStack first, ItemStack second) {
        if (first.func_190926_b() || second.func_190926_b()) {
            return false;
        }

        ItemStack firstCopy = first.func_77946_l();
        ItemStack secondCopy = second.func_77946_l();

        // Both copies are set to count 1 so stack size cannot affect the comparison. The originals
        // are left untouched.
        firstCopy.func_190920_e(1);
        secondCopy.func_190920_e(1);

        if (firstCopy.func_77973_b() != secondCopy.func_77973_b()) {
            return false;
        }

        if (firstCopy.func_77960_j() != secondCopy.func_77960_j()) {
            return false;
        }

        // Item and damage already match, so only the NBT tags decide the result.
        return ItemStack.func_77970_a(firstCopy, secondCopy);
    }
}
