/*
 * Holds one fixed set of text styles as static Typography values, built once when the class
 * initializes, each from a size, a FontWeight and a line height. Variant styles are derived with
 * copy$default from an earlier base style, so the order of the static block matters. A single
 * INSTANCE exposes a subset of the styles through getters; since every field is static, each
 * getter returns the same shared object on every call.
 */
package typography;

public final class AppTypography {
   /**
    * The only instance, because the constructor is private; it carries no state of its own, as all
    * styles live in static fields.
    */
   public static final AppTypography INSTANCE = new AppTypography();
   private static final Typography headlineLarge;
   private static final Typography titleLarge;
   private static final Typography titleMedium;
   private static final Typography titleSmall;
   private static final Typography bodyLarge;
   private static final Typography bodyLargeMedium;
   private static final Typography bodyLargeSemiBold;
   private static final Typography bodyMedium;
   private static final Typography bodyMediumMedium;
   private static final Typography bodyMediumSemiBold;
   private static final Typography labelLarge;
   private static final Typography labelLargeSemiBold;
   private static final Typography labelLargeProminent;
   private static final Typography labelMedium;
   private static final Typography labelSmall;
   private static final Typography labelSmallSemiBold;
   private static final Typography bodySmall;
   private static final Typography bodySmallSemiBold;
   private static final Typography captionSmall;

   static {
      // Sizes pair with line heights as 24/32, 20/24, 16/20 or 16/24, 14/20, 13/20 or 13/16, and
      // 12/16; for example headlineLarge sets 24.0F text on a 32.0F line, a ratio of about 1.33.
      headlineLarge = new Typography(24.0F, FontWeight.Bold, 0.0F, Float.valueOf(32.0F), null, 20, null);
      titleLarge = new Typography(20.0F, FontWeight.Bold, 0.0F, Float.valueOf(24.0F), null, 20, null);
      titleMedium = new Typography(20.0F, FontWeight.Medium, 0.0F, Float.valueOf(24.0F), null, 20, null);
      titleSmall = new Typography(16.0F, FontWeight.Medium, 0.0F, Float.valueOf(20.0F), null, 20, null);
      bodyLarge = new Typography(16.0F, FontWeight.Regular, 0.0F, Float.valueOf(24.0F), null, 20, null);
      // Must follow the assignment of bodyLarge, because the blank final is read here and Java
      // requires it to be definitely assigned first; across every copy call the FontWeight is the
      // only argument that differs.
      bodyLargeMedium = Typography.copy$default(bodyLarge, 0.0F, FontWeight.Medium, 0.0F, null, null, 29, null);
      bodyLargeSemiBold = Typography.copy$default(bodyLarge, 0.0F, FontWeight.SemiBold, 0.0F, null, null, 29, null);
      bodyMedium = new Typography(14.0F, FontWeight.Regular, 0.0F, Float.valueOf(20.0F), null, 20, null);
      bodyMediumMedium = Typography.copy$default(bodyMedium, 0.0F, FontWeight.Medium, 0.0F, null, null, 29, null);
      bodyMediumSemiBold = Typography.copy$default(bodyMedium, 0.0F, FontWeight.SemiBold, 0.0F, null, null, 29, null);
      labelLarge = new Typography(13.0F, FontWeight.Regular, 0.0F, Float.valueOf(20.0F), null, 20, null);
      labelLargeSemiBold = Typography.copy$default(labelLarge, 0.0F, FontWeight.SemiBold, 0.0F, null, null, 29, null);
      labelLargeProminent = new Typography(16.0F, FontWeight.Medium, 0.0F, Float.valueOf(24.0F), null, 20, null);
      labelMedium = new Typography(14.0F, FontWeight.Medium, 0.0F, Float.valueOf(20.0F), null, 20, null);
      labelSmall = new Typography(13.0F, FontWeight.Regular, 0.0F, Float.valueOf(16.0F), null, 20, null);
      labelSmallSemiBold = Typography.copy$default(labelSmall, 0.0F, FontWeight.SemiBold, 0.0F, null, null, 29, null);
      bodySmall = new Typography(12.0F, FontWeight.Regular, 0.0F, Float.valueOf(16.0F), null, 20, null);
      bodySmallSemiBold = Typography.copy$default(bodySmall, 0.0F, FontWeight.SemiBold, 0.0F, null, null, 29, null);
      // Built from the same arguments as bodySmall, yet as a separate object, so an identity
      // comparison with bodySmall is false.
      captionSmall = new Typography(12.0F, FontWeight.Regular, 0.0F, Float.valueOf(16.0F), null, 20, null);
   }

   private AppTypography() {
   }

   /**
    * Getters hand back the shared static object itself with no copy, so every caller receives the
    * same reference.
    */
   public final Typography getBodyLarge() {
      return bodyLarge;
   }

   public final Typography getBodyLargeMedium() {
      return bodyLargeMedium;
   }

   public final Typography getBodyLargeSemiBold() {
      return bodyLargeSemiBold;
   }

   public final Typography getBodyMedium() {
      return bodyMedium;
   }

   public final Typography getBodyMediumSemiBold() {
      return bodyMediumSemiBold;
   }

   public final Typography getLabelLarge() {
      return labelLarge;
   }

   public final Typography getLabelMedium() {
      return labelMedium;
   }

   public final Typography getLabelSmallSemiBold() {
      return labelSmallSemiBold;
   }

   public final Typography getBodySmall() {
      return bodySmall;
   }

   public final Typography getBodySmallSemiBold() {
      return bodySmallSemiBold;
   }

   public final Typography getTitleLarge() {
      return titleLarge;
   }

   public final Typography getTitleMedium() {
      return titleMedium;
   }
}
