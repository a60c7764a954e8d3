/*
 * An interface with no methods, used only as a type.
 */
package core;

public interface PlatformService {
}
