/*
 * Draws a ring progress indicator with the text "num /total人" centred inside it. setPercent parses
 * both values and triggers a redraw. onDraw paints a full gray ring, then a red arc sized by
 * num/total, starting at the bottom and sweeping clockwise. Sizes come from dp conversions and
 * dimension resources set in the constructor.
 */
package com.torrivia.alliance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.utils.Tools;

public class PercentCircle extends View {

    private int num;//数量
    private int total;//总体
    private int baseline;//基线
    private Paint paint;//画笔
    private int strokeWidth;//画笔宽度
    private int radius;//半径
    private float numSize;// 数字大小
    private float totalSize;//总体大小
    private RectF rectf;//范围
    private Rect totalBounds;//总人数的范围
    private Rect numBounds;//目前的人数范围
    private Paint totalPaint;//画总人数大小
    private Paint numPaint;//画目前人数大小

    public PercentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        num = 0;
        total = 100;
        strokeWidth = 5;
        radius = 50;
        numSize = 20;
        totalSize = 15;
        paint = new Paint();//新建一个画笔
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Paint.Style.STROKE);//空心
        radius = Tools.dp2px(context, 30);
        strokeWidth = Tools.dp2px(context, 5);
        paint.setStrokeWidth(strokeWidth);//圆弧宽度
        // Insetting by half the stroke keeps the ring's outer edge inside the view, which is
        // radius*2+strokeWidth pixels across.
        rectf = new RectF(strokeWidth/2, strokeWidth/2, radius*2+strokeWidth/2, radius*2+strokeWidth/2);//矩形区域
        totalPaint = new Paint();//总额画笔
        totalSize = getResources().getDimension(R.dimen.text_size_12);//获取font大小
        totalPaint.setColor(getResources().getColor(R.color.text_gray));//字体颜色
        totalPaint.setTextSize(totalSize);//字体大小
        numPaint = new Paint();//num画笔
        numSize = getResources().getDimension(R.dimen.text_size_16);
        numPaint.setTextSize(numSize);
        numPaint.setColor(getResources().getColor(R.color.text_red));
        numBounds = new Rect();
        totalBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.gray_bg));//画圆底部灰色背景
        canvas.drawCircle(radius+strokeWidth/2, radius+strokeWidth/2, radius, paint);
        paint.setColor(getResources().getColor(R.color.red));
        // A total of 0 skips the arc, which would otherwise divide by zero.
        if (total != 0) {
            // Integer division truncates. For example, num 2 and total 7 give 720/7 = 102 degrees.
            canvas.drawArc(rectf, -270, num*360/total, false, paint);//根据比例画圆弧
        }
        //画数字 总数字
        numPaint.getTextBounds(String.valueOf(num), 0, String.valueOf(num).length(), numBounds);
        totalPaint.getTextBounds(" /"+String.valueOf(total)+"人", 0, (" /"+String.valueOf(total)+"人").length(), totalBounds);
        Paint.FontMetricsInt numFontMetrics = numPaint.getFontMetricsInt();
        // Subtracting half of (bottom+top) centres the glyphs vertically on the ring's middle.
        baseline = ((radius*2+strokeWidth)/2 - numFontMetrics.bottom/2-numFontMetrics.top/2);//设置基线
        // Both strings are centred as one run. The number starts at center-(numW+totalW)/2, and
        // the total starts exactly numW further right.
        canvas.drawText(String.valueOf(num), (radius*2+strokeWidth)/2-numBounds.width()/2-totalBounds.width()/2, baseline, numPaint);
        canvas.drawText(" /"+String.valueOf(total)+"人", (radius*2+strokeWidth)/2+numBounds.width()/2-totalBounds.width()/2, baseline, totalPaint);
    }

    /**
     * 设置百分比
     * @param num
     * @param total
     */
    public void setPercent(String num, String total) {
        try {
            this.num = Integer.parseInt(num);//解析字符串
        } catch (Exception e) {
            // Unparsable input falls back to 0. For total, this means no arc is drawn.
            this.num = 0;
        }
        try {
            this.total = Integer.parseInt(total);
        } catch (Exception e) {
            this.total = 0;
        }
        postInvalidate();//重画
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default measuring applies, so the size comes from layout params. The drawing needs at
        // least radius*2+strokeWidth pixels each way.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
