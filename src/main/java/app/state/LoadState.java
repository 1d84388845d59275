/*
 * Offers two singleton load states, Started and Completed, each reachable through its INSTANCE
 * field because the constructors are private. Equality is by class, each hash code is a fixed
 * constant and toString returns the state name, so the instances compare and print predictably.
 */
package app.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadState {

    final class StartedState implements LoadState {
        @NotNull
        public static final StartedState INSTANCE = new StartedState();

        private StartedState() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof StartedState))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed value, consistent with equals, which treats any StartedState as equal to this
            // one.
            return -1860759461;
        }

        @NotNull
        @Override
        public String toString() {
            return "Started";
        }
    }

    final class CompletedState implements LoadState {
        @NotNull
        public static final CompletedState INSTANCE = new CompletedState();

        private CompletedState() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof CompletedState))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -757581915;
        }

        @NotNull
        @Override
        public String toString() {
            return "Completed";
        }
    }
}
