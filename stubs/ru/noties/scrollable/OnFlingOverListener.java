// Stand-in for the scrollable-layout library's page hooks (not served by any registry here): the
// scrolling container asks a page to scroll its content to a position over a duration.
package ru.noties.scrollable;

public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
