/*
 * Draws a results board in a strip 59 dp tall at the bottom of the screen and keeps a rolling
 * window of the latest 32 boolean results. The board is a grid of 32 cells, two labelled count
 * boxes and an outline around both. addResult appends a result and drops the oldest once more than
 * 32 have arrived. It keeps countChan and countLe matched to what remains in listResult, then
 * calls invalidate so onDraw repaints. The constructor casts its Context to SActivity, so the view
 * must live inside that activity.
 */
package com.selnovel.game.xocdia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.selnovel.game.roulette.Rectangle;
import com.selnovel.logic.LQ;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryResult  extends View{
Paint paint;
Path path;
/**
 * Cell rectangles in fill order; onDraw puts result i into cell i, so the oldest shown result sits
 * top-left and the order runs down each column.
 */
ArrayList<Rectangle> listRectangle = new ArrayList<Rectangle>();
/**
 * toLeftRect is the grid's left edge and toWidthRect the side of each square cell.
 */
int toLeftRect = SActivity.dpyToPx( 43);
int toWidthRect = SActivity.dpyToPx( 14);
Rectangle rectChan = null;
Rectangle rectLe = null;
Rectangle rectTo = null;
/**
 * Oldest first; true selects a chan_xocdia icon and counts in countChan, false a le_xocdia icon
 * and countLe.
 */
public List<Boolean > listResult = new ArrayList<Boolean >();
int countChan = 0;
int countLe = 0;
/**
 * Counts every addResult call, not the list length: after the 33rd call it is 33 while listResult
 * holds 32.
 */
int totalResult = 0;
SActivity sActivity;
	public HistoryResult(Context context, AttributeSet attrs) {
		super(context, attrs);
		sActivity = (SActivity) context;
		init();
	}
	private void init() {
		
		
		paint = new Paint();

		paint.setColor(0xCC8F6D4D);
		
		paint.setStyle(Style.FILL);
		
		
		// 32 history cells laid out in columns of 4
		for (int i=0,n = 32; i< n; i++){
			// Column is i/4 and row is i%4, giving eight columns. For example, i=5 gives column 1,
			// row 1, a cell one toWidthRect right of toLeftRect and one below the board's top
			// edge.
			int x =  i/4;
			int y = i%4;
			Rectangle rectx = new Rectangle(toLeftRect + x*toWidthRect, SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + y*toWidthRect, toLeftRect + (x+1)*toWidthRect, SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + (y+1)*toWidthRect);
			listRectangle.add(rectx);
		}
		// rectChan spans the top two cell rows left of the grid and rectLe the bottom two. rectTo
		// reaches toLeftRect plus eight cells, outlining labels and grid together.
		rectChan = new Rectangle(SActivity.dpyToPx( 3), SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59), SActivity.dpyToPx(43), SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + toWidthRect * 2);
		rectLe = new Rectangle(SActivity.dpyToPx( 3), SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + toWidthRect*2, SActivity.dpyToPx(43), SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + toWidthRect*4);
		rectTo = new Rectangle(SActivity.dpyToPx( 3), SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59), SActivity.dpyToPx(43) + toWidthRect * 8, SActivity.displaymetrics.heightPixels -SActivity.dpyToPx( 59) + toWidthRect*4);
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i=0; i< listRectangle.size(); i++){
			Paint paintContour = new Paint();
			paintContour.setColor(0xFF8C473C);
			paintContour.setStrokeWidth(2);
			paintContour.setStyle(Style.STROKE);
			// Fill first, then the stroke, so the outline stays visible on top.
			canvas.drawRect( listRectangle.get(i).getR(),paint);
			canvas.drawRect( listRectangle.get(i).getR(),paintContour);
		}
		//draw rec Chan,le,to
		Paint paintChan = new Paint();
		paintChan.setColor(0xFF6B0606);
		paintChan.setStyle(Style.FILL);
		Paint paintContourChan = new Paint();
		paintContourChan.setColor(0xFFA19E0E);
		paintContourChan.setStyle(Style.STROKE);
		paintContourChan.setStrokeWidth(2);
		canvas.drawRect(rectChan.getR(), paintChan);
		canvas.drawRect(rectChan.getR(), paintContourChan);
		
		
		
		Paint paintLe = new Paint();
		if (LQ.gameApp != LQ.Game.c3gold)
			paintLe.setColor(0xFF9C9481);
		else paintLe.setColor(0xFF595353);
		paintLe.setStyle(Style.FILL);
		Paint paintContourLe = new Paint();
		paintContourLe.setColor(0xFFA19E0E);
		paintContourLe.setStyle(Style.STROKE);
		paintContourLe.setStrokeWidth(2);
		canvas.drawRect(rectLe.getR(), paintLe);
		canvas.drawRect(rectLe.getR(), paintContourLe);
		
		
		
		
		
		Paint paintContourTo = new Paint();
		paintContourTo.setColor(0xFFA19E0E);
		paintContourTo.setStyle(Style.STROKE);
		paintContourTo.setStrokeWidth(2);
		// Stroke only, so drawing it last frames the boxes and cells without covering them.
		canvas.drawRect(rectTo.getR(), paintContourTo);
		
		//draw result chan, le
		if(listResult.isEmpty() == false){
			for (int i=0; i<listResult.size(); i++ ){
				Bitmap bMap = null;
				// The icon depends on both the result value and whether LQ.gameApp is c3gold.
				if(listResult.get(i) == true)
					if (LQ.gameApp != LQ.Game.c3gold)
						bMap = BitmapFactory.decodeResource(getResources(), R.drawable.chan_xocdia);
					else bMap = BitmapFactory.decodeResource(getResources(), R.drawable.c3gold_chan_xocdia);
				else
					if (LQ.gameApp != LQ.Game.c3gold)
						bMap = BitmapFactory.decodeResource(getResources(), R.drawable.le_xocdia);
					else bMap = BitmapFactory.decodeResource(getResources(), R.drawable.c3gold_le_xocdia);
				int w = (int) ( SActivity.dpyToPx(9));
				int h = (int) ( SActivity.dpyToPx(9));
				Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap, w, h, true);
				// Cell centre minus half the 9 dp icon centres it; with a 14 dp cell the icon sits
				// 2.5 dp in from each side.
				float x = listRectangle.get(i).getR().left + toWidthRect / 2; 
				float y = listRectangle.get(i).getR().top + toWidthRect / 2;
				canvas.drawBitmap(bMapScaled, x-w/2, y-h/2, null);
			}
		}
		
		// Each box gets a label and a count; drawRectText puts digit-led text below the centre and
		// other text above it, so the two calls stack.
		if (LQ.gameApp != LQ.Game.c3gold){
			drawRectText("Chẵn", canvas, rectChan.getR(), false, 0xFFFFEE00);
			drawRectText(countChan + "", canvas, rectChan.getR(), false, 0xFFFFEE00);
			drawRectText("Lẻ", canvas, rectLe.getR(), false, 0xFF4A0903);
			drawRectText(countLe + "", canvas, rectLe.getR(), false, 0xFF4A0903);
		}
		else{
			drawRectText("Lẻ", canvas, rectLe.getR(), false, 0xFFFFFFFF);
			drawRectText(countLe + "", canvas, rectLe.getR(), false, 0xFFFFFFFF);
			drawRectText("Chẵn", canvas, rectChan.getR(), false, 0xFFFFAF19);
			drawRectText(countChan + "", canvas, rectChan.getR(), false, 0xFFFFAF19);
		}
	}
	private void drawRectText(String txt, Canvas canvas, RectF r, Boolean rotate, int color){
		int h = sActivity.getDisplayMetrics().heightPixels; 
		DisplayMetrics dm = new DisplayMetrics();
		sActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Paint txtPaint = new Paint();
		// The base size is the sp value of 1/22 of the screen height, plus an addend per density
		// bucket; 480 dpi and any unlisted density take the default addend.
		float tsize = SActivity.pixelsToSp(h/22.0f);
		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			txtPaint.setTextSize(3 + tsize);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			txtPaint.setTextSize(2 + tsize);
			break;
		case DisplayMetrics.DENSITY_LOW:
			txtPaint.setTextSize(2 + tsize);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			txtPaint.setTextSize(12 + tsize);
			break;
		case 480:
		default:
			txtPaint.setTextSize(19 + tsize);
			break;
		}
		txtPaint.setColor(color);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// breakText gives how many characters fit the box width, and st centres that slice: 10
		// characters with 6 fitting gives st=2, drawing characters 2 to 7.
		int breakedText = txtPaint.breakText(txt, true, (int) r.width(), null);
		int st = (txt.length() - breakedText)/2;

		if ( rotate )
		{
			canvas.save();
			canvas.rotate(180, r.width(), r.height());
			canvas.restore();
		}
		// charAt(0) needs a non-empty txt; both callers pass a label or a number turned into a
		// string. Digit text goes 12 dp below centre, other text 3 dp above.
		if (  Character.isDigit(txt.charAt(0))){
			canvas.drawText(txt, st, st + breakedText, (int)r.centerX(), (int)r.centerY()+  SActivity.dpyToPx(12), txtPaint);
		}
		else canvas.drawText(txt, st, st + breakedText, (int)r.centerX(), (int)r.centerY() -  SActivity.dpyToPx(3), txtPaint);
	}
	
	public void addResult(boolean check){
		totalResult++;
		// Past 32 results, the oldest is removed and its count undone before the new one is added.
		// The list stays at 32 and countChan plus countLe equals its size; the 33rd call takes it
		// 32, 31, 32.
		if (totalResult > 32){
			if (listResult.get(0) == true){
				countChan--;
			}
			else countLe--;
			listResult.remove(0);
		}
		listResult.add(check);
		if (check == true)
			countChan++;
		else countLe++;
		// invalidate, which Android expects on the UI thread, schedules onDraw.
		invalidate();
	}
}
