precision mediump float;
uniform sampler2D sTexture;
varying vec2 vTextureCoord;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float d = distance(vTextureCoord, vec2(0.5, 0.5));
    gl_FragColor = vec4(color.rgb * smoothstep(0.75, 0.3, d), color.a);
}
