/*
 * ImageView that draws its drawable as a bitmap filling the whole view with rounded corners of 5
 * dp. onDraw turns the drawable into a bitmap, wraps it in a BitmapShader scaled to cover the
 * view, and paints one rounded rectangle. ImageView's own drawing is not called, so scaleType and
 * padding are not applied.
 */
package proguard.com.com.eltator8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
	public Context context;
	public RoundedImageView(Context context) {
		this(context, null);
		this.context = context;
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		matrix = new Matrix();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public BitmapShader shader;
	public final Matrix matrix;
	public final Paint mPaint;
	/**
	 * onDraw overwrites this with 5 dp before every draw.
	 */
	public int cornerRadius = 10;

	private Bitmap  toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {

			// The drawable's own bitmap is returned at its own pixel size, without copying.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Fall back to the view size when the drawable has no intrinsic size
		int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public int dpToPx(float dp) {
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
		// so 14 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		this.cornerRadius= dpToPx(5);
		Bitmap drawableToBitmap = toBitmap(getDrawable());
		shader = new BitmapShader(drawableToBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		// Both axes use the larger of the two ratios, so the image covers the view. With no offset
		// in the matrix, the excess is cut at the right or bottom. Example: a 100x100 bitmap in a
		// 200x100 view gets scale 2, and 100 px are cut from the bottom. When sizes match, the
		// scale stays 1.
		matrix.setScale(((drawableToBitmap.getWidth() != getWidth() || drawableToBitmap.getHeight() != getHeight())
				? Math.max(getWidth() * 1.0f / drawableToBitmap.getWidth(),
				getHeight() * 1.0f / drawableToBitmap.getHeight())
				: scale),
				((drawableToBitmap.getWidth() != getWidth() || drawableToBitmap.getHeight() != getHeight())
						? Math.max(getWidth() * 1.0f / drawableToBitmap.getWidth(),
						getHeight() * 1.0f / drawableToBitmap.getHeight())
						: scale));
		shader.setLocalMatrix(matrix);
		mPaint.setShader(shader);
		// CLAMP would matter only where the scaled bitmap falls short of the rectangle, which the
		// covering scale prevents.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, mPaint);
	}
}
