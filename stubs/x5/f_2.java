// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads.AdRequest): a request with no options.
package x5;

public class f_2 {

    /** AdRequest.Builder. */
    public static class a_2 {
        /** build() */
        public f_2 c() {
            return new f_2();
        }
    }
}
