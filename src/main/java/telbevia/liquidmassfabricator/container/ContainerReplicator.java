/*
 * Builds the replicator's inventory screen with eight machine slots ahead of the 36 player slots.
 * The machine slots are two inputs, an output, four upgrades and a battery, so machine indexes are
 * 0-7 and player indexes are 8-43. Slot filters and shift-click routing ask the tile which stacks
 * it accepts, and double-click gathering is kept off the machine slots. On the server, each change
 * pass reads ten values from the tile. If any differs from the last set sent, it sends all of them
 * in one packet to each player listener. On the client, updateSyncedData stores them for the
 * getters and the two progress methods.
 */
package telbevia.liquidmassfabricator.container;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.api.item.IElectricItem;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.network.PacketSyncReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;

public class ContainerReplicator extends Container {
    
    private final TileEntityReplicator tile;
    
    // GUI action types
    public static final int ACTION_PREVIOUS = 0;
    public static final int ACTION_NEXT = 1;
    public static final int ACTION_STOP = 3;
    public static final int ACTION_EXACT = 4;
    public static final int ACTION_CONTINUOUS = 5;
    public static final int ACTION_INCREASE_1 = 7;
    public static final int ACTION_DECREASE_1 = 8;
    public static final int ACTION_INCREASE_10 = 9;
    public static final int ACTION_DECREASE_10 = 10;
    public static final int ACTION_INCREASE_100 = 11;
    public static final int ACTION_DECREASE_100 = 12;
    
    // synced and last sent values for sync
    private int syncedEnergy;
    private int syncedMatter;
    private double syncedUuProcessed;
    private double syncedPatternUu;
    private int syncedIndex;
    private int syncedMaxIndex;
    private int syncedMode;
    private int syncedTargetCrafts;
    private int syncedRemainingCrafts;
    private int lastSentEnergy;
    private int lastSentMatter;
    private double lastSentUuProcessed;
    private double lastSentPatternUu;
    private int lastSentIndex;
    private int lastSentMaxIndex;
    private int lastSentMode;
    private int lastSentTargetCrafts;
    private int lastSentRemainingCrafts;
    /**
     * Stored as a copy, so later changes to the tile's own stack still show up as a difference.
     */
    private ItemStack lastSentPattern = ItemStack.field_190927_a;
    private ItemStack syncedPattern = ItemStack.field_190927_a;

    public ContainerReplicator(InventoryPlayer playerInventory, TileEntityReplicator tile) {
        this.tile = tile;

        // slot 0: input (8, 27)
        this.func_75146_a(new Slot(tile.getInventory(), 0, 8, 27) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Slots 0, 1 and 3-6 use the tile's own per-slot test, so acceptance rules live in
                // the tile.
                return tile.func_94041_b(0, stack);
            }
        });

        // slot 1 (8, 72)
        this.func_75146_a(new Slot(tile.getInventory(), 1, 8, 72) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(1, stack);
            }
        });

        // slot 2: output (91, 59)
        this.func_75146_a(new Slot(tile.getInventory(), 2, 91, 59) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false; // output-only slot
            }
            @Override
            public int func_75219_a() { return 64; }
        });

        // slots 3-6: upgrades (152, 8/26/44/62)
        this.func_75146_a(new Slot(tile.getInventory(), 3, 152, 8) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(3, stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 4, 152, 26) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(4, stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 5, 152, 44) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(5, stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 6, 152, 62) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(6, stack);
            }
        });
        
        // slot 7: battery (152, 83)
        this.func_75146_a(new Slot(tile.getInventory(), 7, 152, 83) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // The battery slot accepts any item implementing the electric item interface.
                return stack.func_77973_b() instanceof IElectricItem;
            }
        });

        // player inventory (8, 102)
        int startX = 8;
        int startY = 102;
        
        // main inventory (3 rows)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.func_75146_a(new Slot(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
            }
        }

        // hotbar (1 row)
        int hotbarY = startY + 58;
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(playerInventory, col, startX + col * 18, hotbarY));
        }
    }

    public TileEntityReplicator getTile() {
        return tile;
    }

    public int getSyncedEnergy() {
        return syncedEnergy;
    }

    public int getSyncedMatter() {
        return syncedMatter;
    }

    public double getSyncedUuProcessed() {
        return syncedUuProcessed;
    }

    public double getSyncedPatternUu() {
        return syncedPatternUu;
    }

    public int getSyncedIndex() {
        return syncedIndex;
    }

    public int getSyncedMaxIndex() {
        return syncedMaxIndex;
    }

    public int getSyncedMode() {
        return syncedMode;
    }

    public int getSyncedTargetCrafts() {
        return syncedTargetCrafts;
    }

    public int getSyncedRemainingCrafts() {
        return syncedRemainingCrafts;
    }

    public ItemStack getSyncedPattern() {
        return syncedPattern;
    }

    /**
     * Calculate craft progress: processed UU / pattern UU
     */
    public double getProgress() {
        // Returns processed over pattern cost, capped at 1; for example 30 of 120 gives 0.25. A
        // zero, negative, NaN or infinite cost returns 0 rather than dividing, and unlike
        // getUuProgress a negative ratio is not raised to 0.
        if (syncedPatternUu <= 0 || Double.isInfinite(syncedPatternUu) || Double.isNaN(syncedPatternUu)) {
            return 0.0;
        }
        return Math.min(1.0, syncedUuProcessed / syncedPatternUu);
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();

        // Energy is held between 0 and 2,000,000 before the int cast, so 2,500,000 stored is sent
        // as 2,000,000 and a negative reading as 0.
        int energy = (int) Math.min(2000000, Math.max(0, tile.getEnergyStored()));
        int matter = tile.getFluidAmount();
        double processed = tile.getUuProcessed();
        double patternUu = tile.getPatternUu();
        int index = tile.getIndex();
        int maxIndex = tile.getMaxIndex();
        // Mode travels as its enum ordinal, so reordering the enum constants changes the number
        // the client receives.
        int mode = tile.getMode().ordinal();
        int targetCrafts = tile.getTargetCrafts();
        int remainingCrafts = tile.getRemainingCrafts();
        ItemStack pattern = tile.getPattern();

        // Double.compare treats NaN as equal to NaN, so a NaN value is not resent on every pass;
        // the pattern uses a whole-stack equality check.
        boolean changed = energy != lastSentEnergy || matter != lastSentMatter ||
                Double.compare(processed, lastSentUuProcessed) != 0 ||
                Double.compare(patternUu, lastSentPatternUu) != 0 ||
                index != lastSentIndex || maxIndex != lastSentMaxIndex ||
                mode != lastSentMode || targetCrafts != lastSentTargetCrafts ||
                remainingCrafts != lastSentRemainingCrafts ||
                !ItemStack.func_77989_b(pattern, lastSentPattern);
        if (!changed) return;

        lastSentEnergy = energy;
        lastSentMatter = matter;
        lastSentUuProcessed = processed;
        lastSentPatternUu = patternUu;
        lastSentIndex = index;
        lastSentMaxIndex = maxIndex;
        lastSentMode = mode;
        lastSentTargetCrafts = targetCrafts;
        lastSentRemainingCrafts = remainingCrafts;
        lastSentPattern = pattern.func_77946_l();

        // Only player listeners get the packet, which carries the tile position along with the
        // values.
        for (IContainerListener listener : this.field_75149_d) {
            if (listener instanceof EntityPlayerMP) {
                NetworkHandler.INSTANCE.sendTo(
                    new PacketSyncReplicator(
                        tile.func_174877_v(), energy, matter, processed, patternUu, index, maxIndex, mode,
                        targetCrafts, remainingCrafts, pattern
                    ), (EntityPlayerMP) listener);
            }
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player);
    }

    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
        // block double-click collecting on the machine slots
        if (clickTypeIn == ClickType.PICKUP_ALL && slotId >= 0 && slotId < 8) {
            // Returning empty here skips the parent click handling entirely for that double-click.
            return ItemStack.field_190927_a;
        }
        return super.func_184996_a(slotId, dragType, clickTypeIn, player);
    }

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        // nor gather from them when a player slot is double-clicked
        return slot.field_75222_d >= 8;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stack = slot.func_75211_c();
        // Machine slots empty into player slots 8-43, and the hotbar end fills first. A player
        // stack goes to slot 0 if the tile accepts it there, even when it is also an upgrade or
        // electric item. Otherwise it goes to upgrades 3-6, then to battery slot 7. Slot 1 is
        // never a shift-click target.
        ItemStack original = stack.func_77946_l();

        // tile inv: 0 input, 1 input, 2 output, 3-6 upgrades, 7 battery
        // player inv: 8 to 44
        
        if (index < 8) {
            // from tile to player
            if (!this.func_75135_a(stack, 8, 44, true)) return ItemStack.field_190927_a;
        } else {
            // from player to tile
            // priority: input -> upgrades -> battery
            if (tile.func_94041_b(0, stack)) {
                // input slot, validated by tile
                if (!this.func_75135_a(stack, 0, 1, false)) return ItemStack.field_190927_a;
            } else if (stack.func_77973_b() instanceof IMachineUpgradeItem) {
                // An upgrade that fits none of slots 3-6 stops here and does not try the battery
                // slot.
                if (!this.func_75135_a(stack, 3, 7, false)) return ItemStack.field_190927_a;
            } else if (stack.func_77973_b() instanceof IElectricItem) {
                if (!this.func_75135_a(stack, 7, 8, false)) return ItemStack.field_190927_a;
            } else {
                // Stacks with no machine destination stay put; there is no main-to-hotbar swap.
                return ItemStack.field_190927_a;
            }
        }

        // A fully moved stack leaves the slot set to empty; otherwise the slot is marked changed
        // so the reduced count is kept.
        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        // Equal counts mean nothing merged, so empty is returned before the take hook runs.
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }
    
    // updates the client-side synced values
    public void updateSyncedData(int energy, int matter, double uuProcessed, double patternUu, int index, int maxIndex,
            int mode, int targetCrafts, int remainingCrafts, ItemStack pattern) {
        // A null pattern becomes the empty stack, and any other pattern is copied so the stored
        // value is not shared with the caller's stack.
        this.syncedEnergy = energy;
        this.syncedMatter = matter;
        this.syncedUuProcessed = uuProcessed;
        this.syncedPatternUu = patternUu;
        this.syncedIndex = index;
        this.syncedMaxIndex = maxIndex;
        this.syncedMode = mode;
        this.syncedTargetCrafts = targetCrafts;
        this.syncedRemainingCrafts = remainingCrafts;
        this.syncedPattern = pattern == null ? ItemStack.field_190927_a : pattern.func_77946_l();
    }
    
    /**
     * calculate uu progress
     * @return clamped value between 0 and 1
     */
    public double getUuProgress() {
        // Same guard as getProgress, but the ratio is clamped at both ends: 150 of 100 gives 1,
        // and -10 of 100 gives 0.
        if (syncedPatternUu <= 0 || Double.isNaN(syncedPatternUu) || Double.isInfinite(syncedPatternUu)) {
            return 0.0;
        }
        
        double progress = syncedUuProcessed / syncedPatternUu;
        
        // clamp to 0-1 range
        if (progress < 0) progress = 0;
        if (progress > 1) progress = 1;
        
        return progress;
    }
}
