package telvavel.scrollable.fragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import telvavel.scrollable.ScrollableBaseFragment;

/**
 * Base for pages that join ScrollableBaseFragment with the CanScrollVerticallyDelegate and
 * OnFlingOverListener contracts; it adds no members.
 */
public abstract class ScrollablePageFragment
        extends ScrollableBaseFragment
        implements CanScrollVerticallyDelegate, OnFlingOverListener {
}
