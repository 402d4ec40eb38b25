// Stand-in for the game client's Plugin: a Guice module with start and stop, and the injector the client made for it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	protected Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}

	public Injector getInjector()
	{
		return injector;
	}

	public void setInjector(Injector injector)
	{
		this.injector = injector;
	}
}
