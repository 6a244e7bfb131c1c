/*
 * Client screen for a template storage block. It shows which stored template is selected, that
 * template's pattern icon, its name wrapped to width and its UU amount in a scaled unit. Clicks on
 * fixed rectangles become packets to the server. The selected index lives in this screen's own
 * field: the constructor seeds it from the tile and setSelectedTemplateFromServer can overwrite
 * it. Both draw passes pull it down when the template count shrinks. Both passes re-read the tile
 * through the container and stop early on a null tile, an empty store or a missing pattern.
 */
package telbevia.liquidmassfabricator.client.gui;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

import telbevia.liquidmassfabricator.container.ContainerTemplateStorage;
import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.network.PacketExportMemoryCrystal;
import telbevia.liquidmassfabricator.network.PacketImportMemoryCrystal;
import telbevia.liquidmassfabricator.network.PacketSetSelectedTemplate;
import telbevia.liquidmassfabricator.storage.TemplateEntry;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;

public class GuiTemplateStorage extends GuiContainer {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("liquidmassfabricator", "textures/gui/template_storage.png");

    /**
     * Zero-based index into the tile's templates; the count label shows it plus one, so index 0
     * with 3 templates reads 1/3.
     */
    private int selectedTemplate = 0;

    /**
     * Builds its own container from the inventory and tile, then reads the starting index back
     * through the container's getTile rather than the tile argument; if that yields null the index
     * stays 0.
     */
    public GuiTemplateStorage(InventoryPlayer playerInventory, TileEntityTemplateStorage tile) {
        super(new ContainerTemplateStorage(playerInventory, tile));
        this.field_146999_f = 176;
        this.field_147000_g = 166;
        // 同期されたselectedTemplateをコンテナのタイルから取得
        ContainerTemplateStorage container = (ContainerTemplateStorage) this.field_147002_h;
        TileEntityTemplateStorage storageTile = container.getTile();
        if (storageTile != null) {
            this.selectedTemplate = storageTile.getSelectedTemplate();
        }
    }

    /**
     * Shared by the draw and click methods, each of which returns early when this yields null.
     */
    private TileEntityTemplateStorage getTile() {
        ContainerTemplateStorage container = (ContainerTemplateStorage) this.field_147002_h;
        return container.getTile();
    }

    /**
     * The same func_174877_v call supplies the position carried in every packet this screen sends.
     */
    public BlockPos getTilePos() {
        return getTile().func_174877_v();
    }

    /**
     * サーバーからの同期用メソッド。
     */
    public void setSelectedTemplateFromServer(int index) {
        // No range check here; the next draw pass pulls a too-large value down to count - 1.
        this.selectedTemplate = index;
    }

    /**
     * Draws in panel-relative coordinates: the centred title first, then the count label, the name
     * and the UU line. These follow only if the tile exists, holds at least one template and the
     * selected entry has a non-empty pattern. Each failed guard returns, so everything after it is
     * skipped rather than drawn blank.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // タイトル
        String title = I18n.func_135052_a("gui.liquidmassfabricator.template_storage");
        // Centring is (176 - text width) / 2; a title 40 pixels wide starts at x 68.
        int titleX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;
        this.field_146289_q.func_78276_b(title, titleX, 6, 0x404040);

        TileEntityTemplateStorage tile = getTile();
        if (tile == null) return;

        int templateCount = tile.getTemplateCount();
        // With no templates nothing below the title is drawn and the index is left untouched.
        if (templateCount <= 0) return;

        // selectedTemplateの範囲を保証する。
        if (this.selectedTemplate >= templateCount) {
            // Clamps after templates disappear, e.g. index 4 with 3 templates becomes 2 and reads
            // 3/3; the clamped value stays in the field but is not sent to the server.
            this.selectedTemplate = templateCount - 1;
        }

        // `<` 現在の番号 / 総数 `>`
        String countText = (this.selectedTemplate + 1) + "/" + templateCount;
        int countX = (this.field_146999_f - this.field_146289_q.func_78256_a(countText)) / 2;
        // The y is 18 + 19 = 37, the lower edge of the arrow hit boxes in the click handler, minus
        // field_78288_b, the same step used between the wrapped name lines below.
        int countY = 18 + 19 - this.field_146289_q.field_78288_b;
        this.field_146289_q.func_78276_b(countText, countX, countY, 0x404040);

        // 選択中のTemplateEntry
        TemplateEntry entry = tile.getTemplate(this.selectedTemplate);
        if (entry == null) return;

        // パターンアイコンがある場合のみ情報を表示
        ItemStack stack = entry.getPattern();
        if (stack.func_190926_b()) return;

        // 「Name: [アイテム名]」
        String nameLabel = I18n.func_135052_a("gui.liquidmassfabricator.template_storage.name");
        int nameX = 12;
        int nameY = 50;
        this.field_146289_q.func_78276_b(nameLabel, nameX, nameY, 0xFFFFFF);

        // アイテム名は折り返し表示
        int itemNameX = nameX + this.field_146289_q.func_78256_a(nameLabel) + 4;
        // The name column runs from just past the label (label width + 4) to x 165; a label 30
        // pixels wide gives itemNameX 46 and a wrap width of 119.
        int nameWidth = 165 - itemNameX;
        List<String> nameLines = this.field_146289_q.func_78271_c(stack.func_82833_r(), nameWidth);
        for (int i = 0; i < nameLines.size(); i++) {
            String line = nameLines.get(i);
            this.field_146289_q.func_78276_b(line, itemNameX, nameY + i * this.field_146289_q.field_78288_b, 0xFFFFFF);
        }
        // The UU row sits one pixel below the last name line, so a name wrapped into two lines
        // pushes it down by two steps.
        int uuY = nameY + nameLines.size() * this.field_146289_q.field_78288_b + 1;

        // 「UU: [UU値]」
        String uuLabel = I18n.func_135052_a("gui.liquidmassfabricator.template_storage.uu_matter");
        this.field_146289_q.func_78276_b(uuLabel, nameX, uuY, 0xFFFFFF);

        // getUu is scaled by fixed factors: ×10 for µB, ×0.01 for mB and ×0.00001 for B. Below 1
        // mB (uu under 100) shows µB, up to and including 1 B (uu up to 100000) shows mB, and
        // above that B. For example, uu 50 gives 500 µB and uu 2500 gives 25.000 mB.
        double uu = entry.getUu();
        double microBuckets = uu * 10.0;
        double milliBuckets = uu * 0.01;
        double buckets = uu * 0.00001;
        String uuText;
        if (milliBuckets < 1.0) {
            uuText = String.format("%.0f µB", microBuckets);
        } else if (buckets <= 1.0) {
            uuText = String.format("%.3f mB", milliBuckets);
        } else {
            uuText = String.format("%.3f B", buckets);
        }
        int uuValueX = nameX + this.field_146289_q.func_78256_a(uuLabel) + 4;
        this.field_146289_q.func_78276_b(uuText, uuValueX, uuY, 0xFFFFFF);
    }

    /**
     * Draws the panel texture at the stored panel origin, then the selected pattern as an icon at
     * offset (152, 29). It repeats the foreground pass's null, empty and clamp guards, so each
     * pass is correct on its own.
     */
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int x = this.field_147003_i;
        int y = this.field_147009_r;

        // 背景テクスチャ
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        this.func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

        TileEntityTemplateStorage tile = getTile();
        if (tile == null) return;

        int templateCount = tile.getTemplateCount();
        if (templateCount <= 0) return;

        if (this.selectedTemplate >= templateCount) {
            this.selectedTemplate = templateCount - 1;
        }

        // アイコン部分に選択中TemplateEntryのパターンアイコンを描画（パターンがある場合のみ）
        TemplateEntry entry = tile.getTemplate(this.selectedTemplate);
        if (entry == null) return;

        ItemStack stack = entry.getPattern();
        if (stack.func_190926_b()) return;

        // アイコン位置
        int itemX = x + 152;
        int itemY = y + 29;
        // The two RenderHelper calls are paired around the item draws; keep them together if the
        // icon code moves.
        RenderHelper.func_74520_c();
        this.field_146297_k.func_175599_af().func_180450_b(stack, itemX, itemY);
        // スタック数などのオーバーレイも描画しておく
        this.field_146297_k.func_175599_af().func_180453_a(this.field_146297_k.field_71466_p, stack, itemX, itemY, null);
        RenderHelper.func_74518_a();
    }

    /**
     * Calls the superclass handler first, then tests four fixed rectangles in order; the first hit
     * sends one packet and returns. No mouse button filter is applied, so any button triggers
     * them.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        TileEntityTemplateStorage tile = getTile();
        if (tile == null) return;

        // Unlike the draw passes, a count of 0 does not return here. The arrows are gated by
        // templateCount > 0, export has its own check, and import runs regardless.
        int templateCount = tile.getTemplateCount();
        // <ボタン: 選択中番号を前のTemplateEntryに
        if (mouseX >= this.field_147003_i + 7 && mouseX < this.field_147003_i + 16
                && mouseY >= this.field_147009_r + 18 + 1 && mouseY < this.field_147009_r + 18 + 19
                && templateCount > 0) {
            // Wraps backwards: from 0 with 3 templates it goes to 2, and the new index is sent
            // with the tile position.
            this.selectedTemplate--;
            if (this.selectedTemplate < 0) {
                this.selectedTemplate = templateCount - 1;
            }
            NetworkHandler.INSTANCE.sendToServer(new PacketSetSelectedTemplate(tile.func_174877_v(), this.selectedTemplate));
            return;
        }
        // >ボタン: 次のTemplateEntryに
        if (mouseX >= this.field_147003_i + 36 && mouseX < this.field_147003_i + 45
                && mouseY >= this.field_147009_r + 18 + 1 && mouseY < this.field_147009_r + 18 + 19
                && templateCount > 0) {
            // Wraps forward: index 2 of 3 returns to 0.
            this.selectedTemplate++;
            if (this.selectedTemplate >= templateCount) {
                this.selectedTemplate = 0;
            }
            NetworkHandler.INSTANCE.sendToServer(new PacketSetSelectedTemplate(tile.func_174877_v(), this.selectedTemplate));
            return;
        }
        // Exportボタン
        if (mouseX >= this.field_147003_i + 10 && mouseX < this.field_147003_i + 26
                && mouseY >= this.field_147009_r + 37 && mouseY < this.field_147009_r + 45) {
            // Export needs a template index, so with an empty store the click is consumed without
            // sending; the return still keeps it from reaching the import test.
            if (templateCount > 0) {
                NetworkHandler.INSTANCE.sendToServer(new PacketExportMemoryCrystal(tile.func_174877_v(), this.selectedTemplate));
            }
            return;
        }
        // Importボタン
        if (mouseX >= this.field_147003_i + 26 && mouseX < this.field_147003_i + 42
                && mouseY >= this.field_147009_r + 37 && mouseY < this.field_147009_r + 45) {
            // Import carries no index, so it is sent even when the store is empty.
            NetworkHandler.INSTANCE.sendToServer(new PacketImportMemoryCrystal(tile.func_174877_v()));
            return;
        }
    }

    /**
     * Draws the default background and the container screen, then tooltips for the four button
     * rectangles and for slot items. The rectangles repeat the click handler's numbers, so a
     * changed hit box must be edited in both places.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // ボタンのツールチップ
        // Exportボタン
        if (mouseX >= this.field_147003_i + 10 && mouseX < this.field_147003_i + 26
                && mouseY >= this.field_147009_r + 37 && mouseY < this.field_147009_r + 45) {
            this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.template_storage.export"), mouseX, mouseY);
        }
        // Importボタン
        if (mouseX >= this.field_147003_i + 26 && mouseX < this.field_147003_i + 42
                && mouseY >= this.field_147009_r + 37 && mouseY < this.field_147009_r + 45) {
            this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.template_storage.import"), mouseX, mouseY);
        }
        // <ボタン
        if (mouseX >= this.field_147003_i + 7 && mouseX < this.field_147003_i + 16
                && mouseY >= this.field_147009_r + 18 + 1 && mouseY < this.field_147009_r + 18 + 19) {
            this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.template_storage.previous"), mouseX, mouseY);
        }
        // >ボタン
        if (mouseX >= this.field_147003_i + 36 && mouseX < this.field_147003_i + 45
                && mouseY >= this.field_147009_r + 18 + 1 && mouseY < this.field_147009_r + 18 + 19) {
            this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.template_storage.next"), mouseX, mouseY);
        }

        // スロットのアイテムツールチップを手動で描画
        int currentGuiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int currentGuiTop = (this.field_146295_m - this.field_147000_g) / 2;
        for (int i = 0; i < this.field_147002_h.field_75151_b.size(); i++) {
            Slot slot = this.field_147002_h.func_75139_a(i);
            if (slot.func_75216_d()) {
                ItemStack stack = slot.func_75211_c();
                int slotX = currentGuiLeft + slot.field_75223_e;
                int slotY = currentGuiTop + slot.field_75221_f;
                // Each slot's hit box is 16 by 16 from its offset; only slots holding an item are
                // tested.
                if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                    func_146285_a(stack, mouseX, mouseY);
                }
            }
        }
    }
}
