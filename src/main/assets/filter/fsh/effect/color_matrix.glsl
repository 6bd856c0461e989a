precision mediump float;
uniform sampler2D sTexture;
uniform mat4 uColorMatrix;
varying vec2 vTextureCoord;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(clamp((uColorMatrix * vec4(color.rgb, 1.0)).rgb, 0.0, 1.0), color.a);
}
