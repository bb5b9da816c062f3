// Stand-in for the maker's own ad library (co.ixrinex.fas): not served by any registry; the
// banner listener.
package co.ixrinex.fas;

public interface AdListener {

    void onAdReceived();

    void onAdFailed();
}
