/*
 * Stand-in for the licence manager (which decodes nothing and holds no key here): the registry of the licence manager's services, OnlineActivator, MailActivator and LockManager registered from the start.
 */
package de.landalin.lm.spi.util;

import de.landalin.lm.spi.activation.MailActivator;
import de.landalin.lm.spi.activation.OnlineActivator;
import de.landalin.lm.spi.lock.LockManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	private final Map<String, Object> serviceContext = new ConcurrentHashMap<>();
	private final Map<Class<?>, Class<?>> services = new ConcurrentHashMap<>();
	private ApplicationContext applicationContext;

	private ServiceLocator() {
		registerService(OnlineActivator.class, OnlineActivator.class);
		registerService(MailActivator.class, MailActivator.class);
		registerService(LockManager.class, LockManager.class);
	}

	public static ServiceLocator getInstance() {
		return INSTANCE;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public Map<String, Object> getServiceContext() {
		return serviceContext;
	}

	public void registerService(Class<?> service, Class<?> implementation) {
		services.put(service, implementation);
	}

	/**
	 * @return a new instance of the implementation registered for the service
	 */
	public Object getService(Class<?> service) {
		try {
			return services.get(service).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}