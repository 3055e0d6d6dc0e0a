/*
 * Draws a radar chart centered in the view: four concentric polygon outlines at full, three
 * quarters, half and a quarter of linSpace, dashed spokes from the center to each vertex, a text
 * label beyond each vertex, and a filled then outlined polygon whose vertex distances scale
 * linSpace by the rankData values. onSizeChanged records the size that every draw routine centers
 * on, and setRankData stores new values and asks for a redraw. Vertex i lies at angle arc*i
 * clockwise from straight up, with x from sin and y from minus cos, since screen y grows downward.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpiderView extends View{
	/**
	 * Each paint is built once in the instance initializer below; edgesPaint and rankPaint are
	 * restyled again during every onDraw.
	 */
	private Paint edgesPaint,radialPaint, rankPaint, textPaint;
	/**
	 * Set only in onSizeChanged; every draw routine uses half of each as the chart center, so both
	 * are 0 until the first layout pass.
	 */
	private float viewWidth,viewHeight;
	
	/**
	 * One value per vertex, in vertex order; drawRankArea reads indices 0 through edges-1 whenever
	 * the list is nonempty. A value of 1.0 reaches the outer polygon and 0.5 reaches the middle
	 * ring.
	 */
	private List<Double> rankData = new ArrayList<Double>();
	/**
	 * Label i is drawn at vertex i: with four edges, index 0 is at the top, 1 at the right, 2 at
	 * the bottom and 3 at the left.
	 */
	private String [] labels = {"内容","结构","卷面","语言"};
	private int edges = 4;
	/**
	 * Computed once when the field initializers run: 360/4 = 90 degrees, so arc = 90 * π/180 ≈
	 * 1.5708 radians.
	 */
	private double angle = 360/edges;
	private double arc = angle * (Math.PI / 180);
	
	/**
	 * Color strings are parsed with Color.parseColor at use; rankBgColor is rankColor with alpha
	 * 0x66, about 40 percent, for the fill under the outline.
	 */
	private String edgesColor = "#1A000000";
	private String rankColor = "#0589F5";
	private String rankBgColor = "#660589F5";
	private String radialColor = "#E6E6E6";
	private String textColor = "#434D53";
	
	/**
	 * Reused across draws and reset before each of the two passes in drawRankArea.
	 */
	private Path rankPath = new Path();
	
	/**
	 * Outer polygon radius in pixels; textLinSpace is the extra gap out to the label radius.
	 */
	private float linSpace = Utils.dip2px(80f);
	private float textLinSpace = Utils.dip2px(8f);
	
	{
		//边缘边框线条
		edgesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		edgesPaint.setStyle(Paint.Style.STROKE);
		edgesPaint.setStrokeWidth(Utils.dip2px(1f));
		// Overwritten with edgesColor in onDraw before every polygon is drawn, so this black is
		// never visible.
		edgesPaint.setColor(Color.BLACK);

		radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		radialPaint.setStyle(Paint.Style.STROKE);
		radialPaint.setStrokeWidth(Utils.dip2px(1f));
		// Dashes of 4dp drawn and 2dp skipped, starting at phase 0.
		DashPathEffect effects = new DashPathEffect(new float[]{Utils.dip2px(4f) ,Utils.dip2px(2f) }, 0);
		radialPaint.setPathEffect(effects);
		radialPaint.setColor(Color.parseColor(radialColor));
		
		//分值区域
		rankPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		//文字设置
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(Utils.dip2px(1f));
		textPaint.setColor(Color.parseColor(textColor));
		textPaint.setTextSize(Utils.dip2px(14f));
	}

	public SpiderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpiderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpiderView(Context context) {
		super(context);
	}
	
	/**
	 * Takes pixels directly, unlike the dp-converted default, and is used at the next draw.
	 */
	public void setTextLinSpace(float textLinSpace) {
		this.textLinSpace = textLinSpace;
	}
	
	public void setLinSpace(float linSpace) {
		this.linSpace = linSpace;
	}
	
	public List<Double> getRankData() {
		return rankData;
	}

	/**
	 * Stores the caller's list itself and invalidates so onDraw repaints with it.
	 */
	public void setRankData(List<Double> rankData) {
		this.rankData = rankData;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw order matters: grid rings first, then spokes and labels, and the rank area last so
		// it paints over the grid.
		edgesPaint.setStyle(Paint.Style.STROKE);
		edgesPaint.setColor(Color.parseColor(edgesColor));
		drawPolygon(canvas, linSpace );
		edgesPaint.setColor(Color.parseColor(edgesColor));
		// Inner rings at 0.75, 0.5 and 0.25 of linSpace mark the value levels 0.75, 0.5 and 0.25
		// of rankData.
		drawPolygon(canvas, (float) (linSpace*0.75) );
		edgesPaint.setColor(Color.parseColor(edgesColor));
		drawPolygon(canvas, (float) (linSpace*0.5) );
		edgesPaint.setColor(Color.parseColor(edgesColor));
		drawPolygon(canvas, (float) (linSpace*0.25) );
		drawRadialLines(canvas, linSpace );
		// Labels sit on a radius of linSpace + textLinSpace, which drawLabels stretches further by
		// 1.2 horizontally and 1.1 vertically.
		drawLabels(canvas, linSpace + textLinSpace);
		drawRankArea(canvas,linSpace);
	}


	private void drawRankArea(Canvas canvas, float linSpace) {
		// With no data only the grid and labels are drawn.
		if(rankData.size() <= 0) {
			return;
		}
		
		rankPath.reset();
		rankPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		rankPaint.setStrokeWidth(Utils.dip2px(1f));
		rankPaint.setColor(Color.parseColor(rankBgColor));
		// Fill pass: vertex i lies at linSpace*rankData.get(i) from the center. For a 400x400
		// view, linSpace 240 and value 0.5 at i = 1, x = 200 + 1*240*0.5 = 320 and y = 200 -
		// cos(π/2)*120 ≈ 200.
		for (int i = 0; i < edges; i++) {
			float x = (float) (viewWidth / 2 + Math.sin(arc * i) * linSpace * rankData.get(i));
			float y = (float) (viewHeight / 2 - Math.cos(arc * i) * linSpace * rankData.get(i));
			if(i == 0) {
				rankPath.moveTo(x , y);
			} else {
				rankPath.lineTo(x , y);
			}
		}
		// Closing joins the last vertex to the first so the filled area is complete.
		rankPath.close();
		canvas.drawPath(rankPath, rankPaint);
		
		
		// Outline pass over the same vertices, drawn in the opaque rankColor on top of the
		// translucent fill.
		rankPath.reset();
		for (int i = 0; i < edges; i++) {
			float x = (float) (viewWidth / 2 + Math.sin(arc * i) * linSpace * rankData.get(i));
			float y = (float) (viewHeight / 2 - Math.cos(arc * i) * linSpace * rankData.get(i));
			if(i == 0) {
				rankPath.moveTo(x , y);
			} else {
				rankPath.lineTo(x , y);
			}
			// After the last vertex the path is led back to vertex 0 with an explicit line instead
			// of close().
			if(i == edges -1 ) {
				rankPath.lineTo((float) (viewWidth / 2 + Math.sin(arc * 0) * linSpace * rankData.get(0)), (float) (viewHeight / 2 - Math.cos(arc * 0) * linSpace * rankData.get(0)));
			}
		}
		rankPaint.setStyle(Paint.Style.STROKE);
		// A 1.5dp outline, slightly heavier than the 1dp grid lines.
		rankPaint.setStrokeWidth(Utils.dip2px(1.5f));
		rankPaint.setColor(Color.parseColor(rankColor));
		canvas.drawPath(rankPath, rankPaint);
		
	}

	/**
	 * Subtracting half the text width centers each label horizontally on its point; adding half
	 * the text height moves the drawText baseline down so the text is roughly centered vertically.
	 * For label 0 at the top, x = cx - w/2 and y = cy - 1.1*radius + h/2.
	 */
	private void drawLabels(Canvas canvas, float linSpace) {
			Rect targetRect = new Rect();
			for(int i = 0; i < edges; i++) {
				textPaint.getTextBounds(labels[i], 0, labels[i].length(), targetRect);
				float x = (float) ((viewWidth / 2 + Math.sin(arc * i) * linSpace * 1.2) - (targetRect.right - targetRect.left)/2);
				float y = (float) ((viewHeight / 2 - Math.cos(arc * i) * linSpace * 1.1) + (targetRect.bottom - targetRect.top)/2);
				canvas.drawText(labels[i], x, y , textPaint);
			}
	}

	/**
	 * The path starts at the center, gets one line out to each vertex, and is moved back to the
	 * center before the next spoke.
	 */
	private void drawRadialLines(Canvas canvas,float linSpace) {
		Path path = new Path();
		path.moveTo(viewWidth/2, viewHeight/2);
		
		for(int i = 0; i < edges; i++) {
			path.lineTo((float) (viewWidth / 2 + Math.sin(i * arc) * linSpace), (float) (viewHeight / 2 - Math.cos(i * arc) * linSpace));
			// The path keeps earlier spokes, so each call repaints all spokes drawn so far; with
			// four edges spoke 0 is painted four times.
			canvas.drawPath(path, radialPaint);
			path.moveTo(viewWidth/2, viewHeight/2);
		}
	}

	//边缘
	private void drawPolygon(Canvas canvas, float linSpace) {
		Path path = new Path();
		// Starting point (cx, cy - r) is vertex 0 itself, so the loop's first lineTo has zero
		// length.
		path.moveTo(viewWidth / 2, viewHeight/2 - linSpace);
		for (int i = 0; i < edges; i++) {
			double x = viewWidth / 2 + Math.sin(arc * i) * linSpace;
			double y = viewHeight / 2 - Math.cos(arc * i) * linSpace;
			path.lineTo((float) x,(float) y);
		}
		path.close();
		canvas.drawPath(path, edgesPaint);
	}
	
	public String getEdgesPaintColor() {
		return edgesColor;
	}

	/**
	 * Takes effect at the next onDraw, which parses this string again.
	 */
	public void setEdgesPaintColor(String edgesColor) {
		this.edgesColor = edgesColor;
	}

	public String getRankPaintColor() {
		return rankColor;
	}

	/**
	 * Read by drawRankArea at the next draw for the outline stroke.
	 */
	public void setRankPaintColor(String rankColor) {
		this.rankColor = rankColor;
	}
	
	public String getRankPaintBgColor() {
		return rankBgColor;
	}

	/**
	 * Read by drawRankArea at the next draw for the translucent fill.
	 */
	public void setRankPaintBgColor(String rankBgColor) {
		this.rankBgColor = rankBgColor;
	}

	public String getRadialLinesPaintColor() {
		return radialColor;
	}

	public void setRadialLinesPaintColor(String radialColor) {
		this.radialColor = radialColor;
	}
	
	public int getEdges() {
		return edges;
	}

	public void setEdges(int edges) {
		this.edges = edges;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

}
