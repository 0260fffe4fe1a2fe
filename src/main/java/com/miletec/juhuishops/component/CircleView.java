/*
 * Draws a thick stroked arc whose length follows a progress value, sweeping up to 270 degrees from
 * a start angle of 135 degrees. init() builds the paints and the drawing rectangle once from
 * width. Only the (Context, int) constructor sets width; the other constructors leave it at 0.
 * setProgress stores the value and requests a redraw, and onDraw reads it.
 */
package com.miletec.juhuishops.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 该类为积分绘制类。
 */
@SuppressLint("DrawAllocation")
public class CircleView extends View {

	Paint paint;
	int value = 100;
	int width = 0;
	int hight = 0;
	RectF area;
	LinearGradient shader;
	Paint textpaint;
	Paint mPaintCircle;// 画小圆使用的画笔

	/**
	 * 构造函数，实例化积分控件。
	 * 
	 * @param context
	 * @param with
	 */
	public CircleView(Context context, int with) {
		super(context);
		Log.i("maxInfoMsg", "width>>>" + with);
		// Must be set before init(), since the rectangle is computed from it there.
		width = with;
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 设置界面进度。
	 * 
	 * @param value
	 */
	public void setProgress(int value) {
		// There is no range check; the value goes straight into the sweep calculation.
		// postInvalidate lets this be called off the UI thread.
		this.value = value;
		postInvalidate();
	}

	/**
	 * 初始化方法。
	 */
	public void init() {
		paint = new Paint();
		paint.setStrokeWidth(30.0f);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);

		textpaint = new Paint();
		textpaint.setTextSize(50.0f);
		textpaint.setColor(Color.WHITE);

		// Left and top are width/16, and right and bottom are width minus width/4, using integer
		// division; for width 400 that gives 25,25 to 300,300.
		area = new RectF(width / 4 / 4, width / 4 / 4, width
				- (width / 4), width - (width / 4));
		// Both gradient stops use the same color string, so the stroke comes out as that single
		// color.
		shader = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, new int[] {
				Color.parseColor("#FFAD00"), Color.parseColor("#FFAD00") }, null,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);

		mPaintCircle = new Paint();
		mPaintCircle.setAntiAlias(true);
		mPaintCircle.setColor(Color.parseColor("#FFAD00"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The sweep uses integer math: value 50 gives 135 degrees, value 33 gives 89, and values
		// above 100 sweep past 270.
		canvas.drawArc(area, 135, value * 270 / 100, false, paint);
	}
}
