// Stand-in for Minecraft's NarratedElementType: the kinds of text a narrated element offers.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    /**
     * Only TITLE exists here, whereas Minecraft also has POSITION, HINT and USAGE.
     */
    TITLE
}
