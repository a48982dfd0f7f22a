package com.torrivia.alliance.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture check codes for the sign-up screens: createCode picks a random code and remembers the
 * picture size, and createCodeBitmap draws a code on a picture of that size, with each letter
 * tilted and coloured at random and noise lines across it.
 */
public class SecurityCodeUtil {
    /** Letters and digits that cannot be mistaken for one another (no 0/O, 1/I/l). */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;
    private static final int BACKGROUND = 0xFFF2F2F2;

    private static SecurityCodeUtil instance;

    private Random random = new Random();
    private int width = 200;
    private int height = 80;
    private int fontSize = 50;

    public static synchronized SecurityCodeUtil getInstance() {
        if (instance == null) {
            instance = new SecurityCodeUtil();
        }
        return instance;
    }

    /**
     * A new random code; width, height and fontSize (pixels) are kept for createCodeBitmap.
     */
    public String createCode(int width, int height, int fontSize) {
        this.width = width;
        this.height = height;
        this.fontSize = fontSize;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return code.toString();
    }

    public Bitmap createCodeBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(true);
        int count = code.length();
        // The letters share the width equally; each sits at the middle of its slot, shifted and
        // tilted a little.
        float slot = (float) width / Math.max(count, 1);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (height - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < count; i++) {
            String letter = String.valueOf(code.charAt(i));
            paint.setColor(randomColor());
            float x = slot * i + (slot - paint.measureText(letter)) / 2f + (random.nextFloat() - 0.5f) * slot / 4f;
            float y = baseline + (random.nextFloat() - 0.5f) * height / 5f;
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(letter, x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(Math.max(1f, height / 40f));
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /** A dark colour, so the letters stand out on the light background. */
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
