/*
 * Stores each ordered pair of ints as one long in a set.
 */
package graphs;

import java.util.HashSet;
import java.util.Set;

public final class Graph {
    private final boolean undirected;
    private final Set<Long> edges = new HashSet<>();

    public Graph(boolean undirected) {
        this.undirected = undirected;
    }

    public void addEdge(int from, int to) {
        edges.add(key(from, to));
    }

    public boolean hasEdge(int from, int to) {
        return edges.contains(key(from, to));
    }

    public boolean isUndirected() {
        return undirected;
    }

    private static long key(int from, int to) {
        // The mask stops sign extension: (1, -1) gives 0x00000001FFFFFFFF rather than -1.
        return ((long) from << 32) | (to & 0xffffffffL);
    }
}
