package lyrical.videoveer.musictstatus.autoscroll;

/**
 * Extension to support a repeating ViewPager.
 */
public interface LoopingPagerAdapter {
    /**
     * Number of underlying items, before any repetition added for looping.
     */
    int getRealCount();
}
