// Stands in for ScrollingPagerIndicator (ru.tinkoff.scroll:scrollingpagerindicator), which no registry reachable here serves.
// Only the surface the app calls: the attacher of a ViewPager (passed to the indicator's c(pager, attacher)).
package ru.tinkoff.scrollingpagerindicator;

/** Connects an indicator to a ViewPager. */
public class ViewPagerAttacher {
}
