/*
 * Picasso transformation that draws a logo into a new transparent bitmap of the same size, filling
 * a rounded rectangle inset from each edge with the source image.
 */
package transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds a logo's corners with a radius of radius dp, inset by margin dp on each side.
 */
public class LogoTransformation implements Transformation {

    private final float radius;
    private final float margin;
    /**
     * The dp values are used only by key(), so the cache key names the requested sizes rather than
     * the pixel values.
     */
    private final int radiusDp;
    private final int marginDp;

    public LogoTransformation(Context context, int radius, int margin) {
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = radius * density;
        this.margin = margin * density;
        this.radiusDp = radius;
        this.marginDp = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: radius 8 and margin 2 at density 2.0 give 16 px corners on the rectangle (4, 4,
        // 96, 96) of a 100×100 source, and the 4 px border stays transparent.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, width - margin, height - margin),
                radius, radius, paint);

        // Picasso expects the source to be recycled whenever a different bitmap is returned.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "logo_rounded(radius=" + radiusDp + ", margin=" + marginDp + ")";
    }
}
