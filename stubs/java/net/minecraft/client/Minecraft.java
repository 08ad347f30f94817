// Stand-in for Minecraft's client: starts the game (options, window, Fabric's client entrypoints, the
// resource load, the title screen), runs ticks and frames, joins and leaves a singleplayer stand-in world.
package net.minecraft.client;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.TickedReload;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font;
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;

    private final User user;
    private final Window window;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final SkinManager skinManager = new SkinManager();
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager = new LanguageManager();
    private final PackRepository resourcePackRepository = new PackRepository();
    private final BlockColors blockColors = new BlockColors();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread gameThread = Thread.currentThread();
    private ClientPacketListener connection;
    private TickedReload reload;
    private GuiGraphicsExtractor lastFrame;
    private volatile boolean running = true;
    private int fps;
    private int framesThisSecond;
    private long secondStart = System.currentTimeMillis();

    private Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        gameDirectory.mkdirs();
        FabricLoaderImpl.INSTANCE.setGameDir(gameDirectory.toPath());
        this.options = new Options(gameDirectory);
        this.window = new Window(854, 480);
        this.user = new User("Player", offlineId("Player"), "0", Optional.empty(), Optional.empty());
        this.font = new Font();
        this.gui = new Gui(this);
        this.mouseHandler = new MouseHandler(this);
        this.keyboardHandler = new KeyboardHandler(this);
        this.gameRenderer = new GameRenderer(this);
        this.levelRenderer = new LevelRenderer(this);
        GLFW.glfwSetKeyCallback(window.handle(), keyboardHandler::keyPress);
        GLFW.glfwSetCharModsCallback(window.handle(), keyboardHandler::charTyped);
        GLFW.glfwSetMouseButtonCallback(window.handle(), mouseHandler::onButton);
        GLFW.glfwSetCursorPosCallback(window.handle(), mouseHandler::onMove);
        GLFW.glfwSetScrollCallback(window.handle(), mouseHandler::onScroll);

        // Fabric runs the client entrypoints from inside the game's constructor.
        FabricLoaderImpl.INSTANCE.invokeClientEntrypoints();

        // The title screen opens once the first resource load has finished.
        reloadResourcePacks(false).thenRun(() -> setScreenAndShow(new TitleScreen()));
    }

    /** Creates the game in this directory and fires CLIENT_STARTED, as the game's start does. */
    public static Minecraft start(File gameDirectory) {
        // The game runs headless as far as AWT is concerned, as the real one does.
        System.setProperty("java.awt.headless", "true");
        Minecraft minecraft = new Minecraft(gameDirectory);
        ClientLifecycleEvents.CLIENT_STARTED.listeners().forEach(l -> l.onClientStarted(minecraft));
        return minecraft;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void run() {
        long nextTick = System.currentTimeMillis();
        while (running && !GLFW.glfwWindowShouldClose(window.handle())) {
            GLFW.glfwPollEvents();
            // Every 50 ms step that has passed runs before the frame, with no cap, whereas
            // Minecraft's timer runs at most 10 ticks per frame.
            while (System.currentTimeMillis() >= nextTick) {
                runTick();
                nextTick += 50;
            }
            renderFrame();
        }
        window.close();
    }

    public void stop() {
        running = false;
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    public void runTick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (reload != null) reload.tick();
        if (level != null) level.tickTime();
        if (player != null) player.tick();
        if (level != null) level.tickEntities();
        if (player != null && gui.screen() == null) handleKeybinds();
        if (gui.screen() != null) gui.screen().tick();
        gui.tick();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    /** F5 cycles the camera type; an attack hurts the targeted living entity (a fist: 1 damage). */
    private void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyAttack.consumeClick()) {
            // The target is hurt directly, whereas Minecraft sends the attack through its game
            // mode to the server.
            if (hitResult instanceof EntityHitResult hit && hit.getEntity() instanceof LivingEntity target) target.hurt(1.0F);
        }
    }

    public void renderFrame() {
        DeltaTracker delta = DeltaTracker.ONE;
        mouseHandler.turnPlayer(0.0);
        gameRenderer.render(delta);
        int mouseX = (int) mouseHandler.guiX();
        int mouseY = (int) mouseHandler.guiY();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        gui.extractFrame(graphics, delta, mouseX, mouseY);
        lastFrame = graphics;
        GLFW.glfwSwapBuffers(window.handle());
        framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - secondStart >= 1000) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
    }

    /** What the last frame's GUI pass drew. */
    public GuiGraphicsExtractor lastFrame() {
        return lastFrame;
    }

    public void setScreenAndShow(Screen screen) {
        if (screen == null && level == null) screen = new TitleScreen();
        gui.setScreen(screen);
    }

    /** Joins a singleplayer stand-in world. */
    public void joinWorld() {
        level = new ClientLevel(this);
        player = new LocalPlayer(this, level, user);
        connection = new ClientPacketListener(this, level);
        setScreenAndShow(null);
    }

    /**
     * keepResourcePacks is ignored here, whereas Minecraft uses it to decide whether server
     * resource packs are cleared.
     */
    public void disconnect(Screen next, boolean keepResourcePacks) {
        level = null;
        player = null;
        connection = null;
        hitResult = null;
        setScreenAndShow(next);
    }

    public CompletableFuture<Void> reloadResourcePacks() {
        return reloadResourcePacks(true);
    }

    private CompletableFuture<Void> reloadResourcePacks(boolean fadeIn) {
        reload = new TickedReload(20);
        CompletableFuture<Void> done = new CompletableFuture<>();
        gui.setOverlay(new LoadingOverlay(this, reload, error -> done.complete(null), fadeIn));
        return done;
    }

    public boolean isLocalServer() {
        // Any joined world counts, whereas Minecraft checks for a running integrated server.
        return level != null;
    }

    public int getFps() {
        return fps;
    }

    public Window getWindow() { return window; }
    public User getUser() { return user; }
    public ClientPacketListener getConnection() { return connection; }
    public TextureManager getTextureManager() { return textureManager; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public SkinManager getSkinManager() { return skinManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public LanguageManager getLanguageManager() { return languageManager; }
    public PackRepository getResourcePackRepository() { return resourcePackRepository; }
    public BlockColors getBlockColors() { return blockColors; }
}
