package telbevia.liquidmassfabricator.tile;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.api.classic.tile.IMachine;
import ic2.api.energy.tile.IEnergySink;
import ic2.core.RotationList;
import ic2.core.block.base.tile.TileEntityElecMachine;
import ic2.core.inventory.management.AccessRule;
import ic2.core.inventory.management.InventoryHandler;
import ic2.core.inventory.management.SlotType;
import ic2.core.platform.registry.Ic2Items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;
import net.minecraftforge.items.CapabilityItemHandler;

import telbevia.liquidmassfabricator.fluids.MatterFluids;

/**
 * Liquid Matter Generator (machine).
 *
 * Conversion rules:
 * - Amplification: scrap adds 5000 scrap points, scrap box 45000; while points remain, each injected EU
 *   consumes one point and adds extra energy.
 * - Energy demand stops once the buffer reaches 1,000,000 EU.
 * - Batch: whenever buffer >= 1,000,000, generate +1 mB and subtract 1,000,000 from buffer.
 * - Generation and energy input stop when the tank is full (8000 mB).
 */
public class TileEntityLiquidMatterGenerator extends TileEntityElecMachine
        implements ITickable, IEnergySink, ISidedInventory, IMachine {

    // -------------------------------------------------------------------------
    // Balance values
    // -------------------------------------------------------------------------

    /** Internal energy buffer in EU. */
    private double energyStored = 0;
    /**
     * Recomputed on every server tick. It is true when redstone allows, some energy is buffered
     * and the tank is below 8000 mB, even if the buffer is below one batch's cost.
     */
    private boolean working = false;

    // Amplification (the core mechanic)
    private int scrap = 0;
    private static final int SCRAP_AMPLIFICATION = 5000; // scrap item
    private static final int SCRAP_BOX_AMPLIFICATION = 45000; // scrap box

    /** Scrap items are only loaded while the scrap buffer is below this value. */
    private static final int SCRAP_LOAD_THRESHOLD = 10_000;

    /** Extra energy per scrap point when converting scrap -> EU. */
    private static final int SCRAP_ENERGY_BONUS = 5;
    /**
     * Equal to MATTER_COST, so a buffer filled to this demand target pays for exactly one batch.
     */
    private static final double MAX_ENERGY = 1_000_000.0D;

    /** Cost per conversion batch (EU). */
    private static final double MATTER_COST = 1_000_000.0D;

    // Last sound state sent to clients.
    private boolean lastSoundWorking = false;
    /**
     * Compared in updateSoundState so that a client update goes out only on change.
     */
    private boolean lastSoundAccelerated = false;

    // Client-side sound flags synced from the server.
    private boolean clientSoundWorking = false;
    /**
     * On the client, isSoundWorking and isSoundAccelerated return these flags instead of computing
     * the state.
     */
    private boolean clientSoundAccelerated = false;


    // Redstone / IC2 upgrades
    private boolean redstoneSensitive = true;
    private boolean redstoneInverted = false;

    // Exported capacity (single source of truth)
    private static final int TANK_CAPACITY = 8_000; // mB

    /**
     * Adds UU liquid matter directly to the tank, bypassing the output-only fill rules.
     * Returns the amount actually added.
     */
    private int generateInternal(FluidStack resource) {
        if (resource == null || resource.amount <= 0) {
            return 0;
        }
        if (resource.getFluid() != MatterFluids.UU_LIQUID_MATTER) {
            return 0;
        }

        int tankSpace = fluidTank.getCapacity() - fluidTank.getFluidAmount();
        if (tankSpace <= 0) {
            return 0;
        }

        int added = Math.min(resource.amount, tankSpace);
        FluidStack current = fluidTank.getFluid();
        if (current == null) {
            fluidTank.setFluid(new FluidStack(MatterFluids.UU_LIQUID_MATTER, added));
        } else if (current.getFluid() != MatterFluids.UU_LIQUID_MATTER) {
            // The tank holds a different fluid, for example one read from NBT. Nothing is added,
            // and generateMatter then stops the machine without spending energy.
            return 0;
        } else {
            // Grows the stored stack in place, so the tank's own fill checks are never involved.
            current.amount += added;
        }
        return added;
    }

    /**
     * NOTE:
     *  - Output-only tank: external automation cannot insert.
     *  - Generator writes directly via internal helper.
     */
    private final FluidTank fluidTank = new FluidTank(TANK_CAPACITY) {
        @Override
        public boolean canFill() {
            return false; // block external insertion
        }

        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            return false; // block external insertion
        }
    };

    // -------------------------------------------------------------------------
    // Output-only IFluidHandler facade
    // - Allows drain from tank
    // - Blocks fill from other mods / automation
    // - Sends a block update when the tank is drained empty
    // -------------------------------------------------------------------------
    private final IFluidHandler fluidOutputHandler = new IFluidHandler() {
        @Override
        public IFluidTankProperties[] getTankProperties() {
            return fluidTank.getTankProperties();
        }

        @Override
        public int fill(FluidStack resource, boolean doFill) {
            // Output-only tank: other mods can only drain, never insert
            return 0;
        }

        @Nullable
        @Override
        public FluidStack drain(FluidStack resource, boolean doDrain) {
            if (resource == null) {
                return null;
            }
            // Only allow draining the exact same fluid currently stored
            if (!resource.isFluidEqual(fluidTank.getFluid())) {
                return null;
            }
            int before = fluidTank.getFluidAmount();
            FluidStack drained = fluidTank.drain(resource.amount, doDrain);
            // Only a real drain that empties a non-empty tank triggers the client update.
            // Simulated drains and partial drains send nothing.
            if (doDrain && before > 0 && fluidTank.getFluidAmount() == 0) {
                notifyMatterStateChanged();
            }
            return drained;
        }

        @Nullable
        @Override
        public FluidStack drain(int maxDrain, boolean doDrain) {
            int before = fluidTank.getFluidAmount();
            FluidStack drained = fluidTank.drain(maxDrain, doDrain);
            if (doDrain && before > 0 && fluidTank.getFluidAmount() == 0) {
                notifyMatterStateChanged();
            }
            return drained;
        }
    };

    public TileEntityLiquidMatterGenerator() {
        // Seven slots: 0 is scrap input, 1 is container input, 2 is output and 3-6 hold upgrades.
        // This count must match func_70302_i_ and SLOTS_ALL.
        super(7, 512);
    }


    @Override
    public boolean supportsNotify() {
        return true;
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        if (isRedstoneBlocked()) {
            working = false;
            setActive(false);
            updateSoundState();
            return;
        }

        // Consume scrap items from slot 0 into the amplifier.
        if (scrap < SCRAP_LOAD_THRESHOLD) {
            // One item is loaded per tick, and only while the buffer is under 10,000 points. The
            // buffer can therefore reach at most 9,999 + 45,000 = 54,999 points.
            ItemStack s = inventory.get(0);
            if (!s.func_190926_b()) {
                if (isScrap(s)) {
                    s.func_190918_g(1);
                    scrap += SCRAP_AMPLIFICATION;
                    if (s.func_190926_b()) {
                        inventory.set(0, ItemStack.field_190927_a);
                    }
                    func_70296_d();
                } else if (isScrapBox(s)) {
                    s.func_190918_g(1);
                    scrap += SCRAP_BOX_AMPLIFICATION;
                    if (s.func_190926_b()) {
                        inventory.set(0, ItemStack.field_190927_a);
                    }
                    func_70296_d();
                }
            }
        }

        // Machine state: run only when redstone allows; consume EU only when we can output mB.
        working = !isRedstoneBlocked() && energyStored > 0 && fluidTank.getFluidAmount() < TANK_CAPACITY;
        // Only one batch runs per tick, so output is at most 1 mB per tick however large the
        // buffer is. The working flag is already true with any buffered energy, so the machine
        // shows active while still charging toward its first 1,000,000 EU batch.
        if (working && energyStored >= MATTER_COST) {
            generateMatter();
        }
        // generateMatter may have cleared working when the tank had no room or held another fluid,
        // so the active state is set after it.
        setActive(working);

        // Handle input containers
        processContainer();

        // Tick installed IC2 machine upgrade items
        updateMachineUpgrades();


        // Update working sound state for clients.
        updateSoundState();
    }

    private boolean isScrap(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }
        return stack.func_77973_b() == Ic2Items.scrap.func_77973_b()
                && stack.func_77960_j() == Ic2Items.scrap.func_77960_j();
    }

    private boolean isScrapBox(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }
        return stack.func_77973_b() == Ic2Items.scrapBox.func_77973_b()
                && stack.func_77960_j() == Ic2Items.scrapBox.func_77960_j();
    }

    /**
     * Performs exactly one conversion batch.
     *
     * Behavior:
     * - Each batch produces +1 mB and consumes buffer by 1,000,000 EU.
     * - If the tank is full (8000 mB), the generator stops and does NOT consume buffer.
     */
    private boolean generateMatter() {
        int tankSpace = fluidTank.getCapacity() - fluidTank.getFluidAmount();
        if (tankSpace <= 0) {
            working = false;
            return false;
        }

        // The tank itself refuses every fill because of the canFill and canFillFluidType
        // overrides, so matter is added through generateInternal, which edits the stored stack
        // directly.
        int produced = generateInternal(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1));
        if (produced <= 0) {
            working = false;
            return false;
        }

        // Energy is taken only after the 1 mB was actually added, so a full tank or a tank holding
        // another fluid never costs a batch.
        energyStored -= MATTER_COST;
        func_70296_d();
        return true;
    }

    private void processContainer() {
        // Only execute when a full bucket's worth (1000 mB) is available
        if (fluidTank.getFluidAmount() < 1000) {
            return;
        }

        // Because at least 1000 mB was required above, the drain further down always removes
        // exactly 1000 mB.
        ItemStack input = inventory.get(1);
        if (input.func_190926_b()) {
            return;
        }

        // Determine output based on input type
        ItemStack output;
        if (input.func_77973_b() == telbevia.liquidmassfabricator.util.Registry.matterCellEmpty) {
            // Empty Matter Cell -> Matter Cell (1000 mB per cell)
            output = new ItemStack(telbevia.liquidmassfabricator.util.Registry.matterCell, 1);
        } else if (input.func_77973_b() == net.minecraft.init.Items.field_151133_ar) {
            // Empty bucket -> filled bucket (1000 mB)
            output = FluidUtil.getFilledBucket(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000));
            // When no filled bucket exists for this fluid the result is empty, and nothing is
            // converted.
            if (output.func_190926_b()) {
                return;
            }
        } else {
            // Unknown/unsupported input (e.g., already filled matter cell)
            return;
        }

        // Validate output slot
        ItemStack slot2 = inventory.get(2);
        // Every check above runs before anything is consumed. A missing input, a full output slot
        // or a different item in slot 2 leaves the input, the output and the fluid untouched.
        if (slot2.func_190926_b()) {
            // Output slot empty, will place there
        } else if (slot2.func_77973_b() == output.func_77973_b()
                && slot2.func_77960_j() == output.func_77960_j()) {
            // Compared against the item's own maximum stack size, not the inventory limit of 64.
            if (slot2.func_190916_E() >= slot2.func_77976_d()) {
                return; // Output slot full
            }
        } else {
            return; // Different item in output slot
        }

        // Execute conversion
        // consume 1 input item
        input.func_190918_g(1);
        if (input.func_190926_b()) {
            inventory.set(1, ItemStack.field_190927_a);
        }

        // consume fluid
        fluidTank.drain(1000, true);

        // produce output
        if (slot2.func_190926_b()) {
            // slot2 was read before the input was consumed. An empty slot receives the new stack;
            // otherwise the matching stack grows by one.
            inventory.set(2, output);
        } else {
            slot2.func_190917_f(1);
        }

        func_70296_d();
    }



    // -------------------------------------------------------------------------
    // IC2 energy
    // -------------------------------------------------------------------------

    @Override
    public double getDemandedEnergy() {
        if (isRedstoneBlocked()) {
            return 0.0D;
        }

        // 1) Buffer full -> no charging
        if (energyStored >= MAX_ENERGY) {
            return 0.0D;
        }

        // 2) Tank full -> no charging
        if (fluidTank.getFluidAmount() >= TANK_CAPACITY) {
            return 0.0D;
        }

        // Demand is capped at the gap to MAX_ENERGY, but injectEnergy takes a whole packet plus
        // its bonus, so energyStored can pass MAX_ENERGY. For example, 999,000 EU plus a 2048 EU
        // packet with 2048 points gives 1,011,288 EU, and 11,288 EU remains after the next batch.
        return MAX_ENERGY - energyStored;
    }

    @Override
    public int getSinkTier() {
        // Base tier is 3 (HV). Allow installed upgrades to raise input tier.
        int tier = 3;

        // Scan machine upgrade slots
        final int startIdx = 3;
        final int endIdx = 6;

        for (int i = startIdx; i <= endIdx; i++) {
            ItemStack s = inventory.get(i);
            if (!s.func_190926_b() && s.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem up = (IMachineUpgradeItem) s.func_77973_b();
                // Each upgrade adds its extra tier once per item in the stack. Two items with an
                // extra tier of 1 raise tier 3 to 5.
                tier += up.getExtraTier(s, this) * s.func_190916_E();
            }
        }

        return tier;
    }

    @Override
    public double injectEnergy(EnumFacing directionFrom, double amount, double voltage) {
        if (amount <= 0) {
            return 0.0D;
        }

        // 1) If tank is full, do not accept any energy.
        if (fluidTank.getFluidAmount() >= TANK_CAPACITY) {
            return amount;
        }

        // 2) Energy is only accepted when buffer is NOT full.
        if (energyStored >= MAX_ENERGY) {
            return amount;
        }

        // 3) Convert existing scrap points to energy bonus when energy flows.
        // Cap bonus by remaining scrap.
        int s = Math.min((int) amount, scrap);
        // The (int) cast truncates, so a packet below 1 EU spends no scrap and gets no bonus.
        scrap -= s;
        // Each scrap point spent adds SCRAP_ENERGY_BONUS EU on top of the packet. With 5000
        // points, a 512 EU packet spends 512 points and stores 512 + 5 * 512 = 3072 EU, leaving
        // 4488 points.
        energyStored += amount + (SCRAP_ENERGY_BONUS * s);
        func_70296_d();

        // Accept all energy (buffered).
        return 0.0D;
    }

    @Override
    public double getOfferedEnergy() {
        return 0;
    }

    @Override
    public void drawEnergy(double amount) {
        // nothing
    }

    @Override
    public int getSourceTier() {
        return 0;
    }

    // -------------------------------------------------------------------------
    // Fluid handling
    // -------------------------------------------------------------------------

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

    /**
     * Sends a block update when the output tank has been drained empty.
     */
    private void notifyMatterStateChanged() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        // Force clients to receive an update packet containing fluidTank in NBT.
        net.minecraft.block.state.IBlockState st = field_145850_b.func_180495_p(field_174879_c);
        // Flag 3 with an unchanged state makes the server send this tile's update packet. That
        // packet carries the tank NBT, so clients see the emptied tank.
        field_145850_b.func_184138_a(field_174879_c, st, st, 3);
    }

    // -------------------------------------------------------------------------
    // Machine Upgrades / Upgrade Items (IC2 API)
    // -------------------------------------------------------------------------
    /**
     * Returns true when the machine should immediately stop processing.
     * - redstoneSensitive is true
     * - AND the block is powered (or unpowered when a redstone inverter is installed).
     */
    private boolean isRedstoneBlocked() {
        if (!redstoneSensitive) {
            return false;
        }

        boolean signal = field_145850_b != null && field_145850_b.func_175640_z(field_174879_c);
        // With an inverter installed, an unpowered block is the blocked case. With
        // redstoneSensitive false, redstone has no effect. redstoneSensitive is not written to
        // NBT, so a loaded machine starts redstone-sensitive again.
        return redstoneInverted ? !signal : signal;
    }
    /** Apply upgrade state (used after loading and when an upgrade slot changes). */
    private void refreshMachineUpgrades() {
        // Cleared first so that removing an inverter takes effect; any inverter still in slots 3-6
        // sets it again. onInstalling runs for every installed upgrade on each refresh, after
        // loading and on any write to, or take from, an upgrade slot.
        redstoneInverted = false;

        for (int i = 3; i <= 6; i++) {
            ItemStack s = inventory.get(i);
            if (!s.func_190926_b() && s.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem up = (IMachineUpgradeItem) s.func_77973_b();
                up.onInstalling(s, this);
                if (up.useRedstoneInverter(s, this)) {
                    redstoneInverted = true;
                }
            }
        }
    }

    /** Tick installed upgrade items (used in update). */
    private void updateMachineUpgrades() {
        for (int i = 3; i <= 6; i++) {
            ItemStack s = inventory.get(i);
            if (!s.func_190926_b() && s.func_77973_b() instanceof IMachineUpgradeItem) {
                IMachineUpgradeItem up = (IMachineUpgradeItem) s.func_77973_b();
                up.onTick(s, this);
            }
        }
    }

    // -------------------------------------------------------------------------
    // IC2 inventory slots
    // -------------------------------------------------------------------------

    @Override
    protected void addSlots(InventoryHandler handler) {
        // Default access covers slots 0-2 only; upgrade slots 3-6 get no default slot rule here.
        handler.registerDefaultSideAccess(AccessRule.Both, RotationList.ALL);
        handler.registerDefaultSlotAccess(AccessRule.Import, 0);
        handler.registerDefaultSlotAccess(AccessRule.Import, 1);
        handler.registerDefaultSlotAccess(AccessRule.Export, 2);
        handler.registerSlotType(SlotType.Input, 0, 1);
        handler.registerSlotType(SlotType.Output, 2);
    }

    // -------------------------------------------------------------------------
    // NBT
    // -------------------------------------------------------------------------

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74780_a("energyStored", energyStored);
        tag.func_74768_a("scrap", scrap);

        NBTTagCompound ftank = new NBTTagCompound();
        fluidTank.writeToNBT(ftank);
        tag.func_74782_a("fluidTank", ftank);

        // Persist the full machine inventory.
        NBTTagCompound inv = new NBTTagCompound();
        // The inventory is also stored under its own "inventory" key, and the read side loads it
        // only when that key is present.
        net.minecraft.inventory.ItemStackHelper.func_191282_a(inv, this.inventory);
        tag.func_74782_a("inventory", inv);

        return tag;
    }


    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        energyStored = tag.func_74769_h("energyStored");
        scrap = tag.func_74762_e("scrap");

        if (tag.func_74764_b("fluidTank")) {
            fluidTank.readFromNBT(tag.func_74775_l("fluidTank"));
        }

        // The inventory must be read before the upgrade refresh below, which scans slots 3-6.
        if (tag.func_74764_b("inventory")) {
            net.minecraft.inventory.ItemStackHelper.func_191283_b(tag.func_74775_l("inventory"), this.inventory);
        }

        // Recompute upgrade state (redstone inverter)
        refreshMachineUpgrades();
    }

    // -------------------------------------------------------------------------
    // Capabilities
    // -------------------------------------------------------------------------

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            // A null facing gets neither a fluid nor an item handler from this class.
            return facing != null;
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return facing != null; // Allow automation access from all sides
        }
        return super.hasCapability(capability, facing);
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            if (facing != null) {
                // Every side, the front included, gets the output-only handler. Fills return 0 and
                // drains match only the stored fluid.
                return CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(fluidOutputHandler);
            }
            return null;
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (facing != null) {
                // Use IItemHandlerModifiable wrapper
                final net.minecraftforge.items.IItemHandler sidedHandler =
                        new net.minecraftforge.items.wrapper.SidedInvWrapper(this, facing);
                // Wrap it to prevent extraction from non-output slots
                final net.minecraftforge.items.IItemHandler insertOnlyHandler = new net.minecraftforge.items.IItemHandler() {
                    @Override
                    public int getSlots() {
                        return sidedHandler.getSlots();
                    }

                    @Override
                    public ItemStack getStackInSlot(int slot) {
                        return sidedHandler.getStackInSlot(slot);
                    }

                    @Override
                    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                        // Insertion is validated by the sided wrapper
                        return sidedHandler.insertItem(slot, stack, simulate);
                    }

                    @Override
                    public ItemStack extractItem(int slot, int amount, boolean simulate) {
                        // Only allow extraction from output slot
                        if (slot == 2) {
                            // The wrapper's slot index goes through the side's slot list. For
                            // non-front sides that list is 0-6, so index 2 is the output slot.
                            return sidedHandler.extractItem(slot, amount, simulate);
                        }
                        return ItemStack.field_190927_a;
                    }

                    @Override
                    public int getSlotLimit(int slot) {
                        return sidedHandler.getSlotLimit(slot);
                    }
                };
                // A new wrapper is built on each call. The sided wrapper goes through this class's
                // slot lists and insert check, so the front exposes no slots and refuses inserts.
                return CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(insertOnlyHandler);
            }
            return null;
        }
        return super.getCapability(capability, facing);
    }

    // -------------------------------------------------------------------------
    // ISidedInventory / IInventory
    // -------------------------------------------------------------------------

    private static final int[] SLOTS_ALL = new int[]{0, 1, 2, 3, 4, 5, 6};
    private static final int[] SLOTS_EMPTY = new int[0];

    @Override
    public int[] func_180463_a(EnumFacing side) {
        EnumFacing front = getFacing();
        if (side == front) {
            // No slot is reachable from the front side.
            return SLOTS_EMPTY; // Block front
        }
        return SLOTS_ALL; // All others
    }

    @Override
    public boolean func_180462_a(int index, ItemStack itemStackIn, EnumFacing direction) {
        // Prevent insert from front
        EnumFacing front = getFacing();
        if (direction == front) {
            // The front is refused even for valid items. Other sides accept only what slot
            // validity allows: scrap in 0, an empty cell or bucket in 1, upgrades in 3-6, nothing
            // in 2.
            return false;
        }
        // Otherwise defer to slot validity
        return func_94041_b(index, itemStackIn);
    }

    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // Only allow extraction from output slot (slot 2)
        return index == 2;
    }

    @Override
    public IInventory getInventory() {
        return this;
    }

    @Override
    public int func_70302_i_() {
        return 7;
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
        ItemStack stack = net.minecraft.inventory.ItemStackHelper.func_188382_a(inventory, index, count);
        if (!stack.func_190926_b()) {
            if (index >= 3 && index <= 6) {
                this.refreshMachineUpgrades();
            }
            this.func_70296_d();
        }
        return stack;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = inventory.get(index);
        inventory.set(index, ItemStack.field_190927_a);
        if (!stack.func_190926_b()) {
            if (index >= 3 && index <= 6) {
                this.refreshMachineUpgrades();
            }
            this.func_70296_d();
        }
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventory.set(index, stack);
        // The stack is stored before clamping, so clamping to 64 changes the stack now in the
        // slot.
        if (stack.func_190916_E() > this.func_70297_j_()) {
            stack.func_190920_e(this.func_70297_j_());
        }

        // Keep IC2 upgrade modifiers in sync.
        if (index >= 3 && index <= 6) {
            this.refreshMachineUpgrades();
        }

        this.func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Do not allow empty stack
        if (stack.func_190926_b()) {
            return false;
        }

        // Slot 0: Scrap/Scrap Box
        if (index == 0) {
            return isScrap(stack) || isScrapBox(stack);
        }

        // Slot 1: Empty cells & bucket
        if (index == 1) {
            // Empty matter cell
            if (stack.func_77973_b() == telbevia.liquidmassfabricator.util.Registry.matterCellEmpty) {
                return true;
            }
            // Empty bucket
            if (stack.func_77973_b() == net.minecraft.init.Items.field_151133_ar) {
                return true;
            }
            return false;
        }

        // Slot 2: Output only, cannot insert
        if (index == 2) {
            return false;
        }

        // Slots 3-6: Upgrades
        if (index >= 3 && index <= 6) {
            return stack.func_77973_b() instanceof IMachineUpgradeItem;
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
        for (int i = 0; i < inventory.size(); i++) {
            inventory.set(i, ItemStack.field_190927_a);
        }
        this.func_70296_d();
    }

    @Override
    public String func_70005_c_() {
        return "container.liquidMatterGenerator";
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
    public boolean func_70300_a(EntityPlayer player) {
        if (field_145850_b == null || field_145850_b.func_175625_s(field_174879_c) != this) {
            return false;
        }
        // 64.0 is a squared distance, so players within 8 blocks of the block centre may use the
        // inventory.
        return player.func_70092_e(field_174879_c.func_177958_n() + 0.5D,
                field_174879_c.func_177956_o() + 0.5D,
                field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }

    // -------------------------------------------------------------------------
    // Sync
    // -------------------------------------------------------------------------

    @Override
    public NBTTagCompound func_189517_E_() {
        NBTTagCompound tag = super.func_189517_E_();

        NBTTagCompound ftank = new NBTTagCompound();
        fluidTank.writeToNBT(ftank);
        tag.func_74782_a("fluidTank", ftank);

        // Sound state for the client.
        tag.func_74757_a("soundWorking", isSoundWorking());
        tag.func_74757_a("soundAccelerated", isSoundAccelerated());
        return tag;
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        super.handleUpdateTag(tag);
        if (tag.func_74764_b("fluidTank")) {
            fluidTank.readFromNBT(tag.func_74775_l("fluidTank"));
        }
        if (tag.func_74764_b("soundWorking")) {
            clientSoundWorking = tag.func_74767_n("soundWorking");
        }
        if (tag.func_74764_b("soundAccelerated")) {
            clientSoundAccelerated = tag.func_74767_n("soundAccelerated");
        }
    }


    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        // The packet carries the full update tag, including the tank and the sound flags, so both
        // the first sync and later block updates go through handleUpdateTag.
        return new SPacketUpdateTileEntity(field_174879_c, 1, func_189517_E_());
    }

    @Override
    public void onDataPacket(net.minecraft.network.NetworkManager net,
                             SPacketUpdateTileEntity packet) {
        // handleUpdateTag overwrites only keys that are present. The render refresh runs only on
        // the client.
        handleUpdateTag(packet.func_148857_g());
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            field_145850_b.func_175704_b(field_174879_c, field_174879_c);
        }
    }

    // -------------------------------------------------------------------------
    // GUI support
    // -------------------------------------------------------------------------

    public double getEnergyStored() {
        return energyStored;
    }

    public int getScrap() {
        return scrap;
    }

    /**
     * Sound gating:
     * - Working while not redstone-blocked, tank not full and energy buffered.
     * - Accelerated while working and scrap points remain.
     *
     * On the client these values come from the update tag.
     */
    public boolean isSoundWorking() {
        if (field_145850_b == null) {
            return false;
        }
        if (field_145850_b.field_72995_K) {
            return clientSoundWorking;
        }

        // This is the same test as the working flag in the tick, recomputed here so the update tag
        // reflects the current state.
        return !isRedstoneBlocked()
                && fluidTank.getFluidAmount() < TANK_CAPACITY
                && energyStored > 0;
    }

    public boolean isSoundAccelerated() {
        if (field_145850_b == null) {
            return false;
        }
        if (field_145850_b.field_72995_K) {
            return clientSoundAccelerated;
        }

        // On the server, accelerated means working with at least one scrap point left.
        return isSoundWorking() && scrap > 0;
    }

    /** Forces a block update when our sound state changes. */
    private void updateSoundState() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        boolean soundWorking = isSoundWorking();
        boolean soundAccelerated = isSoundAccelerated();
        // A packet goes out only when one of the two flags changes, not on every tick.
        if (soundWorking == lastSoundWorking && soundAccelerated == lastSoundAccelerated) {
            return;
        }

        lastSoundWorking = soundWorking;
        lastSoundAccelerated = soundAccelerated;

        // Force clients to re-read the full update packet.
        net.minecraft.block.state.IBlockState st = field_145850_b.func_180495_p(field_174879_c);
        field_145850_b.func_184138_a(field_174879_c, st, st, 3);
    }


    // -------------------------------------------------------------------------
    // Additional getters for container sync
    // -------------------------------------------------------------------------

    public double getEnergy() {
        return energyStored;
    }

    public boolean useEnergy(double amount, boolean simulate) {
        // Internal energy consumption
        if (amount <= 0) return true;
        // Fails without spending anything when the buffer is short. An amount of zero or less
        // succeeds with no change, and simulate only checks.
        if (energyStored < amount) return false;
        if (!simulate) {
            energyStored -= amount;
            this.func_70296_d();
        }
        return true;
    }

    public void setRedstoneSensitive(boolean sensitive) {
        this.redstoneSensitive = sensitive;
    }

    public boolean isRedstoneSensitive() {
        return redstoneSensitive;
    }

    public boolean isProcessing() {
        // Needs a full 1,000,000 EU batch, while the working flag and isSoundWorking need only
        // some buffered energy.
        return !isRedstoneBlocked()
                && fluidTank.getFluidAmount() < TANK_CAPACITY
                && energyStored >= MATTER_COST;
    }

    public boolean isValidInput(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        if (isScrap(stack)) return true;
        if (isScrapBox(stack)) return true;
        if (stack.func_77973_b() == telbevia.liquidmassfabricator.util.Registry.matterCellEmpty) return true;
        if (stack.func_77973_b() == net.minecraft.init.Items.field_151133_ar) return true; // empty bucket
        return false;
    }

    @Override
    public Set<IMachineUpgradeItem.UpgradeType> getSupportedTypes() {
        // Builds a new set on every call.
        return new HashSet<>(Arrays.asList(
                IMachineUpgradeItem.UpgradeType.ImportExport,
                IMachineUpgradeItem.UpgradeType.RedstoneControl,
                IMachineUpgradeItem.UpgradeType.MachineModifierB
        ));
    }

    @Override
    public net.minecraft.world.World getMachineWorld() {
        return field_145850_b;
    }

    @Override
    public net.minecraft.util.math.BlockPos getMachinePos() {
        return field_174879_c;
    }
}
