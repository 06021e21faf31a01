// Stand-in for the scrollable-layout library's page hooks (not served by any registry here): a
// page tells its scrolling container whether it can scroll further.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
