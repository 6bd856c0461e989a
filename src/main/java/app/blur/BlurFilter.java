/*
 * Generates a gaussian blur pass along one direction as GLSL source and draws a texture through
 * it. createGaussianBlur normalises gaussian weights, merges each pair of neighbouring taps into
 * one bilinear fetch, and bakes the offsets and weights into a vertex and fragment shader held by
 * a ShaderProgram. setSize stores the output size, optionally divided by four, and draw divides
 * offsetX and offsetY by that size to get the texel step, so setSize must come before draw. The
 * blur direction comes only from offsetX and offsetY, which start at 0.
 */
package app.blur;

import android.opengl.GLES20;

import app.database.dao.TexturedQuad;
import app.imaging.ImageSaver;

import gl.filter.GLFilter;

import java.util.Locale;

import shader.ShaderProgram;

public final class BlurFilter extends GLFilter {

    public ShaderProgram program;
    /**
     * Blur step in pixels; draw divides it by width, so offsetX 1 with width 540 gives a step of
     * 1/540 in texture coordinates.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Read only by setSize, so a change takes effect at the next setSize call.
     */
    public boolean downsampleEnabled;

    /**
     * Builds a gaussian blur (sigma 4) whose neighbouring taps are merged
     * into linearly interpolated samples.
     */
    public static BlurFilter createGaussianBlur() {
        final double sigma = 4;
        final String VS = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nuniform float texelWidthOffset;\nuniform float texelHeightOffset;\nvarying vec2 blurCoordinates[%d];\nvoid main(){\n\tgl_Position = aPosition;\n\tvec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n";
        final String FS_start = "uniform sampler2D sTexture;\nuniform highp float texelWidthOffset;\nuniform highp float texelHeightOffset;\n";
        final String FS_positionVariable = "varying highp vec2 blurCoordinates[%d];\n";
        final String FS_main = "void main(){\n\tlowp vec4 sum = vec4(0.0);\n";

        // radius at which the gaussian falls below 1/256, rounded up to an even number
        int kernelSize = (int) Math.floor(Math.sqrt(Math.log(Math.sqrt(Math.pow(sigma, 2.0) * 6.283185307179586) * 0.00390625) * (Math.pow(sigma, 2.0) * -2.0)));
        // For sigma 4 the expression gives about 10.18, which is floored to 10 and is already
        // even; an odd 9 would become 10.
        kernelSize += kernelSize % 2;

        String vertexShader = "";
        String fragmentShader = "";

        // With sigma fixed at 4, kernelSize is 10, so this branch runs; below 1, both sources
        // would stay empty.
        if (kernelSize >= 1) {
            double[] weights = new double[kernelSize + 2];
            double sumOfWeights = 0.0;
            for (int i = 0; i < kernelSize + 1; i++) {
                weights[i] = Math.exp(-Math.pow(i, 2.0) / (Math.pow(sigma, 2.0) * 2.0)) * (1.0 / Math.sqrt(Math.pow(sigma, 2.0) * 6.283185307179586));
                if (i == 0) {
                    sumOfWeights += weights[i];
                } else {
                    // Off-centre weights count twice, once per side, so the normalised kernel sums
                    // to 1 across both sides.
                    sumOfWeights += weights[i] * 2.0;
                }
            }
            for (int i = 0; i < kernelSize + 1; i++) {
                weights[i] /= sumOfWeights;
            }

            int trueOffsetCount = kernelSize / 2 + kernelSize % 2;
            // Caps the varyings at 1 + 2*7 = 15 coordinates; sigma 4 yields 5 pairs, so the
            // fragment-side fallback is not emitted.
            int offsetArrayCount = Math.min(trueOffsetCount, 7);

            double[] offsets = new double[offsetArrayCount];
            for (int i = 0; i < offsetArrayCount; i++) {
                double firstWeight = weights[2 * i + 1];
                double secondWeight = weights[2 * i + 2];
                // Weighted centre of taps 2i+1 and 2i+2, where one bilinear fetch returns their
                // weighted mix; for sigma 4 and i = 0 it is about 1.48, nearer the heavier tap 1.
                offsets[i] = (secondWeight * (2 * i + 2) + firstWeight * (2 * i + 1)) / (firstWeight + secondWeight);
            }

            StringBuilder builder = new StringBuilder();

            // vertex shader
            {
                int count = 1 + 2 * offsetArrayCount;
                // Locale.US keeps a decimal point in the %f literals; a comma separator would not
                // parse as GLSL.
                builder.append(String.format(Locale.US, VS, count));

                builder.append("\tblurCoordinates[0] = aTextureCoord.xy;\n");

                for (int i = 0; i < offsetArrayCount; i++) {
                    // Odd indices hold the positive offset and even ones the negative, which is
                    // the order the fragment shader reads them in.
                    builder.append(String.format(Locale.US, "\tblurCoordinates[%d] = aTextureCoord.xy + singleStepOffset * %f;\n\tblurCoordinates[%d] = aTextureCoord.xy - singleStepOffset * %f;\n", (2 * i + 1), offsets[i], (2 * i + 2), offsets[i]));
                }
                builder.append("}\n");
                vertexShader = builder.toString();
            }

            // fragment shader
            {
                // Clearing is needed because the builder still holds the vertex source.
                builder.setLength(0);
                builder.append(FS_start);

                int count = 1 + 2 * offsetArrayCount;
                builder.append(String.format(Locale.US, FS_positionVariable, count));

                builder.append(FS_main);

                builder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates[0]) * %f;\n", weights[0]));

                for (int i = 0; i < offsetArrayCount; i++) {
                    // Both fetches of a pair carry the merged weight w(2i+1) + w(2i+2), letting
                    // one sample stand in for two taps.
                    builder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n", (2 * i + 1), weights[2 * i + 1] + weights[2 * i + 2], (2 * i + 2), weights[2 * i + 1] + weights[2 * i + 2]));
                }

                // offsets beyond the varying array are computed in the fragment shader
                if (trueOffsetCount > offsetArrayCount) {
                    builder.append("\thighp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");
                    for (int i = offsetArrayCount; i < trueOffsetCount; i++) {
                        double firstWeight = weights[2 * i + 1];
                        double secondWeight = weights[2 * i + 2];
                        double weight = firstWeight + secondWeight;
                        double k = (secondWeight * (2 * i + 2) + firstWeight * (2 * i + 1)) / weight;
                        builder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates[0] + singleStepOffset * %f) * %f;\n\tsum += texture2D(sTexture, blurCoordinates[0] - singleStepOffset * %f) * %f;\n", k, weight, k, weight));
                    }
                }

                builder.append("\tgl_FragColor = sum;\n}\n");
                fragmentShader = builder.toString();
            }
        }

        final BlurFilter blurFilter = new BlurFilter();
        final ShaderProgram shaderProgram = new ShaderProgram();
        shaderProgram.vertexShader = vertexShader;
        shaderProgram.fragmentShader = fragmentShader;
        blurFilter.program = shaderProgram;
        blurFilter.downsampleEnabled = false;
        blurFilter.offsetX = 0;
        blurFilter.offsetY = 0;

        return blurFilter;
    }

    @Override
    public void destroy() {
        program.destroy();
    }

    @Override
    public void init() {
        program.init();
    }

    @Override
    public void setSize(int width, int height) {
        // Uses integer division, so 1080 by 1920 becomes 270 by 480; that size then sets both the
        // viewport and the texel step in draw.
        if (!downsampleEnabled) {
            this.width = width;
            this.height = height;
        } else {
            this.width = width / 4;
            this.height = height / 4;
        }
    }

    @Override
    public void draw(int texName) {
        super.clear();

        final ShaderProgram shaderProgram = program;
        // The program is made current before its attribute and sampler locations are bound.
        shaderProgram.use();

        final TexturedQuad vertexBuffer = super.vertexBuffer;
        final int aPositionHandle = shaderProgram.positionLocation;
        vertexBuffer.setAttribute(aPositionHandle);

        final int aTextureHandle = shaderProgram.texCoordLocation;
        vertexBuffer.setTextureAttribute(aTextureHandle);

        GLFilter.setUniform1f(shaderProgram.programId, "texelWidthOffset", offsetX / width);
        GLFilter.setUniform1f(shaderProgram.programId, "texelHeightOffset", offsetY / height);

        final int sTextureHandle = shaderProgram.textureLocation;
        ImageSaver.bindTextureToUniform(texName, GLES20.GL_TEXTURE0, sTextureHandle, 0);

        GLES20.glViewport(0, 0, width, height);

        TexturedQuad.draw();
    }
}
