package com.system.framework;

public final class R {
	public static final class attr {
        public static final int fillColor = 2130837625;
        public static final int radius = 2130837702;
    }
    public static final class string {
        public static final int app_name = 2131492902;
        /** 
         * 复制到剪贴板 
         */
        public static final int copy_text = 2131492938;
        
        public static final int day_format = 2131492943;
        public static final int full_time_format = 2131492970;
        public static final int hour_format = 2131492976;
        public static final int minute_format = 2131492994;
        public static final int seconds_format = 2131493027;
    }
    public static final class style {
        /**
         * Base application theme, dependent on API level. This theme is replaced
         * by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
         */
        public static final int AppBaseTheme = 2131558405;

        /**
         * Application theme.
         */
        public static final int AppTheme = 2131558406;
    }
    public static final class styleable {
		public static final int[] CircularImageView = { 0x7f020079,
				0x7f0200c6 };
		public static final int CircularImageView_fillColor = 0;
		public static final int CircularImageView_radius = 1;
	}
}
