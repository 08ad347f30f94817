#version 150

in vec2 localPos;
flat in vec2 extent;
flat in float radius;
in vec4 vertexColor;

out vec4 fragColor;

// Signed distance in pixels from p to the edge of a box of half size b with corner radius r.
float roundedBox(vec2 p, vec2 b, float r) {
    vec2 q = abs(p) - b + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

void main() {
    // UV +-1 is the rectangle's edge; the quad reaches past it by the spread, over which the
    // shadow fades out.
    vec2 halfSize = 1.0 / max(fwidth(localPos), vec2(1e-6));
    float spread = max(min((extent.x - 1.0) * halfSize.x, (extent.y - 1.0) * halfSize.y), 1.0);
    float d = roundedBox(localPos * halfSize, halfSize, min(radius, min(halfSize.x, halfSize.y)));
    float alpha = 1.0 - smoothstep(0.0, spread, d);
    if (alpha <= 0.0) {
        discard;
    }
    fragColor = vec4(vertexColor.rgb, vertexColor.a * alpha);
}
