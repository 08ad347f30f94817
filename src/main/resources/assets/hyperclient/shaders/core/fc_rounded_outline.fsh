#version 150

in vec2 localPos;
flat in float radius;
in vec4 vertexColor;

out vec4 fragColor;

// Signed distance in pixels from p to the edge of a box of half size b with corner radius r.
float roundedBox(vec2 p, vec2 b, float r) {
    vec2 q = abs(p) - b + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

void main() {
    vec2 halfSize = 1.0 / max(fwidth(localPos), vec2(1e-6));
    float d = roundedBox(localPos * halfSize, halfSize, min(radius, min(halfSize.x, halfSize.y)));
    // A one-pixel ring just inside the edge.
    float alpha = clamp(0.5 - d, 0.0, 1.0) - clamp(-0.5 - d, 0.0, 1.0);
    if (alpha <= 0.0) {
        discard;
    }
    fragColor = vec4(vertexColor.rgb, vertexColor.a * alpha);
}
