/*
 * Tests small helpers: a CameraHandler built over an ArrayMapBase that reads keys or values by
 * index, the listings and service loaders of PigeonChannelSetup, the null check in NullChecks, and
 * PigeonChannelSetup.isConnected on directed and undirected graphs.
 */
package app.camera;

import static org.junit.Assert.*;

import checks.NullChecks;
import collection.ArrayMapBase;
import core.PlatformService;
import graphs.Graph;
import internal.ServiceFactory;

import org.junit.Test;

import java.util.*;

public class SmallPartsTest {
    @Test
    public void arrayMapViewCopiesKeysOrValuesAndRemoves() {
        ArrayMapBase map = new ArrayMapBase();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        CameraHandler view = new CameraHandler(map);
        // Selector 0 gives keys; the one-slot array is too small for three keys, so a new array
        // sized to fit comes back.
        assertArrayEquals(new Object[]{"a", "b", "c"}, view.toArray(0, new String[1]));
        // The array is larger than the three values, so they fill the front, the next slot becomes
        // null, and the trailing 9 stays untouched.
        assertArrayEquals(new Object[]{1, 2, 3, null, 9}, view.toArray(1, new Integer[]{0, 0, 0, 0, 9}));
        view.removeAt(1);
        // Removing index 1 drops the "b" entry, so a zero-length array gives back a two-element
        // array.
        assertArrayEquals(new Object[]{"a", "c"}, view.toArray(0, new Object[0]));
        assertEquals(3, view.getElement(1, 1));
    }

    @Test
    public void servicesAndCodesAreListed() {
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, PigeonChannelSetup.allValues());
        Iterator services = PigeonChannelSetup.loadServices();
        assertTrue(services.next() instanceof PlatformService);
        // Each loader yields exactly one instance.
        assertFalse(services.hasNext());
        Iterator factories = PigeonChannelSetup.loadServiceProviders();
        assertTrue(factories.next() instanceof ServiceFactory);
        assertFalse(factories.hasNext());
    }

    /**
     * Gives checkNotNull a calling frame, so its message and trimmed stack trace have a method to
     * name.
     */
    private static void caller(Object api) {
        NullChecks.checkNotNull(api, "api");
    }

    @Test
    public void nullCheckNamesItsCallerAndHidesItsFrames() {
        caller("given");
        NullPointerException error = assertThrows(NullPointerException.class, () -> caller(null));
        assertEquals("Parameter specified as non-null is null: method app.camera.SmallPartsTest.caller, parameter api", error.getMessage());
        // The checker's own frames are removed, so the top frame is the method that passed null.
        assertEquals("caller", error.getStackTrace()[0].getMethodName());
    }

    @Test
    public void reverseEdgesConnectOnlyUndirectedGraphs() {
        // The constructor flag is false here and true for the undirected graph, which is the only
        // one where the reverse edge 2→1 counts; node 3 has no edge, so it stays unreachable.
        Graph directed = new Graph(false);
        directed.addEdge(1, 2);
        Graph undirected = new Graph(true);
        undirected.addEdge(1, 2);
        assertTrue(PigeonChannelSetup.isConnected(directed, 1, 2));
        assertFalse(PigeonChannelSetup.isConnected(directed, 2, 1));
        assertTrue(PigeonChannelSetup.isConnected(undirected, 2, 1));
        assertFalse(PigeonChannelSetup.isConnected(undirected, 1, 3));
    }
}
