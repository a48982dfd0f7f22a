/*
 * Draws a horizontal bar chart. notifyData supplies the scale maximum and the rows. The view sets
 * its height from the row count, then draws the bars bottom-up with titles left of the axis. Over
 * them it draws xCount+1 vertical gridlines, each labelled with a tenth-step multiple of the
 * maximum.
 */
package com.torrivia.alliance.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrivia.alliance.activity.growth.ChartBean;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 横向柱状图
 */
public class PanelBar extends View
{
	/** 画笔对象 */
	private Paint PaintArc = null;

	/** 画笔对象 */
	private Paint PaintText = null;
	/** 画笔对象 */
	private Paint PaintLine = null;

	private List<ChartBean> data = new ArrayList<ChartBean>();
	/**
	 * 视图宽、高
	 */
	private int ScrWidth, ScrHeight;

	/**
	 * x轴分割点个数
	 */
	private int xCount = 10;
	/**
	 * 柱高、边距、行高、字号
	 */
	private int rectHeight, marginBottom, marginLeft, rowHeight, textSize;

	/**
	 * Full-scale value of the axis. A bar's length is its points as a share of this value, spread
	 * over xCount steps.
	 */
	double maxValue;

	public void notifyData(double maxValue, List<ChartBean> data)
	{
		this.maxValue = maxValue;
		this.data = data;
		LogUtil.e("pannel-notifyData");
		// Height depends on data.size(), so a new layout pass is needed as well as a redraw.
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		LogUtil.e("pannel-w:" + w + "-h:" + h);
		ScrHeight = h;
		ScrWidth = w;
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: 3 rows with a 50dp rowHeight and a 15dp margin give a height of 180dp.
		setMeasuredDimension(width, data.size()*rowHeight+marginBottom*2);
	}
	public PanelBar(Context context)
	{
		super(context);
		init(context);
	}

	public PanelBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PanelBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// BlurMaskFilter is not supported by hardware-accelerated drawing, so this view renders in
		// software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		rectHeight=Tools.dp2px(context, 20);
		rowHeight=Tools.dp2px(context, 50);
		marginLeft=Tools.dp2px(context, 50);
		marginBottom=Tools.dp2px(context, 15);
		textSize=Tools.dp2px(context, 10);
		
		BlurMaskFilter PaintBGBlur = new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER);
		PaintArc = new Paint();
		PaintArc.setColor(-9255425);
		PaintArc.setStyle(Paint.Style.FILL);
		PaintArc.setStrokeWidth(4);
		PaintArc.setMaskFilter(PaintBGBlur);
		PaintArc.setAntiAlias(true);
		
		PaintLine = new Paint();
		PaintLine.setColor(0xFF888888);
		PaintLine.setStyle(Paint.Style.FILL);
		PaintLine.setStrokeWidth(2);
		PaintLine.setMaskFilter(PaintBGBlur);
		PaintLine.setAntiAlias(true);
		
		PaintText = new Paint();
		PaintText.setColor(0xFF000000);
		PaintText.setTextSize(textSize);
		PaintText.setAntiAlias(true);
		PaintText.setStrokeWidth(1);
		PaintText.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (data == null || data.size() == 0)
		{
			return;
		}
		canvas.drawColor(Color.WHITE);
		int startx = marginLeft, starty = ScrHeight- marginBottom, lnWidth = 5, lnSpaceY = rowHeight;
		// The width after the left margin is split into xCount+1 steps, with the last one left
		// free on the right. Example: (1100-150)/11 = 86px per step.
		int lnSpaceX = (ScrWidth - marginLeft) / (xCount + 1);
		int ritht = 0,curX = startx, curY = 0;
		for (int i = 0; i < data.size(); i++)
		{
			// Rows stack upward from the bottom margin, so item 0 is the lowest bar.
			curY = starty - i * lnSpaceY-10;
			//title
			canvas.drawText(data.get(i).getTitle(), curX - PaintText.measureText(data.get(i).getTitle()) - lnWidth, curY-(rectHeight/2-textSize/2), PaintText);
			// Example: maxValue 50 gives 5 per step, so 25 points cover 5 steps, or 5*86 = 430px
			// of bar.
			ritht = curX+(int) (lnSpaceX * (data.get(i).getPoints() / (maxValue / (double) xCount)));
			canvas.drawRect(curX, curY, ritht, curY - rectHeight, PaintArc);
		}
		for (int i = 0; i <= xCount; i++)
		{
			curX = startx + i * lnSpaceX;
			// Each gridline rises from the baseline through the full height of all rows.
			canvas.drawLine(curX, starty, curX, starty-data.size()*rowHeight, PaintLine);
			// Labels show one decimal at most. For example, a maxValue of 25 gives 0, 2.5, 5 … 25.
			canvas.drawText(new DecimalFormat("#.#").format((maxValue / (double) xCount) * i), curX, starty+textSize+5, PaintText);
		}
		
	}

}
