#version 150

uniform sampler2D InSampler;
uniform sampler2D PrevSampler;
// The previous frame's weight: 0 shows only the current frame.
uniform float BlendFactor;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec4 current = texture(InSampler, texCoord);
    vec4 previous = texture(PrevSampler, texCoord);
    fragColor = vec4(mix(current.rgb, previous.rgb, BlendFactor), 1.0);
}
