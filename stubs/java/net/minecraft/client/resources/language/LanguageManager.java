// Stand-in for Minecraft's language manager: English only, so there is nothing to choose.
package net.minecraft.client.resources.language;

public class LanguageManager {
}
