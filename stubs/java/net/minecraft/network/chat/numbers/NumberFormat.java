// Stand-in for Minecraft's NumberFormat: turns a score into the text shown for it.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.MutableComponent;

public interface NumberFormat {
    MutableComponent format(int number);
}
