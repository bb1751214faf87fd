/*
 * Builds a space-separated agent string of name/version pairs: one part is fixed at construction
 * from a set, and describe appends the agents the registry holds when called.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AgentString {
    public final String userAgent;
    public final AgentRegistry registry;

    public AgentString(Set<LibraryVersion> set, AgentRegistry registry) {
        this.userAgent = join(set);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version with single spaces between and none at the end, so two entries
     * give "a/1 b/2" and an empty set gives an empty string; order follows the set's iteration.
     */
    public static String join(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.name);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        AgentRegistry registry = this.registry;
        Set<LibraryVersion> registeredAgents;
        synchronized ((HashSet) registry.agents) {
            registeredAgents = Collections.unmodifiableSet((HashSet) registry.agents);
        }
        // With no registered agents the fixed string is returned with no trailing space.
        if (registeredAgents.isEmpty()) {
            return this.userAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.userAgent);
        sb.append(' ');
        Set<LibraryVersion> currentAgents;
        // The registry set is read a second time, so the appended part can differ from what the
        // emptiness check saw.
        synchronized ((HashSet) registry.agents) {
            currentAgents = Collections.unmodifiableSet((HashSet) registry.agents);
        }
        sb.append(join(currentAgents));
        return sb.toString();
    }
}
