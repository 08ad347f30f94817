/*
 * A screen that sends a search to Modrinth's v2 search endpoint whenever the search box text
 * changes, and lists the returned projects in a scrollable column of rounded rows. search
 * increments requestId and starts an asynchronous request. parse turns the JSON reply into Project
 * records on the HTTP client's thread, and the result is handed back to the client thread, where a
 * reply carrying an outdated id is dropped. Rendering reads results, error and loading to choose
 * between a one-line message and the list, and the mouse wheel moves a row offset that is clamped
 * to the list length.
 */
package org.Lorvovex.HyperClient.Screen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;

/**
 * Searches Modrinth's projects as the player types and lists each hit's title and description.
 * The API base is Modrinth's own unless the system property hyperclient.modrinth.api names another.
 */
public class ModrinthBrowserScreen extends Screen {
    public static final String API_PROPERTY = "hyperclient.modrinth.api";
    private static final String DEFAULT_API = "https://api.modrinth.com";
    /**
     * One client is shared by every screen instance. The 10-second limit covers only connecting,
     * while each request sets its own 15-second overall limit.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    private static final int LIST_TOP = 64;
    private static final int ROW_H = 30;

    public record Project(String title, String description) {}

    private final Screen parent;
    private DarkEditBox searchBox;
    private String query = "";
    private List<Project> results = new ArrayList<>();
    private String error = null;
    private boolean loading = false;
    private boolean searched = false;
    // Only the answer to the latest request is shown; older ones that arrive late are dropped.
    private int requestId = 0;
    private int scroll = 0;

    public ModrinthBrowserScreen(Screen parent) {
        super(Component.literal("Modrinth"));
        this.parent = parent;
    }

    public static String apiBase() {
        return System.getProperty(API_PROPERTY, DEFAULT_API);
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        searchBox = new DarkEditBox(cx - 120, 36, 240, 18, Component.literal("Search Modrinth..."));
        // The value is restored before the responder is set, so a resize does not search again.
        searchBox.setValue(query);
        searchBox.setResponder(this::search);
        addRenderableWidget(searchBox);
        setFocused(searchBox);

        addRenderableWidget(new DarkButton(10, this.height - 28, 70, 20, Component.literal("Back"), btn -> onClose()));

        // The first opening lists what an empty query returns.
        if (!searched) search(query);
    }

    private void search(String text) {
        query = text;
        searched = true;
        loading = true;
        scroll = 0;
        // The captured id lets the completion handler tell whether a newer search started in the
        // meantime. Example: typing two characters quickly sends ids 2 and 3; if id 2 answers
        // after id 3, it is dropped.
        int id = ++requestId;
        // The text is URL-encoded as UTF-8, so a space becomes + and other reserved characters are
        // percent-escaped; an empty query sends query= with nothing after it.
        HttpRequest request = HttpRequest.newBuilder(URI.create(apiBase() + "/v2/search?query="
                        + URLEncoder.encode(text, StandardCharsets.UTF_8)))
                .timeout(Duration.ofSeconds(15))
                .header("User-Agent", "HyperClient")
                .GET().build();

        // The request runs on the HTTP client's threads; the outcome is handed to the client thread.
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(ModrinthBrowserScreen::parse)
                .whenComplete((hits, ex) -> Minecraft.getInstance().execute(() -> {
                    // This runs on the client thread, so requestId holds the latest search here; a
                    // stale reply leaves loading and results for the newer request to set.
                    if (id != requestId) return;
                    loading = false;
                    if (ex != null) {
                        // A failure from an earlier stage reaches whenComplete wrapped in
                        // CompletionException, so the inner cause supplies the text. A cause
                        // without a message shows its class name instead, e.g. "Search failed:
                        // HttpConnectTimeoutException".
                        Throwable cause = ex instanceof CompletionException && ex.getCause() != null ? ex.getCause() : ex;
                        error = "Search failed: " + (cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName());
                        results = new ArrayList<>();
                    } else {
                        error = null;
                        results = hits;
                    }
                }));
    }

    private static List<Project> parse(HttpResponse<String> response) {
        // An exception that is already a CompletionException is passed on without another wrapper,
        // so a 404 reply ends up shown as "Search failed: HTTP 404".
        if (response.statusCode() != 200) {
            throw new CompletionException(new IOException("HTTP " + response.statusCode()));
        }
        List<Project> hits = new ArrayList<>();
        // A body that is not a JSON object, or one with no hits array, throws here and is shown as
        // a search error instead of an empty list.
        for (JsonElement e : JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("hits")) {
            JsonObject hit = e.getAsJsonObject();
            hits.add(new Project(string(hit, "title"), string(hit, "description")));
        }
        return hits;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private int visibleRows() {
        // The rows fill the space between LIST_TOP and a 40-pixel bottom margin, in whole rows and
        // never fewer than one. Example: a height of 300 gives (300 - 40 - 64) / 30 = 6 rows.
        return Math.max(1, (this.height - 40 - LIST_TOP) / ROW_H);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int max = Math.max(0, results.size() - visibleRows());
        // Each wheel event moves exactly one row whatever its size; a positive scrollY moves
        // toward earlier rows. Example: 10 results with 6 visible rows give max 4, so scrolling
        // down from 4 stays at 4.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(scrollY)));
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();

        int cx = this.width / 2;
        graphics.centeredText(this.font, Component.literal("MODRINTH"), cx, 14, 0xFFFFFFFF);

        // A failure, a pending first answer or an empty answer shows one line where the list goes.
        String message = error != null ? error
                : loading && results.isEmpty() ? "Searching..."
                : results.isEmpty() ? "No projects found." : null;
        // While a newer search is loading, the old results stay listed, because "Searching..."
        // shows only when the list is empty.
        if (message != null) {
            graphics.centeredText(this.font, Component.literal(message), cx, this.height / 2, error != null ? 0xFFFF5555 : 0xFF888888);
            return;
        }

        int rowW = Math.min(360, this.width - 40);
        int x = cx - rowW / 2;
        int end = Math.min(results.size(), scroll + visibleRows());
        for (int i = scroll; i < end; i++) {
            int y = LIST_TOP + (i - scroll) * ROW_H;
            Render2D.roundedRect(graphics, x, y, rowW, ROW_H - 4, 6.0f, 0x990A0A0C);
            Render2D.roundedRectOutline(graphics, x, y, rowW, ROW_H - 4, 6.0f, 0x21FFFFFF);
        }
        // Text goes on a later stratum so it lands above the queued row backgrounds.
        graphics.nextStratum();
        for (int i = scroll; i < end; i++) {
            Project p = results.get(i);
            int y = LIST_TOP + (i - scroll) * ROW_H;
            Fonts.drawText(graphics, fit(p.title(), rowW - 16, 8.0f, Fonts.BOLD), x + 8, y + 3, 8.0f, 0xFFF5F5F7, Fonts.BOLD);
            Fonts.drawText(graphics, fit(p.description(), rowW - 16, 7.0f, Fonts.REGULAR), x + 8, y + 14, 7.0f, 0xFFAAAAAA);
        }
    }

    // Cuts text to the given width in the font it is drawn in, ending it with "..." when cut.
    private static String fit(String text, int width, float size, Identifier fontId) {
        if (Fonts.textWidth(text, size, fontId) <= width) return text;
        String s = text;
        // Drops one character at a time until the text plus the ellipsis fits. If not even one
        // character fits, the result is just the ellipsis.
        while (!s.isEmpty() && Fonts.textWidth(s + "...", size, fontId) > width) {
            s = s.substring(0, s.length() - 1);
        }
        return s + "...";
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }
}
