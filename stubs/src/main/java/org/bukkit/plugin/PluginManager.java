// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventHandler info) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/**
	 * The plugin argument is ignored in this stub.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler info = method.getAnnotation(EventHandler.class);
			if (info != null) {
				handlers.add(new Handler(listener, method, info));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
	}

	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)
					&& !(handler.info().ignoreCancelled() && event.isCancelled())) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					// A handler's exception stops the dispatch here, whereas Bukkit logs it and
					// goes on to the next handler.
					throw new RuntimeException(e.getCause());
				}
			}
		}
	}
}
