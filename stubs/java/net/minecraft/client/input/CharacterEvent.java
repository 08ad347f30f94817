// Stand-in for Minecraft's CharacterEvent: one typed Unicode code point with its modifier bits.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
    public String codepointAsString() {
        return Character.toString(this.codepoint);
    }

    /**
     * Control characters, DEL and the section sign are never typed into text.
     */
    public boolean isAllowedChatCharacter() {
        return this.codepoint >= 32 && this.codepoint != 127 && this.codepoint != 0xA7;
    }
}
