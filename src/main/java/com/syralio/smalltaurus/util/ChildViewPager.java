/*
 * A ViewPager that takes every touch from its children and tells taps apart from swipes.
 * onInterceptTouchEvent always returns true, so child views never receive touches and clicks reach
 * callers only through OnSingleTouchListener. onTouchEvent records the down point and compares it
 * with the current point on each move and on release.
 */
package com.syralio.smalltaurus.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	OnSingleTouchListener listener;
	
	public ChildViewPager(Context context, AttributeSet attrs ){
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}
	
	public void notifySingleTap(){
		if(listener!=null){
			listener.onSingleTouch();
		}
	}
	
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        // Claiming every event is what routes taps on page content through notifySingleTap instead
        // of through the children's own click handlers.
        return true;  
    }  
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {
    	currentPoint.x = event.getX();
    	currentPoint.y = event.getY();
    	if(event.getAction() == MotionEvent.ACTION_DOWN){
    		downPoint.x = event.getX();
    		downPoint.y = event.getY();
    	}
    	if(event.getAction() == MotionEvent.ACTION_MOVE){
    		int totalMoveX = (int)(downPoint.x-currentPoint.x);
    		int totalMoveY = (int)(downPoint.y-currentPoint.y);
    		// When the drag so far is more horizontal than vertical, the parent is asked to stop
    		// intercepting, so an enclosing scroll container does not take the swipe.
    		if(Math.abs(totalMoveX)>Math.abs(totalMoveY))getParent().requestDisallowInterceptTouchEvent(true);
    	}
    	if(event.getAction() == MotionEvent.ACTION_UP){
    		int totalMoveX = (int)(downPoint.x-currentPoint.x);
    		int totalMoveY = (int)(downPoint.y-currentPoint.y);
    		// A release within 10 px straight-line distance of the down point counts as a tap and
    		// is consumed without reaching ViewPager. For example, down at (100,50) and up at
    		// (106,58) gives dx -6, dy -8 and a distance of 10, so it is a tap. Each axis is
    		// truncated to int first.
    		if(Math.sqrt(totalMoveX*totalMoveX+totalMoveY*totalMoveY)<=10){
    			notifySingleTap();
    			return true;
    		}
    	}
        return super.onTouchEvent(event);  
    }
    
    public void setOnSingleTouchListener(OnSingleTouchListener listener){
    	this.listener = listener;
    }
}
