package android.support.v7.e.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

public class b extends Drawable {
    private final int i_3;
    private float f;
    private float d;
    private float c;
    private float e;
    private float l;
    private float k;
    private int m = 2;
    private final Paint a = new Paint();
    private final Path h = new Path();
    private boolean g;
    private boolean j_3 = false;

    /**
     * 45° in radians, the final angle of the arrow arms.
     */
    private static final float b = (float) Math.toRadians(45.0D);

    public b(Context context) {
        this.a.setStyle(Paint.Style.STROKE);
        this.a.setStrokeJoin(Paint.Join.MITER);
        this.a.setStrokeCap(Paint.Cap.BUTT);
        this.a.setAntiAlias(true);
        // A null attribute set means every value comes from the theme's drawerArrowStyle or the
        // fallback style.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        this.a(attributes.getColor(R.styleable.DrawerArrowToggle_color, 0));
        this.a(attributes.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        this.a(attributes.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        this.b((float) Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        this.i_3 = attributes.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.d = (float) Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.c = (float) Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.e = attributes.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        // The TypedArray must not be read after recycle(), so every attribute is read first.
        attributes.recycle();
    }

    // Linear interpolation from start to end by the given fraction.
    private static float a(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    public void a(float thickness) {
        // Each setter invalidates only on a real change, so repeated equal values cost no redraw.
        if (this.a.getStrokeWidth() != thickness) {
            this.a.setStrokeWidth(thickness);
            // Half the stroke width projected onto 45°. For example, thickness 2 gives l ≈ 0.707.
            this.l = (float) ((double) (thickness / 2.0F) * Math.cos((double) b));
            this.invalidateSelf();
        }

    }

    public void a(int color) {
        if (color != this.a.getColor()) {
            this.a.setColor(color);
            this.invalidateSelf();
        }

    }

    public void a(boolean spin) {
        if (this.g != spin) {
            this.g = spin;
            this.invalidateSelf();
        }

    }

    public void b(float gap) {
        if (gap != this.f) {
            this.f = gap;
            this.invalidateSelf();
        }

    }

    public void b(boolean flipped) {
        if (this.j_3 != flipped) {
            this.j_3 = flipped;
            this.invalidateSelf();
        }

    }

    public void c(float progress) {
        if (this.k != progress) {
            this.k = progress;
            this.invalidateSelf();
        }

    }

    /**
     * Draws a horizontal shaft plus two arm strokes around the origin, then moves the origin to
     * the bounds' centre line and rotates. k runs from 0 (three parallel bars) to 1 (arrow).
     */
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        boolean rtlFlipped = false;
        // m picks the mirroring rule. 0 never mirrors, 1 always does, 2 (the default and any
        // unknown value) mirrors when g returns 1, and 3 mirrors when g returns 0.
        switch (this.m) {
            case 3:
                if (DrawableCompat.g(this) == 0) {
                    rtlFlipped = true;
                } else {
                    rtlFlipped = false;
                }
                break;
            case 2:
            default:
                rtlFlipped = DrawableCompat.g(this) == 1;
                break;
            case 1:
                rtlFlipped = true;
                break;
            case 0:
                rtlFlipped = false;
        }

        // Diagonal of a square whose side is the arrow-head length, i.e. c·√2. For example, c = 8
        // gives about 11.31.
        float arrowHeadDiagonal = (float) Math.sqrt((double) (this.c * this.c * 2.0F));
        float arrowHeadSize = a(this.d, arrowHeadDiagonal, this.k);
        float shaftLength = a(this.d, this.e, this.k);
        // The shaft's ends pull in by l as k reaches 1, so its butt ends stay under the mitred
        // tip.
        float shaftInset = (float) Math.round(a(0.0F, this.l, this.k));
        float arrowAngle = a(0.0F, b, this.k);
        float startRotation = rtlFlipped ? 0.0F : -180.0F;
        float endRotation = rtlFlipped ? 180.0F : 0.0F;
        float rotation = a(startRotation, endRotation, this.k);
        // At k = 0 the angle is 0, so the arms are full-length horizontal bars. At k = 1 the angle
        // is 45°, so each leg is round(c·√2·cos45°) = c.
        float arrowDx = (float) Math.round((double) arrowHeadSize * Math.cos((double) arrowAngle));
        float arrowDy = (float) Math.round((double) arrowHeadSize * Math.sin((double) arrowAngle));
        // rewind() clears last frame's segments so the path is rebuilt from scratch on every draw.
        this.h.rewind();
        // The arms start one gap plus one stroke above and below the shaft, giving three bars, and
        // converge to -l at k = 1.
        float arrowOffsetY = a(this.f + this.a.getStrokeWidth(), -this.l, this.k);
        float startX = -shaftLength / 2.0F;
        this.h.moveTo(startX + shaftInset, 0.0F);
        this.h.rLineTo(shaftLength - shaftInset * 2.0F, 0.0F);
        this.h.moveTo(startX, arrowOffsetY);
        this.h.rLineTo(arrowDx, arrowDy);
        this.h.moveTo(startX, -arrowOffsetY);
        this.h.rLineTo(arrowDx, -arrowDy);
        this.h.close();
        // save/restore keeps the translate and rotate from leaking into later drawing on the same
        // canvas.
        canvas.save();
        float strokeWidth = this.a.getStrokeWidth();
        // The integer cast makes the division truncate. For example, height 24, stroke 2 and gap 3
        // give (24 - 6 - 6) / 4 = 3, so centerY = 2·3 + 2·1.5 + 3 = 12.
        float barSpacing = (float) ((int) ((float) bounds.height() - 3.0F * strokeWidth - this.f * 2.0F) / 4);
        float centerY = (float) ((double) (2.0F * barSpacing) + ((double) strokeWidth * 1.5D + (double) this.f));
        canvas.translate((float) bounds.centerX(), centerY);
        if (this.g) {
            // Spinning runs -180→0 or 0→180 with k. Its direction reverses when exactly one of
            // rtlFlipped and j_3 is set.
            canvas.rotate((float) (rtlFlipped ^ this.j_3 ? -1 : 1) * rotation);
        } else if (rtlFlipped) {
            canvas.rotate(180.0F);
        }

        canvas.drawPath(this.h, this.a);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        if (alpha != this.a.getAlpha()) {
            this.a.setAlpha(alpha);
            this.invalidateSelf();
        }

    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.a.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    public int getIntrinsicWidth() {
        return this.i_3;
    }

    public int getIntrinsicHeight() {
        return this.i_3;
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, since anti-aliased strokes leave partly covered pixels.
     */
    public int getOpacity() {
        return -3;
    }
}
