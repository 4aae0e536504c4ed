// Stand-in for the ksoap2 client library (org.ksoap2), written for this app from how its screens
// call it. Only the members the app uses are here.
package org.ksoap2;

/**
 * A SOAP message pair: what is sent (bodyOut) and what came back (bodyIn). Both versions the app
 * names are sent as SOAP 1.1 envelopes.
 */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
