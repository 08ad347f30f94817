/*
 * Browses the PNG and JPG files in the game's screenshots folder. It shows them as a paged grid of
 * eight thumbnails with a name filter, or as a full-screen lightbox for one file with Delete, Open
 * File and Copy Path actions. The lightboxOpen flag picks both the widgets that init builds and
 * the drawing path in extractRenderState, so every mode change sets the flag and then calls
 * rebuildWidgets. loadScreenshots fills screenshots newest first, applySearch derives
 * filteredScreenshots and totalPages from it, and tick reruns the filter when the search text
 * changes. Images are decoded on first draw into textures cached by file name, and they are
 * released when the screen is removed.
 */
package org.Lorvovex.HyperClient.Screen;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

public class ScreenshotViewerScreen extends Screen {
    private final Screen parent;
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every matching file in the folder, newest first. It is refilled on each init and after a
     * delete.
     */
    private List<File> screenshots = new ArrayList<>();
    private int currentIndex = 0;

    /**
     * With four columns this gives two rows per page.
     */
    private static final int THUMBS_PER_PAGE = 8;
    private int page = 0;
    /**
     * Never below 1, even with no files, so the header can read "Page 1 / 1" and the page clamp in
     * init never goes negative.
     */
    private int totalPages = 1;

    /**
     * 80 by 45 is a 16:9 box; every image is stretched to fit it.
     */
    private static final int THUMB_W = 80;
    private static final int THUMB_H = 45;
    private static final int THUMB_GAP = 6;

    private DarkEditBox searchBox;
    private String searchQuery = "";
    /**
     * The files whose names contain the query, ignoring case. The grid drawing and the name
     * buttons both index into this list by page.
     */
    private List<File> filteredScreenshots = new ArrayList<>();

    // Lightbox state
    private boolean lightboxOpen = false;
    /**
     * Set only while lightboxOpen is true; every path that clears the flag also nulls this.
     */
    private File lightboxFile = null;

    // Texture cache keyed by file name
    private final Map<String, Identifier> textureCache = new HashMap<>();

    public ScreenshotViewerScreen(Screen parent) {
        super(Component.literal("Screenshots"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Reloading resets the page, so keep the current one across rebuilds
        int keptPage = page;
        // loadScreenshots ends in applySearch, which sets page to 0. That is why the page is saved
        // first.
        loadScreenshots();
        // Clamp in case the list shrank. If keptPage is 2 but only 9 files now match, totalPages
        // is 2 and page becomes 1.
        page = Math.min(keptPage, totalPages - 1);

        int cx = this.width / 2;
        int bw = 100;
        int bh = 20;
        int bottomY = this.height - 28;

        // Lightbox mode returns early, so no search box, paging or name buttons exist while it is
        // open.
        if (lightboxOpen) {
            // LIGHTBOX BUTTONS
            addRenderableWidget(new DarkButton(10, 10, 70, 20, Component.literal("← Back"), btn -> {
                lightboxOpen = false;
                lightboxFile = null;
                rebuildWidgets();
            }));

            addRenderableWidget(new DarkButton(cx - 130, this.height - 32, 60, 20, Component.literal("Delete"), btn -> {
                if (lightboxFile != null && lightboxFile.exists()) {
                    lightboxFile.delete();
                    // This reload sets page to 0 through applySearch. The init run by
                    // rebuildWidgets then keeps that 0, so the grid reopens on its first page.
                    loadScreenshots();
                    lightboxOpen = false;
                    lightboxFile = null;
                    rebuildWidgets();
                }
            }));

            addRenderableWidget(new DarkButton(cx - 60, this.height - 32, 80, 20, Component.literal("Open File"), btn -> {
                if (lightboxFile != null && lightboxFile.exists()) {
                    // Hands the file's URI to the operating system to open with its default
                    // viewer.
                    Blaze3D.openUri(lightboxFile.toPath().toUri());
                }
            }));

            addRenderableWidget(new DarkButton(cx + 30, this.height - 32, 80, 20, Component.literal("Copy Path"), btn -> {
                if (lightboxFile != null) {
                    minecraft.keyboardHandler.setClipboard(lightboxFile.getAbsolutePath());
                }
            }));
            return;
        }

        // GRID MODE
        int searchW = 200;
        // The box is created again on every rebuild.
        searchBox = new DarkEditBox(cx - searchW/2, 36, searchW, 18, Component.literal("Search screenshots..."));
        // Restoring the query matters here. Otherwise tick would see an empty box that differs
        // from searchQuery and would clear the filter.
        searchBox.setValue(searchQuery);
        addRenderableWidget(searchBox);

        addRenderableWidget(new DarkButton(cx - bw - 4, bottomY, bw, bh, Component.literal("← Previous"), btn -> {
            // Both paging buttons check the bounds first, so clicks at the first or last page do
            // nothing.
            if (page > 0) { page--; rebuildWidgets(); }
        }));
        addRenderableWidget(new DarkButton(cx + 4, bottomY, bw, bh, Component.literal("Next →"), btn -> {
            if (page < totalPages - 1) { page++; rebuildWidgets(); }
        }));

        // Goes straight to parent instead of through onClose.
        addRenderableWidget(new DarkButton(10, bottomY, 70, bh, Component.literal("← Back"), btn -> minecraft.setScreenAndShow(parent)));
        addRenderableWidget(new DarkButton(this.width - 100, bottomY, 90, bh, Component.literal("Open Folder"), btn -> {
            File folder = getScreenshotFolder();
            if (folder.exists()) Blaze3D.openPath(folder.toPath());
        }));

        // Added last, after the fixed controls, one button for each file on the current page.
        buildThumbnailButtons();
    }

    /**
     * Uses the same layout arithmetic as drawThumbnailGrid, so each name button sits under its
     * image. With width 400, the row is 4·80 + 3·6 = 338 wide and starts at x 31. Entry 5 on a
     * page is column 1, row 1, so it sits at x 117, y 129, and its label at y 176. The row pitch
     * of 65 leaves room for a 2px gap and the 12px label.
     */
    private void buildThumbnailButtons() {
        int startIdx = page * THUMBS_PER_PAGE;
        int endIdx = Math.min(startIdx + THUMBS_PER_PAGE, filteredScreenshots.size());

        int cols = 4;
        int totalRowW = cols * THUMB_W + (cols - 1) * THUMB_GAP;
        int startX = (this.width - totalRowW) / 2;
        int startY = 64;

        for (int i = startIdx; i < endIdx; i++) {
            int localIdx = i - startIdx;
            int col = localIdx % cols;
            int row = localIdx / cols;
            int bx = startX + col * (THUMB_W + THUMB_GAP);
            int by = startY + row * (THUMB_H + 20);
            File file = filteredScreenshots.get(i);

            // Only this label strip is a widget. Clicking it opens the lightbox on that file.
            addRenderableWidget(new DarkButton(bx, by + THUMB_H + 2, THUMB_W, 12,
                    Component.literal(truncate(file.getName(), 10)), btn -> {
                lightboxFile = file;
                lightboxOpen = true;
                rebuildWidgets();
            }));
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Darkens whatever the default background drew.
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // The lightbox path skips the header, grid and footer entirely.
        if (lightboxOpen && lightboxFile != null) {
            drawLightbox(graphics, mouseX, mouseY);
            return;
        }

        drawHeader(graphics);
        drawThumbnailGrid(graphics, mouseX, mouseY);
        drawFooter(graphics);
    }

    private void drawHeader(GuiGraphicsExtractor graphics) {
        graphics.nextStratum();
        int cx = this.width / 2;
        graphics.centeredText(this.font, Component.literal("SCREENSHOTS"), cx, 14, 0xFFFFFFFF);
        // For example "9 files  •  Page 2 / 2". The count is of filtered files, not all files.
        String sub = filteredScreenshots.size() + " files  •  Page " + (page + 1) + " / " + totalPages;
        graphics.centeredText(this.font, Component.literal(sub), cx, 24, 0xFF666666);
        graphics.fill(20, 33, this.width - 20, 34, 0xFF222222);
    }

    private void drawThumbnailGrid(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int cols = 4;
        int totalRowW = cols * THUMB_W + (cols - 1) * THUMB_GAP;
        int startX = (this.width - totalRowW) / 2;
        int startY = 64;
        int startIdx = page * THUMBS_PER_PAGE;
        int endIdx = Math.min(startIdx + THUMBS_PER_PAGE, filteredScreenshots.size());

        // Nothing is drawn for the empty case but this message, including no frames.
        if (filteredScreenshots.isEmpty()) {
            graphics.nextStratum();
            graphics.centeredText(this.font, Component.literal("No screenshots found."), this.width / 2, this.height / 2, 0xFF555555);
            return;
        }

        for (int i = startIdx; i < endIdx; i++) {
            int localIdx = i - startIdx;
            int col = localIdx % cols;
            int row = localIdx / cols;
            int bx = startX + col * (THUMB_W + THUMB_GAP);
            int by = startY + row * (THUMB_H + 20);
            File file = filteredScreenshots.get(i);

            // Hover is tested on the image area only, with half-open bounds, not on the label
            // button below it.
            boolean hovered = mouseX >= bx && mouseX < bx + THUMB_W && mouseY >= by && mouseY < by + THUMB_H;
            int frameColor = hovered ? 0xFFFFFFFF : 0xFF333333;
            // The frame is one pixel larger on each side than the image, so it shows as a 1px
            // border.
            drawPixelatedRoundedRect(graphics, bx - 1, by - 1, THUMB_W + 2, THUMB_H + 2, frameColor);
            graphics.fill(bx, by, bx + THUMB_W, by + THUMB_H, 0xFF0D0D0D);

            Identifier texId = getTextureForFile(file);
            if (texId != null) {
                // The region size and the texture size are both passed as 80×45, so the whole
                // image maps into the box whatever its real size.
                graphics.blit(RenderPipelines.GUI_TEXTURED, texId, bx, by, 0f, 0f, THUMB_W, THUMB_H, THUMB_W, THUMB_H, THUMB_W, THUMB_H);
            } else {
                graphics.nextStratum();
                // Shown when the file is missing or could not be decoded.
                graphics.centeredText(this.font, Component.literal("🖼"), bx + THUMB_W / 2, by + THUMB_H / 2 - 4, 0xFF444444);
            }

            if (hovered) {
                graphics.fill(bx, by, bx + THUMB_W, by + THUMB_H, 0x22FFFFFF);
                graphics.nextStratum();
                // The tooltip carries the full name, since the label is shortened to 10
                // characters.
                graphics.setTooltipForNextFrame(Component.literal(file.getName()), mouseX, mouseY);
            }
        }
    }

    private void drawLightbox(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Identifier texId = getTextureForFile(lightboxFile);
        if (texId != null) {
            // Same mapping as the thumbnails: the whole image is stretched to the screen size,
            // with no aspect correction.
            graphics.blit(RenderPipelines.GUI_TEXTURED, texId, 0, 0, 0f, 0f, this.width, this.height, this.width, this.height, this.width, this.height);
        } else {
            graphics.fill(0, 0, this.width, this.height, 0xFF000000);
            graphics.nextStratum();
            graphics.centeredText(this.font, Component.literal("Preview unavailable"), this.width / 2, this.height / 2, 0xFF555555);
        }

        // Dark fades over the top and bottom 40px keep the Back button, the action row and the
        // file name readable on bright images.
        graphics.fillGradient(0, 0, this.width, 40, 0xCC000000, 0x00000000);
        graphics.fillGradient(0, this.height - 40, this.width, this.height, 0x00000000, 0xCC000000);
        graphics.nextStratum();
        // At height - 45 the name sits just above the action buttons at height - 32.
        graphics.centeredText(this.font, Component.literal(lightboxFile.getName()), this.width / 2, this.height - 45, 0xFFDDDDDD);
    }

    private void drawFooter(GuiGraphicsExtractor graphics) {
        // A 1px rule just above the footer buttons, which start at height - 28.
        graphics.fill(20, this.height - 32, this.width - 20, this.height - 31, 0xFF222222);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // In the lightbox Escape returns to the grid instead of leaving the screen.
        if (lightboxOpen && event.key() == GLFW.GLFW_KEY_ESCAPE) {
            lightboxOpen = false;
            lightboxFile = null;
            rebuildWidgets();
            // Returning true consumes the key, so super never sees this Escape and the screen
            // stays open.
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void tick() {
        // Polls the box each tick instead of using a change listener. searchBox is null before the
        // first grid init, and it is a leftover widget while the lightbox is open, so both cases
        // are excluded.
        if (searchBox != null && !lightboxOpen && !searchBox.getValue().equals(searchQuery)) {
            searchQuery = searchBox.getValue();
            // Also resets page to 0, so any edit to the query jumps back to the first page.
            applySearch();
            // The name buttons are built for the filtered list, so they are built again; the new
            // search box keeps the focus.
            rebuildWidgets();
            setFocused(searchBox);
        }
    }

    private void loadScreenshots() {
        screenshots.clear();
        File folder = getScreenshotFolder();
        if (folder.exists() && folder.isDirectory()) {
            // The test lowercases the name, so ".PNG" and ".JPG" match too; all other extensions
            // are left out.
            File[] files = folder.listFiles((dir, name) ->
                    name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg")
            );
            // listFiles gives null if the folder cannot be read; the list then stays empty.
            if (files != null) {
                // Newest first by modification time.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                screenshots.addAll(Arrays.asList(files));
            }
        }
        // Runs even when the folder is missing, so the filtered list and totalPages are always
        // rebuilt from the new state.
        applySearch();
    }

    private void applySearch() {
        filteredScreenshots.clear();
        String q = searchQuery.toLowerCase();
        for (File f : screenshots) {
            // An empty query keeps every file.
            if (q.isEmpty() || f.getName().toLowerCase().contains(q)) {
                filteredScreenshots.add(f);
            }
        }
        page = 0;
        // For example, 9 files give ceil(1.125) = 2 pages, and 0 files give max(1, 0) = 1.
        totalPages = Math.max(1, (int) Math.ceil(filteredScreenshots.size() / (double) THUMBS_PER_PAGE));
    }

    private File getScreenshotFolder() {
        return new File(minecraft.gameDirectory, "screenshots");
    }

    /**
     * Returns null for a null or missing file before looking at the cache. So a deleted file stops
     * drawing even if its texture is still cached.
     */
    private Identifier getTextureForFile(File file) {
        if (file == null || !file.exists()) return null;
        String fileName = file.getName();
        // Only successes are cached. After a failure the next call tries the file again.
        if (textureCache.containsKey(fileName)) return textureCache.get(fileName);

        try (InputStream is = new FileInputStream(file)) {
            NativeImage image = NativeImage.read(is);
            DynamicTexture dynamicTexture = new DynamicTexture(() -> "Feather Screenshot: " + fileName, image);
            // Identifier paths allow only lowercase letters, digits and "/._-", so the name is
            // lowercased and any other character becomes "_". For example, "Shot 1.PNG" becomes
            // screenshot/shot_1.png.
            Identifier id = Identifier.fromNamespaceAndPath("feather_legacy", "screenshot/" + fileName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_"));
            minecraft.getTextureManager().register(id, dynamicTexture);
            textureCache.put(fileName, id);
            return id;
        } catch (Exception e) {
            LOGGER.error("Failed to load screenshot texture: {}", fileName, e);
            return null;
        }
    }

    /**
     * Needs max of at least 2. The result is never longer than max: 8 characters plus ".." for max
     * 10.
     */
    private String truncate(String s, int max) {
        if (s.length() <= max) return s;
        return s.substring(0, max - 2) + "..";
    }

    private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        // A full-height middle band plus left and right columns one pixel shorter at each end.
        // Together they leave the four corner pixels empty.
        graphics.fill(x + 1, y, x + w - 1, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    @Override
    public void removed() {
        // The cache outlives rebuilds and mode changes, and is released only here. Clearing it
        // avoids handing out released ids if the screen is used again.
        textureCache.values().forEach(id -> minecraft.getTextureManager().release(id));
        textureCache.clear();
        super.removed();
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
