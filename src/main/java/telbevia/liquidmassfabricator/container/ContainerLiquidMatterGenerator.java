/*
 * Builds the liquid matter generator's inventory screen on both sides. It has seven machine slots:
 * scrap input, bucket or empty matter cell input, output, and four upgrade slots. The 36 player
 * slots follow, so machine indexes are 0-6 and player indexes are 7-42. Each machine slot filters
 * what may be placed in it, and shift-clicks route stacks between the two groups by item kind. On
 * the server, each change pass sends fluid, scaled energy and scrap as window properties 0, 1 and
 * 2, and only sends a value when it differs from the last one sent; the client handler stores them
 * for the GUI getters.
 */
package telbevia.liquidmassfabricator.container;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.core.platform.registry.Ic2Items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.util.Registry;

public class ContainerLiquidMatterGenerator extends Container {
    
    private final TileEntityLiquidMatterGenerator tile;
    /**
     * Client copies filled by window properties 0, 1 and 2; they read 0 until the first property
     * arrives.
     */
    private int syncedFluidAmount = 0;
    private int syncedEnergy = 0;
    private int syncedScrap = 0;
    /**
     * Server record of the last value sent per property; starting at -1 rather than 0 makes a
     * first reading of 0 count as a change, so it is still sent.
     */
    private int lastSentFluidAmount = -1;
    private int lastSentEnergy = -1;
    private int lastSentScrap = -1;
    
    /**
     * Used by slots 3-6 and by shift-click routing; the item must implement the upgrade interface
     * and report a type that the tile lists as supported, and null or empty stacks are rejected
     * before the cast.
     */
    private boolean isValidUpgrade(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        if (!(stack.func_77973_b() instanceof IMachineUpgradeItem)) return false;
        IMachineUpgradeItem upgrade = (IMachineUpgradeItem) stack.func_77973_b();
        return tile.getSupportedTypes().contains(upgrade.getType(stack));
    }
    
    public ContainerLiquidMatterGenerator(InventoryPlayer playerInventory, TileEntityLiquidMatterGenerator tile) {
        this.tile = tile;

        // slot 0: input scrap (72, 40)
        this.func_75146_a(new Slot(tile.getInventory(), 0, 72, 40) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Both item and metadata must match the scrap or scrap box reference stack, so
                // other metadata variants of the same item are refused.
                if (stack.func_190926_b()) return false;
                // only allow scrap and scrap box
                if (stack.func_77973_b() == Ic2Items.scrap.func_77973_b() &&
                    stack.func_77960_j() == Ic2Items.scrap.func_77960_j()) {
                    return true;
                }
                if (stack.func_77973_b() == Ic2Items.scrapBox.func_77973_b() &&
                    stack.func_77960_j() == Ic2Items.scrapBox.func_77960_j()) {
                    return true;
                }
                return false;
            }
        });

        // slot 1: input empty buckets / matter cells (125, 23)
        this.func_75146_a(new Slot(tile.getInventory(), 1, 125, 23) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                if (stack.func_190926_b()) return false;

                // Only the empty matter cell or the bucket item is accepted, with no metadata
                // check.
                if (stack.func_77973_b() == Registry.matterCellEmpty) return true;
                if (stack.func_77973_b() == Items.field_151133_ar) return true;
                return false;
            }
        });

        // slot 2: output (125, 59)
        this.func_75146_a(new Slot(tile.getInventory(), 2, 125, 59) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Nothing can be inserted into the output, but taking is always allowed and up to
                // 64 items fit.
                return false;
            }
            @Override
            public boolean func_82869_a(EntityPlayer player) { return true; }
            @Override
            public int func_75219_a() { return 64; }
        });

        // slots 3-6: upgrades (152, 8/26/44/62)
        this.func_75146_a(new Slot(tile.getInventory(), 3, 152, 8) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return isValidUpgrade(stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 4, 152, 26) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return isValidUpgrade(stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 5, 152, 44) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return isValidUpgrade(stack);
            }
        });
        this.func_75146_a(new Slot(tile.getInventory(), 6, 152, 62) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return isValidUpgrade(stack);
            }
        });

        // player inventory (8, 84)
        int startX = 8;
        int startY = 84;

        // main inventory (3 rows)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.func_75146_a(new Slot(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
            }
        }

        // hotbar (1 row)
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(playerInventory, col, startX + col * 18, startY + 58));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // The tile decides whether the player may keep this screen open.
        return this.tile.func_70300_a(playerIn);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        // Returns a copy of the stack as it was before the move, or an empty stack when nothing
        // moved.
        Slot slot = this.field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stackInSlot = slot.func_75211_c();
        ItemStack originalStack = stackInSlot.func_77946_l();

        // tile inv: 0 input scrap, 1 empty container input, 2 output, 3-6 upgrades
        // player inv: 7 to 43
        
        if (index < 7) {
            // from tile to player
            if (!this.func_75135_a(stackInSlot, 7, this.field_75151_b.size(), true)) {
                return ItemStack.field_190927_a;
            }
        } else {
            // from player to tile
            if (isValidUpgrade(stackInSlot) && !this.func_75135_a(stackInSlot, 3, 7, false)) {
                return ItemStack.field_190927_a;
            }
            
            // These checks repeat the slot filters, so shift-clicking sends to slots 0 and 1 only
            // what those slots accept.
            boolean isScrap = stackInSlot.func_77973_b() == Ic2Items.scrap.func_77973_b() &&
                             stackInSlot.func_77960_j() == Ic2Items.scrap.func_77960_j();
            boolean isScrapBox = stackInSlot.func_77973_b() == Ic2Items.scrapBox.func_77973_b() &&
                                stackInSlot.func_77960_j() == Ic2Items.scrapBox.func_77960_j();
            boolean isEmptyCell = stackInSlot.func_77973_b() == Registry.matterCellEmpty;
            boolean isBucket = stackInSlot.func_77973_b() == Items.field_151133_ar;

            if (isScrap || isScrapBox) {
                if (!this.func_75135_a(stackInSlot, 0, 1, false)) return ItemStack.field_190927_a;
            } else if (isEmptyCell || isBucket) {
                if (!this.func_75135_a(stackInSlot, 1, 2, false)) return ItemStack.field_190927_a;
            } else if (index >= 7 && index < 34) {
                if (!this.func_75135_a(stackInSlot, 34, 43, false)) return ItemStack.field_190927_a;
            } else if (index >= 34 && index < 43) {
                if (!this.func_75135_a(stackInSlot, 7, 34, false)) return ItemStack.field_190927_a;
            }
        }

        // A fully moved stack leaves the slot set to empty; otherwise the slot is marked changed
        // so the reduced count is kept.
        if (stackInSlot.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        // An unchanged count means the merge placed nothing, so empty is returned and the take
        // hook is skipped.
        if (stackInSlot.func_190916_E() == originalStack.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(playerIn, stackInSlot);
        return originalStack;
    }

    public TileEntityLiquidMatterGenerator getTile() {
        return tile;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();

        // sync fluid amount (server to client)
        int fluidAmount = tile.getFluidAmount();
        if (fluidAmount != lastSentFluidAmount) {
            // Every listener gets the property; the id used here must match the branch in the
            // client handler below.
            for (IContainerListener listener : this.field_75149_d) {
                listener.func_71112_a(this, 0, fluidAmount);
            }
            lastSentFluidAmount = fluidAmount;
        }

        // sync energy (server to client)
        // map energy to 0-10000 for progress (1 million max)
        int energyProgress = (int)((tile.getEnergyStored() * 10000.0) / 1000000.0);
        energyProgress = Math.max(0, Math.min(energyProgress, 10000));
        if (energyProgress != lastSentEnergy) {
            for (IContainerListener listener : this.field_75149_d) {
                listener.func_71112_a(this, 1, energyProgress);
            }
            lastSentEnergy = energyProgress;
        }

        // sync scrap (server to client)
        int scrap = tile.getScrap();
        if (scrap != lastSentScrap) {
            for (IContainerListener listener : this.field_75149_d) {
                listener.func_71112_a(this, 2, scrap);
            }
            lastSentScrap = scrap;
        }
    }

    // data sync (client side)
    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        super.func_75137_b(id, data);
        // Ids 0, 1 and 2 mirror the server sends; other ids are left to the parent handler only.
        if (id == 0) {
            syncedFluidAmount = data;
        } else if (id == 1) {
            syncedEnergy = data;
        } else if (id == 2) {
            syncedScrap = data;
        }
    }

    // getters for client GUI
    public int getSyncedFluidAmount() {
        return syncedFluidAmount;
    }

    public int getSyncedEnergy() {
        return syncedEnergy;
    }

    public int getSyncedScrap() {
        return syncedScrap;
    }
}
