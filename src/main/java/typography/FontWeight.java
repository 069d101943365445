/*
 * Nine standard weight names, each mapped to a numeric weight from 100 to 900 in steps of 100.
 */
package typography;

public enum FontWeight {
   Thin(100),
   ExtraLight(200),
   Light(300),
   Regular(400),
   Medium(500),
   SemiBold(600),
   Bold(700),
   ExtraBold(800),
   Black(900);

   private final int value;

   FontWeight(int value) {
      this.value = value;
   }

   /**
    * Returns the number given in the constant's declaration; for example Medium, at ordinal 4,
    * gives 500, which equals (4 + 1) * 100.
    */
   public final int getWeight() {
      return this.value;
   }
}
