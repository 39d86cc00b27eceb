package com.brilalia;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import apiserver.ApiServer;

/**
 * Robolectric runner that leaves the API server stand-in (package apiserver) to the plain class loader, so one
 * server on its fixed port serves every sandbox, and starts it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // Up before any application starts: MainApp asks for an app token as it is created.
        ApiServer.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Left out of instrumentation so every sandbox uses the same ApiServer classes the static
     * block started, not a fresh copy per sandbox that was never started.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("apiserver")
                .build();
    }
}
