// Stand-in for the Bukkit API's PluginManager: keeps the loaded plug-ins and hands each event to
// the listener methods registered for its type, by @EventHandler priority, skipping cancelled
// events for handlers that ignore them; a handler that throws is logged and the rest still run.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler settings;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.settings = method.getAnnotation(EventHandler.class);
        }
    }

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) { plugins.add(plugin); }

    public Plugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * Only public methods are scanned and the plug-in's state is not checked, whereas Bukkit also
     * finds non-public handler methods and throws when a disabled plug-in registers listeners.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        List<Handler> ordered = new ArrayList<>(handlers);
        ordered.sort(Comparator.comparing(handler -> handler.settings.priority()));
        for (Handler handler : ordered) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            if (handler.settings.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException exception) {
                server.print(String.format("[SEVERE] Could not pass event %s to %s", event.getEventName(), handler.plugin.getName()));
                (exception.getCause() == null ? exception : exception.getCause()).printStackTrace();
            }
        }
    }

    /** Enables a plug-in; one whose onEnable throws is logged and disabled again. */
    public void enablePlugin(Plugin plugin) {
        try {
            ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException exception) {
            server.print("[SEVERE] Error occurred while enabling " + plugin.getName());
            exception.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /** Disables a plug-in, cancels its tasks and drops its listeners. */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            try {
                ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
            } catch (RuntimeException exception) {
                server.print("[SEVERE] Error occurred while disabling " + plugin.getName());
                exception.printStackTrace();
            }
        }
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
    }
}
