/*
 * Draws a two-series line chart on a fixed pixel layout. SetInfo must run before the view draws,
 * since onDraw reads the arrays and XScale it stores. onDraw puts the tick labels at both ends of
 * the y range and draws the red x axis. It then adds ticks and x labels, and joins neighbouring
 * data points in green (Data) and orange (DataTwo). Out-of-range or unparseable entries are
 * skipped through swallowed exceptions and YCoord's -999 sentinel.
 */
package com.miletec.juhuishops.brokenlines;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ChartView extends View {
	public int XPoint = 40; // Y轴X坐标
	public int YPoint = 360; // X轴Y坐标
	public int XScale; // 刻度宽度
	public int YScale = 53; // 刻度长度
	public int XLength; // X轴长度
	public int YLength = 300; // Y轴长度
	public String[] XLabel; // X轴标签
	public String[] YLabel; // Y轴标签
	public String[] YLabelTwo;
	public String[] Data; // 数据
	public String Title; // 图标标题
	public String[] DataTwo;

	public ChartView(Context context) {
		super(context);

	}

	public void SetInfo(String[] strXLabel, String[] strYLabel,
			String[] strYLabelTwo, String[] strDataX, String[] strDataY,
			String strTitle, int with) {
		XLabel = strXLabel;
		YLabel = strYLabel;
		Data = strDataX;
		Title = strTitle;
		DataTwo = strDataY;
		YLabelTwo = strYLabelTwo;
		XLength = with;
		// The width is split into four steps, e.g. with=800 gives XScale=200, so the loop in
		// onDraw runs for i=0..3.
		XScale = XLength / 4;

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 横坐标刻度画笔,灰色
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);

		// 曲线画笔，绿色
		Paint paint2 = new Paint();
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setAntiAlias(true);
		paint2.setColor(Color.GREEN);
		paint2.setStrokeWidth(2.5f);

		Paint paint5 = new Paint();
		paint5.setStyle(Paint.Style.STROKE);
		paint5.setAntiAlias(true);
		paint5.setColor(Color.parseColor("#FFCC66"));
		paint5.setStrokeWidth(2.5f);

		// X轴画笔，红色
		Paint paint3 = new Paint();
		paint3.setStyle(Paint.Style.STROKE);
		paint3.setAntiAlias(true);
		paint3.setColor(Color.RED);
		paint3.setStrokeWidth(3.5f);

		// 横坐标标签
		Paint paint4 = new Paint();
		paint4.setAntiAlias(true);
		paint4.setColor(Color.BLACK);
		paint4.setTextSize(27);

		// Y轴两侧数字
		Paint paint6 = new Paint();
		paint6.setAntiAlias(true);
		paint6.setColor(Color.BLACK);
		paint6.setTextSize(27);

		Paint paint7 = new Paint();
		paint7.setStyle(Paint.Style.STROKE);
		paint7.setAntiAlias(true);
		paint7.setColor(Color.DKGRAY);
		paint7.setTextSize(27);

		// 单位显示
		Paint paint8 = new Paint();
		paint8.setAntiAlias(true);
		paint8.setColor(Color.GREEN);
		paint8.setTextSize(20);

		Paint paint9 = new Paint();
		paint9.setAntiAlias(true);
		// 右侧单位显示字体颜色
		paint9.setColor(Color.parseColor("#FF9900"));
		paint9.setTextSize(20);

		// Y轴两侧刻度数字
		for (int i = 0; YScale * i < YLength; i++) {
			try {
				canvas.drawText(YLabel[i], XPoint - 32, YPoint - YScale * i + 5,
						paint6);
				// The right column's x is XLength-288 with the default fields, e.g. 512 for
				// XLength 800.
				canvas.drawText(YLabelTwo[i], XLength - (YPoint - XPoint - 32),
						YPoint - YScale * i + 5, paint6);
			} catch (Exception e) {

			}
		}

		// X轴
		canvas.drawLine(XPoint, YPoint, XLength - (YPoint - XPoint - 32),YPoint, paint3);

		for (int i = 0; XScale * i < XLength; i++) {
			// 横坐标轴显示刻度
			canvas.drawLine(XPoint + XScale * i + 10, YPoint + 30, XPoint
					+ XScale * i + 10, YPoint - 5 + 20, paint);
			try {
				// 横坐标轴显示刻度下方数字
				canvas.drawText(XLabel[i], XPoint + XScale * i - 10, YPoint
						+ 61, paint4);

				// 画曲线，i>0 ; YCoord(str)!=-999，排除空值；
				if (i > 0 && YCoord(Data[i - 1]) != -999
						&& YCoord(Data[i]) != -999) {
					canvas.drawLine(XPoint + (i - 1) * XScale + 10,YCoord(Data[i - 1]), XPoint + 10 + XScale * i,YCoord(Data[i]), paint2);
					// 画第二条曲线
					if (YCoord(DataTwo[i - 1]) != -999
							&& YCoord(DataTwo[i]) != -999) {
						canvas.drawLine(XPoint + (i - 1) * XScale + 10,YCoord(DataTwo[i - 1]), XPoint + 10 + XScale * i,YCoord(DataTwo[i]), paint5);
					}

				}
			} catch (Exception e) {

			}
		}
		// 单位
		paint.setTextSize(16);
		canvas.drawText("(件)", 8, 16, paint8);
		canvas.drawText("(￥)", (XLength - (YPoint - XPoint - 40)), 17, paint9);
	}

	private int YCoord(String str) {
		// Stays -999 when str is null or not an integer, or YLabel[1] is missing, zero or not an
		// integer.
		int ycoord = -999;
		int num;
		try {
			num = Integer.parseInt(str);
			// Maps a value to pixels using YLabel[1] as the units per tick, e.g. num=100,
			// YLabel[1]="50": 360-53*100/50=254.
			ycoord = YPoint - YScale * num / Integer.parseInt(YLabel[1]);
		} catch (Exception e) {

		}
		return ycoord;
	}

}
