package telvavel.scrollable;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that sit in the main screen's scrolling container; the container reaches them
 * through the page hooks that ScrollablePageFragment adds.
 */
public abstract class ScrollableBaseFragment extends Fragment {
}
