/*
 * Finds a string's pixel size with StaticLayout. Style values from a JSON string set up a
 * TextPaint, and the text is wrapped to a width. The widest kept line and the bottom of the last
 * kept line give the size. It also writes the shared flag in TextMeasurer, which therefore
 * reflects only the latest call.
 */
package dynamic.json;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.json.JSONObject;

/**
 * Measures template text with the platform's text layout.
 */
public class AdHelper {
    /**
     * The style JSON carries fontSize, letterSpacing, lineHeight (a multiple of the font size),
     * maxWidth (0 for no bound) and fontWeight. Text past maxLines is cut and marks
     * TextMeasurer's overflow.
     */
    public static FlexMeasurer.UnitSize measureText(String text, String componentType, String styleJson, boolean bold, boolean italic, int maxLines) {
        JSONObject style;
        try {
            // Unparsable or null style falls back to an empty object, so every opt call below uses
            // its default.
            style = new JSONObject(styleJson);
        } catch (Exception e) {
            style = new JSONObject();
        }
        if (text == null) {
            text = "";
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        float fontSize = (float) style.optDouble("fontSize", 14);
        paint.setTextSize(fontSize);
        // Paint letter spacing is in ems, so the style value is divided by the font size; 2 at
        // size 14 gives about 0.143.
        paint.setLetterSpacing((float) style.optDouble("letterSpacing", 0) / fontSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, (bold || style.optInt("fontWeight") >= 600 ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
        float maxWidth = (float) style.optDouble("maxWidth", 0);
        // The unwrapped text width, capped by a positive maxWidth; a 300 px string with maxWidth
        // 200 wraps at 200.
        int width = (int) Math.ceil(maxWidth > 0 ? Math.min(maxWidth, paint.measureText(text)) : paint.measureText(text));
        // At least 1, so empty text still gets a positive layout width.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, (float) style.optDouble("lineHeight", 1))
                .build();
        int lines = layout.getLineCount();
        TextMeasurer.overflow = maxLines > 0 && lines > maxLines;
        if (maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        float lineWidth = 0;
        for (int i = 0; i < lines; i++) {
            lineWidth = Math.max(lineWidth, layout.getLineWidth(i));
        }
        // Height is the bottom of the last kept line, including line spacing; no lines gives 0.
        return new FlexMeasurer.UnitSize((float) Math.ceil(lineWidth), lines == 0 ? 0 : layout.getLineBottom(lines - 1));
    }
}
