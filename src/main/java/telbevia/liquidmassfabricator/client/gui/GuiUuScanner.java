/*
 * Client screen for a UU scanner block, driven entirely by values its container syncs: a state
 * ordinal, progress, energy, the pattern item and the pattern's UU. It draws a coloured status
 * line, a percentage and a per-percent bar while scanning, an energy gauge, and the scanned UU
 * amount. The delete and save buttons depend on one condition: the state is COMPLETED or
 * TRANSFER_ERROR and the synced pattern is non-empty. That condition gates their images, their
 * left-click handling and their tooltips. Button clicks send packets carrying only the tile
 * position, and the screen keeps no state of its own.
 */
package telbevia.liquidmassfabricator.client.gui;

import java.io.IOException;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import telbevia.liquidmassfabricator.container.ContainerUuScanner;
import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.network.PacketClearUuScanner;
import telbevia.liquidmassfabricator.network.PacketSaveUuScanner;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;

public class GuiUuScanner extends GuiContainer {
    private static final ResourceLocation BACKGROUND =
            new ResourceLocation("liquidmassfabricator", "textures/gui/uu_scanner.png");

    /**
     * 176 by 166 are the panel sizes used for the background draw and for the origin math in
     * func_73863_a.
     */
    public GuiUuScanner(InventoryPlayer playerInventory, TileEntityUuScanner tile) {
        super(new ContainerUuScanner(playerInventory, tile));
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    /**
     * Draws, in panel coordinates, two headings, a status line picked from the synced state, the
     * percentage while scanning, and the UU result after a finished scan or a failed transfer.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        ContainerUuScanner container = (ContainerUuScanner) this.field_147002_h;

        // タイトル
        String title = I18n.func_135052_a("gui.liquidmassfabricator.uu_scanner");
        this.field_146289_q.func_78276_b(title, 23, 6, 0x404040);

        // スキャン結果タイトル
        String scanResult = I18n.func_135052_a("gui.liquidmassfabricator.scanner.scan_result");
        this.field_146289_q.func_78276_b(scanResult, 102, 6, 0x404040);

        // ステータスメッセージ
        int stateOrdinal = container.getSyncedState();
        // The synced int indexes values() directly. It must be a valid ScannerState ordinal, or
        // the array access throws ArrayIndexOutOfBoundsException.
        TileEntityUuScanner.ScannerState scannerState = TileEntityUuScanner.ScannerState.values()[stateOrdinal];
        
        String statusKey;
        int statusColor;
        // Red marks failures (FAILED, NO_ENERGY, ALREADY_RECORDED, TRANSFER_ERROR), yellow marks
        // waiting states (IDLE, NO_STORAGE) and green marks SCANNING and COMPLETED. The default
        // branch only serves constants not listed and reuses the idle text.
        switch (scannerState) {
            case IDLE:
                statusKey = "gui.liquidmassfabricator.scanner.idle";
                statusColor = 0xFFFF55; // 黄色
                break;
            case SCANNING:
                statusKey = "gui.liquidmassfabricator.scanner.scanning";
                statusColor = 0x55FF55; // 薄い緑色
                break;
            case COMPLETED:
                statusKey = "gui.liquidmassfabricator.scanner.completed";
                statusColor = 0x55FF55; // 薄い緑色
                break;
            case FAILED:
                statusKey = "gui.liquidmassfabricator.scanner.failed";
                statusColor = 0xFF5555; // 薄い赤色
                break;
            case NO_ENERGY:
                statusKey = "gui.liquidmassfabricator.scanner.no_energy";
                statusColor = 0xFF5555; // 薄い赤色
                break;
            case ALREADY_RECORDED:
                statusKey = "gui.liquidmassfabricator.scanner.already_recorded";
                statusColor = 0xFF5555; // 薄い赤色
                break;
            case NO_STORAGE:
                statusKey = "gui.liquidmassfabricator.scanner.no_storage";
                statusColor = 0xFFFF55; // 黄色
                break;
            case TRANSFER_ERROR:
                statusKey = "gui.liquidmassfabricator.scanner.transfer_error";
                statusColor = 0xFF5555; // 薄い赤色
                break;
            default:
                statusKey = "gui.liquidmassfabricator.scanner.idle";
                statusColor = 0xFFFF55; // 黄色
                break;
        }
        String statusText = I18n.func_135052_a(statusKey);
        this.field_146289_q.func_78276_b(statusText, 12, 69, statusColor);
        
        // 進捗表示（スキャン中のみ表示）- パーセンテージのみ
        if (scannerState == TileEntityUuScanner.ScannerState.SCANNING) {
            // The multiply runs in long so progress * 100 cannot overflow int before the division;
            // 150 of 400 gives 37%. A non-positive max leaves 0%, and the clamp keeps the result
            // within 0..100.
            int progress = container.getSyncedProgress();
            // The maximum comes from the container's tile rather than from synced data and is
            // truncated to int.
            int maxProgress = (int) container.getTile().getMaxProgress();
            int percent = 0;
            if (maxProgress > 0) {
                percent = (int) ((long) progress * 100 / maxProgress);
            }
            percent = Math.max(0, Math.min(percent, 100));
            // パーセンテージのみ表示
            this.field_146289_q.func_78276_b(percent + "%", 130, 69, 0x55FF55);
        }

        // スキャン結果のUU値表示（完了時、または転送エラー時）
        int state = container.getSyncedState();
        if (state == TileEntityUuScanner.ScannerState.COMPLETED.ordinal() ||
            state == TileEntityUuScanner.ScannerState.TRANSFER_ERROR.ordinal()) {
            double uu = container.getSyncedPatternUu();
            // A UU of positive infinity draws no amount line.
            if (uu != Double.POSITIVE_INFINITY) {
                // uu表示の変換（1B = 1000mB = 1,000,000µB、1U = 0.00001B）
                double uumBuckets = uu * 0.00001; // B単位（1U = 0.00001B）
                double uumMb = uumBuckets * 1000; // mB
                String uuText;
                // The value in mB is uu × 0.01. Above 1000 mB it shows B, from 1 mB it shows mB,
                // and below that µB. For example, uu 200000 gives 2.000 B UUM, uu 2500 gives
                // 25.000 mB UUM, and uu 50 gives 0.5 mB, shown as 500 µB UUM.
                if (uumMb > 1000) {
                    // 1Bを超える場合はBで表示（1B = 1000mB）
                    uuText = String.format("%.3f B UUM", uumMb / 1000);
                } else if (uumMb >= 1) {
                    // 1mB以上の場合はmBで表示
                    uuText = String.format("%.3f mB UUM", uumMb);
                } else {
                    // 1mB未満の場合はµBで表示
                    double uumMicroBuckets = uumMb * 1000; // µB
                    uuText = String.format("%.0f µB UUM", uumMicroBuckets);
                }
                this.field_146289_q.func_78276_b(uuText, 102, 25, 0xFFFFFF);
            }
        }
    }

    /**
     * Draws the panel, then up to three overlays from the same texture: the scan bar, the delete
     * and save button images, and the energy gauge.
     */
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        int x = this.field_147003_i;
        int y = this.field_147009_r;
        ContainerUuScanner container = (ContainerUuScanner) this.field_147002_h;

        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        this.func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

        // スキャンバー描画（スキャン中のみ）
        if (container.getSyncedState() == TileEntityUuScanner.ScannerState.SCANNING.ordinal()) {
            int progress = container.getSyncedProgress();
            int maxProgress = (int) container.getTile().getMaxProgress();
            if (maxProgress > 0) {
                // 1%分の進捗ごとにバーが0から満タンまで伸びる
                int ticksPerPercent = maxProgress / 100;
                int progressInPercent = progress % ticksPerPercent;
                int progressWidth = progressInPercent * 66 / ticksPerPercent;
                // 1%の区切りちょうど（進捗0以外）では満タン表示
                if (progress > 0 && progressInPercent == 0) {
                    progressWidth = 66;
                }
                progressWidth = Math.max(0, Math.min(progressWidth, 66));
                if (progressWidth > 0) {
                    this.func_73729_b(x + 30, y + 20, 176, 14, progressWidth, 43);
                }
            }
        }

        // パターンがある場合は削除・保存ボタンを描画
        ItemStack result = ItemStack.field_190927_a;
        int state = container.getSyncedState();
        if (state == TileEntityUuScanner.ScannerState.COMPLETED.ordinal() ||
            state == TileEntityUuScanner.ScannerState.TRANSFER_ERROR.ordinal()) {
            result = container.getSyncedPattern();
        }
        if (!result.func_190926_b()) {
            // 削除ボタン
            this.func_73729_b(x + 102, y + 49, 176, 57, 12, 12);
            // 保存ボタン
            this.func_73729_b(x + 143, y + 49, 176, 69, 24, 12);
        }

        // エネルギーゲージ描画（下から上）
        int syncedEnergy = container.getSyncedEnergy();
        // Scales synced energy against 1000 to at most 14 pixels: 500 gives 7, and anything over
        // 1000 clamps to 14. The gauge grows upward: it is drawn from y 38 - height, using texture
        // rows from 14 - height.
        int energyHeight = syncedEnergy * 14 / 1000;
        energyHeight = Math.max(0, Math.min(energyHeight, 14));
        if (energyHeight > 0) {
            int textureY = 14 - energyHeight;
            this.func_73729_b(x + 9, y + 38 - energyHeight, 176, textureY, 14, energyHeight);
        }
    }

    /**
     * Only left clicks reach the buttons, and only in COMPLETED or TRANSFER_ERROR with a non-empty
     * pattern; the rectangles match the images drawn in the background pass.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        
        // 左クリック以外は無視
        if (mouseButton != 0) return;
        
        ContainerUuScanner container = (ContainerUuScanner) this.field_147002_h;
        
        // 完了時、または転送エラー時のみボタン処理を実行
        int state = container.getSyncedState();
        if (state == TileEntityUuScanner.ScannerState.COMPLETED.ordinal() ||
            state == TileEntityUuScanner.ScannerState.TRANSFER_ERROR.ordinal()) {

            ItemStack result = container.getSyncedPattern();
            if (result.func_190926_b()) return;
            
            // 削除ボタンの範囲チェック
            int buttonX = this.field_147003_i + 102;
            int buttonY = this.field_147009_r + 49;
            // Delete is 12 by 12 at panel (102, 49); save, tested next, is 24 by 12 at (143, 49),
            // and the two do not overlap.
            if (mouseX >= buttonX && mouseX < buttonX + 12 && mouseY >= buttonY && mouseY < buttonY + 12) {
                // 削除ボタンのクリック処理
                NetworkHandler.INSTANCE.sendToServer(new PacketClearUuScanner(container.getTile().func_174877_v()));
                return;
            }
            
            // 保存ボタンの範囲チェック
            int saveX = this.field_147003_i + 143;
            int saveY = this.field_147009_r + 49;
            if (mouseX >= saveX && mouseX < saveX + 24 && mouseY >= saveY && mouseY < saveY + 12) {
                // 保存ボタンのクリック処理
                NetworkHandler.INSTANCE.sendToServer(new PacketSaveUuScanner(container.getTile().func_174877_v()));
                return;
            }
        }
    }

    /**
     * Draws the default background and the container screen, then slot tooltips. Button tooltips
     * follow under the same state and pattern condition as the click handler.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        
        // The origin is recomputed from the screen size and the 176 by 166 panel rather than read
        // from the stored left and top fields.
        int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int guiTop = (this.field_146295_m - this.field_147000_g) / 2;
        
        ContainerUuScanner container = (ContainerUuScanner) this.field_147002_h;
        
        // すべてのスロットに対して独自の処理
        for (int i = 0; i < this.field_147002_h.field_75151_b.size(); i++) {
            Slot slot = this.field_147002_h.func_75139_a(i);
            
            // スロットにアイテムがある場合のみツールチップ表示
            if (slot.func_75216_d()) {
                ItemStack stack = slot.func_75211_c();
                
                // スロットの位置とマウス位置をチェック
                int slotX = guiLeft + slot.field_75223_e;
                int slotY = guiTop + slot.field_75221_f;
                
                // Only slots holding an item are tested, each with a 16 by 16 box from its offset;
                // every hovered one gets its item tooltip.
                if (mouseX >= slotX && mouseX < slotX + 16 && 
                    mouseY >= slotY && mouseY < slotY + 16) {
                    
                    // ツールチップを表示
                    this.func_146285_a(stack, mouseX, mouseY);
                }
            }
        }

        // 完了時、または転送エラー時のツールチップ表示
        int state = container.getSyncedState();
        // Same condition as the click handler, so a tooltip appears only where a click would send
        // a packet.
        if (state == TileEntityUuScanner.ScannerState.COMPLETED.ordinal() ||
            state == TileEntityUuScanner.ScannerState.TRANSFER_ERROR.ordinal()) {

            ItemStack result = container.getSyncedPattern();
            if (!result.func_190926_b()) {
                // 削除ボタンのツールチップ
                int deleteX = guiLeft + 102;
                int deleteY = guiTop + 49;
                if (mouseX >= deleteX && mouseX < deleteX + 12 && mouseY >= deleteY && mouseY < deleteY + 12) {
                    this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.scanner.delete"), mouseX, mouseY);
                }
                // 保存ボタンのツールチップ
                int saveX = guiLeft + 143;
                int saveY = guiTop + 49;
                if (mouseX >= saveX && mouseX < saveX + 24 && mouseY >= saveY && mouseY < saveY + 12) {
                    this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.scanner.save"), mouseX, mouseY);
                }
            }
        }
    }
}
