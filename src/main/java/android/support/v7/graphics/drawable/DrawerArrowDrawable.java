package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.util.LayoutDirection;

public class DrawerArrowDrawable extends Drawable {
    private final int size;
    private float barGap;
    private float barLength;
    private float arrowHeadLength;
    private float arrowShaftLength;
    private float maxCutForBarSize;
    private float progress;
    private int direction = 2;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private boolean spin;
    private boolean verticalMirror = false;

    /**
     * 45° in radians, the final angle of the arrow arms.
     */
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0D);

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        // A null attribute set means every value comes from the theme's drawerArrowStyle or the
        // fallback style.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        this.setColor(attributes.getColor(R.styleable.DrawerArrowToggle_color, 0));
        this.setBarThickness(attributes.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        this.setSpinEnabled(attributes.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        this.setGapSize(Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        this.size = attributes.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.arrowHeadLength = Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.arrowShaftLength = attributes.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        // The TypedArray must not be read after recycle(), so every attribute is read first.
        attributes.recycle();
    }

    // Linear interpolation from start to end by the given fraction.
    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    public void setBarThickness(float thickness) {
        // Each setter invalidates only on a real change, so repeated equal values cost no redraw.
        if (this.paint.getStrokeWidth() != thickness) {
            this.paint.setStrokeWidth(thickness);
            // Half the stroke width projected onto 45°. For example, thickness 2 gives about 0.707.
            this.maxCutForBarSize = (float) (thickness / 2.0F * Math.cos(ARROW_HEAD_ANGLE));
            this.invalidateSelf();
        }

    }

    public void setColor(int color) {
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            this.invalidateSelf();
        }

    }

    public void setSpinEnabled(boolean spin) {
        if (this.spin != spin) {
            this.spin = spin;
            this.invalidateSelf();
        }

    }

    public void setGapSize(float gap) {
        if (gap != this.barGap) {
            this.barGap = gap;
            this.invalidateSelf();
        }

    }

    public void setVerticalMirror(boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            this.invalidateSelf();
        }

    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            this.invalidateSelf();
        }

    }

    /**
     * Draws a horizontal shaft plus two arm strokes around the origin, then moves the origin to
     * the bounds' centre line and rotates. progress runs from 0 (three parallel bars) to 1 (arrow).
     */
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        boolean rtlFlipped = false;
        // direction picks the mirroring rule. 0 never mirrors, 1 always does, 2 (the default and
        // any unknown value) mirrors in a right-to-left layout, and 3 in a left-to-right one.
        switch (this.direction) {
            case 3:
                if (DrawableCompat.getLayoutDirection(this) == LayoutDirection.LTR) {
                    rtlFlipped = true;
                } else {
                    rtlFlipped = false;
                }
                break;
            case 2:
            default:
                rtlFlipped = DrawableCompat.getLayoutDirection(this) == LayoutDirection.RTL;
                break;
            case 1:
                rtlFlipped = true;
                break;
            case 0:
                rtlFlipped = false;
        }

        // Diagonal of a square whose side is the arrow-head length, i.e. arrowHeadLength·√2. For
        // example, a length of 8 gives about 11.31.
        float arrowHeadDiagonal = (float) Math.sqrt(this.arrowHeadLength * this.arrowHeadLength * 2.0F);
        float arrowHeadSize = lerp(this.barLength, arrowHeadDiagonal, this.progress);
        float shaftLength = lerp(this.barLength, this.arrowShaftLength, this.progress);
        // The shaft's ends pull in by maxCutForBarSize as progress reaches 1, so its butt ends stay
        // under the mitred tip.
        float shaftInset = Math.round(lerp(0.0F, this.maxCutForBarSize, this.progress));
        float arrowAngle = lerp(0.0F, ARROW_HEAD_ANGLE, this.progress);
        float startRotation = rtlFlipped ? 0.0F : -180.0F;
        float endRotation = rtlFlipped ? 180.0F : 0.0F;
        float rotation = lerp(startRotation, endRotation, this.progress);
        // At progress 0 the angle is 0, so the arms are full-length horizontal bars. At progress 1
        // the angle is 45°, so each leg is round(arrowHeadLength·√2·cos45°) = arrowHeadLength.
        float arrowDx = (float) Math.round((double) arrowHeadSize * Math.cos((double) arrowAngle));
        float arrowDy = (float) Math.round((double) arrowHeadSize * Math.sin((double) arrowAngle));
        // rewind() clears last frame's segments so the path is rebuilt from scratch on every draw.
        this.path.rewind();
        // The arms start one gap plus one stroke above and below the shaft, giving three bars, and
        // converge to -maxCutForBarSize at progress 1.
        float arrowOffsetY = lerp(this.barGap + this.paint.getStrokeWidth(), -this.maxCutForBarSize, this.progress);
        float startX = -shaftLength / 2.0F;
        this.path.moveTo(startX + shaftInset, 0.0F);
        this.path.rLineTo(shaftLength - shaftInset * 2.0F, 0.0F);
        this.path.moveTo(startX, arrowOffsetY);
        this.path.rLineTo(arrowDx, arrowDy);
        this.path.moveTo(startX, -arrowOffsetY);
        this.path.rLineTo(arrowDx, -arrowDy);
        this.path.close();
        // save/restore keeps the translate and rotate from leaking into later drawing on the same
        // canvas.
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        // The integer cast makes the division truncate. For example, height 24, stroke 2 and gap 3
        // give (24 - 6 - 6) / 4 = 3, so centerY = 2·3 + 2·1.5 + 3 = 12.
        float barSpacing = (int) (bounds.height() - 3.0F * strokeWidth - this.barGap * 2.0F) / 4;
        float centerY = (float) (2.0F * barSpacing + (strokeWidth * 1.5D + this.barGap));
        canvas.translate((float) bounds.centerX(), centerY);
        if (this.spin) {
            // Spinning runs -180→0 or 0→180 with progress. Its direction reverses when exactly one
            // of rtlFlipped and verticalMirror is set.
            canvas.rotate((rtlFlipped ^ this.verticalMirror ? -1 : 1) * rotation);
        } else if (rtlFlipped) {
            canvas.rotate(180.0F);
        }

        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            this.invalidateSelf();
        }

    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    public int getIntrinsicWidth() {
        return this.size;
    }

    public int getIntrinsicHeight() {
        return this.size;
    }

    /**
     * Translucent, since anti-aliased strokes leave partly covered pixels.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
