package telvavel.scrollable.fragment;

import ru.noties.scrollable.b_2;
import ru.noties.scrollable.j_2;
import telvavel.scrollable.ScrollableBaseFragment;

/**
 * Base for pages that join ScrollableBaseFragment with the b_2 and j_2 contracts; it adds no
 * members.
 */
public abstract class ScrollablePageFragment
        extends ScrollableBaseFragment
        implements b_2, j_2 {
}
