/*
 * A text span that draws and measures text with a fixed Typeface, imitating any bold or italic the
 * paint had that the new typeface lacks.
 */
package ralvaza.teccreations;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ActionbarCus extends TypefaceSpan
{
 	private final Typeface typeface;
 
 	public ActionbarCus(String family, Typeface type)
 	{
 		super(family);
 		typeface = type;
 	}
 
 	@Override
 	public void updateDrawState(TextPaint ds)
 	{
 		applyCustomTypeFace(ds, typeface);
 	}
 
 	@Override
 	public void updateMeasureState(TextPaint paint)
 	{
 		applyCustomTypeFace(paint, typeface);
 	}
 
 	private static void applyCustomTypeFace(Paint paint, Typeface tf)
 	{
 		int oldStyle;
 		Typeface old = paint.getTypeface();
 		if (old == null) {
 			oldStyle = 0;
 		}
 		else
 		{
 			oldStyle = old.getStyle();
 		}
 
 		// Keeps only the style bits the old typeface had and tf lacks; for example, old
 		// BOLD_ITALIC (3) and tf NORMAL (0) give 3, so fake bold is set and the text is skewed by
 		// -0.25.
 		int fake = oldStyle & ~tf.getStyle();
 		if ((fake & Typeface.BOLD) != 0) {
 			paint.setFakeBoldText(true);
 		}
 
 		if ((fake & Typeface.ITALIC) != 0) {
 			paint.setTextSkewX(-0.25f);
 		}
 
 		paint.setTypeface(tf);
 	}
 }
