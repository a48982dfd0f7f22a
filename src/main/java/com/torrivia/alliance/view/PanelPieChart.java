/*
 * Draws a pie chart in which each bean's points are a percentage of the full circle. Slices are
 * laid clockwise from the offset angle. Each slice gets a leader line from its edge midpoint
 * outward and a "title points%" label. XChartCalc supplies the points at the radius and 10px
 * beyond it. The label sits on the right or left depending on which side of the circle the slice
 * midpoint falls.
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
import android.view.View;

import com.torrivia.alliance.activity.growth.ChartBean;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.XChartCalc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 饼图
 */
@SuppressLint("NewApi")
public class PanelPieChart extends View
{
	private float offset = 0;// 偏移量
	/**
	 * The first six slices take these fixed colours, and later slices get generated ones.
	 */
	private final int[] arrColor = { -2131856, -11953, -7747177, -10041098, -399689, -4210753 };

	private List<ChartBean> data = new ArrayList<ChartBean>();
	private int centerX;// 圆心点X轴坐标
	private int centerY;// 圆心点Y轴坐标
	private float radius;// 半径
	/**
	 * Static, so it is shared by every instance and holds the value from the last one constructed.
	 * It scales the 10-unit label text.
	 */
	private static float scaledDensity;

	public PanelPieChart(Context context)
	{
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public PanelPieChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public PanelPieChart(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public void notifyData(List<ChartBean> data)
	{
		this.data = data;
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		LogUtil.e("w:" + w + "-h:" + h);
		centerX = w / 2;
		centerY = h / 2;
		// Example: a width of 900 is measured to a height of 600, giving centre (450,300) and
		// radius 180.
		radius = w / 5;
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (width / 1.5));
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (data == null || data.size() == 0)
		{
			return;
		}
		canvas.drawColor(Color.WHITE);
		RectF arcRF0 = new RectF((centerX - radius), (centerY - radius), (centerX + radius), (centerY + radius));

		Paint paintArc = new Paint();
		paintArc.setStyle(Paint.Style.FILL);
		paintArc.setStrokeWidth(1);
		paintArc.setAntiAlias(true);
		paintArc.setTextSize(10 * scaledDensity);
		paintArc.setARGB(255, 255, 255, 255);

		Path pathArc = new Path();
		pathArc.addCircle(centerX, centerY, radius, Path.Direction.CW);
		// A white disc is painted under the slices before any of them are drawn.
		canvas.drawPath(pathArc, paintArc);

		XChartCalc xcalc = new XChartCalc();
		float currPer = offset, percentage;
		for (int i = 0; i < data.size(); i++)
		{
			
			// Points become degrees and are rounded to two decimals. For example, 25 gives 90, and
			// 12.345 gives 44.442, which rounds to 44.44.
			percentage = 360 * ((float)data.get(i).getPoints() / 100);
			percentage = Math.round(percentage * 100) / 100f;
			paintArc.setAlpha(255);

			if (i < arrColor.length)
			{
				paintArc.setColor(arrColor[i]);
			}
			else
			{
				// Seeding with the index gives a slice the same colour on every redraw.
				Random random = new Random(i);
				paintArc.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
			}
			canvas.drawArc(arcRF0, currPer, percentage, true, paintArc);

			// The slice's middle angle anchors its leader line, which runs from the edge to 10px
			// outside it.
			float cirAngle = currPer + (percentage / 2);
			xcalc.CalcArcEndPointXY(centerX, centerY, radius, cirAngle);
			float startX = xcalc.getPosX();
			float startY = xcalc.getPosY();

			xcalc.CalcArcEndPointXY(centerX, centerY, radius + 10, currPer + percentage / 2);
			float stopX = xcalc.getPosX();
			float stopY = xcalc.getPosY();
			String str =data.get(i).getTitle()+" "+data.get(i).getPoints()+"%";
			
			canvas.drawLine(startX, startY, stopX, stopY, paintArc);
			// Measured from offset, midpoints up to 90 or past 270 face right on screen, so the
			// label extends right. Other labels are right-aligned to the left of the leader using
			// measureText.
			if ((cirAngle - offset) <= 90 || ((cirAngle - offset) > 270))
			{
				canvas.drawLine(stopX, stopY, stopX + 10, stopY, paintArc);
				canvas.drawCircle(stopX + 10, stopY, 3, paintArc);
				canvas.drawText(str, stopX + 15, stopY + 5, paintArc);

			}
			else
			{
				canvas.drawLine(stopX, stopY, stopX - 10, stopY, paintArc);
				canvas.drawCircle(stopX - 10, stopY, 3, paintArc);
				canvas.drawText(str, stopX - 15 - paintArc.measureText(str), stopY + 5, paintArc);
			}
			currPer += percentage;
		}
		
	}

}
