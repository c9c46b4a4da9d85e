// Stand-in for the consent SDK's ConsentRequestParameters (com.google.android.ump.ConsentRequestParameters).
package h9;

public class d_2 {

    /** ConsentRequestParameters.Builder. */
    public static class a_2 {
        /** build() */
        public d_2 a() {
            return new d_2();
        }
    }
}
