/*
 * TextView that draws its text twice to get an outline. The first pass fills and strokes the text
 * 3 pixels wide in border_color. The second pass fills it on top in the default color of the list
 * last passed to setTextColor(ColorStateList). applyTextColor writes each color into both
 * TextView's private mCurTextColor field, by reflection, and the paint.
 */
package cn.bd.magicbox.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.bd.magicbox.R;

import java.lang.reflect.Field;

public class BorderTextView extends TextView {

	private ColorStateList textColor;

	public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    private void applyTextColor(int color)
    {
        try {
            Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getPaint().setColor(color);
    }

	@Override
	protected void onDraw(Canvas canvas) {
        applyTextColor(getResources().getColor(R.color.border_color));
        getPaint().setStrokeWidth(3);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);

        // The stored list must have been set through setTextColor(ColorStateList) before the first
        // draw.
        applyTextColor(textColor.getDefaultColor());
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		// Kept so that onDraw can return to the normal color after the border pass.
		textColor = colors;
		super.setTextColor(colors);
	}
}
