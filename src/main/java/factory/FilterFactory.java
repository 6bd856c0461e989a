/*
 * Turns a FilterType into a new GL filter on every call. create groups the types in a switch and
 * builds one of three things: a ColorMatrixFilter from matrix, the vignette shader for
 * VIGNETTE_FILTER, or an identity matrix for any type not listed. The shared sets are read by
 * callers; create itself never consults them.
 */
package factory;

import android.content.Context;

import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import gl.filter.ColorMatrixFilter;
import gl.filter.SingleInputFilter;

import effects.VignetteFilter;

import java.util.EnumSet;

/**
 * Builds the GL filter drawn for each FilterType. Each filter is one colour matrix of its family
 * (mono, sepia, warm, cool, vivid, green, pink, bright, invert); effects with no matrix here
 * (blur, distortion, edges) draw the plain image. The premium set is gated at capture.
 */
public final class FilterFactory {
    public static final EnumSet<FilterType> filterTypes = EnumSet.allOf(FilterType.class);

    /**
     * Premium types still get a matrix from create: SKETCH and CROSSHATCH_FILTER go to mono,
     * BLUE_ORANGE to warm, CANDY, CARTOON, CHROMATIC and the MX types to vivid, SUTRO, TOASTER,
     * XPROII and MONEY_FILTER to sepia, and POLYGONIZATION_FILTER to identity.
     */
    public static final EnumSet<FilterType> premiumFilters = EnumSet.of(
        FilterType.SKETCH, FilterType.CANDY, FilterType.CARTOON, FilterType.CHROMATIC, FilterType.BLUE_ORANGE,
        FilterType.CROSSHATCH_FILTER, FilterType.POLYGONIZATION_FILTER, FilterType.MX_LOMO_FILTER, FilterType.MX_PRO_FILTER,
        FilterType.SUTRO, FilterType.TOASTER, FilterType.XPROII, FilterType.MONEY_FILTER);

    static float[] matrix(float rr, float rg, float rb, float gr, float gg, float gb, float br, float bg, float bb, float offset) {
        // Arguments come row by row, with rr, rg and rb being output red's weights for input red,
        // green and blue. The array stores them column by column, so it starts rr, gr, br, 0, and
        // it ends with the offset three times plus 1 for alpha.
        return new float[]{rr, gr, br, 0f, rg, gg, bg, 0f, rb, gb, bb, 0f, offset, offset, offset, 1f};
    }

    public static SingleInputFilter create(FilterType filterType, Context context) {
        // A null filterType throws NullPointerException, as any switch on a null enum does.
        switch (filterType) {
            case GRAYSCALE: case BLACK_WHITE_FILTER: case INKWELL: case SKETCH: case PRINT: case CRAYON:
            case CROSSHATCH: case CROSSHATCH_FILTER: case MOONLIGHT: case MEMORY:
                // Every channel becomes the same luma, 0.299r + 0.587g + 0.114b: pure red gives a
                // grey of 0.299, and white stays 1.
                return new ColorMatrixFilter(context, matrix(.299f, .587f, .114f, .299f, .587f, .114f, .299f, .587f, .114f, 0f));
            case SEPIA: case VINTAGE: case RETRO: case ROCOCO: case EARLY_BIRD: case N1977: case NASHVILLE: case HUDSON:
            case HEFE: case WALDEN: case WALDEN2: case VALENCIA: case VALENCIA2: case TOASTER: case SUTRO: case XPROII:
            case BROOKLYN: case SIERRA: case RISE: case MONEY_FILTER:
                // The rows sum to 1.351, 1.203 and 0.937, so white maps to a yellowish (1.351,
                // 1.203, 0.937).
                return new ColorMatrixFilter(context, matrix(.393f, .769f, .189f, .349f, .686f, .168f, .272f, .534f, .131f, 0f));
            case WARM_GLOW: case SUNSET: case SUNSET2: case SUNRISE: case SUNNY: case BEACH_DAY: case CORAL_TONE:
            case FILL_LIGHT_FILTER: case BLUE_ORANGE:
                // Mid grey 0.5 becomes (0.595, 0.545, 0.445).
                return new ColorMatrixFilter(context, matrix(1.15f, 0f, 0f, 0f, 1.05f, 0f, 0f, 0f, .85f, .02f));
            case COOL_TONE: case CALM: case CLEAN: case FRESH: case URBAN:
                return new ColorMatrixFilter(context, matrix(.88f, 0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 1.15f, .02f));
            case SATURATION: case VIVID: case CANDY: case CARTOON: case CHROMATIC: case MX_LOMO_FILTER: case MX_PRO_FILTER:
            case SHARP: case SHARPEN: case TOY_FILTER: case SHIFT_COLOR_FILTER: case FALSE_COLOR: case HUE: case COLOR_BALANCE:
                // Each row sums to 1, so greys stay grey while channel differences spread apart:
                // (0.6, 0.5, 0.5) becomes (0.64, 0.49, 0.49).
                return new ColorMatrixFilter(context, matrix(1.4f, -.3f, -.1f, -.1f, 1.3f, -.2f, -.1f, -.3f, 1.4f, 0f));
            case NATURE: case GREENERY: case GREENHOUSE: case EVERGREEN: case EMERALD:
                return new ColorMatrixFilter(context, matrix(.95f, 0f, 0f, 0f, 1.15f, 0f, 0f, 0f, .95f, 0f));
            case SWEET: case ROSY: case LOLITA: case PINK: case FAIRY_TALE: case DREAM: case TENDER: case WHITE_CAT:
                return new ColorMatrixFilter(context, matrix(1.1f, 0f, 0f, 0f, .95f, 0f, 0f, 0f, 1.05f, .04f));
            case WHITEN: case SKIN_LIGHT: case BEAUTIFY: case FACE_GLOW: case SMOOTH: case HEALTHY: case BRIGHTNESS_FILTER:
            case MULTIPLY_FILTER:
                // Black lifts to 0.06, and 0.5 becomes 0.6.
                return new ColorMatrixFilter(context, matrix(1.08f, 0f, 0f, 0f, 1.08f, 0f, 0f, 0f, 1.08f, .06f));
            case VIGNETTE_FILTER:
                return new VignetteFilter(context);
            case INVERT: case INVERT_COLOR:
                // Each channel becomes 1 minus itself, so 0.2 turns into 0.8.
                return new ColorMatrixFilter(context, matrix(-1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, -1f, 1f));
            default:
                // An identity matrix draws the image unchanged.
                return new ColorMatrixFilter(context, matrix(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, 0f));
        }
    }
}
