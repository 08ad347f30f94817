// Stand-in for Minecraft's GuiGraphicsExtractor: records one frame's GUI drawing (text, fills, blits, items, entities, queued elements).
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {
    /** Text at its transformed origin; scale is the pose's x scale. */
    public record TextRecord(String text, float x, float y, float scale, int color, @Nullable ScreenRectangle scissor) {
    }

    /** A filled rectangle after the pose transform; a plain fill has equal top and bottom colours. */
    public record FillRecord(float x0, float y0, float x1, float y1, int colorTop, int colorBottom, int stratum) {
    }

    /** A textured quad after the pose transform; sprite marks a blitSprite. */
    public record BlitRecord(Identifier texture, boolean sprite, float x0, float y0, float x1, float y1) {
    }

    public record ItemRecord(ItemStack stack, float x, float y) {
    }

    public record EntityRecord(EntityRenderState state, ScreenRectangle area) {
    }

    public record TooltipRecord(Component text, int x, int y) {
    }

    public final GuiRenderState guiRenderState = new GuiRenderState();
    public final ScissorStack scissorStack = new ScissorStack();
    public final List<TextRecord> texts = new ArrayList<>();
    public final List<FillRecord> fills = new ArrayList<>();
    public final List<BlitRecord> blits = new ArrayList<>();
    public final List<ItemRecord> items = new ArrayList<>();
    public final List<EntityRecord> entities = new ArrayList<>();
    public @Nullable TooltipRecord tooltip;

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int guiWidth;
    private final int guiHeight;
    private int blurStratum = -1;

    /**
     * A fresh extractor per frame, for a GUI of the given (GUI-scaled) size.
     */
    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return this.guiWidth;
    }

    public int guiHeight() {
        return this.guiHeight;
    }

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    /** Every recorded text string, in drawing order. */
    public List<String> strings() {
        List<String> result = new ArrayList<>();
        for (TextRecord text : this.texts) {
            result.add(text.text());
        }
        return result;
    }

    /** One line per recorded draw, for printing a frame. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (TextRecord t : this.texts) {
            lines.add(String.format("text \"%s\" at %.1f,%.1f scale %.2f colour %08X", t.text(), t.x(), t.y(), t.scale(), t.color()));
        }
        for (FillRecord f : this.fills) {
            lines.add(String.format("fill %.1f,%.1f to %.1f,%.1f colour %08X/%08X", f.x0(), f.y0(), f.x1(), f.y1(), f.colorTop(), f.colorBottom()));
        }
        for (BlitRecord b : this.blits) {
            lines.add(String.format("%s %s at %.1f,%.1f to %.1f,%.1f", b.sprite() ? "sprite" : "blit", b.texture(), b.x0(), b.y0(), b.x1(), b.y1()));
        }
        for (ItemRecord i : this.items) {
            lines.add(String.format("item %s at %.1f,%.1f", i.stack(), i.x(), i.y()));
        }
        for (EntityRecord e : this.entities) {
            lines.add("entity " + e.state().getClass().getSimpleName() + " in " + e.area());
        }
        for (GuiRenderState.Element e : this.guiRenderState.elements) {
            lines.add("element " + e.state().pipeline() + " bounds " + e.state().bounds() + " with " + e.vertices().size() + " vertices");
        }
        if (this.tooltip != null) {
            lines.add("tooltip \"" + this.tooltip.text().getString() + "\" at " + this.tooltip.x() + "," + this.tooltip.y());
        }
        return lines;
    }

    public void nextStratum() {
        this.guiRenderState.nextStratum();
    }

    /**
     * Blurs what was drawn before the current stratum; only once per frame.
     */
    public void blurBeforeThisStratum() {
        if (this.blurStratum >= 0) {
            throw new IllegalStateException("Can only blur once per frame");
        }
        this.blurStratum = this.guiRenderState.stratum();
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        this.scissorStack.push(new ScreenRectangle(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(this.pose));
    }

    public void disableScissor() {
        this.scissorStack.pop();
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        float[] r = transformRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
        this.fills.add(new FillRecord(r[0], r[1], r[2], r[3], colorTop, colorBottom, this.guiRenderState.stratum()));
    }

    /**
     * The font and shadow flag are ignored, and only the string, transformed origin, x scale,
     * colour and current scissor are kept, while the game lays out and draws glyphs with the font.
     */
    public void text(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null || ARGB.alpha(color) == 0) {
            return;
        }
        Vector2f origin = this.pose.transformPosition(x, y, new Vector2f());
        float scale = (float) Math.sqrt(this.pose.m00 * this.pose.m00 + this.pose.m01 * this.pose.m01);
        this.texts.add(new TextRecord(text, origin.x, origin.y, scale, color, this.scissorStack.peek()));
    }

    public void text(Font font, @Nullable String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /**
     * The pipeline, UV coordinates, texture size and tint are ignored, and only the covered screen
     * rectangle is recorded, while the game draws that part of the texture.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        addBlit(texture, false, x, y, width, height);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        addBlit(texture, false, x, y, width, height);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        addBlit(texture, false, x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        addBlit(sprite, true, x, y, width, height);
    }

    /**
     * Draws the part (u, v, width, height) of a sprite of spriteWidth x spriteHeight at x, y.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        // The sprite size and the u, v offset are ignored, so a partial sprite is recorded as if
        // it were the whole sprite.
        addBlit(sprite, true, x, y, width, height);
    }

    private void addBlit(Identifier texture, boolean sprite, int x, int y, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        float[] r = transformRect(x, y, x + width, y + height);
        this.blits.add(new BlitRecord(texture, sprite, r[0], r[1], r[2], r[3]));
    }

    /** An item icon (16x16) at x, y. */
    public void fakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        // Only the stack and its transformed corner are recorded, while the game renders the item
        // model at 16x16.
        Vector2f origin = this.pose.transformPosition(x, y, new Vector2f());
        this.items.add(new ItemRecord(stack, origin.x, origin.y));
    }

    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, @Nullable Quaternionf overrideCameraAngle, int x0, int y0, int x1, int y1) {
        // Scale, translation and both rotations are ignored, and only the state and its
        // transformed screen area are recorded, while the game renders the entity model there.
        ScreenRectangle area = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(this.pose);
        this.entities.add(new EntityRecord(state, area));
    }

    /** The tooltip drawn on top at the end of the frame; the last one set wins. */
    public void setTooltipForNextFrame(Component text, int x, int y) {
        this.tooltip = new TooltipRecord(text, x, y);
    }

    private float[] transformRect(float x0, float y0, float x1, float y1) {
        Matrix3x2f m = this.pose;
        Vector2f a = m.transformPosition(x0, y0, new Vector2f());
        Vector2f b = m.transformPosition(x1, y1, new Vector2f());
        return new float[]{Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
    }

    /**
     * Each pushed area is clipped to the one below it.
     */
    public static class ScissorStack {
        private final Deque<ScreenRectangle> stack = new ArrayDeque<>();

        public ScreenRectangle push(ScreenRectangle area) {
            ScreenRectangle top = this.stack.peekLast();
            if (top != null) {
                ScreenRectangle clipped = area.intersection(top);
                area = clipped != null ? clipped : ScreenRectangle.empty();
            }
            this.stack.addLast(area);
            return area;
        }

        public @Nullable ScreenRectangle pop() {
            if (this.stack.isEmpty()) {
                throw new IllegalStateException("Scissor stack underflow");
            }
            this.stack.removeLast();
            return this.stack.peekLast();
        }

        public @Nullable ScreenRectangle peek() {
            return this.stack.peekLast();
        }
    }
}
