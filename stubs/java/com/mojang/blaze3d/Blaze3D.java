// Stand-in for Blaze3D's system calls: the OS's "open" is not rebuilt, the requests are recorded.
package com.mojang.blaze3d;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Blaze3D {
    public static final List<Object> OPENED = new ArrayList<>();

    private Blaze3D() {}

    public static void openUri(URI uri) {
        OPENED.add(uri);
    }

    public static void openPath(Path path) {
        OPENED.add(path);
    }
}
