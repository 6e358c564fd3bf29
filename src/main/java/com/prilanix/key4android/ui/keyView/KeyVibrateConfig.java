package com.prilanix.key4android.ui.keyView;

/**
 * Holds vibration parameters (duration, pause and count) for success feedback, two short pulses,
 * and error feedback, one long pulse.
 */
public class KeyVibrateConfig {

    public static class Success {
        public static final int HOW_LONG = 100;
        public static final int PAUSE = 50;
        public static final int COUNT = 2;
    }

    public static class Error {
        public static final int HOW_LONG = 1000;
        public static final int PAUSE = 50;
        public static final int COUNT = 1;
    }
}
