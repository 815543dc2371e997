/*
 * Draws a horizontal row of evenly spaced step markers: line segments join the circles, an icon
 * sits under each step, and every step whose index is below progress uses the highlight paints.
 * setInfo stores the labels and calls invalidate, which measures the longest label and refreshes
 * the six paints. onMeasure sizes the view from that label and the radius, and onDraw spreads the
 * steps across the padded width. Five labels use icons rasterized from drawables and a
 * refund-aware last step. Any other count decodes bitmaps for the first three steps only. Labels
 * are never drawn as text; they only set the step count and the sizes.
 */
package com.bellato.cinemarkapp.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Horizontal stepper that draws a line, a circle and an icon for each label.
 * Steps before the current progress are highlighted.
 */
public class ProgressStepsView extends TextView {
    /**
     * Circle radius used when the progressBarRadius attribute is absent, taken as pixels.
     */
    private static final float DEFAULTRADIUS = 2.0f;
    private static final int DEFAULTTEXTSIZE = 10;
    private static final int DEFAULTCOLOR = Color.WHITE;

    /**
     * Normal-state paints for lines, circles and icons; the highlight paints below fill the same
     * roles for steps before progress, and setTextPaintValues sets all their colors.
     */
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Step i is highlighted when i < progress, so 0 highlights none and 3 highlights steps 0, 1
     * and 2.
     */
    private int progress, highlightColor;
    private float radius;
    private List<CharSequence> labels;
    /**
     * Bounds of the longest label, filled by invalidate and used by both measure methods and by
     * the vertical centering in onDraw.
     */
    private final Rect labelsTextSize = new Rect();
    private final Rect bounds = new Rect();
    /**
     * Set only by setInfo; until then onDraw draws nothing beyond the base TextView.
     */
    private boolean hasInformation;
    /**
     * Swaps the success icon for the error icon on the fifth step of a five-label view.
     */
    private boolean isRefund = false;

    public ProgressStepsView(final Context context) {
        this(context, null);
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Stores the value without calling invalidate, so it shows on the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ProgressStepsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public ProgressStepsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs, defStyle);
    }

    private void initView(final Context context, final AttributeSet attrs, final int defStyle) {
        paintStroke.setStyle(Paint.Style.STROKE);
        paintFill.setStyle(Paint.Style.FILL);
        mHighlightPaintStroke.setStyle(Paint.Style.STROKE);
        mHighlightPaintFill.setStyle(Paint.Style.FILL);

        // The styleable array is recycled after the labels are read from it.
        final TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.progressView, defStyle, 0);

        this.setRadius(values.getDimension(R.styleable.progressView_progressBarRadius, DEFAULTRADIUS));
        // Read as a float and truncated, so 2.7 becomes 2; the default 1 highlights only the first
        // step.
        this.progress = (int) values.getFloat(R.styleable.progressView_progress, 1);

        this.highlightColor = values.getColor(R.styleable.progressView_highlight_color, ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

        // The layout editor gets five fixed labels, so its preview takes the five-step drawing
        // path.
        if (this.isInEditMode()) {
            final List<CharSequence> test = new ArrayList<CharSequence>();
            test.add("This");
            test.add("Is");
            test.add("Only");
            test.add("A");
            test.add("Preview");

            this.setInfo(test);
        } else {
            final CharSequence[] strings = values.getTextArray(R.styleable.progressView_labels);
            // Without a labels attribute nothing is set, and the view stays blank until setInfo is
            // called.
            if (strings != null) {
                this.setInfo(Arrays.asList(strings));
            }
        }
        values.recycle();

        this.invalidate();
    }

    private void setTextPaintValues() {
        // Copies the view's own paint so the icon paints share its text settings before their
        // colors are overridden.
        paintText.set(this.getPaint());

        this.paintText.setColor(this.getTextColors().getColorForState(getDrawableState(), 0));

        this.paintFill.setColor(Color.parseColor("#BEBEBE"));
        this.paintStroke.setColor(Color.parseColor("#BEBEBE"));
        // A missing hint color list is replaced by black and written back to the view, so the
        // highlight text paint always has a color to read.
        ColorStateList stateList = this.getHintTextColors();
        if (stateList == null) {
            stateList = ColorStateList.valueOf(Color.BLACK);
            this.setHintTextColor(stateList);
        }
        this.mHighlightPaintText.set(this.getPaint());
        this.mHighlightPaintText.setColor(stateList.getColorForState(getDrawableState(), 0));
        // Highlighted lines and circles use this fixed color, and normal ones use the grey set
        // above.
        this.mHighlightPaintStroke.setColor(Color.parseColor("#C0392B"));
        this.mHighlightPaintFill.setColor(Color.parseColor("#C0392B"));
    }

    /**
     * Set the Radius of the circles and forces a redraw
     *
     * @param radius Radius the cut circles should have
     */
    public void setRadius(final float radius) {
        this.radius = radius;
        // Line thickness is half the radius in both stroke paints, so a radius of 8 gives 4-pixel
        // lines.
        this.paintStroke.setStrokeWidth(radius / 2f);
        this.mHighlightPaintStroke.setStrokeWidth(radius / 2f);
        this.invalidate();
    }

    public float getRadius() {
        return this.radius;
    }

    /**
     * Sets all cut circle text labels.<br>
     * <br>
     * If the size is less than 2 an IllegalArgumentException will be thrown.
     *
     * @param labels The labels for all Cutcircles
     */
    public void setInfo(final List<CharSequence> labels) {
        // With fewer than two labels there would be no gap between steps to divide the width by,
        // so such lists are rejected.
        if (labels.size() < 2) {
            throw new IllegalArgumentException("cutCircles lenght must be greather than or equal to 2");
        }

        // Copies the list, so later changes to the caller's list do not change the steps.
        this.labels = new ArrayList<CharSequence>(labels);
        this.hasInformation = true;

        /* Get the needed size for this labels. */
        this.invalidate();
    }


    /**
     * Besides scheduling a redraw, recomputes labelsTextSize and the paint colors whenever labels
     * exist. labels is still null when setRadius calls this from initView before setInfo.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        /*
		 * Draw only if there is actually information. Connected to
		 * setInfo()
		 */
        if (this.labels != null) {
			/*
			 * Get the longest text to ensure visibility (so the view will have
			 * large enough radius).
			 */
            String longestString = "";
            String current;
            for (int i = 0; i < this.labels.size(); i++) {
                // Each label must be a String because it is cast here; on equal lengths the
                // earlier label is kept.
                current = (String) this.labels.get(i);
                if (current.length() > longestString.length()) {
                    longestString = current;
                }
            }

            /* Measure the longest label */
            this.paintText.getTextBounds(longestString, 0, longestString.length(), this.labelsTextSize);
            // Paint colors are refreshed after the label is measured, so they track the current
            // drawable state.
            this.setTextPaintValues();
        }
    }

    /**
     * Height is padding plus label height plus four radii plus one. With no padding, label height
     * 12 and radius 2 that gives 1 + 12 + 8 = 21. AT_MOST caps it at the offered size, and EXACTLY
     * keeps the offered size.
     */
    private int measureShort(int measureSpec) {
        final int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        /*
         * Unless the height is exact, use the height the labels and circles need.
		 */
        if (mode != MeasureSpec.EXACTLY) {
            size = (int) (this.getPaddingTop() + this.getPaddingBottom() + 1 + (this.labelsTextSize.height() + this.radius * 4));

            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(measureSpec));
            }
        }
        return size;
    }

    /**
     * Width is padding plus twice the sum of the longest label width and the circle diameter. A
     * label width of 40 and radius 2 give (40 + 4) * 2 = 88 pixels.
     */
    private int measureLong(int measureSpec) {
        final int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        /*
         * Unless the width is exact, use the width the labels and circles need.
		 */
        if (mode != MeasureSpec.EXACTLY) {
            /*
			 * Width of the longest label
			 */
            final int currentWidth = this.labelsTextSize.width();
            size = (int) (this.getPaddingLeft() + this.getPaddingRight() + (currentWidth + this.radius * 2) * 2);

            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(measureSpec));
            }
        }

        return size;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width is the long axis, along which the steps are laid out, and height is the short
        // axis.
        final int width = this.measureLong(widthMeasureSpec);
        final int height = this.measureShort(heightMeasureSpec);

        this.setMeasuredDimension(width, height);
    }

    /**
     * Draws the connecting lines, the step circles and an icon below each step.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (!this.hasInformation) {
            return;
        }

        // Top of the block of label height plus four radii, centered in the padded height. Height
        // 100, no padding, label 12 and radius 2 give (100 + 1 - 20) / 2 = 40.
        final int viewHeight = (int) ((this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() + 1 - (this.labelsTextSize.height() + this.radius * 4)) / 2)
                + this.getPaddingTop();

        final int left = this.getPaddingLeft();
        final int viewWidth = this.getWidth() - this.getPaddingRight();
        // The first and last circle centers sit exactly on the left padding edge and the right
        // padding edge.
        final int totalTextOverhang = (int) viewWidth - left;

        // Lines and circle centers sit two radii below the top of the centered block.
        final int top = (int) (viewHeight + this.radius * 2);

        int lastX = left;
		/*
         * Draw the left to right info-line with the amount given from the
		 * getProgress() method.
		 */
        final double distance = totalTextOverhang / (double) (this.labels.size() - 1);

        for (int i = 1; i < this.labels.size(); i++) {
			/*
             * Draw line between the items.
			 */
            final int stopX = (int) (left + i * distance);

            // Segment i runs from step i-1 to step i and is highlighted while i < progress, so
            // progress 3 highlights the segments ending at steps 1 and 2.
            canvas.drawLine(lastX, top, stopX, top, (i < this.progress) ? this.mHighlightPaintStroke : this.paintStroke);
            lastX = stopX;
        }
        /* Draw the step icons */
        if (labels.size() == 5) {

            for (int i = 0; i < this.labels.size(); i++) {
                final int stopX = (int) (left + i * distance);
                /* Draw circle */
                final Paint currentPaint = (i < this.progress) ? this.mHighlightPaintFill : this.paintFill;
                canvas.drawCircle(stopX, top, this.radius, currentPaint);
                /* the actual drawInfo */
                final String currentInfo = (String) this.labels.get(i);
                this.paintText.getTextBounds(currentInfo, 0, currentInfo.length(), this.bounds);
                Integer drawRes = null;
                switch (i) {
                    case 0:
                        drawRes = (i < this.progress) ? R.drawable.ic_ticket_on : R.drawable.ic_ticket_off;
                        break;
                    case 1:
                        drawRes = (i < this.progress) ? R.drawable.ic_livingroom_armchair_on : R.drawable.ic_livingroom_armchair_off;
                        break;
                    case 2:
                        drawRes = (i < this.progress) ? R.drawable.ic_confectionery_on : R.drawable.ic_confectionery_off;
                        break;
                    case 3:
                        drawRes = (i < this.progress) ? R.drawable.ic_credit_card_on : R.drawable.ic_credit_card_off;
                        break;
                    case 4:
                        // The last step shows the error icon when highlighted with isRefund set,
                        // the success icon when highlighted otherwise, and the off icon when not
                        // highlighted.
                        drawRes = (i < this.progress) ? (isRefund) ? R.drawable.ic_stepper_error_red_20dp : R.drawable.ic_success_on : R.drawable.ic_success_off;
                        break;
                    default:
                        break;
                }

                if (drawRes != null) {
                    // The icon is rasterized again on every draw, centered on the step, and placed
                    // space_step below the line.
                    Bitmap icon = getBitmapFromVectorDrawable(getContext(), drawRes);
                    canvas.drawBitmap(icon, stopX - icon.getWidth() / 2, top + getResources().getDimension(R.dimen.space_step), (i < this.progress) ? this.mHighlightPaintText : this.paintText);
                }
            }
        } else {


            for (int i = 0; i < this.labels.size(); i++) {
                final int stopX = (int) (left + i * distance);
                /* Draw circle */
                final Paint currentPaint = (i < this.progress) ? this.mHighlightPaintFill : this.paintFill;
                canvas.drawCircle(stopX, top, this.radius, currentPaint);
                /* the actual drawInfo */
                final String currentInfo = (String) this.labels.get(i);
                this.paintText.getTextBounds(currentInfo, 0, currentInfo.length(), this.bounds);
                Integer drawRes = null;
                // Only steps 0 to 2 get icons here, with step 2 using the success icons. Later
                // steps keep drawRes null and show only a circle.
                switch (i) {
                    case 0:
                        drawRes = (i < this.progress) ? R.drawable.ic_ticket_on : R.drawable.ic_ticket_off;
                        break;
                    case 1:
                        drawRes = (i < this.progress) ? R.drawable.ic_livingroom_armchair_on : R.drawable.ic_livingroom_armchair_off;
                        break;
                    case 2:
                        drawRes = (i < this.progress) ? R.drawable.ic_success_on : R.drawable.ic_success_off;
                        break;
                    default:
                        break;
                }

                if (drawRes != null) {
                    // This path decodes the resource with BitmapFactory instead of rasterizing a
                    // drawable as the five-step path does.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), drawRes);
                    canvas.drawBitmap(icon, stopX - icon.getWidth() / 2, top + getResources().getDimension(R.dimen.space_step), (i < this.progress) ? this.mHighlightPaintText : this.paintText);
                }
            }
        }
    }


    /**
     * Renders a drawable into a new ARGB_8888 bitmap at its intrinsic size. createBitmap rejects
     * non-positive sizes, so the drawable needs an intrinsic width and height.
     */
    public Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the drawable is wrapped by DrawableCompat and mutated, so drawing it
            // does not change state shared with other users of the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Bounds cover the whole bitmap, so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Shows the error icon on the last step instead of the success icon.
     */
    public void setRefund(boolean isRefund){
        // Only stored; it takes effect on the next draw of a five-label view whose last step is
        // highlighted.
        this.isRefund = isRefund;
    }
}
