/*
 * Implements PlatformService with an empty body that declares nothing of its own.
 */
package platform;

import core.PlatformService;

public final class PlatformServiceImpl implements PlatformService {
}
