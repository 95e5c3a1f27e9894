// Stand-in for the Rock SDK's EventDispatcher (the Rock SDK is not served): the type ServiceLocator.getDispatcher returns; the config service implements it.
package events;

public interface EventDispatcher {
}
