// Stand-in for Minecraft's SubmitNodeCollector: records each draw submitted during a frame with its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    /**
     * One submitted draw: its kind ("model", "nameTag", "item", "sprite", "blockOutline", "blockBox"),
     * what it shows, a detail (item display context, sprite atlas, outline width), the pose matrix at
     * submission, its colour/tint, light and overlay.
     */
    public record Node(String kind, String name, String detail, Matrix4f pose, int color, int light, int overlay) {}

    private final List<Node> nodes = new ArrayList<>();

    public void submitModel(PoseStack poseStack, String model, int tint, int light, int overlay) {
        add("model", model, "", poseStack, tint, light, overlay);
    }

    public void submitNameTag(PoseStack poseStack, Component nameTag, int light) {
        add("nameTag", nameTag.getString(), "", poseStack, -1, light, 0);
    }

    public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, String itemId, int light, int overlay, int outlineColor) {
        add("item", itemId, displayContext.name(), poseStack, outlineColor, light, overlay);
    }

    public void submitSprite(PoseStack poseStack, TextureAtlasSprite sprite, int color) {
        add("sprite", sprite.name().toString(), sprite.atlasLocation().toString(), poseStack, color, 0, 0);
    }

    public void submitBlockOutline(PoseStack poseStack, BlockPos pos, int color, float lineWidth) {
        add("blockOutline", pos.getX() + "," + pos.getY() + "," + pos.getZ(), Float.toString(lineWidth), poseStack, color, 0, 0);
    }

    public void submitBlockBox(PoseStack poseStack, BlockPos pos, int color) {
        add("blockBox", pos.getX() + "," + pos.getY() + "," + pos.getZ(), "", poseStack, color, 0, 0);
    }

    private void add(String kind, String name, String detail, PoseStack poseStack, int color, int light, int overlay) {
        this.nodes.add(new Node(kind, name, detail, new Matrix4f(poseStack.last().pose()), color, light, overlay));
    }

    public List<Node> nodes() {
        return this.nodes;
    }

    public List<Node> nodes(String kind) {
        return this.nodes.stream().filter(n -> n.kind().equals(kind)).toList();
    }
}
