/*
 * Draws a ring chart of labeled scores. notifyData stores the list and the sum of its scores and
 * asks for a redraw, while onMeasure and onSizeChanged fix the size, center and radius. onDraw
 * sweeps one colored slice per item in list order, starting at offset. Each slice gets a leader
 * line to a percentage and label at the left or right edge, and a white disc then covers the
 * center. An empty list or a zero total draws nothing.
 */
package com.torrivia.alliance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.torrivia.alliance.activity.ability.LabelBean;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.XChartCalc;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 统计圆环图--自定义View
 */
@SuppressLint("NewApi")
public class RingView extends View {
    private int width;
    private int centerX;
    private int centerY;
    private float radius;
    /**
     * Start angle of the first slice, in degrees; onDraw subtracts it before choosing a label
     * side. Nothing shown changes it from 0.
     */
    private float offset = 0;
    /**
     * The sum of all scores: the denominator for both slice angles and percentages.
     */
    private int total = 0;
    /**
     * Packed ARGB fill colors for the first six slices; later slices get generated colors.
     */
    private final int[] arrColor = new int[]{-2131856, -11953, -7747177, -10041098, -399689, -4210753};
    private List<LabelBean> data = new ArrayList<LabelBean>();
    /**
     * Static: each constructor overwrites it for all instances, and label text size is 10 times
     * this value.
     */
    private static float scaledDensity;

    /**
     * 通知数据刷新View
     *
     * @param data 各项数据
     */
    public void notifyData(List<LabelBean> data) {
        // The list is kept by reference and must not be null, since data.size() below would throw.
        this.data = data;
        total = 0;
        for (int i = 0; i < data.size(); i++) {
            total += data.get(i).getScore();
        }
        postInvalidate();
    }

    public RingView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.e("w:" + w + "-h:" + h);
        width = w;
        centerX = w / 2;
        centerY = h / 2;
        // With w = 900 and h = 600, the center is (450, 300) and the radius 225, which leaves a
        // quarter of the width on each side for labels.
        radius = w / 4;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is always two thirds of the given width, whatever the height spec: a width of 900
        // gives a height of 600.
        this.setMeasuredDimension(width, (int) (width / 1.5));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no items, or a total of zero, nothing is drawn, not even the white background.
        if (data == null || data.size() == 0 || total == 0) {
            return;
        }
        canvas.drawColor(0xFFFFFFFF);

        RectF arcRF0 = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // 画笔
        Paint paintArc = new Paint();
        paintArc.setStyle(Paint.Style.FILL);
        paintArc.setStrokeWidth(1f); // 画笔宽度
        paintArc.setAntiAlias(true); // 抗锯齿
        paintArc.setTextSize(10 * scaledDensity);
        paintArc.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        Path pathArc = new Path();
        pathArc.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(pathArc, paintArc);
        XChartCalc xcalc = new XChartCalc();
        float currPer = offset;
        for (int i = 0; i < data.size(); i++) {
            // The sweep is the item's share of 360, rounded to two decimals: 1 of 7 gives 51.428…,
            // then round(5142.8) = 5143, then 51.43.
            float percentage = 360f * ((float) data.get(i).getScore() / total);
            percentage = (float) (Math.round(percentage * 100)) / 100;
            paintArc.setAlpha(0xFF); // 设置透明度
            if (i < arrColor.length) {
                paintArc.setColor(arrColor[i]);
            } else {
                // Seeded by index, so a slice past the sixth keeps the same color on every redraw.
                Random random = new Random(i);
                paintArc.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            }
            canvas.drawArc(arcRF0, currPer, percentage, true, paintArc);

            float cirAngle = currPer + percentage / 2;
            // The leader points sit on the slice's mid angle, at radius + 10 and radius + 25 from
            // the center.
            xcalc.CalcArcEndPointXY(centerX, centerY, radius + 10, cirAngle);
            float startX = xcalc.getPosX();
            float startY = xcalc.getPosY();
            xcalc.CalcArcEndPointXY(centerX, centerY, radius + 25, cirAngle);
            float middleX = xcalc.getPosX();
            float middleY = xcalc.getPosY();
            DecimalFormat df = new DecimalFormat("##0.0");
            String value = data.get(i).getKeyValue();
            // The text percentage uses the raw score, not the rounded angle: 1 of 3 shows 33.3%.
            String score = df.format((float) (data.get(i).getScore()) / (float) total * 100)
                    + "%";
            canvas.drawLine(startX, startY, middleX, middleY, paintArc);
            // 右半边的扇区标注在右侧，左半边的标注在左侧
            if (cirAngle - offset <= 90 || cirAngle - offset > 270) {
                // Arc angles run clockwise from 3 o'clock, so mid angles up to 90 or above 270 lie
                // right of center; both texts are right-aligned against width by their measured
                // length.
                canvas.drawCircle(startX, startY, 5, paintArc);
                canvas.drawLine(middleX, middleY, width, middleY, paintArc);
                // The dot and lines use the slice color and the text a fixed gray, which is why
                // the color is set again at the top of each pass.
                paintArc.setColor(0xFF464552);
                canvas.drawText(score, width - paintArc.measureText(score), middleY - 3, paintArc);
                canvas.drawText(value, width - paintArc.measureText(value), paintArc.getTextSize() + middleY, paintArc);
            } else {
                canvas.drawCircle(startX, startY, 5, paintArc);
                canvas.drawLine(middleX, middleY, 0, middleY, paintArc);
                paintArc.setColor(0xFF464552);
                canvas.drawText(score, 0, middleY - 3, paintArc);
                canvas.drawText(value, 0, paintArc.getTextSize() + middleY, paintArc);
            }
            currPer += percentage;
        }
        paintArc.setColor(0xFFFFFFFF);
        // 中心白色圆，形成圆环
        canvas.drawCircle(centerX, centerY, radius / 3, paintArc);
    }
}
