package com.fennorix.bangyang.service;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the floating view be dragged and, on release, docks it at the left or right screen edge.
 */
class DragTouchListener implements View.OnTouchListener {
    float downRawX;
    float downRawY;
    private long downTime;
    private long upTime;
    final ToolTipService toolTipService;

    DragTouchListener( ToolTipService toolTipService ) {
        this.toolTipService = toolTipService;
    }

    /**
     * Returns true, consuming the event, when the last release came more than 300 ms after the
     * press, or after a drag reset downTime to 0. A quick tap returns false.
     */
    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        int y;
        boolean flag = false;
        // Codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch ( motionEvent.getAction() ) {
            case 0:
                downTime = System.currentTimeMillis();
                System.out.println("按下");
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                break;
            case 1:
                System.out.println("抬起");
                int x = toolTipService.layoutParams.x;
                y = toolTipService.layoutParams.y;
                if(x< 0){
                    x = 0;}
                if(y<0){
                    y = 0;
                }
                if(x> toolTipService.screenWidth - toolTipService.view.getWidth()){
                    x= toolTipService.screenWidth - toolTipService.view.getWidth();
                }
                if(y> toolTipService.screenHeight - toolTipService.view.getHeight()){
                    y= toolTipService.screenHeight - toolTipService.view.getHeight();
                }
               // snap to the nearer horizontal edge of the screen
               if(x>= toolTipService.screenWidth /2){
                   // The clamped x only picks the side. At screenWidth 1080, x 600 docks at 1080
                   // and x 400 docks at 0.
                   toolTipService.layoutParams.x = toolTipService.screenWidth ;
                   toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
                }else{toolTipService.layoutParams.x = 0;
                   toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
               }
               upTime = System.currentTimeMillis();
                break;
            case 2:
                System.out.println("移动");
                float f = motionEvent.getRawX();
                float f1 = motionEvent.getRawY();
                float f2 = (int)(f - downRawX);
                float f3 = (int)(f1 - downRawY);
                // A horizontal move over 10 px marks the gesture as a drag.
                if (Math.abs(f2) > 10) {
                    downTime = 0;
                }
                toolTipService.layoutParams.x = toolTipService.layoutParams.x - (int)f2;
                toolTipService.layoutParams.y = toolTipService.layoutParams.y - (int)f3;
                toolTipService.windowManager.updateViewLayout(toolTipService.view, toolTipService.layoutParams);
                downRawX = f;
                downRawY = f1;
                break;
        }

        if (upTime - downTime > 300) {
            flag = true;
        }
        return flag;
    }

}
