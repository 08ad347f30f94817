/*
 * Redraws the vanilla boss bars inside a movable box by reading the boss overlay's private event
 * map through reflection. The static block resolves the map field once. shouldShowBackground,
 * render and getHeight each read the map again, so each of them sees the bosses active at the
 * moment it is called. render copies the events under the map's lock. It then draws each bar with
 * its colored sprites and its centered name above it, stacking bars 19 pixels apart until a third
 * of the screen height is used.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class BossBarHud extends HudComponent {
    /**
     * Set to the first declared field of BossHealthOverlay whose type is a Map. It stays null if
     * none is found, and every method then falls back to showing nothing or a height of 20.
     */
    private static Field eventsField;

    // Boss Bar Constants
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;
    /**
     * Also used by getHeight, so the box height and the row spacing stay in step.
     */
    private static final int VANILLA_SPACING = 19; // Vertical distance between stacked bars

    /**
     * Both sprite arrays are indexed by the boss color's ordinal. Their order must therefore match
     * the color enum's declaration order, or bars get the wrong color.
     */
    private static final Identifier[] BAR_BACKGROUND_SPRITES = {
            Identifier.withDefaultNamespace("boss_bar/pink_background"),
            Identifier.withDefaultNamespace("boss_bar/blue_background"),
            Identifier.withDefaultNamespace("boss_bar/red_background"),
            Identifier.withDefaultNamespace("boss_bar/green_background"),
            Identifier.withDefaultNamespace("boss_bar/yellow_background"),
            Identifier.withDefaultNamespace("boss_bar/purple_background"),
            Identifier.withDefaultNamespace("boss_bar/white_background")
    };

    private static final Identifier[] BAR_PROGRESS_SPRITES = {
            Identifier.withDefaultNamespace("boss_bar/pink_progress"),
            Identifier.withDefaultNamespace("boss_bar/blue_progress"),
            Identifier.withDefaultNamespace("boss_bar/red_progress"),
            Identifier.withDefaultNamespace("boss_bar/green_progress"),
            Identifier.withDefaultNamespace("boss_bar/yellow_progress"),
            Identifier.withDefaultNamespace("boss_bar/purple_progress"),
            Identifier.withDefaultNamespace("boss_bar/white_progress")
    };

    static {
        try {
            for (Field f : BossHealthOverlay.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    eventsField = f;
                    break;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public BossBarHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/bossbar_icon.png"));
        this.id = "bossbar";
        this.name = "Boss Bar";
        this.description = "Displays active boss bar exactly like vanilla Minecraft.";
    }

    @Override
    protected boolean shouldShowBackground() {
        if (eventsField == null) return false;
        try {
            // Any failure in this read, such as a missing GUI, counts as no bosses and hides the
            // background.
            Map<?, ?> events = (Map<?, ?>) eventsField.get(Minecraft.getInstance().gui.hud.getBossOverlay());
            return !events.isEmpty(); // Hide background completely if no boss is active
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        if (eventsField == null) return;
        try {
            Map<UUID, LerpingBossEvent> events = (Map<UUID, LerpingBossEvent>) eventsField.get(Minecraft.getInstance().gui.hud.getBossOverlay());

            Object[] eventArray;
            // The values are copied to an array while the map's lock is held, so the drawing loop
            // does not iterate the live map.
            synchronized (events) {
                if (events.isEmpty()) return; // Hide completely if no boss is active
                eventArray = events.values().toArray();
            }

            drawBackground(graphics, getWidth(), getHeight());
            // Starting at 12 leaves room above the first bar for its name, which is drawn 9 pixels
            // higher.
            int yOffset = 12;
            Minecraft mc = Minecraft.getInstance();

            for (Object obj : eventArray) {
                LerpingBossEvent event = (LerpingBossEvent) obj;
                // The bar is 182 wide and the box is 192 wide, so the bar is centered at 96 - 91 =
                // 5.
                int x = (getWidth() / 2) - 91; // Centered: (192 / 2) - 91 = 5 pixels of padding

                extractBar(graphics, x, yOffset, event);

                Component msg = event.getName();
                // The name is centered by subtracting half its measured width from the box's
                // midpoint.
                int textX = (getWidth() / 2) - (mc.font.width(msg) / 2);
                int textY = yOffset - 9; // Text goes right above the bar
                graphics.text(mc.font, msg, textX, textY, -1, false);

                yOffset += VANILLA_SPACING;
                // Prevent bars from taking over too much screen space when many bosses are active
                if (yOffset >= graphics.guiHeight() / 3) break;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    // Draws the background and progress sprites in the boss's color
    private void extractBar(GuiGraphicsExtractor graphics, int x, int y, LerpingBossEvent event) {
        // Background
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BAR_BACKGROUND_SPRITES[event.getColor().ordinal()], BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, BAR_WIDTH, BAR_HEIGHT);

        // Progress Sprite mapped by the boss's actual color!
        int progressWidth = Mth.lerpDiscrete(event.getProgress(), 0, BAR_WIDTH);
        if (progressWidth > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BAR_PROGRESS_SPRITES[event.getColor().ordinal()], BAR_WIDTH, BAR_HEIGHT, 0, 0, x, y, progressWidth, BAR_HEIGHT);
        }
    }

    @Override
    public int getWidth() {
        // Bar (182) + 5 pixels of padding on each side = 192 Width
        return BAR_WIDTH + 10;
    }

    @Override
    public int getHeight() {
        if (eventsField == null) return 20;
        try {
            Map<?, ?> events = (Map<?, ?>) eventsField.get(Minecraft.getInstance().gui.hud.getBossOverlay());
            int count = events.size();
            // Three bosses give 3 * 19 + 4 = 61 pixels. With no bosses or a failed read the height
            // is 20.
            return count == 0 ? 20 : (count * VANILLA_SPACING) + 4;
        } catch (Exception e) { return 20; }
    }
}
