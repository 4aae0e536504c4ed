// Stand-in for the ksoap2 client library (org.ksoap2.serialization.SoapSerializationEnvelope),
// written for this app from how its screens call it. Only the members the app uses are here.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Holds the outgoing method element (bodyOut) and, after HttpTransportSE.call, the answer's
 * response element (bodyIn, a SoapObject whose properties are the response's children).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by every caller; requests are always written the .NET way (parameters in the method's namespace). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The response element's first child: a SoapPrimitive for a text answer, a SoapObject for a
     * record or list (empty: "anyType{}"); null when there is no answer or it has no child.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }
}
