// Stand-in for the ksoap2 client library (org.ksoap2.serialization.SoapPrimitive), written for
// this app from how its screens call it. Only the members the app uses are here.
package org.ksoap2.serialization;

/** A text-only answer element; toString() gives its text. */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
