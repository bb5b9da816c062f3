/*
 * Turns a font request into a Typeface loaded from the app's assets in two steps: resolveFontCode
 * maps a family, weight and style triple to an integer font code, and loadTypeface maps that code
 * to an asset path. getTypeface sits in front of both and keeps each created Typeface in a static
 * SparseArray keyed by code, so later requests for the same code reuse the object instead of
 * reading the asset again. Callers may also pass a code to getTypeface directly and skip the
 * triple. Unsupported triples and unknown codes raise IllegalArgumentException, and nothing is
 * cached for them.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.SparseArray;

/**
 * Provides a cache mechanism to retrieve the loaded fonts.
 *
 * Font families: 1 Multicolore, 2 IRTerafik, 3 IRAN Sans, 4 IRANSans Mobile FaNum,
 * 100 Roboto, 110 Roboto Condensed, 120 Roboto Slab.
 * Text weights: 0 regular, 1 thin, 2 light, 3 medium, 4 bold, 5 black, 6 ultra light.
 * Text styles: 0 normal, 1 italic.
 */

public class FontProvider {

    /**
     * Shared by all callers for the life of the class, and entries are never removed; the capacity
     * of 2 is only a starting size, as the array grows when more codes are cached.
     */
    private static final SparseArray<Typeface> cache = new SparseArray<>(2);

    /**
     * Returns requested typeface, loading and caching it on first use.
     */
    public static @NonNull Typeface getTypeface(Context context, int fontCode) {
        // A miss returns null, which is the signal to load; loadTypeface is declared @NonNull and
        // either returns a Typeface or throws.
        Typeface tf = cache.get(fontCode);
        if(tf == null) {
            tf = loadTypeface(context, fontCode);
            // Stored only after a successful load; if loadTypeface throws, the exception
            // propagates and the code stays absent, so the next call tries again.
            cache.put(fontCode, tf);
        }
        return tf;
    }

    /**
     * Resolves the triple first, so the cache is keyed by the final code: (100, 4, 1) becomes 1009
     * and shares its entry with a direct getTypeface(context, 1009) call.
     */
    public static @NonNull Typeface getTypeface(Context context, int fontFamily, int textWeight, int textStyle) {
        return getTypeface(context, resolveFontCode(fontFamily, textWeight, textStyle));
    }

    /**
     * Family picks the branch, then weight, then style, and any combination not listed throws
     * IllegalArgumentException naming the rejected value. Roboto codes start at 1000, Roboto
     * Condensed at 1100 and Roboto Slab at 1200, while families 1 to 4 use two-digit codes whose
     * tens digit equals the family number, so family 3 gives 30 to 33.
     */
    private static int resolveFontCode(int fontFamily, int textWeight, int textStyle) {
        // No initial value is needed, because every path either assigns result or throws, which
        // satisfies Java's definite-assignment check before the return.
        int result;
        // Roboto accepts weights 0 to 5, each as normal (style 0) or italic (style 1).
        if(fontFamily == 100) {
            // Roboto
            if(textWeight == 0) {
                switch (textStyle) {
                    case 0:
                        // Regular sits at 1004/1005, between light (1002/1003) and medium
                        // (1006/1007), so Roboto codes are not ordered by weight number.
                        result = 1004;
                        break;
                    case 1:
                        result = 1005;
                        break;
                    default:
                        // Styles other than 0 and 1 fail here, and the message names both the
                        // style and the weight.
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 1) {
                switch (textStyle) {
                    case 0:
                        result = 1000;
                        break;
                    case 1:
                        result = 1001;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 2) {
                switch (textStyle) {
                    case 0:
                        result = 1002;
                        break;
                    case 1:
                        result = 1003;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 3) {
                switch (textStyle) {
                    case 0:
                        result = 1006;
                        break;
                    case 1:
                        result = 1007;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 4) {
                switch (textStyle) {
                    case 0:
                        result = 1008;
                        break;
                    case 1:
                        result = 1009;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 5) {
                switch (textStyle) {
                    case 0:
                        result = 1010;
                        break;
                    case 1:
                        result = 1011;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else {
                // Weight 6, negative weights and anything above 6 end here.
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            }
        } else if(fontFamily == 110) {
            // Roboto Condensed
            if(textWeight == 0) {
                // Roboto Condensed accepts only weights 0, 2 and 4, each normal or italic, and
                // every other weight reaches the exception at the end of this branch.
                switch (textStyle) {
                    case 0:
                        // Regular is 1102 while light is 1100, so here too the code order differs
                        // from the weight order.
                        result = 1102;
                        break;
                    case 1:
                        result = 1103;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 2) {
                switch (textStyle) {
                    case 0:
                        result = 1100;
                        break;
                    case 1:
                        result = 1101;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 4) {
                switch (textStyle) {
                    case 0:
                        result = 1104;
                        break;
                    case 1:
                        result = 1105;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else {
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            }
        } else if(fontFamily == 120) {
            // Roboto Slab
            if(textStyle != 0) {
                // Roboto Slab has no italic files, so any style other than 0 is rejected before
                // the weight is checked; (120, 5, 1) therefore reports the style rather than the
                // weight.
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily);
            } else {
                // Weights 0, 1, 2 and 4 map to 1202, 1200, 1201 and 1203 respectively.
                if(textWeight == 0) {
                    result = 1202;
                } else if(textWeight == 1) {
                    result = 1200;
                } else if(textWeight == 2) {
                    result = 1201;
                } else if(textWeight == 4) {
                    result = 1203;
                } else {
                    throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
                }
            }
        } else if(fontFamily == 1) {
            // Multicolore
            if(textStyle != 0) {
                // Multicolore has a single file, so only (1, 0, 0) resolves, to code 10, and style
                // is checked before weight.
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily);
            } else if(textWeight != 0) {
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            } else {
                result = 10;
            }
        } else if(fontFamily == 2) {
            // IRTerafik
            if(textWeight == 0) {
                // IRTerafik has only a regular and a bold file, both upright: (2, 0, 0) gives 20
                // and (2, 4, 0) gives 21.
                switch (textStyle) {
                    case 0:
                        result = 20;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 1) {
                // Weights 1, 2, 3 and 5 are rejected whatever the style, with a message reporting
                // the style value; weight 6 and others reach the weight message at the end of this
                // branch.
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
            } else if(textWeight == 2) {
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
            } else if(textWeight == 3) {
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
            } else if(textWeight == 4) {
                switch (textStyle) {
                    case 0:
                        result = 21;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 5) {
                throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
            } else {
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            }
        } else if(fontFamily == 3) {
            // IRAN Sans
            if(textWeight == 0) {
                // IRAN Sans accepts weights 0, 4, 2 and 6, upright only, giving 30, 31, 32 and 33
                // in that order of checks.
                switch (textStyle) {
                    case 0:
                        result = 30;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 4) {
                switch (textStyle) {
                    case 0:
                        result = 31;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 2) {
                switch (textStyle) {
                    case 0:
                        result = 32;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 6) {
                switch (textStyle) {
                    case 0:
                        result = 33;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else {
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            }
        } else if(fontFamily == 4) {
            // IRANSans Mobile FaNum V4
            if(textWeight == 0) {
                // IRANSans Mobile FaNum adds medium (weight 3) to the IRAN Sans set, with codes 40
                // regular, 41 bold, 42 light, 43 medium and 44 for weight 6.
                switch (textStyle) {
                    case 0:
                        result = 40;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 4) {
                switch (textStyle) {
                    case 0:
                        result = 41;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 2) {
                switch (textStyle) {
                    case 0:
                        result = 42;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 6) {
                switch (textStyle) {
                    case 0:
                        result = 44;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else if(textWeight == 3) {
                switch (textStyle) {
                    case 0:
                        result = 43;
                        break;
                    default:
                        throw new IllegalArgumentException("`textStyle` attribute value " + textStyle + " is not supported for this fontFamily " + fontFamily + " and textWeight " + textWeight);
                }
            } else {
                throw new IllegalArgumentException("`textWeight` attribute value " + textWeight + " is not supported for this font family " + fontFamily);
            }
        } else {
            // Families other than 1 to 4, 100, 110 and 120 are rejected here; FontApplier's
            // default family 3 lands in the IRAN Sans branch.
            throw new IllegalArgumentException("Unknown `fontFamily` attribute value " + fontFamily);
        }
        return result;
    }

    /**
     * Every code resolveFontCode can return has a case here, so the default is reached only by
     * direct getTypeface calls with other numbers.
     */
    private static @NonNull Typeface loadTypeface(Context context, int fontCode) {
        String fileName;
        // Case order does not matter in a switch, so listing 44 before 43 changes nothing.
        switch (fontCode) {
            case 1000:
                fileName = "fonts/Roboto-Thin.ttf";
                break;
            case 1001:
                fileName = "fonts/Roboto-ThinItalic.ttf";
                break;
            case 1002:
                fileName = "fonts/Roboto-Light.ttf";
                break;
            case 1003:
                fileName = "fonts/Roboto-LightItalic.ttf";
                break;
            case 1004:
                fileName = "fonts/Roboto-Regular.ttf";
                break;
            case 1005:
                fileName = "fonts/Roboto-Italic.ttf";
                break;
            case 1006:
                fileName = "fonts/Roboto-Medium.ttf";
                break;
            case 1007:
                fileName = "fonts/Roboto-MediumItalic.ttf";
                break;
            case 1008:
                fileName = "fonts/Roboto-Bold.ttf";
                break;
            case 1009:
                fileName = "fonts/Roboto-BoldItalic.ttf";
                break;
            case 1010:
                fileName = "fonts/Roboto-Black.ttf";
                break;
            case 1011:
                fileName = "fonts/Roboto-BlackItalic.ttf";
                break;
            case 1100:
                fileName = "fonts/RobotoCondensed-Light.ttf";
                break;
            case 1101:
                fileName = "fonts/RobotoCondensed-LightItalic.ttf";
                break;
            case 1102:
                fileName = "fonts/RobotoCondensed-Regular.ttf";
                break;
            case 1103:
                fileName = "fonts/RobotoCondensed-Italic.ttf";
                break;
            case 1104:
                fileName = "fonts/RobotoCondensed-Bold.ttf";
                break;
            case 1105:
                fileName = "fonts/RobotoCondensed-BoldItalic.ttf";
                break;
            case 1200:
                fileName = "fonts/RobotoSlab-Thin.ttf";
                break;
            case 1201:
                fileName = "fonts/RobotoSlab-Light.ttf";
                break;
            case 1202:
                fileName = "fonts/RobotoSlab-Regular.ttf";
                break;
            case 1203:
                fileName = "fonts/RobotoSlab-Bold.ttf";
                break;
            case 10:
                fileName = "fonts/Multicolore.otf";
                break;
            case 20:
                fileName = "fonts/IRTerafik.ttf";
                break;
            case 21:
                fileName = "fonts/IRTerafikBold.ttf";
                break;
            case 30:
                fileName = "fonts/IRAN Sans.ttf";
                break;
            case 31:
                fileName = "fonts/IRAN Sans Bold.ttf";
                break;
            case 32:
                fileName = "fonts/IRAN Sans Light.ttf";
                break;
            case 33:
                fileName = "fonts/IRAN Sans Ultra Light.ttf";
                break;
            case 40:
                fileName = "fonts/IRANSans Mobile FaNum V4.ttf";
                break;
            case 41:
                fileName = "fonts/IRANSans Mobile FaNum Bold V4.ttf";
                break;
            case 42:
                fileName = "fonts/IRANSans Mobile FaNum Light V4.ttf";
                break;
            case 44:
                fileName = "fonts/IRANSans Mobile  FaNum UltraLight V4.ttf";
                break;
            case 43:
                fileName = "fonts/IRANSans Mobile FaNum Medium V4.ttf";
                break;
            default:
                // Thrown before any asset access, so an unknown code leaves the cache untouched.
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + fontCode);
        }

        // Paths are relative to the assets folder and must match the file names exactly, spaces
        // included; a missing file makes createFromAsset throw a RuntimeException rather than
        // return null.
        return Typeface.createFromAsset(context.getAssets(), fileName);
    }

}
