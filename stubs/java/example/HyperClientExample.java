// The README's example: does the host's part only. Starts the stand-in game through the loader (run it with
// -Djava.system.class.loader=net.fabricmc.loader.impl.launch.StandInClassLoader), joins a world once the title
// screen is up, runs a few ticks, renders a frame and prints what the frame drew.
package example;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;

public class HyperClientExample {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.start(Files.createTempDirectory("hyperclient-example").toFile());
        // As a user does: the world is joined once the loading screen has given way to the title screen.
        while (mc.gui.overlay() != null || mc.gui.screen() == null) {
            mc.runTick();
            mc.renderFrame();
            Thread.sleep(50);
        }
        mc.joinWorld();
        for (int i = 0; i < 40; i++) {
            mc.runTick();
            Thread.sleep(50);
        }
        mc.renderFrame();
        mc.lastFrame().describe().forEach(System.out::println);
        mc.stop();
        System.exit(0);
    }
}
