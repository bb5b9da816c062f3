// Stand-in for the maker's own ad library (co.ixrinex.fas): not served by any registry; an ad
// with no content (the app only keeps them in a list).
package co.ixrinex.fas;

public class Ad {
}
