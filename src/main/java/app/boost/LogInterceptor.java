package app.boost;

/**
 * Decides whether an entry stays out of the file log: true drops it.
 */
public interface LogInterceptor {

    boolean intercept(Logger.LogLevel level, String tag, String msg);

    /**
     * Drops the entries below the given level.
     */
    public static class LevelInterceptor implements LogInterceptor {
        private final Logger.LogLevel minLevel;

        public LevelInterceptor(Logger.LogLevel minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public boolean intercept(Logger.LogLevel level, String tag, String msg) {
            return level.getLevel() < minLevel.getLevel();
        }
    }
}
