// Stand-in for the ads SDK's LoadAdError (com.google.android.gms.ads.LoadAdError): the error of a failed load.
package x5;

public class l_2 extends a_2 {
    public l_2(int code, String message) {
        super(code, message);
    }
}
