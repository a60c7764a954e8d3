/*
 * Empty implementation of the method-less ServiceFactory interface.
 */
package platform;

import internal.ServiceFactory;

public final class ServiceFactoryImpl implements ServiceFactory {
}
