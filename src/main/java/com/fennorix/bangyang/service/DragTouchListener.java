/*
 * Lets the user drag a floating view owned by ToolTipService, then snaps it to a side of the
 * screen on release. The listener shares that service's layoutParams, view, windowManager and
 * screen sizes. ACTION_DOWN records the pointer position and time. Each ACTION_MOVE shifts
 * layoutParams by the pointer delta and pushes it with updateViewLayout. ACTION_UP clamps x into
 * the screen and moves the view to x = 0 or x = screenWidth. The return value consumes the event
 * only when the recorded up time exceeds the recorded down time by more than 300 ms.
 */
package com.fennorix.bangyang.service;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    /**
     * Last pointer position in screen coordinates. ACTION_MOVE overwrites it on every event, so
     * each move measures only the step since the previous event.
     */
    float downRawX;
    float downRawY;
    private long downTime;
    private long upTime;
    final ToolTipService toolTipService;

    DragTouchListener( ToolTipService toolTipService ) {
        this.toolTipService = toolTipService;
    }

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        int y;
        boolean flag = false;
        switch ( motionEvent.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                System.out.println("按下");
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("抬起");
                int x = toolTipService.layoutParams.x;
                y = toolTipService.layoutParams.y;
                if(x< 0){
                    x = 0;}
                if(y<0){
                    y = 0;
                }
                // The clamped local x only decides which side to snap to. Neither clamped value is
                // written back into layoutParams.
                if(x> toolTipService.screenWidth - toolTipService.view.getWidth()){
                    x= toolTipService.screenWidth - toolTipService.view.getWidth();
                }
                if(y> toolTipService.screenHeight - toolTipService.view.getHeight()){
                    y= toolTipService.screenHeight - toolTipService.view.getHeight();
                }
               // snap to the nearer horizontal edge of the screen
               if(x>= toolTipService.screenWidth /2){
                   // Example with screenWidth 1080: a clamped x of 600 is at least 540, so x
                   // becomes 1080. A clamped x of 300 becomes 0.
                   toolTipService.layoutParams.x = toolTipService.screenWidth ;
                   toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
                }else{toolTipService.layoutParams.x = 0;
                   toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
               }
               upTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("移动");
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                // The delta is truncated to whole pixels. Because it is subtracted from
                // layoutParams.x and y, a 15 px move right lowers x by 15, so the view's x grows
                // opposite to the pointer.
                float dx = (int)(rawX - downRawX);
                float dy = (int)(rawY - downRawY);
                // A horizontal step over 10 px zeroes downTime. This marks the gesture as a drag
                // for the time check at the end.
                if (Math.abs(dx) > 10) {
                    downTime = 0;
                }
                toolTipService.layoutParams.x = toolTipService.layoutParams.x - (int)dx;
                toolTipService.layoutParams.y = toolTipService.layoutParams.y - (int)dy;
                toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
                // Resetting the reference point keeps the delta incremental. Without it, the
                // cumulative distance would be subtracted again on every move and the view would
                // run away.
                downRawX = rawX;
                downRawY = rawY;
                break;
        }

        // upTime keeps the value from the last release. Example: on ACTION_DOWN, downTime is newer
        // than upTime, so the difference is negative and the event is not consumed.
        if (upTime - downTime > 300) {
            flag = true;
        }
        return flag;
    }

}
