/*
 * Feeds a pager from a list of TabPage entries, each pairing a tab title with a PageFactory.
 * getPageTitle returns the title, and getItem asks the factory for a fragment.
 */
package telvavel.scrollable.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabPage> pages;

    public TabPagerAdapter(FragmentManager fm, List<TabPage> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no stored fragment for the position, so
        // the factory should return a new instance.
        return pages.get(position).factory.create();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    public static class TabPage {
        final String title;
        final PageFactory factory;
        public TabPage(String title, PageFactory factory) {
            this.title = title;
            this.factory = factory;
        }
    }

    public interface PageFactory {
        Fragment create();
    }
}
