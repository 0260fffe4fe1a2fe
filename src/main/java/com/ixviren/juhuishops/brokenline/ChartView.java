/*
 * Draws a two-series line chart with axes and labels onto a Canvas. SetInfo stores the labels and
 * data arrays and derives the horizontal spacing from the view width. onDraw then paints y labels
 * on both sides, an x axis with tick marks and month labels, and joins each pair of neighbouring
 * points per series. YCoord and YCoord2 turn a value string into a pixel row scaled by the second
 * y label of their side, returning -999 on any failure so that segment is skipped. Field k walks
 * through the month labels and is reset at the start of each draw.
 */
package com.ixviren.juhuishops.brokenline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ChartView extends View {

	public String[] XLabel;
	public String[] YLabel;
	public String[] YLabelTwo;
	public String[] Data;
	public String[] DataTwo;// 第二根线
	public String Title;
	/**
	 * XPoint and YPoint are the chart origin in pixels; YPoint is the x-axis row, and larger
	 * values are drawn higher by subtracting from it.
	 */
	public int XPoint = 40;
	public int YPoint = 360;
	public int XScale;
	public int mmsca;// 四等分
	/**
	 * Pixel gap between y labels, and also the height above the axis at which a value equal to the
	 * side's second label is drawn.
	 */
	public int YScale = 65;// 代表一段y最多5段的Y值
    public int XLength;
	public int YLength = 350;// 代表5段Y值，也是一段的平均yscale的倍数
	public int maxmonth; // 显示最大月份
	public String[] xkedu; // 月份显示

	public ChartView(Context context) {
		super(context);
	}

	public void SetInfo(String[] xLabels, String[] yLabels, String[] yLabelstwo,
			String[] AllData, String[] dateTwo, String strTitle, int width,
			int maxmonth2, String[] monthLabels2) {
		XLabel = xLabels;
		YLabel = yLabels;
		Data = AllData;
		Title = strTitle;
		DataTwo = dateTwo;
		YLabelTwo = yLabelstwo;

        // Right end of the x axis, and the x position of the right-hand labels and currency unit.
        XLength = width - 52;
		// Pixels per data step: width 702 with maxmonth2 30 gives (702 - 102) / 30 = 20; a
		// maxmonth2 of zero throws ArithmeticException here.
		XScale = (width - 102) / maxmonth2;
		mmsca = width / 4;
		maxmonth = maxmonth2;
		xkedu = monthLabels2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Restarts the month-label index so every redraw labels from xkedu[0] again.
		k = 0;

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);

        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setAntiAlias(true);
        paint3.setColor(Color.GREEN);
        paint3.setStrokeWidth(2.5f);
        Paint paint4 = new Paint();
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setAntiAlias(true);
        paint4.setColor(Color.parseColor("#FFCC66"));
        paint4.setStrokeWidth(2.5f);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.RED);
        paint2.setStrokeWidth(3.5f);

		Paint paint1 = new Paint();// 设置笔的属性
		paint1.setAntiAlias(true);
		paint1.setColor(Color.BLACK);
		paint1.setTextSize(25.0f);

		Paint paint11 = new Paint();// 设置笔的属性
		paint11.setAntiAlias(true);
		paint11.setColor(Color.BLACK);
		paint11.setTextSize(27.0f);


        Paint paint12 = new Paint();
        paint12.setStyle(Paint.Style.STROKE);
        paint12.setAntiAlias(true);
        paint12.setColor(Color.DKGRAY);
        paint12.setTextSize(27.0f);


		Paint paint5 = new Paint();
		paint5.setAntiAlias(true);
		paint5.setColor(Color.GREEN);
		paint5.setTextSize(28.0f);

		Paint paint6 = new Paint();
		paint6.setAntiAlias(true);
		paint6.setColor(Color.parseColor("#FF9900"));
		paint6.setTextSize(28.0f);
		// 画y轴，并画出距离
        int i=0;
		// With YScale 65 and YLength 350 this runs for i 0 to 5 (325 < 350, 390 is not), so up to
		// six labels a side; a missing entry throws, and the catch also drops the right label for
		// that i.
		while(YScale * i < YLength){
			try {
				canvas.drawText(YLabel[i], (XPoint - 10), YPoint - YScale * i - 25, paint11);// 画&y坐标
				canvas.drawText(YLabelTwo[i], (XLength - 20), YPoint
						- YScale * i - 25, paint11);// 画&y坐标 (双线ms)
			} catch (Exception e) {
			}
            i++;
		}
		// 画x轴，并画出距离
		canvas.drawLine(XPoint + 15, YPoint, XLength, YPoint, paint2);
        i=0;
        // Width 702 gives XLength 650 and a limit of 578, so with XScale 20 i runs 0 to 28 (560 <
        // 578, 580 is not); each exception inside is swallowed, so a short Data array only stops
        // segments.
        while(XScale * i < XLength-72){
			int sacca;//数值长短
			try {

				// Long 37-pixel ticks with the next xkedu label go at indexes 0, 10, 20 and
				// maxmonth - 1; every other index gets a 25-pixel tick without text.
				if (i == 0 || i == 10 || i == 20||i == maxmonth - 1) {
					sacca = 37;
					canvas.drawLine(XPoint + 33 + XScale * i, YPoint + 3,
							XPoint + 33 + XScale * i, YPoint - 5 + sacca, paint);
					canvas.drawText(xkedu[k], XPoint + XScale * i - 10
							+ 13, YPoint + 61, paint1);
					k++;
				} else {
					sacca = 25;
					canvas.drawLine(XPoint + 33 + XScale * i, YPoint + 3,
							XPoint + 33 + XScale * i, YPoint - 5 + sacca, paint);
				}

                // chart

                if( i > 0 && YCoord(Data[i-1]) != -999 && YCoord(Data[i]) != -999 )
                {
                    // draw one part of the line

                    canvas.drawLine(XPoint + 33 + ( i - 1 ) * XScale, YCoord(Data[i-1]), XPoint + 33 + XScale * i, YCoord( Data[i] ), paint3);

                    // The second series segment is skipped when either end maps to -999.
                    if( YCoord2( DataTwo[i-1] ) != -999 && YCoord2( DataTwo[i] ) != -999 )
                    canvas.drawLine(XPoint + 33 + ( i - 1 ) * XScale, YCoord2( DataTwo[i-1] ), XPoint + 33 + XScale * i, YCoord2( DataTwo[i] ), paint4);
                }

            } catch (Exception e) {
			}
            i++;
		}
		paint.setTextSize(16.0f);
		canvas.drawText("(件)", 30, 23, paint5);// 单位
		canvas.drawText("(\uffe5)", XLength, 22, paint6);// 单位(双线ms)
	}

    private int YCoord( String YVal )
    {
        // -999 is the failure marker onDraw checks before drawing a segment.
        int num = -999;

        try
        {
            // get y coordinate, fit in scale marker value scale
            num = Integer.parseInt(YVal);
            // Multiplication happens before the integer division: value 20 with YLabel[1] "10"
            // gives 360 - 65 * 20 / 10 = 230.
            num = YPoint - YScale * (num) / Integer.parseInt(YLabel[1]);
        }
        catch( Exception e )
        {
        }

        return num;
    }

    private int YCoord2( String YVal2 ) {
        int num2 = -999;
        try {
            // Parsed as a float then truncated, so "12.7" is plotted as 12, unlike YCoord which
            // rejects decimals and returns -999.
            num2 = (int) Float.parseFloat(YVal2);
            num2 = YPoint - YScale * (num2) / Integer.parseInt(YLabelTwo[1]);
        } catch (Exception e) {
        }
        return num2;
    }

	/**
	 * Index of the next xkedu label to draw; onDraw advances it once per long tick.
	 */
	public int k = 0;
}
