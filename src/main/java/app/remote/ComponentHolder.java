/*
 * Returns the value held in the service registry, cast to an AdComponent.
 */
package app.remote;

import ad.report.ServiceRegistry;

import app.analytics.AdComponent;

public abstract class ComponentHolder {

    public static final AdComponent getComponent() {
        return (AdComponent) ServiceRegistry.registry.getValue();
    }

}
