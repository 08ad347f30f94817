#version 150

// The game's transform and projection blocks; only their leading members are read here.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
};

layout(std140) uniform Projection {
    mat4 ProjMat;
};

// RoundedRectRenderState's vertices: x and y in GUI pixels, the corner radius (window pixels) in
// z, UV from -uv at one corner to +uv at the opposite one, and the colour.
in vec3 Position;
in vec2 UV0;
in vec4 Color;

out vec2 localPos;
flat out vec2 extent;
flat out float radius;
out vec4 vertexColor;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position.xy, 0.0, 1.0);
    localPos = UV0;
    extent = abs(UV0);
    radius = Position.z;
    vertexColor = Color * ColorModulator;
}
