package com.torrivia.alliance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.growth.ChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar (spider) chart: one axis per item, starting at the top and going clockwise, a web of
 * rings, and the items' points joined into a filled shape. An item's point lies at
 * points / max of the way out along its axis; its title is written beyond the axis end.
 */
public class RadarView extends View {
    private List<ChartBean> data = new ArrayList<>();
    private int color = 0xFFDF7870;
    private int count = 4;
    private float max = 1;

    private Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scaledDensity;

    public RadarView(Context context) {
        super(context);
        init(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        webPaint.setColor(getResources().getColor(R.color.radar_view_web));
        textPaint.setColor(getResources().getColor(R.color.text_gray));
        textPaint.setTextSize(12 * scaledDensity);
    }

    /**
     * color is the shape's colour, count the number of rings of the web, max the value at the
     * outer ring (0 or less counts as 1) and data the items, one axis each. Shows the view.
     */
    public void notifyData(int color, int count, int max, List<ChartBean> data) {
        this.color = color;
        this.count = Math.max(1, count);
        this.max = max > 0 ? max : 1;
        this.data = data == null ? new ArrayList<ChartBean>() : data;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 4 / 5;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.size();
        if (n < 3) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Room is left around the web for the titles.
        float radius = Math.min(getWidth() / 2f - textPaint.getTextSize() * 4, getHeight() / 2f - textPaint.getTextSize() * 2);
        if (radius <= 0) {
            return;
        }
        double step = 2 * Math.PI / n;

        for (int ring = 1; ring <= count; ring++) {
            float r = radius * ring / count;
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float x = centerX + (float) (r * Math.sin(step * i));
                float y = centerY - (float) (r * Math.cos(step * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(centerX, centerY, centerX + (float) (radius * Math.sin(step * i)),
                    centerY - (float) (radius * Math.cos(step * i)), webPaint);
        }

        Path area = new Path();
        float dot = 3 * scaledDensity;
        areaPaint.setColor(color);
        for (int i = 0; i < n; i++) {
            float share = Math.max(0f, Math.min(1f, data.get(i).getPoints() / max));
            float x = centerX + (float) (radius * share * Math.sin(step * i));
            float y = centerY - (float) (radius * share * Math.cos(step * i));
            if (i == 0) {
                area.moveTo(x, y);
            } else {
                area.lineTo(x, y);
            }
            areaPaint.setStyle(Paint.Style.FILL);
            areaPaint.setAlpha(255);
            canvas.drawCircle(x, y, dot, areaPaint);
        }
        area.close();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAlpha(0x66);
        canvas.drawPath(area, areaPaint);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(1.5f * scaledDensity);
        areaPaint.setAlpha(255);
        canvas.drawPath(area, areaPaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float gap = textPaint.getTextSize() / 2;
        for (int i = 0; i < n; i++) {
            String title = data.get(i).getTitle() == null ? "" : data.get(i).getTitle();
            double sin = Math.sin(step * i);
            double cos = Math.cos(step * i);
            float x = centerX + (float) ((radius + gap) * sin);
            float y = centerY - (float) ((radius + gap) * cos);
            // Titles on the right start at the axis end, those on the left end there, and
            // those at the top or bottom are centred on it.
            if (sin > 0.1) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (sin < -0.1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            float baseline = y - (metrics.ascent + metrics.descent) / 2;
            if (cos > 0.1) {
                baseline = y - metrics.descent;
            } else if (cos < -0.1) {
                baseline = y - metrics.ascent;
            }
            canvas.drawText(title, x, baseline, textPaint);
        }
    }
}
