/*
 * Holds a fixed set of named colors, each built once when the class initializes by passing a hex
 * string through the parser that HsDsColor exposes. A single shared ColorPalette instance hands
 * them out through accessor methods. A nested PaletteSource interface wraps a small group of
 * colors that stay the same in every theme, reached through getFixedColors. Every field is final
 * and set only in the static block, so a given accessor returns the same object on every call.
 * Nothing in this class picks colors by theme or mode; callers decide which named shade to use.
 */
package com.melvinia.mobile.lib.app.hsds.color;

/**
 * The class is final and its constructor is private, so INSTANCE is the only object that can
 * exist; it holds no instance state and serves only to host the accessors.
 */
public final class ColorPalette {
    /**
     * This initializer runs before the static block because it comes first in the text, so while
     * the class is still initializing, the getters would return null. Outside callers that touch
     * INSTANCE trigger full class initialization first and then see filled fields, unless they
     * reach it recursively during this class's own initialization.
     */
    public static final ColorPalette INSTANCE = new ColorPalette();
    /**
     * Theme-independent colors behind the PaletteSource interface; the static block assigns this
     * before any of the hue scales.
     */
    private static final PaletteSource fixedColors;
    /**
     * Each hue below is a numbered scale of shades, and most hues end with a named accent such as
     * RedBright or SkyMid. Every one of these finals must be assigned exactly once in the static
     * block, or the class will not compile, so adding a shade means adding both a field and a
     * fromHex line.
     */
    private static final HsDsColor Peach50;
    private static final HsDsColor Peach100;
    private static final HsDsColor Peach200;
    private static final HsDsColor Peach300;
    private static final HsDsColor Peach400;
    private static final HsDsColor Peach500;
    private static final HsDsColor Peach600;
    private static final HsDsColor Peach700;
    private static final HsDsColor Peach800;
    private static final HsDsColor Peach900;
    private static final HsDsColor RedBright;
    private static final HsDsColor Orange50;
    private static final HsDsColor Orange100;
    private static final HsDsColor Orange200;
    private static final HsDsColor Orange300;
    private static final HsDsColor Orange400;
    private static final HsDsColor Orange500;
    private static final HsDsColor Orange600;
    private static final HsDsColor Orange700;
    private static final HsDsColor Orange800;
    private static final HsDsColor Orange900;
    private static final HsDsColor OrangeBright;
    private static final HsDsColor Yellow50;
    private static final HsDsColor Yellow100;
    private static final HsDsColor Yellow200;
    private static final HsDsColor Yellow300;
    private static final HsDsColor Yellow400;
    private static final HsDsColor Yellow500;
    private static final HsDsColor Yellow600;
    private static final HsDsColor Yellow700;
    private static final HsDsColor Yellow800;
    private static final HsDsColor Yellow900;
    private static final HsDsColor Yellow950;
    private static final HsDsColor YellowBright;
    private static final HsDsColor Green50;
    private static final HsDsColor Green100;
    private static final HsDsColor Green200;
    private static final HsDsColor Green300;
    private static final HsDsColor Green400;
    private static final HsDsColor Green500;
    private static final HsDsColor Green600;
    private static final HsDsColor Green700;
    private static final HsDsColor Green800;
    private static final HsDsColor Green900;
    private static final HsDsColor GreenBright;
    private static final HsDsColor Blue50;
    private static final HsDsColor Blue100;
    private static final HsDsColor Blue200;
    private static final HsDsColor Blue300;
    private static final HsDsColor Blue400;
    private static final HsDsColor Blue500;
    private static final HsDsColor Blue600;
    private static final HsDsColor Blue700;
    private static final HsDsColor Blue800;
    private static final HsDsColor Blue900;
    /**
     * Sky steps stop at 300 and Indigo steps start at 400, all declared as one group, with
     * SkyBright before the Sky scale and SkyMid after Indigo.
     */
    private static final HsDsColor SkyBright;
    private static final HsDsColor Sky50;
    private static final HsDsColor Sky100;
    private static final HsDsColor Sky200;
    private static final HsDsColor Sky300;
    private static final HsDsColor Indigo400;
    private static final HsDsColor Indigo500;
    private static final HsDsColor Indigo600;
    private static final HsDsColor Indigo700;
    private static final HsDsColor Indigo800;
    private static final HsDsColor Indigo900;
    private static final HsDsColor SkyMid;
    private static final HsDsColor Purple50;
    private static final HsDsColor Purple100;
    private static final HsDsColor Purple200;
    private static final HsDsColor Purple300;
    private static final HsDsColor Purple400;
    private static final HsDsColor Purple500;
    private static final HsDsColor Purple600;
    private static final HsDsColor Purple700;
    private static final HsDsColor Purple800;
    private static final HsDsColor Purple900;
    /**
     * Steps are not uniform across hues: Purple and Gray go up to 1000, Yellow and Gray have a
     * 950, and Warm adds 850, so callers cannot assume the same set of steps for every hue.
     */
    private static final HsDsColor Purple1000;
    private static final HsDsColor VioletBright;
    private static final HsDsColor Pink50;
    private static final HsDsColor Pink100;
    private static final HsDsColor Pink200;
    private static final HsDsColor Pink300;
    private static final HsDsColor Pink400;
    private static final HsDsColor Pink500;
    private static final HsDsColor Pink600;
    private static final HsDsColor Pink700;
    private static final HsDsColor Pink800;
    private static final HsDsColor Pink900;
    private static final HsDsColor PinkBright;
    private static final HsDsColor Gray50;
    private static final HsDsColor Gray100;
    private static final HsDsColor Gray200;
    private static final HsDsColor Gray300;
    private static final HsDsColor Gray400;
    private static final HsDsColor Gray500;
    private static final HsDsColor Gray600;
    private static final HsDsColor Gray700;
    private static final HsDsColor Gray800;
    private static final HsDsColor Gray900;
    private static final HsDsColor Gray950;
    private static final HsDsColor Gray1000;
    private static final HsDsColor Warm50;
    private static final HsDsColor Warm100;
    private static final HsDsColor Warm200;
    private static final HsDsColor Warm300;
    private static final HsDsColor Warm400;
    private static final HsDsColor Warm500;
    private static final HsDsColor Warm600;
    private static final HsDsColor Warm700;
    private static final HsDsColor Warm800;
    private static final HsDsColor Warm850;
    private static final HsDsColor Warm900;
    private static final HsDsColor Warm950;
    /**
     * A compile-time constant, so javac copies the value 8 into any class that reads it; changing
     * it takes effect in those classes only after they are recompiled.
     */
    public static final int baseSpacing = 8;

    /**
     * Left empty, so creating INSTANCE before the static block runs touches no color field.
     */
    private ColorPalette() {
    }

    /**
     * Accessors are instance methods, so callers go through INSTANCE; each one returns the single
     * object its field received in the static block.
     */
    public final HsDsColor Purple600() {
        return Purple600;
    }

    public final HsDsColor VioletBright() {
        return VioletBright;
    }

    public final HsDsColor Peach50() {
        return Peach50;
    }

    public final HsDsColor Peach400() {
        return Peach400;
    }

    public final HsDsColor Peach500() {
        return Peach500;
    }

    public final HsDsColor RedBright() {
        return RedBright;
    }

    public final HsDsColor Yellow100() {
        return Yellow100;
    }

    public final HsDsColor Yellow400() {
        return Yellow400;
    }

    public final HsDsColor Yellow600() {
        return Yellow600;
    }

    public final HsDsColor YellowBright() {
        return YellowBright;
    }

    /**
     * Returns the anonymous PaletteSource built at the start of the static block; its getColor
     * yields the field named white on every call.
     */
    public final PaletteSource getFixedColors() {
        return fixedColors;
    }

    public final HsDsColor Gray50() {
        return Gray50;
    }

    public final HsDsColor Gray1000() {
        return Gray1000;
    }

    public final HsDsColor Gray100() {
        return Gray100;
    }

    public final HsDsColor Gray200() {
        return Gray200;
    }

    public final HsDsColor Gray300() {
        return Gray300;
    }

    public final HsDsColor Gray500() {
        return Gray500;
    }

    public final HsDsColor Gray600() {
        return Gray600;
    }

    public final HsDsColor Sky50() {
        return Sky50;
    }

    public final HsDsColor Sky200() {
        return Sky200;
    }

    public final HsDsColor Indigo400() {
        return Indigo400;
    }

    public final HsDsColor Indigo500() {
        return Indigo500;
    }

    public final HsDsColor Indigo600() {
        return Indigo600;
    }

    public final HsDsColor SkyMid() {
        return SkyMid;
    }

    public final HsDsColor Green50() {
        return Green50;
    }

    public final HsDsColor Green200() {
        return Green200;
    }

    public final HsDsColor Green400() {
        return Green400;
    }

    public final HsDsColor Green500() {
        return Green500;
    }

    public final HsDsColor Green600() {
        return Green600;
    }

    public final HsDsColor GreenBright() {
        return GreenBright;
    }

    public final HsDsColor Orange50() {
        return Orange50;
    }

    public final HsDsColor Orange400() {
        return Orange400;
    }

    public final HsDsColor Orange500() {
        return Orange500;
    }

    public final HsDsColor OrangeBright() {
        return OrangeBright;
    }

    public final HsDsColor Purple100() {
        return Purple100;
    }

    public final HsDsColor Purple500() {
        return Purple500;
    }

    static {
        // Fixed colors that do not change with the theme
        fixedColors = new PaletteSource() {
            // Final fields of the anonymous class, assigned in its instance initializer below;
            // Java runs that block during construction, so they are set before the object is
            // stored in fixedColors.
            private final HsDsColor white;
            private final HsDsColor black;
            private final HsDsColor magenta;
            private final HsDsColor cyan;

            // Returns the same white object on every call; it is assigned once in the initializer
            // and never changes.
            @Override
            public HsDsColor getColor() {
                return white;
            }

            {
                // The parser is read once into a local and reused for each call; reading this
                // static field also makes HsDsColor initialize before any parsing.
                HsDsColor.HexParser parser = HsDsColor.hexParser;
                // Every entry in the palette uses this same format, a 0x prefix followed by eight
                // hex digits.
                this.white = parser.fromHex("0xffffffff");
                this.black = parser.fromHex("0xff000000");
                this.magenta = parser.fromHex("0xffff00ff");
                this.cyan = parser.fromHex("0xff00ffff");
            }
        };
        // A second local with the same name is allowed here because the first one lives only
        // inside the anonymous class's initializer.
        HsDsColor.HexParser parser = HsDsColor.hexParser;
        // Assignments follow the order of the field list, hue by hue. No entry reads another, so
        // the order does not affect the result, and the compiler rejects any field that is left
        // unassigned or assigned twice.
        Peach50 = parser.fromHex("0xfffff0e8");
        Peach100 = parser.fromHex("0xfffedfd5");
        Peach200 = parser.fromHex("0xffffbcad");
        Peach300 = parser.fromHex("0xfffa7a64");
        Peach400 = parser.fromHex("0xffe54a32");
        Peach500 = parser.fromHex("0xffb83525");
        Peach600 = parser.fromHex("0xff822824");
        Peach700 = parser.fromHex("0xff592728");
        Peach800 = parser.fromHex("0xff402629");
        Peach900 = parser.fromHex("0xff2b2123");
        // The Peach group's accent is placed last in its group, matching where it is declared.
        RedBright = parser.fromHex("0xffff4747");
        Orange50 = parser.fromHex("0xfffff2e8");
        Orange100 = parser.fromHex("0xffffe4d1");
        Orange200 = parser.fromHex("0xfffac096");
        Orange300 = parser.fromHex("0xfff5964e");
        Orange400 = parser.fromHex("0xffd67022");
        Orange500 = parser.fromHex("0xffa35214");
        Orange600 = parser.fromHex("0xff7a4518");
        Orange700 = parser.fromHex("0xff573b23");
        Orange800 = parser.fromHex("0xff3d2f22");
        Orange900 = parser.fromHex("0xff2b241d");
        OrangeBright = parser.fromHex("0xffff8b33");
        Yellow50 = parser.fromHex("0xfffffbf2");
        Yellow100 = parser.fromHex("0xfffff6e5");
        Yellow200 = parser.fromHex("0xffffeecc");
        Yellow300 = parser.fromHex("0xffffdd99");
        Yellow400 = parser.fromHex("0xfffabf5a");
        Yellow500 = parser.fromHex("0xffe09c24");
        Yellow600 = parser.fromHex("0xffac771b");
        Yellow700 = parser.fromHex("0xff7a581d");
        Yellow800 = parser.fromHex("0xff574323");
        Yellow900 = parser.fromHex("0xff403521");
        Yellow950 = parser.fromHex("0xff2b261d");
        YellowBright = parser.fromHex("0xffffb83d");
        Green50 = parser.fromHex("0xfff2fff0");
        Green100 = parser.fromHex("0xffe0fcde");
        Green200 = parser.fromHex("0xffb9edbd");
        Green300 = parser.fromHex("0xff83db9c");
        Green400 = parser.fromHex("0xff47c47d");
        Green500 = parser.fromHex("0xff2d8556");
        Green600 = parser.fromHex("0xff28704c");
        Green700 = parser.fromHex("0xff2e5940");
        Green800 = parser.fromHex("0xff283b2d");
        Green900 = parser.fromHex("0xff222923");
        GreenBright = parser.fromHex("0xff56f09e");
        Blue50 = parser.fromHex("0xfff2f9fc");
        Blue100 = parser.fromHex("0xffe1eef5");
        Blue200 = parser.fromHex("0xffccdee8");
        Blue300 = parser.fromHex("0xffa9c4d4");
        Blue400 = parser.fromHex("0xff82a7ba");
        Blue500 = parser.fromHex("0xff658b9e");
        Blue600 = parser.fromHex("0xff486878");
        Blue700 = parser.fromHex("0xff344852");
        Blue800 = parser.fromHex("0xff283338");
        Blue900 = parser.fromHex("0xff1f2426");
        // The Blue group's accent is set between the Blue scale and the Sky scale, mirroring the
        // field order, so this group's layout differs from the others.
        SkyBright = parser.fromHex("0xff47c2ff");
        Sky50 = parser.fromHex("0xffebf5ff");
        Sky100 = parser.fromHex("0xffd1e8ff");
        Sky200 = parser.fromHex("0xff9ecbff");
        Sky300 = parser.fromHex("0xff66a3ff");
        Indigo400 = parser.fromHex("0xff4176fa");
        Indigo500 = parser.fromHex("0xff304ddb");
        Indigo600 = parser.fromHex("0xff263aad");
        Indigo700 = parser.fromHex("0xff1c2674");
        Indigo800 = parser.fromHex("0xff171952");
        Indigo900 = parser.fromHex("0xff0e0e33");
        SkyMid = parser.fromHex("0xff47a3ff");
        Purple50 = parser.fromHex("0xfffcf9ff");
        Purple100 = parser.fromHex("0xfff9f2ff");
        Purple200 = parser.fromHex("0xfff2e5ff");
        Purple300 = parser.fromHex("0xffd7baf5");
        Purple400 = parser.fromHex("0xffad82d8");
        Purple500 = parser.fromHex("0xff9163bf");
        Purple600 = parser.fromHex("0xff774ba3");
        Purple700 = parser.fromHex("0xff5d407a");
        Purple800 = parser.fromHex("0xff48335c");
        Purple900 = parser.fromHex("0xff31253d");
        Purple1000 = parser.fromHex("0xff271f2e");
        VioletBright = parser.fromHex("0xffc285ff");
        Pink50 = parser.fromHex("0xfffff2f4");
        Pink100 = parser.fromHex("0xffffe5ea");
        Pink200 = parser.fromHex("0xffffc7d3");
        Pink300 = parser.fromHex("0xffe5859f");
        Pink400 = parser.fromHex("0xffbf5878");
        Pink500 = parser.fromHex("0xffa34b6b");
        Pink600 = parser.fromHex("0xff863e5c");
        Pink700 = parser.fromHex("0xff5e3146");
        Pink800 = parser.fromHex("0xff3d2531");
        Pink900 = parser.fromHex("0xff2e2126");
        PinkBright = parser.fromHex("0xffff5caa");
        // Gray and Warm have no accent entry, unlike the colored hues above.
        Gray50 = parser.fromHex("0xfff9fafa");
        Gray100 = parser.fromHex("0xfff1f3f5");
        Gray200 = parser.fromHex("0xffdfe6eb");
        Gray300 = parser.fromHex("0xffc8d3de");
        Gray400 = parser.fromHex("0xffabb9c7");
        Gray500 = parser.fromHex("0xff7e8e9e");
        Gray600 = parser.fromHex("0xff556575");
        Gray700 = parser.fromHex("0xff405261");
        Gray800 = parser.fromHex("0xff314351");
        Gray900 = parser.fromHex("0xff253642");
        Gray950 = parser.fromHex("0xff1d2b36");
        Gray1000 = parser.fromHex("0xff131b24");
        // Warm includes an 850 step between 800 and 900, which no other hue has.
        Warm50 = parser.fromHex("0xfffaf8f7");
        Warm100 = parser.fromHex("0xfff5f2f0");
        Warm200 = parser.fromHex("0xffede8e6");
        Warm300 = parser.fromHex("0xffded5d1");
        Warm400 = parser.fromHex("0xffc2b4ac");
        Warm500 = parser.fromHex("0xff9e8f88");
        Warm600 = parser.fromHex("0xff8a7b74");
        Warm700 = parser.fromHex("0xff756963");
        Warm800 = parser.fromHex("0xff574f4b");
        Warm850 = parser.fromHex("0xff4a4441");
        Warm900 = parser.fromHex("0xff33302e");
        Warm950 = parser.fromHex("0xff262423");
    }

    /**
     * Has a single abstract method, so a lambda can implement it; in this class the only
     * implementation is the anonymous one behind fixedColors.
     */
    public interface PaletteSource {
        HsDsColor getColor();
    }
}
