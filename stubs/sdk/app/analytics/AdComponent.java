// Stand-in for the Rock SDK's AdComponent (the Rock SDK is not served): the type ComponentHolder.getComponent returns; ServiceRegistry implements it.
package app.analytics;

public interface AdComponent {
}
