// Stands in for the loader's log4j logging of Mixin: prints to stderr (stdout is Surefire's channel) and records errors so the agent can fail on them.
package host.agent;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class ConsoleLogger extends LoggerAdapterAbstract {
    // WARN by default; -Dhost.mixin.log=INFO (or DEBUG) shows more.
    private static final Level THRESHOLD = Level.valueOf(System.getProperty("host.mixin.log", "WARN").toUpperCase());

    public ConsoleLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "Console";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        log(level, formatted.getMessage(), formatted.getThrowable());
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        // Level's order runs FATAL, ERROR, WARN, INFO, DEBUG, TRACE.
        if (level.compareTo(Level.ERROR) <= 0) MixinAgent.recordError(getId() + ": " + message, t);
        if (level.compareTo(THRESHOLD) > 0) return;
        synchronized (System.err) {
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) t.printStackTrace(System.err);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
