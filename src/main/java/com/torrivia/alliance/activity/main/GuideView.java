/*
 * Dims the whole view with half-transparent black, punches a transparent circle through it and
 * draws a hint bitmap beside that circle, with the type field choosing both the circle's spot and
 * the bitmap. onSizeChanged caches the size, and each onDraw recomputes the circle from it before
 * drawing. A touch down either hides the view or steps type from 2 to 3 to 4 and redraws; hiding
 * at step 4 also posts a GuideBean on the EventBus.
 */
package com.torrivia.alliance.activity.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.torrivia.alliance.R;
import com.torrivia.alliance.utils.LogUtil;

/**
 * 引导蒙版
 */
public class GuideView extends View {

    private int         centerX;                //镂空圆形横向圆心

    private int         centerY;                //镂空圆形纵向圆心

    private int         radius;                 //镂空圆形半径

    private int         w;                      //view宽度

    private int         h;                      //view高度

    /**
     * Values outside 0 to 4 draw only the dim layer, with the circle left where it was last
     * computed, or of radius zero if none was.
     */
    private int         type         = 0;       //0-首页 1-广场 2-成长 3-招募 4-实践

    /**
     * Each constructor switches to a software layer so that the CLEAR-mode circle erases the dim
     * pixels and the content behind the view shows through.
     */
    public GuideView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached because initSize and every bitmap placement read the size on each draw.
        this.w = w;
        this.h = h;
        LogUtil.e("draw", "w:" + w + "-h:" + h);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.e("draw", "onDraw");
        // Order matters: the dim fill comes first, the circle then clears part of it, and the
        // bitmap is drawn last so the clear cannot erase it; alpha 0x7F is about half opacity.
        canvas.drawColor(0x7F000000);
        initSize();
        drawCircle(canvas);
        drawImg(canvas);
    }

    /**
     * 初始化圆形坐标及尺寸
     */
    private void initSize() {
        // Height of a 16:9 area as wide as the view, used as the vertical offset for the lower
        // targets; for w = 1080 it is 607.
        int photoH = (int) (w * 0.5625);
        switch (type) {
        case 0:
            // Bottom-bar targets: radius is half the button height and centerY = h - radius, so
            // the circle touches the bottom edge; home sits at a sixth of the width, square at the
            // middle.
            radius = (int) (getResources().getDimension(R.dimen.main_button_height) / 2f);
            centerX = w / 6;
            centerY = h - radius;
            break;

        case 1:
            radius = (int) (getResources().getDimension(R.dimen.main_button_height) / 2f);
            centerX = w / 2;
            centerY = h - radius;
            break;

        case 2:
            // Grid targets use 40% of a quarter width as radius; for w = 1080, radius = 270 * 0.4
            // = 108, and type 2 gives centerX = 945, centerY = 135 + 607 = 742.
            radius = (int) ((w / 4) * 0.4);
            centerX = (int) ((w / 8.0) * 7);
            centerY = w / 8 + photoH;
            break;

        case 3:
            radius = (int) ((w / 4) * 0.4);
            centerX = (int) ((w / 8.0) * 3);
            centerY = (int) ((w / 8.0) * 5) + photoH;
            break;

        case 4:
            radius = (int) ((w / 4) * 0.4);
            centerX = (int) ((w / 8.0) * 5);
            centerY = (int) ((w / 8.0) * 5) + photoH;
            break;

        default:
            break;
        }
    }

    /**
     * 绘制镂空圆形
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
    }

    private void drawImg(Canvas canvas) {
        switch (type) {
        case 0:
            drawHomeImg(canvas);
            break;

        case 1:
            drawSquareImg(canvas);
            break;
            
        case 2:
            drawGrowthImg(canvas);
            break;

        case 3:
            drawRecruitImg(canvas);
            break;

        case 4:
            drawPracticeImg(canvas);
            break;

        default:
            break;
        }
    }

    private void drawHomeImg(Canvas canvas) {
        Paint imgPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_home_icon);
        float left = (float) (centerX - (bitmap.getWidth() * (3.0 / 14.0)));
        // The bitmap's bottom lands on the circle's top edge (h - 2 * radius), and left puts the
        // point 3/14 across the bitmap over the circle's center; the bitmap is decoded again on
        // every draw.
        float top = h - radius * 2 - bitmap.getHeight();
        canvas.drawBitmap(bitmap, left, top, imgPaint);
    }
    
    private void drawSquareImg(Canvas canvas) {
        Paint imgPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_square_icon);
        float left = (float) (centerX - (bitmap.getWidth() * (16.0 / 35.0)));
        float top = h - radius * 2 - bitmap.getHeight();
        canvas.drawBitmap(bitmap, left, top, imgPaint);
    }

    /**
     * 绘制성장眼图
     * @param canvas
     */
    private void drawGrowthImg(Canvas canvas) {
        Paint imgPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_growth_icon);
        // The bitmap's right edge meets the circle's left edge, and the row 7/43 down the bitmap
        // lines up with the center.
        float left = centerX - radius - bitmap.getWidth();
        float top = (float) (centerY - (bitmap.getHeight() * (7.0 / 43.0)));
        canvas.drawBitmap(bitmap, left, top, imgPaint);
    }

    /**
     * 绘制모집眼图
     * @param canvas
     */
    private void drawRecruitImg(Canvas canvas) {
        Paint imgPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_recruit_icon);
        float left = (float) (centerX - (bitmap.getWidth() * (29.0 / 93.0)));
        // The bitmap's bottom meets the circle's top edge; the width fraction picks which point of
        // the bitmap sits above the center.
        float top = centerY - radius - bitmap.getHeight();
        canvas.drawBitmap(bitmap, left, top, imgPaint);
    }

    /**
     * 绘制실천眼图
     * @param canvas
     */
    private void drawPracticeImg(Canvas canvas) {
        Paint imgPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_practice_icon);
        float left = (float) (centerX - (bitmap.getWidth() * (7.0 / 10.0)));
        float top = centerY - radius - bitmap.getHeight();
        canvas.drawBitmap(bitmap, left, top, imgPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (type) {
            case 0:
                setVisibility(View.GONE);
                break;

            case 1:
                setVisibility(View.GONE);
                break;

            case 2:
                type = 3;
                postInvalidate();
                break;

            case 3:
                type = 4;
                postInvalidate();
                break;

            case 4:
                setVisibility(View.GONE);
                EventBus.getDefault().post(new GuideBean());
                break;

            default:
                break;
            }

        }
        // Returning true consumes every event, so taps never reach views under the overlay while
        // it is shown.
        return true;
    }

    /**
     * Sets the step and asks for a redraw; postInvalidate may be called off the UI thread.
     */
    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }
}
