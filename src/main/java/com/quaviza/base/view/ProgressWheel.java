/*
 * Draws a round progress indicator: a filled circle, a rim ring, a one-pixel contour round the
 * rim's outer edge, a bar arc and a centred text. onDraw fits the ring into the largest square
 * inside the padding and pulls it in so the widest stroke stays inside the view. The bar has two
 * modes chosen by isSpinning. While spinning, a fixed-length arc starts at progress and moves
 * round the ring. Otherwise an arc runs clockwise from the top, sweeping progress degrees.
 * Spinning drives itself: each spinning draw advances progress and posts the next redraw, so the
 * loop ends only when a draw finds the flag cleared.
 */
package com.quaviza.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a bar that runs round it while spinning, and a text in the middle. ProcessDialog
 * shows it in the loading dialog.
 */
public class ProgressWheel extends View
{
    /**
     * These defaults hold only until init runs; it replaces barLength, barWidth, rimWidth and
     * textSize with density-scaled pixel values, and contourSize stays 1 px. barLength is a length
     * in pixels along the ring, not an angle.
     */
    private int barLength = 60;
    private int barWidth = 20;
    private int rimWidth = 20;
    private int contourSize = 1;
    private int textSize = 20;

    /**
     * Colours are ARGB. The 0xAA alpha makes the bar, contour and rim partly see-through, and
     * circleColor has alpha 0, so by default the circle fill draws nothing visible.
     */
    private int barColor = 0xAA000000;
    private int contourColor = 0xAA000000;
    private int circleColor = 0x00000000;
    private int rimColor = 0xAADDDDDD;
    private int textColor = 0xFF000000;

    /**
     * Built once and reconfigured in place by setupPaints whenever a colour or width setter
     * changes a field.
     */
    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint rimPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint contourPaint = new Paint();

    /**
     * Both rectangles are reset on every draw and reused, so onDraw allocates no new rectangles
     * per frame.
     */
    private RectF circleBounds = new RectF();
    private RectF contourBounds = new RectF();

    /**
     * Degrees the bar moves on each frame, and milliseconds between frames.
     */
    private int spinSpeed = 2;
    /**
     * With 0, each spinning frame asks for the next redraw with no extra delay.
     */
    private int delayMillis = 0;

    /**
     * Start of the bar while spinning; the filled part of the ring (0 to 360) while not.
     */
    private float progress = 0;
    /**
     * Read by onDraw both to pick which bar to draw and to decide whether to schedule another
     * frame.
     */
    private boolean isSpinning = false;

    /**
     * Never null, because setText maps null to an empty string.
     */
    private String text = "";

    public ProgressWheel(Context context)
    {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // Scales dp to pixels and truncates with the int cast. At density 1.5: barLength 90,
        // barWidth 6, rimWidth 6, textSize 21. At 0.75, 4 * 0.75 gives a 3 px stroke.
        float density = getResources().getDisplayMetrics().density;
        barLength = (int) (60 * density);
        barWidth = (int) (4 * density);
        rimWidth = (int) (4 * density);
        textSize = (int) (14 * density);
        // Must come after the scaling above, or the paints would keep the unscaled widths and text
        // size.
        setupPaints();
    }

    private void setupPaints()
    {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so half of barWidth lies outside circleBounds; onDraw's
        // inset makes room for it.
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // With CENTER alignment, the x passed to drawText is the middle of the text, not its left
        // end.
        textPaint.setTextAlign(Paint.Align.CENTER);

        contourPaint.setColor(contourColor);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setAntiAlias(true);
        contourPaint.setStrokeWidth(contourSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Uses the smaller content side so the ring stays circular; for content 200 wide and 300
        // tall, size is 200.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Half the wider stroke plus the contour width. With bar and rim at 8 px and contour at 1,
        // the inset is 5.
        float inset = Math.max(barWidth, rimWidth) / 2f + contourSize;
        // Centres the square along the longer side. Continuing the 200x300 example with no
        // padding: left = 0 + 0 + 5 = 5, and top = 0 + 50 + 5 = 55.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + inset;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + inset;
        // The ring's path is size minus two insets across, 190 px in the example.
        circleBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        // A 360-degree sweep draws the whole oval; a start of 360 is the same as 0.
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        // The contour outlines the outer edge of the rim.
        contourBounds.set(circleBounds);
        // A negative inset grows the rectangle by half the rim width on each side, so the
        // contour's path lies on the rim stroke's outer edge.
        contourBounds.inset(-rimWidth / 2f, -rimWidth / 2f);
        canvas.drawArc(contourBounds, 360, 360, false, contourPaint);
        if (isSpinning)
        {
            // barLength is a length along the ring; turned into the angle it covers.
            float radius = circleBounds.width() / 2f;
            // Arc length divided by radius gives radians, which are then turned into degrees. For
            // barLength 120 and radius 95: 1.263 rad, about 72 degrees. A zero radius yields a 0
            // sweep instead of a division by zero, and Math.min caps the bar at a full circle.
            float sweep = radius > 0 ? (float) Math.toDegrees(barLength / radius) : 0;
            // Canvas angles start at three o'clock and run clockwise; subtracting 90 puts progress
            // 0 at the top.
            canvas.drawArc(circleBounds, progress - 90, Math.min(sweep, 360), false, barPaint);
        } else
        {
            // progress 180 fills the right half, from the top down to the bottom.
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }
        // ascent is negative and descent positive, so half their sum shifts the baseline to centre
        // the glyphs. For ascent -26 and descent 7, the baseline sits 9.5 px below centre.
        float textY = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, circleBounds.centerX(), textY, textPaint);

        if (isSpinning)
        {
            // Advanced after drawing, so the next frame shows the new position. With spinSpeed 2
            // it reaches 360, then 362, which wraps to 0.
            progress += spinSpeed;
            if (progress > 360)
            {
                progress = 0;
            }
            // The next frame is always posted; the loop stops only when a later draw sees
            // isSpinning false.
            postInvalidateDelayed(delayMillis);
        }
    }

    /**
     * Back to an empty ring showing 0%.
     */
    public void resetCount()
    {
        // Leaves isSpinning as it is, so a spinning wheel only restarts its bar from the top.
        progress = 0;
        text = "0%";
        invalidate();
    }

    public void setText(String text)
    {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void startSpinning()
    {
        isSpinning = true;
        // postInvalidate may be called off the UI thread, unlike the invalidate used by the
        // setters.
        postInvalidate();
    }

    public void stopSpinning()
    {
        isSpinning = false;
        // Zeroed so the next static draw shows an empty bar instead of the spin position.
        progress = 0;
        postInvalidate();
    }

    public void setRimShader(Shader shader)
    {
        rimPaint.setShader(shader);
        invalidate();
    }

    public void setRimColor(int rimColor)
    {
        this.rimColor = rimColor;
        setupPaints();
        invalidate();
    }

    public void setCircleColor(int circleColor)
    {
        this.circleColor = circleColor;
        setupPaints();
        invalidate();
    }

    public void setBarColor(int barColor)
    {
        this.barColor = barColor;
        setupPaints();
        invalidate();
    }

    public void setContourColor(int contourColor)
    {
        this.contourColor = contourColor;
        setupPaints();
        invalidate();
    }

    public void setBarWidth(int barWidth)
    {
        // onDraw recomputes the inset from the new width, so a wider bar also shrinks the ring.
        this.barWidth = barWidth;
        setupPaints();
        invalidate();
    }

    public void setBarLength(int barLength)
    {
        // Only onDraw reads barLength, so the paints need no rebuild.
        this.barLength = barLength;
        invalidate();
    }

    public void setSpinSpeed(int spinSpeed)
    {
        // No redraw is requested; the value takes effect on the next spinning frame, as does
        // delayMillis below.
        this.spinSpeed = spinSpeed;
    }

    public void setDelayMillis(int delayMillis)
    {
        this.delayMillis = delayMillis;
    }
}
