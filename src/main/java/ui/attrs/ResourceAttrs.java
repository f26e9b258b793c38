/*
 * Holds fixed int identifiers, one per named attribute, covering alpha, fast scrolling, font
 * loading and list layout. The class has no behavior; other code reads the fields directly.
 */
package ui.attrs;

public final class ResourceAttrs
{
    /**
     * The values are all distinct and rise in the same order as the alphabetical field names.
     */
    public static final int alpha = 2130968619;
    public static final int fastScrollEnabled = 2130968857;
    public static final int fastScrollHorizontalThumbDrawable = 2130968858;
    public static final int fastScrollHorizontalTrackDrawable = 2130968859;
    public static final int fastScrollVerticalThumbDrawable = 2130968860;
    public static final int fastScrollVerticalTrackDrawable = 2130968861;
    public static final int font = 2130968864;
    public static final int fontProviderAuthority = 2130968866;
    public static final int fontProviderCerts = 2130968867;
    public static final int fontProviderFetchStrategy = 2130968868;
    public static final int fontProviderFetchTimeout = 2130968869;
    public static final int fontProviderPackage = 2130968870;
    public static final int fontProviderQuery = 2130968871;
    public static final int fontStyle = 2130968872;
    public static final int fontVariationSettings = 2130968873;
    public static final int fontWeight = 2130968874;
    public static final int layoutManager = 2130968939;
    /**
     * Set in the static initializer instead of inline, so this is not a compile-time constant:
     * other classes read it at run time instead of copying the value in, and it cannot serve as a
     * switch case label.
     */
    public static final int recyclerViewStyle;
    public static final int reverseLayout = 2130969036;
    public static final int spanCount = 2130969064;
    public static final int stackFromEnd = 2130969071;
    public static final int ttcIndex = 2130969186;
    
    static {
        // The value falls just below reverseLayout's and keeps the alphabetical ordering of the
        // other fields.
        recyclerViewStyle = 2130969035;
    }
}
