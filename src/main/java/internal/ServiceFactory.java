/*
 * Declares no methods; ServiceFactoryImpl implements it as an empty class.
 */
package internal;

public interface ServiceFactory {
}
