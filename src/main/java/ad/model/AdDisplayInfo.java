/*
 * Wraps one AdData record for rendering. The constructor copies its type, title and description
 * and picks a style object, and most getters then forward to that style. Colors arrive as CSS-like
 * strings and parseColor turns them into packed ARGB ints. Text getters hand back the title only
 * for certain type codes and an empty string otherwise. getInteractionType combines the button
 * type, the type code, the style's skip and click types and the isLogoUnion/isAdx checks into one
 * integer code. updateStyle can swap the style later, and every style-forwarding getter
 * dereferences it directly.
 */
package ad.model;

import app.lifecycle.ContextUtils;

import dynamic.json.TextMeasurer;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

public class AdDisplayInfo {
   public AdData adData;
   public int type;
   public String title;
   public String desc;
   public AdStyle style;

   /**
    * When templates are usable, a button type that merely contains "logo-union", "logounion" or
    * "logoad" counts, so "x-logoad-y" is true. Otherwise only an exact match of one of the three
    * strings counts.
    */
   public final boolean isLogoUnion() {
      if (ContextUtils.isTemplateUsable()) {
         if (!this.adData.getButtonType().contains("logo-union") && !this.adData.getButtonType().contains("logounion")
               && !this.adData.getButtonType().contains("logoad")) {
            return "logo-union".equals(this.adData.getButtonType()) || "logounion".equals(this.adData.getButtonType())
                  || "logoad".equals(this.adData.getButtonType());
         } else {
            return true;
         }
      } else {
         return "logo-union".equals(this.adData.getButtonType()) || "logounion".equals(this.adData.getButtonType())
               || "logoad".equals(this.adData.getButtonType());
      }
   }

   public final boolean isAdx() {
      if (ContextUtils.isTemplateUsable()) {
         return false;
      } else {
         // Without templates, a title containing "adx:" decides at once. Any other title falls
         // back to the TextMeasurer overflow check.
         return !TextUtils.isEmpty(this.title) && this.title.contains("adx:") ? true : TextMeasurer.isOverflow();
      }
   }

   public String getTitle() {
      // getTitle, getTypedText and getSubTitle split the same title field by type code: 0, 1, and
      // 2 or 13 respectively.
      return this.type == 0 ? this.title : "";
   }

   public int getTextColor() {
      return parseColor(this.style.getTextColorValue());
   }

   /**
    * Unknown or null alignment falls through to 2, the same code as "left". getLayoutGravity maps
    * these codes back to Gravity constants.
    */
   public int getAlignment() {
      String alignment = this.style.getAlignmentValue();
      if ("left".equals(alignment)) {
         return 2;
      } else if ("center".equals(alignment)) {
         return 4;
      } else {
         return "right".equals(alignment) ? 3 : 2;
      }
   }

   public String getSubTitle() {
      return this.type == 2 || this.type == 13 ? this.title : "";
   }

   public int getBackgroundColor() {
      return parseColor(this.style.getBackgroundColorValue());
   }

   public String getFontFamily() {
      return this.style.getFontFamilyValue();
   }

   public int getFontSize() {
      return this.style.getFontSizeValue();
   }

   public int getMarginTop() {
      return this.style.getMarginTopValue();
   }

   public int getGravity() {
      return this.style.getGravityValue();
   }

   public String getClickType() {
      return this.style.getClickTypeValue();
   }

   public boolean isBold() {
      return this.style.isBoldValue();
   }

   public int getMarginLeft() {
      return this.style.getMarginLeftValue();
   }

   public int getMarginRight() {
      return this.style.getMarginRightValue();
   }

   // Accepts "transparent", "#RRGGBB", "#AARRGGBB" or "rgba(r,g,b,a)"; anything else yields opaque black
   public static int parseColor(String stringColorValue) {
      // Null and empty strings both yield opaque black instead of throwing.
      if (TextUtils.isEmpty(stringColorValue)) {
         return 0xFF000000;
      }
      if (stringColorValue.equals("transparent")) {
         return Color.TRANSPARENT;
      }
      if (stringColorValue.charAt(0) == '#' && stringColorValue.length() == 7) { // RGB hex
         // Color.parseColor throws IllegalArgumentException on a malformed 7- or 9-character hex
         // string such as "#GGGGGG".
         return Color.parseColor(stringColorValue);
      }
      if (stringColorValue.charAt(0) == '#' && stringColorValue.length() == 9) { // ARGB hex
         return Color.parseColor(stringColorValue);
      }
      if (stringColorValue.startsWith("rgba")) {
         // Only the text between the first "(" and the first ")" is split on commas.
         // Float.parseFloat ignores surrounding spaces, so "rgba(255, 0, 0, 0.5)" parses.
         String[] values = stringColorValue.substring(stringColorValue.indexOf("(") + 1,
               stringColorValue.indexOf(")")).split(",");

         if (values != null && values.length == 4) {

            float red = Float.parseFloat(values[0]);
            float green = Float.parseFloat(values[1]);
            float blue = Float.parseFloat(values[2]);

            // Alpha is a 0–1 fraction scaled to 0–255 and rounded by adding 0.5 before truncating.
            // For example, 0.5 gives 127.5 + 0.5 = 128.
            float alpha = (int) (0.5f + 255 * Float.parseFloat(values[3]));

            // Color.TRANSPARENT is 0, so the shifts below build the ARGB int from scratch.
            // rgba(255,0,0,0.5) packs to 0x80FF0000.
            int color = Color.TRANSPARENT;
            color |= (int) alpha << 24;
            color |= (int) red << 16;
            color |= (int) green << 8;
            color |= (int) blue;
            return color;
         }

         // An rgba string without exactly four components is treated like any unknown format.
         return 0xFF000000;
      }
      return 0xFF000000;
   }

   /**
    * Returns the four components unscaled, so alpha stays a 0–1 fraction here. A wrong component
    * count gives all zeros.
    */
   public static float[] parseRgbaValues(String rgbaColor) {
      String[] values = rgbaColor.substring(rgbaColor.indexOf("(") + 1, rgbaColor.indexOf(")")).split(",");

      if (values != null && values.length == 4) {

         float red = Float.parseFloat(values[0]);
         float green = Float.parseFloat(values[1]);
         float blue = Float.parseFloat(values[2]);

         float alpha = Float.parseFloat(values[3]);

         return new float[] { red, green, blue, alpha };
      }

      return new float[] { 0, 0, 0, 0 };
   }

   public String getImageUrl() {
      return this.style.getImageUrlValue();
   }

   public boolean isClickable() {
      return this.style.isClickableValue();
   }

   public int getLineHeight() {
      // Line height, max lines, min width and min height are truncated toward zero by the int
      // casts.
      return (int) this.style.getLineHeightValue();
   }

   public void setAlpha(float alpha) {
      this.style.setAlphaValue(alpha);

   }

   public int getMaxLines() {
      return (int) this.style.getMaxLinesValue();
   }

   public int getMinWidth() {
      return (int) this.style.getMinWidthValue();
   }

   public int getMinHeight() {
      return (int) this.style.getMinHeightValue();
   }

   public int getLayoutGravity() {
      // Alignment code 4 becomes CENTER, 3 becomes RIGHT, and 2 or anything else becomes LEFT.
      int a = this.getAlignment();
      if (a == 4)
         return Gravity.CENTER;
      if (a == 3)
         return Gravity.RIGHT;
      else
         return Gravity.LEFT;
   }

   public float getAspectRatio() {
      return this.style.getAspectRatioValue();
   }

   public boolean isEnabled() {
      return this.style.isEnabledValue();
   }

   public float getScale() {
      return this.style.getScaleValue();
   }

   public String getDescription() {
      return this.desc;
   }

   public String getTypedText() {
      return this.type == 1 ? this.title : "";
   }

   public double getNumericValue() {
      // Only type 11 carries a number in its title. Without templates the value is truncated, so
      // "3.7" returns 3.0. A non-numeric title or any other type returns -1.
      if (this.type == 11) {
         try {
            double d = Double.parseDouble(this.title);
            if (!ContextUtils.isTemplateUsable()) {
               return (int) d;
            } else {
               return d;
            }
         } catch (NumberFormatException e) {
            return -1;
         }
      } else {
         return -1;
      }
   }

   public double getDiscount() {
      return this.style.getDiscountValue();
   }

   public float getOpacity() {
      return this.style.getOpacityValue();
   }

   public int getRotation() {
      return this.style.getRotationValue();
   }

   public int getDurationMs() {
      return this.style.getDurationValue();
   }

   public boolean isShown() {
      return this.style.isShownValue();
   }

   public String getLabel() {
      return this.style.getLabelValue();
   }

   public int getBadgeCount() {
      return this.style.getBadgeCountValue();
   }

   public int getSortOrder() {

      return this.style.getSortOrderValue();
   }

   public AdDisplayInfo(AdData adData) {
      this.adData = adData;
      this.type = adData.getType();
      this.title = adData.getTitle();
      this.desc = adData.getDesc();
      // App type 1 selects the large style and any other app type selects the default one.
      if (ContextUtils.getAppType() == 1) {
         this.style = adData.getLargeStyle();
      } else {
         this.style = adData.getStyle();
      }
      // This check runs after the app-type choice, so usable templates always force the default
      // style. Swapping the two checks would change the result for app type 1.
      if (ContextUtils.isTemplateUsable()) {
         this.style = adData.getStyle();
      }
   }

   /**
    * Screen type 1 selects the large style. A null result is still stored in style before false is
    * returned, and the style-forwarding getters dereference it directly.
    */
   public boolean updateStyle(int screenType) {
      if (this.adData == null) {
         return false;
      }
      if (screenType == 1) {
         this.style = this.adData.getLargeStyle();
      } else {
         this.style = this.adData.getStyle();
      }
      return this.style != null;
   }

   public int getBorderColor() {
      return parseColor(style.getBorderColorValue());
   }

   public int getHeight() {
      return style.getHeightValue();
   }

   public String getIconUrl() {
      return style.getIconUrlValue();
   }

   public int getInteractionType() {
      // The skip type is read before any button-type check, so style must be non-null even for the
      // early returns below.
      String skipType = style.getSkipTypeValue();

      // Checks run in order and the first match wins. These three skip-button types give 6
      // regardless of style.
      if ("skip-with-time-skip-btn".equals(this.adData.getButtonType())
            || "skip".equals(this.adData.getButtonType())
            || TextUtils.equals("skip-with-countdowns-skip-btn", this.adData.getButtonType())){
         return 6;
      } // 跳过按钮
      if ("skip-with-time-countdown".equals(this.adData.getButtonType()) ||
            "skip-with-time".equals(this.adData.getButtonType()))
         return 0;

      // A type-10 ad whose click type is "click" gets 5 before any logo or skip-type rule is
      // consulted.
      if (this.type == 10 && TextUtils.equals(style.getClickTypeValue(), "click")) {
         return 5;
      }
      // A logo-union ad that also passes isAdx gets 0, which takes precedence over the 7 returned
      // just below.
      if (isLogoUnion() && isAdx())
         return 0;

      if (isLogoUnion()) {
         return 7;
      }

      // "feedback-dislike" is reached only when the button is not logo-union.
      if ("feedback-dislike".equals(this.adData.getButtonType())) {
         return 3;
      }
      if (TextUtils.isEmpty(skipType) || skipType.equals("none"))
         return 0;
      // "normal" means 4 for type 7 but 1 for other types. With templates, the extra flag is read
      // from the default style rather than the current style, and it upgrades the result to 11.
      if (skipType.equals("video") || (adData.getType() == 7 && TextUtils.equals(skipType, "normal"))) {
         if (ContextUtils.isTemplateUsable()) {
            if (adData.getStyle() != null && adData.getStyle().isExtraEnabled()) {
               return 11;
            } else {
               return 4;
            }
         } else
            return 4;
      }
      if (skipType.equals("normal"))
         return 1;

      if (skipType.equals("creative"))
         return 2;
      // A "slide" click type gives 2 only when the skip type is some other non-empty value, since
      // every earlier skip type has already returned.
      if ("slide".equals(this.style.getClickTypeValue())) {
         return 2;
      }

      return 0;
   }

   public String getKey() {
      // Joins the button type and the style's label key with a colon, giving for example "skip:"
      // followed by the key.
      return this.adData.getButtonType() + ":" + style.getLabelKey();
   }

   public int getCornerRadius() {
      return style.getCornerRadiusValue();
   }

}
