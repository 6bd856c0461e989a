precision mediump float;
uniform sampler2D sTexture;
varying vec2 vTextureCoord;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float noise = fract(sin(dot(vTextureCoord, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
    gl_FragColor = vec4(clamp(color.rgb + noise * 0.12, 0.0, 1.0), color.a);
}
