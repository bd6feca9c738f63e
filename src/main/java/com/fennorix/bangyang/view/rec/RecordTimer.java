/*
 * Background loop that, while the button is recording, adds 0.1 s to its duration every 100 ms and
 * posts message 257 (0x101) to request a volume update.
 */
package com.fennorix.bangyang.view.rec;

class RecordTimer implements Runnable {
    final RecorderButton button;

    RecordTimer(RecorderButton button) {
        this.button = button;
    }

    public void run() {
        // The loop ends once resetState clears the flag, after at most one more tick.
        while (button.recording) {
            try {
                Thread.sleep(100L);
                button.recordSeconds += 0.1F;
                button.handler.sendEmptyMessage(257);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
